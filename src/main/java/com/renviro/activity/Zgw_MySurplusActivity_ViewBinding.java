/*
 * Connects the activity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, casts the ones stored in fields, and gives the
 * two tab texts, the back view and the search view a debouncing listener that calls the activity's
 * onClick. It keeps those four clickable views so that unbind can remove their listeners and null
 * every field, after which the binding can't be used again.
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

/**
 * Generic over the activity type, so the same binding also serves subclasses of
 * Zgw_MySurplusActivity.
 */
public class Zgw_MySurplusActivity_ViewBinding<T extends Zgw_MySurplusActivity> implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these four views is held only so unbind can detach its click listener.
   */
  private View usedTabView;

  private View unusedTabView;

  private View backView;

  private View searchView;

  public Zgw_MySurplusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout; the
    // same view is both stored in a field and made clickable.
    view = Utils.findRequiredView(source, 2131165625, "field 'tvUsed' and method 'onClick'");
    target.tvUsed = Utils.castView(view, 2131165625, "field 'tvUsed'", TextView.class);
    usedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131165624, "field 'tvUnused' and method 'onClick'");
    target.tvUnused = Utils.castView(view, 2131165624, "field 'tvUnused'", TextView.class);
    unusedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views are only stored and get no click handling.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131165627, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131165857, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewLine = Utils.findRequiredViewAsType(source, 2131165626, "field 'viewLine'", ImageView.class);
    // Back and search views have no field in the activity; they only forward clicks to onClick.
    view = Utils.findRequiredView(source, 2131165623, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131165630, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsed = null;
    target.tvUnused = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewLine = null;

    // Listeners are removed before the references are dropped, so detached views no longer call
    // into the activity.
    usedTabView.setOnClickListener(null);
    usedTabView = null;
    unusedTabView.setOnClickListener(null);
    unusedTabView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
