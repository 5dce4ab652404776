/*
 * Looks up the five text fields and the submit button in the source view and assigns the fields to
 * the activity. Submit clicks are forwarded to onClickView through a debouncing listener. unbind
 * clears the fields, detaches the submit listener and drops the activity reference.
 */
package com.renviro.activity.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_BindBankActivity_ViewBinding<T extends Zgw_BindBankActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  public Zgw_BindBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    // The submit button has no field, so its view is kept here only to remove the listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClickView'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etIdentify = null;
    target.etCardNum = null;
    target.etPhone = null;
    target.etBank = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
