/*
 * Connects Zgw_RegisterActivity's view fields and its onclick method to the views of the given
 * layout. The constructor looks up each view by id, casting where a type is needed. It gives the
 * three clickable views debouncing listeners that forward to target.onclick and keeps them so
 * unbind can later detach the listeners. unbind then nulls every bound field and the target
 * reference.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

/**
 * 绑定注册界面的控件及点击事件
 */
public class Zgw_RegisterActivity_ViewBinding<T extends Zgw_RegisterActivity> implements Unbinder {
  protected T target;

  private View viewGetCode;

  private View viewCheckAgreement;

  private View viewAgreement;

  /**
   * ButterKnife's findRequiredView throws if an id is missing from source, using the quoted
   * description in the message, so the layout must contain all of these views.
   */
  public Zgw_RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.viewPhoneLine = Utils.findRequiredView(source, R.id.viewPhoneLine, "field 'viewPhoneLine'");
    target.viewVerifyLine = Utils.findRequiredView(source, R.id.viewVerifyLine, "field 'viewVerifyLine'");
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onclick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener filters rapid repeat taps before calling target.onclick, which
    // chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_passwordTxt, "field 'tvPasswordTxt'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordRe = Utils.findRequiredViewAsType(source, R.id.et_passwordRe, "field 'etPasswordRe'", EditText.class);
    target.viewPasswordLine = Utils.findRequiredView(source, R.id.viewPasswordLine, "field 'viewPasswordLine'");
    target.viewRePasswordLine = Utils.findRequiredView(source, R.id.viewRePasswordLine, "field 'viewRePasswordLine'");
    view = Utils.findRequiredView(source, R.id.tv_checkAgreement, "field 'tvCheckAgreement' and method 'onclick'");
    target.tvCheckAgreement = Utils.castView(view, R.id.tv_checkAgreement, "field 'tvCheckAgreement'", TextView.class);
    viewCheckAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onclick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llAgreementContainer = Utils.findRequiredViewAsType(source, R.id.ll_AgreementContainer, "field 'llAgreementContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind fails here and does not run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout1 = null;
    target.layout2 = null;
    target.viewPhoneLine = null;
    target.viewVerifyLine = null;
    target.etVerify = null;
    target.tvGetCode = null;
    target.etPhone = null;
    target.tvPasswordTxt = null;
    target.etPassword = null;
    target.etPasswordRe = null;
    target.viewPasswordLine = null;
    target.viewRePasswordLine = null;
    target.tvCheckAgreement = null;
    target.tvAgreement = null;
    target.llAgreementContainer = null;

    // Detaching the listeners from the kept views stops them from holding onto the target after
    // unbinding.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewCheckAgreement.setOnClickListener(null);
    viewCheckAgreement = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    this.target = null;
  }
}
