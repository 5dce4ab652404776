/*
 * Draws rows of the CityWheelAdapter's texts around currentItem and turns vertical drags into
 * changes of currentItem. scrollOffset holds the part of the drag not yet used up: onTouchEvent
 * moves it with the finger and converts each half row of it into one step of setCurrentItem, and
 * onDraw shifts all rows by it. setCurrentItem is the only place that changes currentItem and
 * calls the listeners, so a drag across three rows calls them three times. Lifting the finger
 * drops the leftover offset, and the wheel snaps to the current row.
 */
package com.renviro.views.cascade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: visibleItems rows of the adapter's texts with the current item in the
 * middle between two lines. Dragging up or down moves the current item one row at a time and tells
 * the listeners of every change.
 */
public class WheelView extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 40 dp in px, the height of every row; the measured height is this times visibleItems.
     */
    private final int itemHeight;
    private CityWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /** How far the rows are dragged past the current item, in px (positive = towards later items). */
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(CityWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A new adapter starts without a partial drag; currentItem is left as it was.
        scrollOffset = 0;
        invalidate();
    }

    public CityWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped to the first or last item rather than rejected.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy of the list, so one may add listeners while being
            // notified.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Both names add to the same list, so every listener hears each change made during a drag.
     */
    public void addChangedListener(OnWheelChangedListener listener) {
        addChangingListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The two lines frame the middle row, one row height apart.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (viewAdapter == null) {
            return;
        }
        // Shifts the baseline so the text's vertical middle sits on the row's center, since ascent
        // is negative.
        float textShift = -(textPaint.ascent() + textPaint.descent()) / 2;
        // One row more than half the visible count on each side, so rows sliding in at the edges
        // are also drawn: 5 visible items draw k from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(k == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(viewAdapter.getItemText(index), getWidth() / 2f,
                    centerY + k * itemHeight - scrollOffset + textShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps an enclosing scroll container from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset, towards later items.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                // Each time the offset passes half a row, it is traded for one item step: with a
                // 120 px row, an offset of 70 becomes -50 and currentItem goes up by one. The
                // loops stop at the ends of the list.
                while (scrollOffset > itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem > 0) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // At the first or last item the offset may not point past the end, so the wheel
                // cannot be pulled beyond the list.
                if (currentItem == 0) {
                    scrollOffset = Math.max(0, scrollOffset);
                }
                if (currentItem == viewAdapter.getItemsCount() - 1) {
                    scrollOffset = Math.min(0, scrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset, at most about half a row, is dropped, and the current row
                // redraws in the middle.
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
