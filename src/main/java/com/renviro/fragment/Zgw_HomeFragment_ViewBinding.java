/*
 * Binds the home fragment's views. The constructor looks up each required child of the inflated
 * root, casts it and stores it in the fragment's fields. For the message and search views it also
 * attaches debounced click listeners that forward to the fragment's onClick. unbind clears those
 * fields and listeners, and a binding may be unbound only once.
 */
package com.renviro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.RecyclerScrollView;
import com.renviro.views.Ys_FindTopView;

public class Zgw_HomeFragment_ViewBinding<T extends Zgw_HomeFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null and then uses it to detect a
   * second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View homeMessageView;

  private View homeSearchView;

  public Zgw_HomeFragment_ViewBinding(final T fragment, View view) {
    this.target = fragment;

    View view1;
    // The description string only feeds the error the lookup throws when the id is absent from the
    // layout.
    view1 = Utils.findRequiredView(view, R.id.home_message, "field 'homeMessage' and method 'onClick'");
    fragment.homeMessage = Utils.castView(view1, R.id.home_message, "field 'homeMessage'", ImageView.class);
    homeMessageView = view1;
    // Debouncing drops a click that lands right after another, so a quick double tap does not run
    // onClick twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.home_search, "field 'homeSearch' and method 'onClick'");
    fragment.homeSearch = Utils.castView(view1, R.id.home_search, "field 'homeSearch'", LinearLayout.class);
    homeSearchView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    // These views have no click handler, so lookup and cast happen in one call and no extra
    // reference is kept.
    fragment.topView = Utils.findRequiredViewAsType(view, R.id.top_view, "field 'topView'", Ys_FindTopView.class);
    fragment.homeCommendRecycler = Utils.findRequiredViewAsType(view, R.id.home_commend_recycler, "field 'homeCommendRecycler'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", RecyclerScrollView.class);
    fragment.commendRecycler = Utils.findRequiredViewAsType(view, R.id.commend_recycler, "field 'commendRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.homeMessage = null;
    target.homeSearch = null;
    target.topView = null;
    target.homeCommendRecycler = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.commendRecycler = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    homeMessageView.setOnClickListener(null);
    homeMessageView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;

    this.target = null;
  }
}
