/*
 * Binds the activity's two tab labels, list and refresh layout from a source view, and sends
 * clicks on both labels through debouncing listeners to target.onClick. unbind nulls these fields,
 * detaches the listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_MyReleaseActivity_ViewBinding<T extends Zgw_MyReleaseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View tvUsedClickView;

  private View tvUnusedClickView;

  public Zgw_MyReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_used, "field 'tvUsed' and method 'onClick'");
    target.tvUsed = Utils.castView(view, R.id.tv_used, "field 'tvUsed'", TextView.class);
    tvUsedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unused, "field 'tvUnused' and method 'onClick'");
    target.tvUnused = Utils.castView(view, R.id.tv_unused, "field 'tvUnused'", TextView.class);
    tvUnusedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, which makes this guard reject a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsed = null;
    target.tvUnused = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    tvUsedClickView.setOnClickListener(null);
    tvUsedClickView = null;
    tvUnusedClickView.setOnClickListener(null);
    tvUnusedClickView = null;

    this.target = null;
  }
}
