/*
 * Stacks a caller-supplied QSTViewPager at the back of this RelativeLayout and an indicator over
 * it. setViewPager stores the pager and runs setupIndicator, which detaches the pager and the
 * indicator from any earlier parent, links the indicator to the pager and adds both here.
 * createParams turns the config's gravity string into RelativeLayout rules that place the
 * indicator. setOnPageChangeListener only stores the listener, so it must be called before
 * setViewPager for the CircleIndicator to pass events on to it.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtevo.banner.config.IndicatorConfig;

/**
 * Hosts a QSTViewPager with an indicator overlaid on it. config.isLoop(), or no config, selects a
 * CircleIndicator; otherwise a TextViewIndicator is used.
 */
public class IndicatorViewPager extends RelativeLayout {
    private Context context;

    private ViewPager.OnPageChangeListener pageListener;
    private IndicatorConfig config;
    private TextViewIndicator textIndicator;
    private CircleIndicator circleIndicator;
    private QSTViewPager viewPager;

    public IndicatorViewPager(Context context) {
        super(context);
        this.context = context;
    }


    public IndicatorViewPager(Context context, IndicatorConfig config) {
        super(context);
        this.context = context;
        this.config = config;
    }

    public IndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IndicatorViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Only the constructor that takes an IndicatorConfig sets one. Without a config, as when the
     * view is inflated from a layout, a CircleIndicator with its defaults is used.
     */
    private void setupIndicator() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // WRAP_CONTENT LinearLayout params are set only when the view has none, so params given by
        // a layout file or a parent are kept.
        if (getLayoutParams() == null) {
            setLayoutParams(layoutParams);
        }

        if (config == null || config.isLoop()) {
            // The CircleIndicator is created once and reused on later setViewPager calls; the next
            // lines detach it from any parent before it is added again.
            if (circleIndicator == null) {
                circleIndicator = new CircleIndicator(context, config);
            }

            ViewParent viewParent = circleIndicator.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(circleIndicator);
            }

            // A pager is required, because both the dots and the page events come from it.
            if (viewPager == null) {
                throw new RuntimeException("ViewPager is null,you should transfer your own viewpager,we only add CircleIndicator for you!!");
            }

            viewParent = viewPager.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(viewPager);
            }


            // The dots are built from the pager's adapter here, so the adapter must be set before
            // setViewPager is called on this view.
            circleIndicator.setViewPager(viewPager);
            circleIndicator.setOnPageChangeListener(pageListener);
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Index 0 keeps the pager at the back; the indicator, added at index 1, draws over it.
            this.addView(viewPager, 0, params1);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 10;
            circleIndicator.setLayoutParams(params);
            int height = 50;
            if (config != null) {
                // The height covers the top and bottom margins of four times verticalMargin each,
                // plus the radius. With verticalMargin 5 and radius 10 that is 5 * 8 + 10 = 50; a
                // result that is not positive falls back to 50.
                height = (config.getVerticalMargin()*8 + config.getRadius());
                height = height > 0 ? height : 50;
            }
            params = createParams(LayoutParams.WRAP_CONTENT, height);
            // The indicator is added when there is no config, or when config.isVisible() returns
            // false.
            if (config == null) {
                addView(circleIndicator, 1, params);
            } else if (!config.isVisible()) {
                addView(circleIndicator, 1, params);
            }
        } else {
            // A new TextViewIndicator is built on each call, and any earlier one is first removed
            // from this view.
            if (textIndicator != null) {
                removeView(textIndicator);
            }
            textIndicator = new TextViewIndicator(context, config);
            if (viewPager == null) {
                throw new RuntimeException("ViewPager is null,you should transfer your own viewpager,we only add CircleIndicator for you!!");
            }
            ViewParent viewParent = viewPager.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(viewPager);
            }
            textIndicator.setViewPager(viewPager);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(viewPager, 0, params);
            params = createParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // config cannot be null in this branch, because a null config takes the
            // CircleIndicator branch.
            textIndicator.setPadding(config.getPaddingLeft(), config.getPaddingTop(), config.getPaddingRight(), config.getPaddingBottom());
            textIndicator.setLayoutParams(params);
            addView(textIndicator);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener. setupIndicator passes it to the CircleIndicator, so it takes
        // effect only through a later setViewPager call.
        this.pageListener = listener;
    }

    public void setViewPager(QSTViewPager viewPager) {
        this.viewPager = viewPager;
        setupIndicator();

    }

    private LayoutParams createParams(int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        // The gravity strings top, topLeft, topRight, bottom, bottomLeft and bottomRight map to
        // parent-alignment rules. Any other value, or no config, adds no rule, and the indicator
        // sits at the top-left of this RelativeLayout.
        if (config != null && config.getGravity() != null && config.getGravity().equals("top")) {
            params.addRule(ALIGN_PARENT_TOP, TRUE);
            params.addRule(CENTER_HORIZONTAL, TRUE);
        } else if (config != null && config.getGravity() != null && config.getGravity().equals("topLeft")) {
            params.addRule(ALIGN_PARENT_TOP, TRUE);
            params.addRule(ALIGN_PARENT_LEFT, TRUE);
        } else if (config != null && config.getGravity() != null && config.getGravity().equals("topRight")) {
            params.addRule(ALIGN_PARENT_TOP, TRUE);
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        } else if (config != null && config.getGravity() != null && config.getGravity().equals("bottom")) {
            params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            params.addRule(CENTER_HORIZONTAL, TRUE);
        } else if (config != null && config.getGravity() != null && config.getGravity().equals("bottomLeft")) {
            params.addRule(ALIGN_PARENT_LEFT, TRUE);
            params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        } else if (config != null && config.getGravity() != null && config.getGravity().equals("bottomRight")) {
            params.addRule(ALIGN_PARENT_RIGHT, TRUE);
            params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        }
        return params;
    }
}
