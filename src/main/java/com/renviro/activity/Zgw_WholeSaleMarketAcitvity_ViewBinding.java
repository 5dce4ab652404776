/*
 * Attaches the wholesale market screen's fifteen view fields to views under the given root, and
 * routes clicks from eleven views to the activity's single onClick. Each click goes through a
 * debouncing listener that passes the clicked view. Every clickable view is also kept in a private
 * field, so unbind can detach its listener after the target's fields are nulled. A missing
 * required id or a view of the wrong type makes the constructor throw. unbind can run only once,
 * because the first call clears target.
 */
package com.renviro.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

public class Zgw_WholeSaleMarketAcitvity_ViewBinding<T extends Zgw_WholeSaleMarketAcitvity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view. Each is set in the constructor, then detached and cleared in
   * unbind.
   */
  private View viewIvBack;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  private View viewLlFilter;

  private View viewNlFilterContent;

  private View viewTvFilterAddress;

  /**
   * Holds the tv_search_input view, despite its name.
   */
  private View viewFilterBg;

  private View viewFilterReset;

  private View viewFilterConfirm;

  public Zgw_WholeSaleMarketAcitvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For each clickable field, the view is found once, cast to the field's type, stored for
    // unbind and given a listener. The error text names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A debouncing listener drops a second click that arrives before it re-arms, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TextView.class);
    viewTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onClick'");
    // ll_filter must be a RelativeLayout in the layout, or this cast fails.
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", RelativeLayout.class);
    viewLlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nl_filter_content, "field 'nlFilterContent' and method 'onClick'");
    // The filter content panel is itself clickable, so taps on its background also reach onClick.
    target.nlFilterContent = Utils.castView(view, R.id.nl_filter_content, "field 'nlFilterContent'", NestedScrollView.class);
    viewNlFilterContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llClassContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_container, "field 'llClassContainer'", LinearLayout.class);
    target.classRadioGroup = Utils.findRequiredViewAsType(source, R.id.class_radio_group, "field 'classRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_address, "field 'tvFilterAddress' and method 'onClick'");
    target.tvFilterAddress = Utils.castView(view, R.id.tv_filter_address, "field 'tvFilterAddress'", TextView.class);
    viewTvFilterAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price inputs are bound without listeners.
    target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.et_min_price, "field 'etMinPrice'", EditText.class);
    target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.et_max_price, "field 'etMaxPrice'", EditText.class);
    // tv_search_input, filter_reset and filter_confirm have no field. They are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_search_input, "method 'onClick'");
    viewFilterBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClick'");
    viewFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_confirm, "method 'onClick'");
    viewFilterConfirm = view;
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
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifteen fields are nulled, so the activity holds no views after unbinding.
    target.ivBack = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tvLine = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llFilter = null;
    target.nlFilterContent = null;
    target.llClassContainer = null;
    target.classRadioGroup = null;
    target.tvFilterAddress = null;
    target.etMinPrice = null;
    target.etMaxPrice = null;

    // Listeners are detached through the stored views, which still point at the views after the
    // matching target fields were nulled. This also covers the three clickable views that have no
    // field.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTab4.setOnClickListener(null);
    viewTab4 = null;
    viewLlFilter.setOnClickListener(null);
    viewLlFilter = null;
    viewNlFilterContent.setOnClickListener(null);
    viewNlFilterContent = null;
    viewTvFilterAddress.setOnClickListener(null);
    viewTvFilterAddress = null;
    viewFilterBg.setOnClickListener(null);
    viewFilterBg = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
    viewFilterConfirm.setOnClickListener(null);
    viewFilterConfirm = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
