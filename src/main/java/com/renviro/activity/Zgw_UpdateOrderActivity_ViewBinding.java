/*
 * Attaches the update-order screen's eight view fields to views found under the given root, and
 * routes clicks on tv_commit to the activity's onClick through a debouncing listener. A missing id
 * or a wrong view type makes the lookup throw during construction. unbind nulls every field and
 * detaches the listener, and it can run only once.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_UpdateOrderActivity_ViewBinding<T extends Zgw_UpdateOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's own tvCommit field has been
   * nulled.
   */
  private View viewTvCommit;

  public Zgw_UpdateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.etInput1 = Utils.findRequiredViewAsType(source, R.id.et_input1, "field 'etInput1'", EditText.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.etInput2 = Utils.findRequiredViewAsType(source, R.id.et_input2, "field 'etInput2'", EditText.class);
    target.rgCheckState = Utils.findRequiredViewAsType(source, R.id.rg_check_state, "field 'rgCheckState'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    // The debouncing listener ignores a second tap that arrives before it re-arms, so a double tap
    // submits once.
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
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName1 = null;
    target.etInput1 = null;
    target.tvName2 = null;
    target.etInput2 = null;
    target.rgCheckState = null;
    target.etContent = null;
    target.tvContentNum = null;
    target.tvCommit = null;

    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    this.target = null;
  }
}
