/*
 * Attaches the brand-market screen's views to a Zgw_BrandMarketAcitvity and detaches them again.
 * The constructor looks up every view by id in the given source view and stores it in the matching
 * field of the target. Clickable views also get a debounced listener that sends the click to the
 * target's single onClick(View). The binding keeps its own reference to each clickable view so
 * that unbind() can later null the target's fields and remove every listener it installed.
 * unbind() may run only once per binding.
 */
package com.renviro.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

/**
 * Works for the activity and any subclass of it, because T only needs the fields and onClick(View)
 * of Zgw_BrandMarketAcitvity.
 */
public class Zgw_BrandMarketAcitvity_ViewBinding<T extends Zgw_BrandMarketAcitvity> implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    protected T target;

    /**
     * Each view field here holds a view that got a click listener, so unbind() can clear that
     * listener even where the target has no field for the view.
     */
    private View viewIvBack;

    private View viewTab1;

    private View viewTab2;

    private View viewTab3;

    private View viewTab4;

    private View viewLlFilter;

    private View viewNlFilterContent;

    private View viewFilterReset;

    private View viewFilterOk;

    private View viewReloadData;

    private View viewTvFilterAddress;

    /**
     * The source must contain every id looked up below. A missing id, or a view of the wrong
     * class, makes the Butterknife lookup throw, and the description string is used in that error.
     */
    public Zgw_BrandMarketAcitvity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Every listener calls the same target.onClick(v), so the activity must tell the views
        // apart by v.getId(). The debouncing base class drops a second click that arrives before
        // the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onClick'");
        target.tab1 = Utils.castView(view, R.id.tab_1, "field 'tab1'", TextView.class);
        viewTab1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onClick'");
        target.tab2 = Utils.castView(view, R.id.tab_2, "field 'tab2'", TextView.class);
        viewTab2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_3, "field 'tab3' and method 'onClick'");
        target.tab3 = Utils.castView(view, R.id.tab_3, "field 'tab3'", TextView.class);
        viewTab3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onClick'");
        target.tab4 = Utils.castView(view, R.id.tab_4, "field 'tab4'", TextView.class);
        viewTab4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step, and the binding keeps
        // no reference to them.
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onClick'");
        target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", RelativeLayout.class);
        viewLlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The scroll view that holds the filter content also receives clicks, so touches on it
        // reach onClick like the other filter controls.
        view = Utils.findRequiredView(source, R.id.nl_filter_content, "field 'nlFilterContent' and method 'onClick'");
        target.nlFilterContent = Utils.castView(view, R.id.nl_filter_content, "field 'nlFilterContent'", NestedScrollView.class);
        viewNlFilterContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llClassContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_container, "field 'llClassContainer'", LinearLayout.class);
        target.classRadioGroup = Utils.findRequiredViewAsType(source, R.id.class_radio_group, "field 'classRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_filter_address, "field 'tvFilterAddress' and method 'onClick'");
        target.tvFilterAddress = Utils.castView(view, R.id.tv_filter_address, "field 'tvFilterAddress'", TextView.class);
        viewTvFilterAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.et_min_price, "field 'etMinPrice'", EditText.class);
        target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.et_max_price, "field 'etMaxPrice'", EditText.class);
        // Reset, OK and search have a handler but no target field. This saved reference is the
        // only way to clear their listener later.
        view = Utils.findRequiredView(source, R.id.tv_filter_reset, "method 'onClick'");
        viewFilterReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_ok, "method 'onClick'");
        viewFilterOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The search button's view is kept under viewReloadData. The activity sees it only through
        // v.getId() in onClick.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        viewReloadData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses the constructor: it nulls every target field, then clears and drops each saved
     * listener view.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind() already ran, so a repeated call fails here instead of
        // throwing a NullPointerException on the view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields lets the views be collected while the activity object still exists.
        // Code in the activity must not use these fields after unbinding.
        target.ivBack = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.tvLine = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.llFilter = null;
        target.nlFilterContent = null;
        target.llClassContainer = null;
        target.classRadioGroup = null;
        target.tvFilterAddress = null;
        target.etMinPrice = null;
        target.etMaxPrice = null;

        // Clearing the listeners removes the anonymous listeners, which hold the target, so the
        // views no longer keep the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTab1.setOnClickListener(null);
        viewTab1 = null;
        viewTab2.setOnClickListener(null);
        viewTab2 = null;
        viewTab3.setOnClickListener(null);
        viewTab3 = null;
        viewTab4.setOnClickListener(null);
        viewTab4 = null;
        viewLlFilter.setOnClickListener(null);
        viewLlFilter = null;
        viewNlFilterContent.setOnClickListener(null);
        viewNlFilterContent = null;
        viewTvFilterAddress.setOnClickListener(null);
        viewTvFilterAddress = null;
        viewFilterReset.setOnClickListener(null);
        viewFilterReset = null;
        viewFilterOk.setOnClickListener(null);
        viewFilterOk = null;
        viewReloadData.setOnClickListener(null);
        viewReloadData = null;

        // Cleared last, so a failure earlier in this method leaves the binding still marked as
        // bound.
        this.target = null;
    }
}
