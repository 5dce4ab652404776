/*
 * Attaches the service-package screen's views to a Zgw_CheckServiceActivity and detaches them
 * again. The constructor fills the target's eight view fields from the source. Only the day, month
 * and year icons get a debounced listener, and each listener forwards to the target's
 * onClick(View). unbind() nulls those fields, removes the three listeners and marks the binding
 * cleared, and a second unbind() call throws.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_CheckServiceActivity_ViewBinding<T extends Zgw_CheckServiceActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept so unbind() can remove their listeners. The confirm button's
     * listener is set by the activity itself and is not tracked here.
     */
    private View viewIvDay;

    private View viewIvMonth;

    private View viewIvYear;

    /**
     * Every id looked up must exist in the source with the expected view class, or the lookup
     * throws with the given description.
     */
    public Zgw_CheckServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Text views without handlers are found and cast in a single call, and the binding keeps
        // no reference to them.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_day, "field 'ivDay' and method 'onClick'");
        target.ivDay = Utils.castView(view, R.id.iv_day, "field 'ivDay'", ImageView.class);
        viewIvDay = view;
        // Each icon's listener calls the same onClick, which picks the package from v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_month, "field 'ivMonth' and method 'onClick'");
        target.ivMonth = Utils.castView(view, R.id.iv_month, "field 'ivMonth'", ImageView.class);
        viewIvMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_year, "field 'ivYear' and method 'onClick'");
        target.ivYear = Utils.castView(view, R.id.iv_year, "field 'ivYear'", ImageView.class);
        viewIvYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The confirm view is only stored in a field here. Its click behavior comes from
        // handleContentView in the activity.
        target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
        target.tvPayConfirm = Utils.findRequiredViewAsType(source, R.id.tv_pay_confirm, "field 'tvPayConfirm'", TextView.class);
    }

    /**
     * The target null check makes a repeated unbind() fail with an IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvDay = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.ivDay = null;
        target.ivMonth = null;
        target.ivYear = null;
        target.tvPayNum = null;
        target.tvPayConfirm = null;

        // Removing the listeners drops the anonymous listeners that hold the target, so the icons
        // stop keeping the activity reachable.
        viewIvDay.setOnClickListener(null);
        viewIvDay = null;
        viewIvMonth.setOnClickListener(null);
        viewIvMonth = null;
        viewIvYear.setOnClickListener(null);
        viewIvYear = null;

        this.target = null;
    }
}
