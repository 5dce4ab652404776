/*
 * Binds the account fragment. The constructor looks up the avatar, phone and level views and
 * stores them in the fragment's fields. It attaches a debounced listener, forwarding to the
 * fragment's onClick, to the avatar and to eleven menu entries. unbind clears the three fields,
 * detaches all twelve listeners and nulls the target, so a second call throws.
 */
package com.renviro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Zgw_MyFragment_ViewBinding<T extends Zgw_MyFragment> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind reads it to reject repeated calls.
   */
  protected T target;

  /**
   * The avatar is the one view kept both as a fragment field and as a click target.
   */
  private View headImageView;

  /**
   * These menu views are bound only for clicks and the fragment holds no field for them. This
   * class keeps the only reference unbind uses to detach each listener.
   */
  private View orderPendingView;

  private View orderPaidView;

  private View surplusView;

  private View releaseView;

  private View walletView;

  private View collectionView;

  private View couponView;

  private View addressView;

  private View serviceCenterView;

  private View systemMessageView;

  private View settingsView;

  public Zgw_MyFragment_ViewBinding(final T fragment, View view) {
    this.target = fragment;

    View view1;
    // A missing id fails here, with an error message built from the description naming the field
    // and method that need the view.
    view1 = Utils.findRequiredView(view, R.id.iv_head_image, "field 'ivHeadImage' and method 'onClick'");
    fragment.ivHeadImage = Utils.castView(view1, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    headImageView = view1;
    // The debounce drops a click that arrives right after another, so a quick double tap does not
    // call onClick twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    // The text views take no clicks, so they are found and cast in one step and no extra reference
    // is kept.
    fragment.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    fragment.tvVipLv = Utils.findRequiredViewAsType(view, R.id.tv_vip_lv, "field 'tvVipLv'", TextView.class);
    // The description names only the method because no field is bound to this view.
    view1 = Utils.findRequiredView(view, R.id.order_pending, "method 'onClick'");
    orderPendingView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.order_paid, "method 'onClick'");
    orderPaidView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.surplus, "method 'onClick'");
    surplusView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.release, "method 'onClick'");
    releaseView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.wallet, "method 'onClick'");
    walletView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.collection, "method 'onClick'");
    collectionView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.coupon, "method 'onClick'");
    couponView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.address, "method 'onClick'");
    addressView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.service_center, "method 'onClick'");
    serviceCenterView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.system_message, "method 'onClick'");
    systemMessageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.settings, "method 'onClick'");
    settingsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivHeadImage = null;
    target.tvPhone = null;
    target.tvVipLv = null;

    // Detaching each listener drops the anonymous class's reference to the fragment before the
    // view reference is nulled.
    headImageView.setOnClickListener(null);
    headImageView = null;
    orderPendingView.setOnClickListener(null);
    orderPendingView = null;
    orderPaidView.setOnClickListener(null);
    orderPaidView = null;
    surplusView.setOnClickListener(null);
    surplusView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    serviceCenterView.setOnClickListener(null);
    serviceCenterView = null;
    systemMessageView.setOnClickListener(null);
    systemMessageView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;

    // Cleared last, so the guard sees a finished unbind.
    this.target = null;
  }
}
