/*
 * Binds the RecyclerView and SwipeRefreshLayout of Zgw_SystemMessageActivity by resource id,
 * throwing IllegalStateException if either is missing from source. unbind nulls both fields and
 * then target, so a second unbind throws.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Zgw_SystemMessageActivity_ViewBinding<T extends Zgw_SystemMessageActivity> implements Unbinder {
  protected T target;

  public Zgw_SystemMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131165858, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131165857, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Clearing target at the end makes this binding single-use.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
