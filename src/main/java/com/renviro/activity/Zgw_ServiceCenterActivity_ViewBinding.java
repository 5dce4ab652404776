/*
 * Wires Zgw_ServiceCenterActivity's five view fields and five click targets from its layout. Every
 * click goes to the activity's single onClick, which dispatches on the view id. rl_buy_layout is
 * both a field and a click target, so it is looked up once and then cast. Each clickable view is
 * kept in its own field so unbind can detach its listener, and unbind may run only once.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_ServiceCenterActivity_ViewBinding<T extends Zgw_ServiceCenterActivity> implements Unbinder {
    protected T target;

    /**
     * These references exist only for unbind; they hold the five views that received click
     * listeners.
     */
    private View rlBuyLayoutView;
    private View backView;
    private View searchView;
    private View checkServiceView;
    private View commitCodeView;


    public Zgw_ServiceCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvPromote = Utils.findRequiredViewAsType(source, R.id.tv_promote, "field 'tvPromote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_buy_layout, "field 'rlBuyLayout' and method 'onClick'");
        // castView throws if the view found for rl_buy_layout is not a RelativeLayout. The same
        // instance serves as both the field and the click target.
        target.rlBuyLayout = Utils.castView(view, R.id.rl_buy_layout, "field 'rlBuyLayout'", RelativeLayout.class);
        rlBuyLayoutView = view;
        // All five listeners are debouncing wrappers that call target.onClick with the tapped
        // view. The activity then branches on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBuyFee = Utils.findRequiredViewAsType(source, R.id.tv_buy_fee, "field 'tvBuyFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_left, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_service, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_service, "method 'onClick'");
        checkServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit_code, "method 'onClick'");
        commitCodeView = view;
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
        // target is nulled at the end of the first unbind, so a second call throws here instead of
        // dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvPromote = null;
        target.rlBuyLayout = null;
        target.tvBuyFee = null;

        // Clearing the listeners drops the anonymous listeners that hold the activity, after which
        // the stored views are released.
        rlBuyLayoutView.setOnClickListener(null);
        rlBuyLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        checkServiceView.setOnClickListener(null);
        checkServiceView = null;
        commitCodeView.setOnClickListener(null);
        commitCodeView = null;

        this.target = null;
    }
}
