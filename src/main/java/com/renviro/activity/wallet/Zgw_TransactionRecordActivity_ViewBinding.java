/*
 * Generated ButterKnife binding for the transaction screen. It looks up the required list and
 * refresh layout by id and assigns them to the activity. unbind nulls both fields and the target,
 * and a repeated call throws IllegalStateException.
 */
package com.renviro.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_TransactionRecordActivity_ViewBinding<T extends Zgw_TransactionRecordActivity> implements Unbinder {
  protected T target;

  public Zgw_TransactionRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.recyclerview = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
