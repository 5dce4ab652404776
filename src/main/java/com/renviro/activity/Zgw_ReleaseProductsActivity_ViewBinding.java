/*
 * Connects the product-release screen's layout views to fields of its activity and sends every
 * click to that activity's single onClick. The constructor finds each required view in the source
 * hierarchy by id and casts it into the matching target field. For the seven input rows and the
 * release button, it also keeps its own reference and attaches a debounced listener that forwards
 * to target.onClick(v). The picture list and the description text are bound as fields only. unbind
 * runs once after construction: it clears the target's fields, detaches the listeners through the
 * kept references, and drops the target.
 */
package com.renviro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;
import com.renviro.views.Zgw_InputItemView;

public class Zgw_ReleaseProductsActivity_ViewBinding<T extends Zgw_ReleaseProductsActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is set to null at the end of unbind, which is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Private copies of each clickable view. unbind nulls the target's fields before it removes
   * listeners, so it can only reach these views through these copies.
   */
  private View viewProductName;

  private View viewProductBrand;

  private View viewProductPrice;

  private View viewProductTime;

  private View viewProductCount;

  private View viewProductLeastCount;

  private View viewProductDescription;

  private View viewRelease;

  public Zgw_ReleaseProductsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup. Each step finds the view by id, casts it into the
    // field, keeps a copy and attaches the listener. The quoted description names the field and
    // method in the error raised when the id is missing from the layout.
    View view;
    view = Utils.findRequiredView(source, R.id.productName_View, "field 'productNameView' and method 'onClick'");
    target.productNameView = Utils.castView(view, R.id.productName_View, "field 'productNameView'", Zgw_InputItemView.class);
    viewProductName = view;
    // Butter Knife's debouncing listener ignores repeat clicks until the previous click has been
    // dispatched. All eight listeners call the same onClick, so the activity must tell them apart
    // by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productBrand_View, "field 'productBrandView' and method 'onClick'");
    target.productBrandView = Utils.castView(view, R.id.productBrand_View, "field 'productBrandView'", Zgw_InputItemView.class);
    viewProductBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productPrice_View, "field 'productPriceView' and method 'onClick'");
    target.productPriceView = Utils.castView(view, R.id.productPrice_View, "field 'productPriceView'", Zgw_InputItemView.class);
    viewProductPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productTime_View, "field 'productTimeView' and method 'onClick'");
    target.productTimeView = Utils.castView(view, R.id.productTime_View, "field 'productTimeView'", Zgw_InputItemView.class);
    viewProductTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productCount_View, "field 'productCountView' and method 'onClick'");
    target.productCountView = Utils.castView(view, R.id.productCount_View, "field 'productCountView'", Zgw_InputItemView.class);
    viewProductCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productLeastCount_View, "field 'productLeastCountView' and method 'onClick'");
    target.productLeastCountView = Utils.castView(view, R.id.productLeastCount_View, "field 'productLeastCountView'", Zgw_InputItemView.class);
    viewProductLeastCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productDescription_View, "field 'productDescriptionView' and method 'onClick'");
    target.productDescriptionView = Utils.castView(view, R.id.productDescription_View, "field 'productDescriptionView'", Zgw_InputItemView.class);
    viewProductDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The picture RecyclerView and the description TextView get no listener. They therefore have
    // no private copy, and unbind only nulls their fields.
    target.releaseProducts_pictures = Utils.findRequiredViewAsType(source, R.id.releaseProducts_pictures, "field 'releaseProducts_pictures'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The release button is cast to TextView, unlike the input rows, which are Zgw_InputItemView.
    // It still joins the shared onClick dispatch.
    view = Utils.findRequiredView(source, R.id.bthRelease, "field 'bthRelease' and method 'onClick'");
    target.bthRelease = Utils.castView(view, R.id.bthRelease, "field 'bthRelease'", TextView.class);
    viewRelease = view;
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
    // target is nulled at the end of this method, so a second call fails here with a clear message
    // instead of a NullPointerException on the view copies below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productNameView = null;
    target.productBrandView = null;
    target.productPriceView = null;
    target.productTimeView = null;
    target.productCountView = null;
    target.productLeastCountView = null;
    target.productDescriptionView = null;
    target.releaseProducts_pictures = null;
    target.tvDescription = null;
    target.bthRelease = null;

    // Each listener holds the final target, so clearing it from its view stops the view from
    // keeping the activity reachable after unbind.
    viewProductName.setOnClickListener(null);
    viewProductName = null;
    viewProductBrand.setOnClickListener(null);
    viewProductBrand = null;
    viewProductPrice.setOnClickListener(null);
    viewProductPrice = null;
    viewProductTime.setOnClickListener(null);
    viewProductTime = null;
    viewProductCount.setOnClickListener(null);
    viewProductCount = null;
    viewProductLeastCount.setOnClickListener(null);
    viewProductLeastCount = null;
    viewProductDescription.setOnClickListener(null);
    viewProductDescription = null;
    viewRelease.setOnClickListener(null);
    viewRelease = null;

    this.target = null;
  }
}
