/*
 * Binds Zgw_PayActivity's amount text and three payment option rows, and undoes the binding in
 * unbind. Clicks on each row go through a debounced listener to target.onClick. The three row
 * views are kept in fields so unbind can remove their listeners.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_PayActivity_ViewBinding<T extends Zgw_PayActivity> implements Unbinder {
  protected T target;

  private View view2131165690;

  private View view2131165687;

  private View view2131165688;

  public Zgw_PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Each row is fetched as a View, cast into its field and kept. All three rows call the same
    // onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    view2131165690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onClick'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    view2131165687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cloud, "field 'llCloud' and method 'onClick'");
    target.llCloud = Utils.castView(view, R.id.ll_cloud, "field 'llCloud'", LinearLayout.class);
    view2131165688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws IllegalStateException here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.llWeixin = null;
    target.llAli = null;
    target.llCloud = null;

    // Clearing the listeners on the kept views releases the anonymous listeners, which capture
    // target and would otherwise keep the activity reachable.
    view2131165690.setOnClickListener(null);
    view2131165690 = null;
    view2131165687.setOnClickListener(null);
    view2131165687 = null;
    view2131165688.setOnClickListener(null);
    view2131165688 = null;

    this.target = null;
  }
}
