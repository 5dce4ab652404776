/*
 * Binds the views of the address activity's layout into the target activity's fields and sends
 * clicks on six of them to the target's single onClick method. The constructor looks each view up
 * by id in the source view and casts it to the field's type. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind clears every target field
 * and detaches those listeners, and can run only once per binding.
 */
package com.renviro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_MyAddressActivity_ViewBinding<T extends Zgw_MyAddressActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * These six private fields keep the clickable views reachable after unbind has nulled the
   * target's fields, so their listeners can still be removed.
   */
  private View view2131165595;

  private View view2131165600;

  private View view2131165598;

  private View view2131165596;

  private View view2131165604;

  private View view2131165603;

  public Zgw_MyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up untyped first and cast separately because the same view is also stored and given a
    // listener. The quoted text names the field and method in ButterKnife's error if the view is
    // missing or of another type.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131165595 = view;
    // Each listener forwards to the same target.onClick, so the activity has to tell the views
    // apart by id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_layout, "field 'llNewLayout' and method 'onClick'");
    target.llNewLayout = Utils.castView(view, R.id.ll_new_layout, "field 'llNewLayout'", RelativeLayout.class);
    view2131165600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_content, "field 'llNewContent' and method 'onClick'");
    target.llNewContent = Utils.castView(view, R.id.ll_new_content, "field 'llNewContent'", RelativeLayout.class);
    view2131165598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131165596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131165604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups: these two text fields get no listener and no stored view.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Bound as a TextView rather than an EditText, and made clickable like the views above.
    view = Utils.findRequiredView(source, R.id.et_province_city, "field 'etProvinceCity' and method 'onClick'");
    target.etProvinceCity = Utils.castView(view, R.id.et_province_city, "field 'etProvinceCity'", TextView.class);
    view2131165603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept because this.target is nulled before the fields are cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a second unbind call fail with the exception above instead of repeating
    // the work.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvAdd = null;
    target.llNewLayout = null;
    target.llNewContent = null;
    target.ivClose = null;
    target.tvSave = null;
    target.etName = null;
    target.etPhone = null;
    target.etProvinceCity = null;
    target.etDetail = null;
    target.etCode = null;

    // Listeners are detached through the stored views, since the target's own fields were already
    // nulled.
    view2131165595.setOnClickListener(null);
    view2131165595 = null;
    view2131165600.setOnClickListener(null);
    view2131165600 = null;
    view2131165598.setOnClickListener(null);
    view2131165598 = null;
    view2131165596.setOnClickListener(null);
    view2131165596 = null;
    view2131165604.setOnClickListener(null);
    view2131165604 = null;
    view2131165603.setOnClickListener(null);
    view2131165603 = null;
  }
}
