/*
 * Lays its children out in rows that wrap. onMeasure and onLayout walk the visible children in the
 * same order with the same wrap test, so the rows that are measured are the rows that are laid
 * out. Each child's width and height include its margins. A row is as tall as its tallest child,
 * and rows stack with no extra spacing.
 */
package com.renviro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons run left to right and wrap onto further rows when a row is full
 * (the product attribute choices).
 */
public class RadioGroupEx extends RadioGroup {

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int rowRight = getPaddingLeft();
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child may take up to the group's full width. The cast below works because
            // RadioGroup supplies its own LayoutParams, which carry margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so a child wider than the space gets
            // a row of its own instead of leaving an empty row. Example: maxWidth 300, padding 10
            // on each side, three 100 px children: after two children rowRight is 210, and 210 +
            // 100 + 10 = 320 > 300 moves the third down.
            if (rowRight + w + getPaddingRight() > maxWidth && rowRight > getPaddingLeft()) {
                rowTop += rowHeight;
                rowRight = getPaddingLeft();
                rowHeight = 0;
            }
            rowRight += w;
            rowHeight = Math.max(rowHeight, h);
            // rowRight includes the left padding, so widest plus the right padding is the full
            // content width.
            widest = Math.max(widest, rowRight);
        }
        int width = resolveSize(widest + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(rowTop + rowHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same bound as in onMeasure, measured from this view's own left edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
