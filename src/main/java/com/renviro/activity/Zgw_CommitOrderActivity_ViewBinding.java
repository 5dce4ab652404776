/*
 * ButterKnife binder for Zgw_CommitOrderActivity. The constructor looks up nineteen views in the
 * source view and assigns them to the activity's fields. Eight of them also get a click listener
 * that forwards to the activity's single onClick. Those eight are kept in private fields so that
 * unbind can detach their listeners after clearing all nineteen activity fields. unbind must be
 * called at most once.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_InputItemView;

public class Zgw_CommitOrderActivity_ViewBinding<T extends Zgw_CommitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * References to the eight clickable views, kept only so unbind can remove their listeners; the
   * activity's own fields are nulled separately.
   */
  private View viewLayoutAddress;
  private View viewInputDisAmount;
  private View viewInputPayFunc;
  private View viewPayConfirm;
  private View viewBillLayout;
  private View viewBillClose;
  private View viewBillContent;
  private View viewBillCommit;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public Zgw_CommitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A clickable view is fetched as a plain View first, because it is needed both as a typed
    // field (via castView) and as the raw view that receives the listener.
    view = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.layoutAddress, "field 'layoutAddress'", LinearLayout.class);
    viewLayoutAddress = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled on the main thread, so a quick double tap reaches onClick once. Every clickable
    // view passes itself, so one handler serves all eight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are looked up and cast in one step and need no private
    // reference.
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tvAddressInfo, "field 'tvAddressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputDisAmount, "field 'inputDisAmount' and method 'onClick'");
    target.inputDisAmount = Utils.castView(view, R.id.inputDisAmount, "field 'inputDisAmount'", Zgw_InputItemView.class);
    viewInputDisAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputPayFunc, "field 'inputPayFunc' and method 'onClick'");
    target.inputPayFunc = Utils.castView(view, R.id.inputPayFunc, "field 'inputPayFunc'", Zgw_InputItemView.class);
    viewInputPayFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tvPayNumber, "field 'tvPayNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPayConfirm, "field 'tvPayConfirm' and method 'onClick'");
    target.tvPayConfirm = Utils.castView(view, R.id.tvPayConfirm, "field 'tvPayConfirm'", TextView.class);
    viewPayConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutProductContainer = Utils.findRequiredViewAsType(source, R.id.layoutProductContainer, "field 'layoutProductContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlBillLayout, "field 'rlBillLayout' and method 'onClick'");
    target.rlBillLayout = Utils.castView(view, R.id.rlBillLayout, "field 'rlBillLayout'", RelativeLayout.class);
    viewBillLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBillContainer = Utils.findRequiredViewAsType(source, R.id.llBillContainer, "field 'llBillContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBillClose, "field 'ivBillClose' and method 'onClick'");
    target.ivBillClose = Utils.castView(view, R.id.ivBillClose, "field 'ivBillClose'", ImageView.class);
    viewBillClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two radio groups and the edit texts below have no listeners here; any reaction to
    // their changes would have to be set up by the activity itself.
    target.rgBillOpenOrNot = Utils.findRequiredViewAsType(source, R.id.rgBillOpenOrNot, "field 'rgBillOpenOrNot'", RadioGroup.class);
    target.rgBillType = Utils.findRequiredViewAsType(source, R.id.rgBillType, "field 'rgBillType'", RadioGroup.class);
    target.etBillCommName = Utils.findRequiredViewAsType(source, R.id.etBillCommName, "field 'etBillCommName'", EditText.class);
    target.etBillCommCode = Utils.findRequiredViewAsType(source, R.id.etBillCommCode, "field 'etBillCommCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBillContent, "field 'tvBillContent' and method 'onClick'");
    target.tvBillContent = Utils.castView(view, R.id.tvBillContent, "field 'tvBillContent'", TextView.class);
    viewBillContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBillLinkman = Utils.findRequiredViewAsType(source, R.id.etBillLinkman, "field 'etBillLinkman'", EditText.class);
    target.etBillLinktel = Utils.findRequiredViewAsType(source, R.id.etBillLinktel, "field 'etBillLinktel'", EditText.class);
    target.etBillMailaddress = Utils.findRequiredViewAsType(source, R.id.etBillMailaddress, "field 'etBillMailaddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBillCommit, "field 'tvBillCommit' and method 'onClick'");
    target.tvBillCommit = Utils.castView(view, R.id.tvBillCommit, "field 'tvBillCommit'", TextView.class);
    viewBillCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The null check turns a second unbind into an IllegalStateException instead of a silent repeat.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nineteen activity fields are nulled so that the activity no longer holds views from the
    // bound layout.
    target.layoutAddress = null;
    target.tvAddressInfo = null;
    target.inputDisAmount = null;
    target.inputPayFunc = null;
    target.tvPayNumber = null;
    target.tvPayConfirm = null;
    target.layoutProductContainer = null;
    target.rlBillLayout = null;
    target.llBillContainer = null;
    target.ivBillClose = null;
    target.rgBillOpenOrNot = null;
    target.rgBillType = null;
    target.etBillCommName = null;
    target.etBillCommCode = null;
    target.tvBillContent = null;
    target.etBillLinkman = null;
    target.etBillLinktel = null;
    target.etBillMailaddress = null;
    target.tvBillCommit = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    // Otherwise a view that is still alive would keep the activity reachable and could still call
    // onClick after unbinding.
    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
    viewInputDisAmount.setOnClickListener(null);
    viewInputDisAmount = null;
    viewInputPayFunc.setOnClickListener(null);
    viewInputPayFunc = null;
    viewPayConfirm.setOnClickListener(null);
    viewPayConfirm = null;
    viewBillLayout.setOnClickListener(null);
    viewBillLayout = null;
    viewBillClose.setOnClickListener(null);
    viewBillClose = null;
    viewBillContent.setOnClickListener(null);
    viewBillContent = null;
    viewBillCommit.setOnClickListener(null);
    viewBillCommit = null;

    // Marks the binder as cleared; this is the state the check at the top of unbind tests.
    this.target = null;
  }
}
