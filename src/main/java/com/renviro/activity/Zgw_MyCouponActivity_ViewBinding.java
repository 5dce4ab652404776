/*
 * Binds the coupon activity's tab labels, list, swipe-refresh layout, indicator and commit view
 * into the target's fields. The three tab labels and the commit view are also kept in private
 * fields and given debouncing listeners. All four listeners call the target's onClick, which tells
 * the views apart by id. unbind nulls the target's fields, detaches those listeners and throws if
 * called again.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_MyCouponActivity_ViewBinding<T extends Zgw_MyCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can detach the listeners after the target's fields are cleared.
   */
  private View view2131165608;

  private View view2131165610;

  private View view2131165611;

  private View view2131165609;

  public Zgw_MyCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found untyped and cast separately because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_can_used, "field 'tvCanUsed' and method 'onClick'");
    target.tvCanUsed = Utils.castView(view, R.id.tv_can_used, "field 'tvCanUsed'", TextView.class);
    view2131165608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_can_used, "field 'tvNotCanUsed' and method 'onClick'");
    target.tvNotCanUsed = Utils.castView(view, R.id.tv_not_can_used, "field 'tvNotCanUsed'", TextView.class);
    view2131165610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_peroid, "field 'tvOutPeroid' and method 'onClick'");
    target.tvOutPeroid = Utils.castView(view, R.id.tv_out_peroid, "field 'tvOutPeroid'", TextView.class);
    view2131165611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", ImageView.class);
    // The commit view is bound and wired here whether or not it is visible; the activity sets its
    // visibility.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131165609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind call throws above rather than touching fields that are
    // already null.
    this.target = null;

    target.tvCanUsed = null;
    target.tvNotCanUsed = null;
    target.tvOutPeroid = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewLine = null;
    target.tvCommit = null;

    // Listeners are removed through the stored views, since the target's fields are already null.
    view2131165608.setOnClickListener(null);
    view2131165608 = null;
    view2131165610.setOnClickListener(null);
    view2131165610 = null;
    view2131165611.setOnClickListener(null);
    view2131165611 = null;
    view2131165609.setOnClickListener(null);
    view2131165609 = null;
  }
}
