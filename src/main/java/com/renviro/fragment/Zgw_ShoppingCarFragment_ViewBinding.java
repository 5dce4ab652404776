/*
 * Finds the shopping cart fragment's swipe-refresh layout, recycler view, check-all icon, total
 * price text and balance text by id and stores them in the target's fields, failing if any is
 * absent or of the wrong type. The check-all icon and the balance text each get a debounced click
 * listener that calls the target's single onClick, which tells the two apart by view id. Both
 * clickable views are also kept here so unbind can detach their listeners after nulling the
 * target's fields. unbind drops the target at the end, so it works once and a second call throws
 * IllegalStateException.
 */
package com.renviro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_ShoppingCarFragment_ViewBinding<T extends Zgw_ShoppingCarFragment> implements Unbinder {
  protected T target;

  private View viewIvCheckAll;

  private View viewTvBalance;

  public Zgw_ShoppingCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_car_recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    target.ivCheckAll = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll' and method 'onClick'"), R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
    viewIvCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Reuses the same local view variable, so viewTvBalance must be taken from it before any
    // further lookup overwrites it.
    target.tvBalance = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onClick'"), R.id.tv_balance, "field 'tvBalance'", TextView.class);
    viewTvBalance = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ivCheckAll = null;
    target.tvTotalPrice = null;
    target.tvBalance = null;

    viewIvCheckAll.setOnClickListener(null);
    viewIvCheckAll = null;
    viewTvBalance.setOnClickListener(null);
    viewTvBalance = null;

    this.target = null;
  }
}
