/*
 * Fills the search activity's six EditText fields and six underline View fields from the layout by
 * id, with no click listeners. unbind therefore only nulls those twelve fields and clears target,
 * throwing if it is called a second time.
 */
package com.renviro.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.R;

public class Zgw_SearchActivity_ViewBinding<T extends Zgw_SearchActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how the guard detects reuse.
   */
  protected T target;

  public Zgw_SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is not an
    // EditText.
    target.etModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'etModel'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'etBrand'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'etAddress'", EditText.class);
    target.etBore = Utils.findRequiredViewAsType(source, R.id.tv_bore, "field 'etBore'", EditText.class);
    target.etExternal = Utils.findRequiredViewAsType(source, R.id.tv_external, "field 'etExternal'", EditText.class);
    target.etThickness = Utils.findRequiredViewAsType(source, R.id.tv_thickness, "field 'etThickness'", EditText.class);
    // The underline views are stored as plain View with no cast, since the activity only changes
    // their color and visibility.
    target.tvModelLine = Utils.findRequiredView(source, R.id.tvModelLine, "field 'tvModelLine'");
    target.tvBrandLine = Utils.findRequiredView(source, R.id.tvBrandLine, "field 'tvBrandLine'");
    target.tvAddressLine = Utils.findRequiredView(source, R.id.tvAddressLine, "field 'tvAddressLine'");
    target.tvBoreLine = Utils.findRequiredView(source, R.id.tvBoreLine, "field 'tvBoreLine'");
    target.tvExternalLine = Utils.findRequiredView(source, R.id.tvExternalLine, "field 'tvExternalLine'");
    target.tvThicknessLine = Utils.findRequiredView(source, R.id.tvThicknessLine, "field 'tvThicknessLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etModel = null;
    target.etBrand = null;
    target.etAddress = null;
    target.etBore = null;
    target.etExternal = null;
    target.etThickness = null;
    target.tvModelLine = null;
    target.tvBrandLine = null;
    target.tvAddressLine = null;
    target.tvBoreLine = null;
    target.tvExternalLine = null;
    target.tvThicknessLine = null;

    this.target = null;
  }
}
