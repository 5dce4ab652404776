/*
 * Wraps a pager in this layout and adds a row of oval dots, one per adapter page at the time
 * setViewPager is called, centred at the top or bottom. As the pager's page-change listener it
 * recolours every dot on each selection, giving the selected one the style's selected colour.
 */
package com.dornenia.framework.view.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Shows a pager full size with one dot per page over it, coloured by the style.
 */
public class IndicatorViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private final CircleIndicatorStyle style;
    private final LinearLayout dots;

    public IndicatorViewPager(Context context, CircleIndicatorStyle style) {
        super(context);
        this.style = style;
        dots = new LinearLayout(context);
        dots.setVisibility(style.isVisible() ? VISIBLE : GONE);
    }

    public void setViewPager(ViewPager pager) {
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        // Any gravity other than "top", including null, puts the dots at the bottom.
        params.addRule("top".equals(style.getGravity()) ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        params.setMargins(0, style.getRadius(), 0, style.getRadius() * 2);
        addView(dots, params);
        // No adapter gives no dots; pages added later get none, because dots are only made here.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams dot = new LinearLayout.LayoutParams(style.getRadius(), style.getRadius());
            // Half the margin goes on each side, so neighbouring dots sit getMargin() apart: 10
            // gives 5 + 5.
            dot.leftMargin = dot.rightMargin = style.getMargin() / 2;
            dots.addView(new android.view.View(getContext()), dot);
        }
        pager.addOnPageChangeListener(this);
        // Colours the dots for the starting page, since the listener only reports later changes.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? style.getSelectedColor() : style.getColor());
            dots.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
