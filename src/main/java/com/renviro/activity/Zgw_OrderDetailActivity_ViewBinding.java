/*
 * Binds the order detail screen's views to fields of a Zgw_OrderDetailActivity and clears them
 * again. The constructor looks up each required view in the source view and assigns it to the
 * target. The two operation buttons also get debounced click listeners that forward to
 * target.onclick, and those two views are kept in fields so unbind can detach the listeners.
 * unbind works only once, because target is null after the first call.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_InputItemView;

public class Zgw_OrderDetailActivity_ViewBinding<T extends Zgw_OrderDetailActivity> implements Unbinder {
  protected T target;

  private View view2131165679;

  private View view2131165680;

  /**
   * Every lookup is required. If the source lacks one of these ids, or a view has the wrong type,
   * Utils throws and binding stops at that view, leaving the later fields unset.
   */
  public Zgw_OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvLeastTime = Utils.findRequiredViewAsType(source, R.id.tv_leastTime, "field 'tvLeastTime'", TextView.class);
    target.inputNumState = Utils.findRequiredViewAsType(source, R.id.input_num_state, "field 'inputNumState'", Zgw_InputItemView.class);
    target.llAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_addressLayout, "field 'llAddressLayout'", LinearLayout.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_addressInfo, "field 'tvAddressInfo'", TextView.class);
    target.llComsContainer = Utils.findRequiredViewAsType(source, R.id.ll_comsContainer, "field 'llComsContainer'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.inputFreight = Utils.findRequiredViewAsType(source, R.id.input_freight, "field 'inputFreight'", Zgw_InputItemView.class);
    target.inputDeliver = Utils.findRequiredViewAsType(source, R.id.input_deliver, "field 'inputDeliver'", Zgw_InputItemView.class);
    target.inputDisAmount = Utils.findRequiredViewAsType(source, R.id.input_dis_amount, "field 'inputDisAmount'", Zgw_InputItemView.class);
    target.inputPayAmount = Utils.findRequiredViewAsType(source, R.id.input_pay_amount, "field 'inputPayAmount'", Zgw_InputItemView.class);
    target.inputPayfun = Utils.findRequiredViewAsType(source, R.id.input_payfun, "field 'inputPayfun'", Zgw_InputItemView.class);
    target.inputBill = Utils.findRequiredViewAsType(source, R.id.input_bill, "field 'inputBill'", Zgw_InputItemView.class);
    target.tvBillInfo = Utils.findRequiredViewAsType(source, R.id.tv_billInfo, "field 'tvBillInfo'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_messageContent, "field 'tvMessageContent'", TextView.class);
    target.tvOprateTimes = Utils.findRequiredViewAsType(source, R.id.tv_oprateTimes, "field 'tvOprateTimes'", TextView.class);
    // The button is fetched as a plain View first, so the same reference can be cast into the
    // field and also kept for removing its listener in unbind. The description string names the
    // field and method for Utils' error message.
    view = Utils.findRequiredView(source, R.id.tv_oprate1, "field 'tvOprate1' and method 'onclick'");
    target.tvOprate1 = Utils.castView(view, R.id.tv_oprate1, "field 'tvOprate1'", TextView.class);
    view2131165679 = view;
    // The debounced listener suppresses rapid repeat clicks. Both buttons call the same
    // target.onclick, which gets the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oprate2, "field 'tvOprate2' and method 'onclick'");
    target.tvOprate2 = Utils.castView(view, R.id.tv_oprate2, "field 'tvOprate2'", TextView.class);
    view2131165680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call fails here and never
    // touches released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field makes the activity drop its references into the view tree.
    target.tvLeastTime = null;
    target.inputNumState = null;
    target.llAddressLayout = null;
    target.tvAddressInfo = null;
    target.llComsContainer = null;
    target.tvTotal = null;
    target.inputFreight = null;
    target.inputDeliver = null;
    target.inputDisAmount = null;
    target.inputPayAmount = null;
    target.inputPayfun = null;
    target.inputBill = null;
    target.tvBillInfo = null;
    target.llMessage = null;
    target.tvMessageContent = null;
    target.tvOprateTimes = null;
    target.tvOprate1 = null;
    target.tvOprate2 = null;

    // The listeners are removed from the kept views because the anonymous listeners capture target
    // and would otherwise keep the activity reachable through those views.
    view2131165679.setOnClickListener(null);
    view2131165679 = null;
    view2131165680.setOnClickListener(null);
    view2131165680 = null;

    this.target = null;
  }
}
