/*
 * Wires the views of an inflated layout into the fields of a Zgw_SurplusDetailActivity and sends
 * fourteen clickable views to its single onclick method. The constructor looks up each view by
 * resource id in source, casts it when an activity field needs a specific type, and attaches a
 * debouncing click listener. Each view that gets a listener is also kept in a view2131… field.
 * unbind reverses this: it nulls the activity's view fields, removes every listener, then clears
 * target, so it can run only once.
 */
package com.renviro.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Generic on T so the same binding also accepts subclasses of the activity; target is the only
 * link back to the activity, and unbind nulls it last.
 */
public class Zgw_SurplusDetailActivity_ViewBinding<T extends Zgw_SurplusDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each view2131… field holds a view that received a click listener, because unbind must reach
   * that view again to detach it. The number in each name equals the id the view was looked up
   * with.
   */
  private View view2131165838;

  private View view2131165841;

  private View view2131165839;

  private View view2131165829;

  private View view2131165824;

  private View view2131165833;

  private View view2131165831;

  private View view2131165837;

  private View view2131165842;

  private View view2131165849;

  private View view2131165848;

  private View view2131165836;

  private View view2131165822;

  private View view2131165823;

  /**
   * Must run after the layout holding these ids has been inflated into source. Each findRequired
   * call throws IllegalStateException when its id is missing, naming the field or method from the
   * description string. A layout that drops any of these views therefore fails here rather than
   * later with a null field.
   */
  public Zgw_SurplusDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each block must store view
    // in its view2131… field before the next lookup overwrites it.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, 2131165753, "field 'scrollView'", NestedScrollView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, 2131165855, "field 'vpContainer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131165844, "field 'tvName'", TextView.class);
    // For a view with both a field and a handler, the view is found once untyped and castView then
    // checks it against the field's type. One lookup thus serves both the field and the listener.
    view = Utils.findRequiredView(source, 2131165838, "field 'ivCollection' and method 'onclick'");
    target.ivCollection = Utils.castView(view, 2131165838, "field 'ivCollection'", ImageView.class);
    view2131165838 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onclick once. Every listener captures target,
    // which is why unbind must detach them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same onclick with the clicked view, so the view passed
        // in is the only way onclick can tell the sources apart.
        target.onclick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, 2131165846, "field 'tvPrice'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, 2131165835, "field 'tvBrand'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131165834, "field 'tvAddress'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, 2131165840, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, 2131165841, "field 'tvDetail' and method 'onclick'");
    target.tvDetail = Utils.castView(view, 2131165841, "field 'tvDetail'", TextView.class);
    view2131165841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165839, "field 'tvComment' and method 'onclick'");
    target.tvComment = Utils.castView(view, 2131165839, "field 'tvComment'", TextView.class);
    view2131165839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, 2131165843, "field 'ivLine'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, 2131165852, "field 'tvDescription'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131165847, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131165829, "field 'rlAddShoppingLayout' and method 'onclick'");
    target.rlAddShoppingLayout = Utils.castView(view, 2131165829, "field 'rlAddShoppingLayout'", LinearLayout.class);
    view2131165829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165824, "field 'rlAddShoppingContainer' and method 'onclick'");
    target.rlAddShoppingContainer = Utils.castView(view, 2131165824, "field 'rlAddShoppingContainer'", RelativeLayout.class);
    view2131165824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivAddShoppingCover = Utils.findRequiredViewAsType(source, 2131165827, "field 'ivAddShoppingCover'", ImageView.class);
    target.tvAddShoppingPrice = Utils.findRequiredViewAsType(source, 2131165832, "field 'tvAddShoppingPrice'", TextView.class);
    target.tvAddShoppingOldPrice = Utils.findRequiredViewAsType(source, 2131165830, "field 'tvAddShoppingOldPrice'", TextView.class);
    target.tvAddShoppingCount = Utils.findRequiredViewAsType(source, 2131165825, "field 'tvAddShoppingCount'", TextView.class);
    view = Utils.findRequiredView(source, 2131165833, "field 'ivAddshoppingSub' and method 'onclick'");
    target.ivAddshoppingSub = Utils.castView(view, 2131165833, "field 'ivAddshoppingSub'", ImageView.class);
    view2131165833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The edit field gets no listener; only ivAddshoppingSub and ivAddshoppingPlus, bound around
    // it, react to clicks.
    target.etAddShoppingBuyCount = Utils.findRequiredViewAsType(source, 2131165821, "field 'etAddShoppingBuyCount'", EditText.class);
    view = Utils.findRequiredView(source, 2131165831, "field 'ivAddshoppingPlus' and method 'onclick'");
    target.ivAddshoppingPlus = Utils.castView(view, 2131165831, "field 'ivAddshoppingPlus'", ImageView.class);
    view2131165831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvBaseketCount = Utils.findRequiredViewAsType(source, 2131165891, "field 'tvBaseketCount'", TextView.class);
    target.tvSoldOut = Utils.findRequiredViewAsType(source, 2131165850, "field 'tvSoldOut'", TextView.class);
    // From here on, views are bound only for their click listener and have no activity field. The
    // view2131… field is their sole holder, and the description string names just the method.
    view = Utils.findRequiredView(source, 2131165837, "method 'onclick'");
    view2131165837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165842, "method 'onclick'");
    view2131165842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165849, "method 'onclick'");
    view2131165849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165848, "method 'onclick'");
    view2131165848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165836, "method 'onclick'");
    view2131165836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165822, "method 'onclick'");
    view2131165822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131165823, "method 'onclick'");
    view2131165823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException. Activity fields are nulled
   * first; then each listener is removed from its view and the stored view dropped, so no view
   * keeps the activity reachable through a listener.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and all the field clearing use one reference, while
    // this.target itself is cleared only at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.vpContainer = null;
    target.tvName = null;
    target.ivCollection = null;
    target.tvPrice = null;
    target.tvBrand = null;
    target.tvAddress = null;
    target.tvCount = null;
    target.tvDetail = null;
    target.tvComment = null;
    target.ivLine = null;
    target.tvDescription = null;
    target.recyclerView = null;
    target.rlAddShoppingLayout = null;
    target.rlAddShoppingContainer = null;
    target.ivAddShoppingCover = null;
    target.tvAddShoppingPrice = null;
    target.tvAddShoppingOldPrice = null;
    target.tvAddShoppingCount = null;
    target.ivAddshoppingSub = null;
    target.etAddShoppingBuyCount = null;
    target.ivAddshoppingPlus = null;
    target.tvBaseketCount = null;
    target.tvSoldOut = null;

    // The listener is removed before the field is dropped, because these fields are the only way
    // left to reach the views once the activity fields are null.
    view2131165838.setOnClickListener(null);
    view2131165838 = null;
    view2131165841.setOnClickListener(null);
    view2131165841 = null;
    view2131165839.setOnClickListener(null);
    view2131165839 = null;
    view2131165829.setOnClickListener(null);
    view2131165829 = null;
    view2131165824.setOnClickListener(null);
    view2131165824 = null;
    view2131165833.setOnClickListener(null);
    view2131165833 = null;
    view2131165831.setOnClickListener(null);
    view2131165831 = null;
    view2131165837.setOnClickListener(null);
    view2131165837 = null;
    view2131165842.setOnClickListener(null);
    view2131165842 = null;
    view2131165849.setOnClickListener(null);
    view2131165849 = null;
    view2131165848.setOnClickListener(null);
    view2131165848 = null;
    view2131165836.setOnClickListener(null);
    view2131165836 = null;
    view2131165822.setOnClickListener(null);
    view2131165822 = null;
    view2131165823.setOnClickListener(null);
    view2131165823 = null;

    // Clearing target last is what makes a repeated unbind throw instead of touching views that
    // were already detached.
    this.target = null;
  }
}
