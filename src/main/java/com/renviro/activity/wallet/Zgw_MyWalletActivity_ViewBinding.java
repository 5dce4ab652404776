/*
 * Generated ButterKnife binding for the wallet screen. The constructor looks up three required
 * views by id and assigns them to the activity's fields. unbind clears them and the target.
 */
package com.renviro.activity.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_MyWalletActivity_ViewBinding<T extends Zgw_MyWalletActivity> implements Unbinder {
  protected T target;

  public Zgw_MyWalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    target.withDraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withDraw'", TextView.class);
    target.tvTransationInfo = Utils.findRequiredViewAsType(source, R.id.tv_transation_info, "field 'tvTransationInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.accountBalance = null;
    target.withDraw = null;
    target.tvTransationInfo = null;

    this.target = null;
  }
}
