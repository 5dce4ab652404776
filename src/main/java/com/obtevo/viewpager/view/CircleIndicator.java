/*
 * Draws a row of dot views, one for each real page of a QSTViewPager, and marks the dot of the
 * selected page. setViewPager reads the pager's adapter as BannerCallbacks, builds the dots with
 * buildIndicators and registers this view as the pager's page listener. On each page change,
 * onPageSelected restyles the previous dot and the new one and plays shared zoom animators on
 * them, passing every event on to an optional pageListener. With the config's showing flag set,
 * dots use drawable resources from the config; otherwise they use GradientDrawable ovals built in
 * initDrawables.
 */
package com.obtevo.viewpager.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obtevo.util.ResourceUtils;
import com.obtevo.banner.BannerCallbacks;
import com.obtevo.banner.config.IndicatorConfig;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int indicatorWidth;
    private int indicatorHeight;
    private int margin;
    private int verticalMargin;
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private Drawable unselectedImage;
    private Drawable selectedImage;
    /**
     * pager and viewPager both hold the pager given to setViewPager.
     */
    private QSTViewPager pager;
    private BannerCallbacks adapter;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Each animator is a single AnimatorSet shared by all dots, so pointing it at a new dot takes
     * it away from the old one; at most one dot zooms in and one zooms out at a time.
     */
    private Animator zoomInAnimator;
    private Animator zoomOutAnimator;
    /**
     * Index of the dot that is marked now. After the modulo steps below it stays within 0 to
     * realCount - 1, or is 0 when the adapter is empty.
     */
    private int currentPosition = 0;
    private boolean noAnimation = false;
    private QSTViewPager viewPager;
    private IndicatorConfig config;

    public CircleIndicator(Context context) {
        super(context, null);
        initDrawables(context, null);

    }

    public CircleIndicator(Context context, IndicatorConfig config) {
        super(context, null);
        this.config = config;
        initDrawables(context, null);

    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context, attrs);
    }

    /**
     * Needs adapter and viewPager to be set, which setViewPager does before calling this.
     */
    public void buildIndicators() {
        removeAllViews();

        // An adapter with no items still gets one dot.
        int count = adapter.getRealCount() == 0 ? 1 : adapter.getRealCount();
        if (count <= 0) {
            return;
        }
        // The first dot is added with the zoom-in set and the others with zoom-out. Because the
        // sets are shared, each new dot takes over its set and ends any run on an earlier dot.
        addIndicator(zoomInAnimator);
        for (int i = 1; i < count; i++) {
            addIndicator(zoomOutAnimator);
        }
        // The pager's current item is reduced modulo the real count, so item 7 with 3 real items
        // gives dot 1. onPageSelected then marks that dot.
        currentPosition = (adapter.getRealCount() == 0 ? 0 : viewPager.getCurrentItem() % adapter.getRealCount());
        onPageSelected(currentPosition);
    }

    /**
     * Adds one indicator view, animated with the given animator
     *
     * @param animator animator for the indicator
     */
    private void addIndicator(Animator animator) {
        // Ending a running set first snaps its previous target to the end values, then the set is
        // pointed at the new dot.
        if (animator.isRunning()) {
            animator.end();
        }
        // In flag mode each dot is sized from the intrinsic size of a config image. This
        // overwrites indicatorWidth and indicatorHeight, which later dots also read.
        if (config != null && config.isShowingFlag()) {
            View indicator = new View(getContext());
            if (selectedImage != null) {
                indicator.setBackgroundResource(config.getColor());
                indicatorWidth = selectedImage.getIntrinsicWidth();
                indicatorHeight = selectedImage.getIntrinsicHeight();
            } else {
                indicator.setBackgroundResource(config.getSelectedColor());
                indicatorWidth = unselectedImage.getIntrinsicWidth();
                indicatorHeight = unselectedImage.getIntrinsicHeight();
            }
            attachIndicatorView(animator, indicator, indicatorWidth, indicatorHeight);
        } else {
            View indicator = new View(getContext());
            if (selectedDrawable != null) {
                indicator.setBackgroundDrawable(selectedDrawable);
            } else {
                indicator.setBackgroundDrawable(unselectedDrawable);
            }
            attachIndicatorView(animator, indicator, indicatorWidth, indicatorHeight);
        }


    }

    private void attachIndicatorView(Animator animator, View indicator, int width, int height) {
        addView(indicator, width, height);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.leftMargin = params.rightMargin = margin;
        // Top and bottom margins are four times verticalMargin each; with the 5dp default at
        // density 2.0 that is 10px * 4 = 40px on each side.
        params.topMargin = params.bottomMargin = verticalMargin * 4;
        indicator.setLayoutParams(params);
        // With noAnimation set, the dot is added at its plain scale and alpha and no animator is
        // touched.
        if (!noAnimation) {
            animator.setTarget(indicator);
            animator.start();
        }
    }

    private void initDrawables(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initAttributes(context, attrs);
        ObjectAnimator objectAnimatorAI = null;
        ObjectAnimator scaleXAnimator = null;
        ObjectAnimator scaleYAnimator = null;
        // The animators start with a null target; each set gets a dot through setTarget before it
        // starts. Zoom-in fades alpha from 0.5 to 1 and scales from 1.0 to 1.8 over 500 ms, and
        // zoom-out runs the reverse.
        objectAnimatorAI = ObjectAnimator.ofFloat(null, "alpha", 0.5f, 1f);
        scaleXAnimator = ObjectAnimator.ofFloat(null, "scaleX", 1.0f, 1.8f);
        scaleYAnimator = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 1.8f);
        AnimatorSet zoomIn = new AnimatorSet();
        zoomIn.setDuration(500);
        zoomIn.playTogether(objectAnimatorAI, scaleXAnimator, scaleYAnimator);

        ObjectAnimator objectAnimatorAO = null;
        ObjectAnimator scaleXAnimatorO = null;
        ObjectAnimator scaleYAnimatorO = null;
        objectAnimatorAO = ObjectAnimator.ofFloat(null, "alpha", 1f, 0.5f);
        scaleXAnimatorO = ObjectAnimator.ofFloat(null, "scaleX", 1.8f, 1.0f);
        scaleYAnimatorO = ObjectAnimator.ofFloat(null, "scaleY", 1.8f, 1.0f);
        AnimatorSet zoomOut = new AnimatorSet();
        zoomOut.setDuration(500);
        zoomOut.playTogether(objectAnimatorAO, scaleXAnimatorO, scaleYAnimatorO);
        this.zoomInAnimator = zoomIn;
        this.zoomOutAnimator = zoomOut;

        // Only the constructor that takes an IndicatorConfig sets config. The other constructors
        // reach the else branch with config null, which gives white ovals with animation on.
        if (config != null && config.isShowingFlag()) {

            unselectedImage = getResources().getDrawable(config.getColor());
            selectedImage = getResources().getDrawable(config.getSelectedColor());
            // A config that asks for animated dots turns noAnimation off.
            noAnimation = !config.isAnimated();

        } else {

            unselectedDrawable = new GradientDrawable();
            ((GradientDrawable) unselectedDrawable).setColor(Color.WHITE);
            // A getMarginEnd value other than -1 replaces white as the fill color of the
            // unselected oval.
            if (config != null && config.getMarginEnd() != -1) {
                ((GradientDrawable) unselectedDrawable).setColor(config.getMarginEnd());
                ((GradientDrawable) unselectedDrawable).setShape(GradientDrawable.OVAL);
            }
            ((GradientDrawable) unselectedDrawable).setShape(GradientDrawable.OVAL);
            // selectedDrawable stays null unless getMarginStart is not -1. In that case
            // addIndicator and onPageSelected use unselectedDrawable instead.
            if (config != null && config.getMarginStart() != -1) {
                selectedDrawable = new GradientDrawable();
                ((GradientDrawable) selectedDrawable).setColor(config.getMarginStart());
                ((GradientDrawable) selectedDrawable).setShape(GradientDrawable.OVAL);
            }
            // Without a config, noAnimation is false, so the dots animate.
            noAnimation = config != null && !config.isAnimated();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The styleable ids are looked up by name at runtime through ResourceUtils. Missing
            // dimensions come back as -1, so the checks below replace them.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtils.getResourceIdArray(getContext(), "styleable", "CircleIndicator"));
            indicatorWidth = typedArray.getDimensionPixelSize(ResourceUtils.getResourceId(getContext(), "styleable", "CircleIndicator_ci_width"), -1);
            indicatorHeight = typedArray.getDimensionPixelSize(ResourceUtils.getResourceId(getContext(), "styleable", "CircleIndicator_ci_height"), -1);
            margin = typedArray.getDimensionPixelSize(ResourceUtils.getResourceId(getContext(), "styleable", "CircleIndicator_ci_margin"), -1);

            typedArray.recycle();
        }
        // Config values win over any XML values read above.
        if (config != null) {
            indicatorWidth = config.getRadius();
            indicatorHeight = config.getRadius();
            margin = config.getMargin();
            verticalMargin = config.getVerticalMargin();
        }
        // Any size or margin that is not positive becomes 5dp.
        indicatorWidth = (indicatorWidth <= 0) ? dpToPx(5) : indicatorWidth;
        indicatorHeight = (indicatorHeight <= 0) ? dpToPx(5) : indicatorHeight;
        margin = (margin <= 0) ? dpToPx(5) : margin;
        verticalMargin = (verticalMargin <= 0) ? dpToPx(5) : verticalMargin;
    }

    public int dpToPx(float value) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 5dp at density 1.5 gives
        // (int)(7.5 + 0.5) = 8.
        return (int) (value * scale + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

        // Both shared sets are ended before they are pointed at other dots, so neither keeps
        // running on a dot it no longer owns.
        if (!noAnimation) {
            if (zoomOutAnimator.isRunning()) {
                zoomOutAnimator.end();
            }
            if (zoomInAnimator.isRunning()) {
                zoomInAnimator.end();
            }
        }

        if (config != null && config.isShowingFlag()) {

            // The dot at currentPosition is the one being left; it is restyled and zoomed out
            // before the newly selected dot is found.
            View currentIndicator = getChildAt(currentPosition);
            if (selectedImage != null) {
                currentIndicator.setBackgroundResource(config.getColor());
            } else {
                currentIndicator.setBackgroundResource(config.getSelectedColor());
            }

            if (!noAnimation) {
                zoomOutAnimator.setTarget(currentIndicator);
                zoomOutAnimator.start();
            }

            // The new dot is position modulo the real count, so position 5 with 3 real items picks
            // dot 2; with no items it is dot 0.
            currentIndicator = getChildAt(adapter.getRealCount() == 0 ? 0 : (position % adapter.getRealCount()));
            currentIndicator.setBackgroundResource(config.getSelectedColor());

            if (!noAnimation) {
                zoomInAnimator.setTarget(currentIndicator);
                zoomInAnimator.start();
            }

            // currentPosition is updated last, so the next call treats this dot as the one being
            // left.
            currentPosition = (adapter.getRealCount() == 0 ? 0 : (position % adapter.getRealCount()));
        } else {
            // In drawable mode the dot being left gets selectedDrawable if one exists, otherwise
            // unselectedDrawable, and the new dot gets unselectedDrawable.
            View currentIndicator = getChildAt(currentPosition);
            if (selectedDrawable != null) {
                currentIndicator.setBackgroundDrawable(selectedDrawable);
            } else {
                currentIndicator.setBackgroundDrawable(unselectedDrawable);
            }

            if (!noAnimation) {
                zoomOutAnimator.setTarget(currentIndicator);
                zoomOutAnimator.start();
            }

            currentIndicator = getChildAt(adapter.getRealCount() == 0 ? 0 : (position % adapter.getRealCount()));
            currentIndicator.setBackgroundDrawable(unselectedDrawable);

            if (!noAnimation) {
                zoomInAnimator.setTarget(currentIndicator);
                zoomInAnimator.start();
            }

            // Same modulo as above, stored so the next page change starts from this dot.
            currentPosition = (adapter.getRealCount() == 0 ? 0 : (position % adapter.getRealCount()));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Set the same OnPageChangeListener as you set for your ViewPager
     *
     * @param listener listener that implements OnPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Throws unless setViewPager has already run. This view stays registered on the pager, and
        // the given listener receives only the events this view forwards to it.
        if (viewPager == null){
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        pageListener = listener;
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Set custom view pager
     *
     * @param viewPager view pager to set
     */
    public void setViewPager(QSTViewPager viewPager) {
        this.viewPager = viewPager;
        pager = viewPager;
        // The adapter must already be set on the pager and must implement BannerCallbacks, because
        // buildIndicators reads getRealCount from it.
        adapter = (BannerCallbacks) pager.getAdapter();
        buildIndicators();
        // This view registers as the listener only after the dots exist, so page events find the
        // child views they restyle.
        this.viewPager.setOnPageChangeListener(this);
    }
}
