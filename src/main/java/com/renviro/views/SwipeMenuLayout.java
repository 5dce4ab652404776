/*
 * Holds the content at child 0 across the full width and lays the visible menu children in a strip
 * just off one side. The menus are revealed by scrolling this view, between 0 and menuWidth for
 * leftSwipe and between -menuWidth and 0 otherwise. The touch is taken in onInterceptTouchEvent or
 * onTouchEvent once a move passes the sideways slop test. Each later move then shifts the scroll,
 * and lifting the finger settles the row fully open or closed. The static openMenu, shared by
 * every instance, tracks the row last left open, and in iOS mode opening one row closes the
 * previous one.
 */
package com.renviro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons hidden
 * beside it: dragging the row sideways (to the left with leftSwipe, else to the right) shows them,
 * and it stays open when dragged past half the menu width. In iOS mode only one row stays open.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Cleared only by quickClose on the same row, which also runs when that row leaves the window.
     */
    private static SwipeMenuLayout openMenu;
    private final int touchSlop;
    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True from the move that passes the slop test until the finger lifts or the gesture is
     * cancelled; a new ACTION_DOWN also resets it.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        scrollTo(0, 0);
        if (openMenu == this) {
            openMenu = null;
        }
    }

    public void closeMenu() {
        quickClose();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openMenu == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // A width of 0 stands for an unspecified spec; the content then sizes itself, and its
        // width becomes the row's width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        } else {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
        }
        int height = content.getMeasuredHeight();
        // Sums the visible menu widths, so buttons of 80 and 120 px give 200. Each menu is exactly
        // as tall as the content and takes its layout width when that is a positive px value,
        // otherwise its own wanted width.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int lpWidth = menu.getLayoutParams().width;
            menu.measure(lpWidth > 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // For leftSwipe the menus start just past the content's right edge; otherwise they start
        // menuWidth px left of x = 0. Either way they sit outside the view until it scrolls.
        int left = leftSwipe ? content.getMeasuredWidth() : -menuWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, 0, left + menu.getMeasuredWidth(), menu.getMeasuredHeight());
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        }
        // Returns true only once a drag has started, which takes the touch from child views such
        // as the menu buttons; the down event alone is never intercepted.
        return swipeEnable && startsDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // The row's own press handling still sees the down, and returning true keeps the
                // later events of the gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    // the row's own press/click gives way to the drag
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left raises the scroll: with menuWidth 200 and scroll 190,
                    // a 30 px move left gives 220, which is clamped to 200.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.max(-menuWidth, Math.min(0, x)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called on every ACTION_DOWN, from both onInterceptTouchEvent and onTouchEvent, so each
     * gesture starts from fresh positions.
     */
    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private boolean startsDrag(MotionEvent ev) {
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // The drag starts only when the move is beyond the slop and more sideways than
            // vertical, so vertical scrolling still goes to the parent.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // Resetting lastX here keeps the slop distance itself from jumping the scroll.
                lastX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void settle() {
        // Opens when more than half the menu is shown, using integer halving: with menuWidth 200
        // the row opens at 101 px but closes at 100.
        if (menuWidth > 0 && Math.abs(getScrollX()) > menuWidth / 2) {
            scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
            // Outside iOS mode the earlier open row stays open, though openMenu still moves to
            // this one.
            if (ios && openMenu != null && openMenu != this) {
                openMenu.quickClose();
            }
            openMenu = this;
        } else {
            quickClose();
        }
    }
}
