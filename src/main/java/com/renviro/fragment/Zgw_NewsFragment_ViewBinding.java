/*
 * Finds the news fragment's message icon, swipe-refresh layout and recycler view in the inflated
 * layout by id and stores them in the target's fields, failing if any is absent or of the wrong
 * type. The icon also gets a debounced click listener that forwards to the target's onClick.
 * unbind clears those fields and the listener, then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.renviro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_NewsFragment_ViewBinding<T extends Zgw_NewsFragment> implements Unbinder {
  protected T target;

  private View viewIvMessage;

  public Zgw_NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivMessage = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'"), R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // Kept apart from the target field so unbind can still reach the icon to remove its listener
    // after that field is nulled.
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMessage = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;

    this.target = null;
  }
}
