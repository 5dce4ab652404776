/*
 * Draws 27 index entries in equal vertical cells and maps the finger's y to one of them. A down or
 * move reports an entry only when it differs from the highlighted one, and then highlights it in
 * red. Lifting or cancelling reports the entry under the finger at that moment and clears the
 * highlight.
 */
package com.renviro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index bar beside the brand list. Touching or sliding over it reports the letter under the
 * finger (touching true); lifting the finger reports the last letter with touching false.
 */
public class Zgw_SlideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no entry is highlighted. It is also the value after every lift, so the next down
     * always reports.
     */
    private int touchedIndex = -1;

    public Zgw_SlideBar(Context context) {
        this(context, null);
    }

    public Zgw_SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListenner(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each entry gets height / 27 px. Because ascent is negative, the baseline formula puts
        // the text's vertical middle at the middle of its cell.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.RED : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f,
                    cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to an entry: with height 540, y 100 gives 100 / 540 * 27 = 5, the sixth entry.
        // A y above or below the bar is clamped to the first or last entry.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(true, LETTERS[index]);
                    }
                }
                // Returning true on the down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onLetterChange(false, LETTERS[index]);
                }
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(boolean touching, String letter);
    }
}
