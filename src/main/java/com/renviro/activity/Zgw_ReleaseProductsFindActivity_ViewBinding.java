/*
 * Connects the find-request form's views to its activity and routes every click to the activity's
 * one onClick method. The constructor looks up eight Zgw_InputItemView rows by id, stores each in
 * a target field and a private copy, and gives each a debounced listener that calls
 * target.onClick(v). The search button is looked up only to receive a listener and is never stored
 * on the activity. unbind reverses this once: it nulls the eight fields, removes all nine
 * listeners through the private copies, and clears target so a later call throws.
 */
package com.renviro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_InputItemView;

public class Zgw_ReleaseProductsFindActivity_ViewBinding<T extends Zgw_ReleaseProductsFindActivity> implements Unbinder {
  /**
   * Activity being bound; set to null at the end of unbind, which marks the binding as spent.
   */
  protected T target;

  /**
   * Private view copies let unbind detach listeners after the matching target fields are already
   * null.
   */
  private View viewFindTitle;

  private View viewFindBrand;

  private View viewFindCount;

  private View viewFindPrice;

  private View viewFindAddress;

  private View viewFindPeople;

  private View viewFindPhone;

  private View viewFindPeriod;

  /**
   * The search button has only this private copy, because the activity declares no field for it.
   */
  private View viewFindSearch;

  public Zgw_ReleaseProductsFindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field and method names if the id is absent from the
    // layout. On success the view is cast to Zgw_InputItemView and wired to the shared onClick.
    view = Utils.findRequiredView(source, R.id.findTitle_View, "field 'findTitleView' and method 'onClick'");
    target.findTitleView = Utils.castView(view, R.id.findTitle_View, "field 'findTitleView'", Zgw_InputItemView.class);
    viewFindTitle = view;
    // The debounced listener drops rapid repeat taps. Every row and the search button end in the
    // same target.onClick, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findBrand_View, "field 'findBrandView' and method 'onClick'");
    target.findBrandView = Utils.castView(view, R.id.findBrand_View, "field 'findBrandView'", Zgw_InputItemView.class);
    viewFindBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findCount_View, "field 'findCountView' and method 'onClick'");
    target.findCountView = Utils.castView(view, R.id.findCount_View, "field 'findCountView'", Zgw_InputItemView.class);
    viewFindCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPrice_View, "field 'findPriceView' and method 'onClick'");
    target.findPriceView = Utils.castView(view, R.id.findPrice_View, "field 'findPriceView'", Zgw_InputItemView.class);
    viewFindPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findAddress_View, "field 'findAddressView' and method 'onClick'");
    target.findAddressView = Utils.castView(view, R.id.findAddress_View, "field 'findAddressView'", Zgw_InputItemView.class);
    viewFindAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPeople_View, "field 'findPeopleView' and method 'onClick'");
    target.findPeopleView = Utils.castView(view, R.id.findPeople_View, "field 'findPeopleView'", Zgw_InputItemView.class);
    viewFindPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPhone_View, "field 'findPhoneView' and method 'onClick'");
    target.findPhoneView = Utils.castView(view, R.id.findPhone_View, "field 'findPhoneView'", Zgw_InputItemView.class);
    viewFindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPeriod_View, "field 'findPeriodView' and method 'onClick'");
    target.findPeriodView = Utils.castView(view, R.id.findPeriod_View, "field 'findPeriodView'", Zgw_InputItemView.class);
    viewFindPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here, so the description names just the method, and the cast step
    // seen for the rows is skipped.
    view = Utils.findRequiredView(source, R.id.findSearch_button, "method 'onClick'");
    viewFindSearch = view;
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
    // Guards against a second unbind, since target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only eight fields are cleared because the search button never had one on the target.
    target.findTitleView = null;
    target.findBrandView = null;
    target.findCountView = null;
    target.findPriceView = null;
    target.findAddressView = null;
    target.findPeopleView = null;
    target.findPhoneView = null;
    target.findPeriodView = null;

    // Listeners are removed so the anonymous listeners, which capture target, no longer tie the
    // activity to its views.
    viewFindTitle.setOnClickListener(null);
    viewFindTitle = null;
    viewFindBrand.setOnClickListener(null);
    viewFindBrand = null;
    viewFindCount.setOnClickListener(null);
    viewFindCount = null;
    viewFindPrice.setOnClickListener(null);
    viewFindPrice = null;
    viewFindAddress.setOnClickListener(null);
    viewFindAddress = null;
    viewFindPeople.setOnClickListener(null);
    viewFindPeople = null;
    viewFindPhone.setOnClickListener(null);
    viewFindPhone = null;
    viewFindPeriod.setOnClickListener(null);
    viewFindPeriod = null;
    viewFindSearch.setOnClickListener(null);
    viewFindSearch = null;

    this.target = null;
  }
}
