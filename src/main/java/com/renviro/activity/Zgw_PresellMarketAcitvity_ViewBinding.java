/*
 * Binds the presell market activity's views from an inflated layout into the activity's fields and
 * routes clicks to the activity's single onClick(View) handler. The constructor looks up each view
 * by id, casts it to the field's type and stores it on the target. For clickable views it also
 * keeps the view in a private field here so unbind() can detach the listener later. unbind()
 * reverses all of this once; calling it a second time throws.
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
 * T lets this binding work for the activity or a subclass of it; writing target.ivBack and the
 * other fields requires them to be non-private.
 */
public class Zgw_PresellMarketAcitvity_ViewBinding<T extends Zgw_PresellMarketAcitvity> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind(); a null value means the bindings are
     * already released.
     */
    protected T target;
    /**
     * The private view fields below exist only so unbind() can remove click listeners, including
     * from views that are never stored on the target.
     */
    private View viewIvBack;
    private View viewTab1;
    private View viewTab2;
    private View viewTab3;
    private View viewTab4;
    private View viewNlFilterContent;
    private View viewTvFilterAddress;
    private View viewLlFilterReset;
    private View viewLlFilterDetermine;
    private View viewTvFilterConfirm;
    private View viewLlFilter;

    public Zgw_PresellMarketAcitvity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // If the layout has no ivBack, findRequiredView throws IllegalStateException and uses the
        // description text in its message; castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener swallows a second click that arrives before the main thread
        // handles its next posted task, so a fast double tap calls onClick once; the anonymous
        // class captures target, linking the view back to the activity until unbind().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
        target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
        viewTab1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
        target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
        viewTab2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onClick'");
        target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
        viewTab3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onClick'");
        target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TextView.class);
        viewTab4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that get no
        // click handler.
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llFilter, "field 'llFilter' and method 'onClick'");
        target.llFilter = Utils.castView(view, R.id.llFilter, "field 'llFilter'", RelativeLayout.class);
        viewLlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The scroll container is clickable too, so its clicks go to onClick along with the
        // others.
        view = Utils.findRequiredView(source, R.id.nlFilterContent, "field 'nlFilterContent' and method 'onClick'");
        target.nlFilterContent = Utils.castView(view, R.id.nlFilterContent, "field 'nlFilterContent'", NestedScrollView.class);
        viewNlFilterContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llClassContainer = Utils.findRequiredViewAsType(source, R.id.llClassContainer, "field 'llClassContainer'", LinearLayout.class);
        target.classRadioGroup = Utils.findRequiredViewAsType(source, R.id.classRadioGroup, "field 'classRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tvFilterAddress, "field 'tvFilterAddress' and method 'onClick'");
        target.tvFilterAddress = Utils.castView(view, R.id.tvFilterAddress, "field 'tvFilterAddress'", TextView.class);
        viewTvFilterAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.etMinPrice, "field 'etMinPrice'", EditText.class);
        target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.etMaxPrice, "field 'etMaxPrice'", EditText.class);
        // The description names only the method, so this view gets a listener but is not assigned
        // to any target field.
        view = Utils.findRequiredView(source, R.id.llFilterReset, "method 'onClick'");
        viewLlFilterReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFilterDetermine, "method 'onClick'");
        viewLlFilterDetermine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tv_search view is held in viewTvFilterConfirm, and unbind() clears its listener
        // under that name.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvFilterConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard is the only null check: the constructor sets every view field or throws, so
        // after a successful bind all of them are non-null until unbind() runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this, code in the activity that reads these fields gets null and must not touch
        // them.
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

        // Removing each listener drops the view's reference to the target, so views that outlive
        // the activity do not keep it alive.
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
        viewNlFilterContent.setOnClickListener(null);
        viewNlFilterContent = null;
        viewTvFilterAddress.setOnClickListener(null);
        viewTvFilterAddress = null;
        viewLlFilterReset.setOnClickListener(null);
        viewLlFilterReset = null;
        viewLlFilterDetermine.setOnClickListener(null);
        viewLlFilterDetermine = null;
        viewTvFilterConfirm.setOnClickListener(null);
        viewTvFilterConfirm = null;
        viewLlFilter.setOnClickListener(null);
        viewLlFilter = null;


        // This is cleared last, so a repeat call fails at the guard rather than partway through.
        this.target = null;
    }
}
