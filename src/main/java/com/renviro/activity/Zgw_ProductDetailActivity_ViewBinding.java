/*
 * Binds the product detail activity's views from an inflated layout into the activity's fields and
 * sends every bound click to the activity's onclick(View) method. The constructor finds each
 * required view by id, checks its type and stores it on the target. Views that only need a
 * listener, such as call, shop, buy now and the two add-to-cart buttons, are kept solely in this
 * binding's private fields. unbind() nulls every target field, removes each listener and then
 * marks the binding as cleared. A second unbind() call throws.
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

import com.dornenia.webview.QstWebView;
import com.renviro.R;

/**
 * The handler is onclick with a lower-case c, so each lambda-like listener calls
 * target.onclick(v).
 */
public class Zgw_ProductDetailActivity_ViewBinding<T extends Zgw_ProductDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the end of unbind(); the null state is what unbind() checks
     * to reject a second call.
     */
    protected T target;
    /**
     * These private view references exist only so unbind() can detach listeners, including from
     * views the activity never receives as fields.
     */
    private View viewIvCollection;
    private View viewTvDetail;
    private View viewTvComment;
    private View viewRlAddShoppingLayout;
    private View viewRlAddShoppingContainer;
    private View viewIvAddshoppingSub;
    private View viewIvAddshoppingPlus;
    private View viewTvCall;
    private View viewTvDescriptionMore;
    private View viewTvShare;
    private View viewTvShop;
    private View viewTvBuynow;
    private View viewBtAddShoppingOk;
    private View viewBtAddShoppingAddShopCart;

    public Zgw_ProductDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id makes findRequiredViewAsType throw IllegalStateException with the
        // description in its message; a view of another type makes it throw on the cast.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vpContainer, "field 'vpContainer'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);

        // The view is found once and used twice: it is cast into the target field and also kept in
        // viewIvCollection for unbind().
        View view = Utils.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onclick'");
        target.ivCollection = Utils.castView(view, R.id.ivCollection, "field 'ivCollection'", ImageView.class);
        viewIvCollection = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread runs
        // its next posted task, so a quick double tap on collect reaches onclick once; the
        // anonymous class captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onclick'");
        target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        viewTvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onclick'");
        target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);

        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The field is named webView while the id is qst_WebView; the cast checks for QstWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.qst_WebView, "field 'webView'", QstWebView.class);
        view = Utils.findRequiredView(source, R.id.rlAddShoppingLayout, "field 'rlAddShoppingLayout' and method 'onclick'");
        // The rl-prefixed view is checked as a LinearLayout here, so the layout must declare it
        // with that type or binding fails.
        target.rlAddShoppingLayout = Utils.castView(view, R.id.rlAddShoppingLayout, "field 'rlAddShoppingLayout'", LinearLayout.class);
        viewRlAddShoppingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAddShoppingContainer, "field 'rlAddShoppingContainer' and method 'onclick'");
        target.rlAddShoppingContainer = Utils.castView(view, R.id.rlAddShoppingContainer, "field 'rlAddShoppingContainer'", RelativeLayout.class);
        viewRlAddShoppingContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.ivAddShoppingCover = Utils.findRequiredViewAsType(source, R.id.ivAddShoppingCover, "field 'ivAddShoppingCover'", ImageView.class);
        target.tvAddShoppingPrice = Utils.findRequiredViewAsType(source, R.id.tvAddShoppingPrice, "field 'tvAddShoppingPrice'", TextView.class);
        target.tvAddShoppingOldPrice = Utils.findRequiredViewAsType(source, R.id.tvAddShoppingOldPrice, "field 'tvAddShoppingOldPrice'", TextView.class);
        target.tvAddShoppingCount = Utils.findRequiredViewAsType(source, R.id.tvAddShoppingCount, "field 'tvAddShoppingCount'", TextView.class);
        // The minus and plus icons both route to onclick, which receives the tapped view as its
        // argument.
        view = Utils.findRequiredView(source, R.id.ivAddshoppingSub, "field 'ivAddshoppingSub' and method 'onclick'");
        target.ivAddshoppingSub = Utils.castView(view, R.id.ivAddshoppingSub, "field 'ivAddshoppingSub'", ImageView.class);
        viewIvAddshoppingSub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The buy count EditText gets no listener, so the binding adds no handling for typed
        // input.
        target.etAddShoppingBuyCount = Utils.findRequiredViewAsType(source, R.id.etAddShoppingBuyCount, "field 'etAddShoppingBuyCount'", EditText.class);

        view = Utils.findRequiredView(source, R.id.ivAddshoppingPlus, "field 'ivAddshoppingPlus' and method 'onclick'");
        target.ivAddshoppingPlus = Utils.castView(view, R.id.ivAddshoppingPlus, "field 'ivAddshoppingPlus'", ImageView.class);
        viewIvAddshoppingPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.llAddshoppingDiliver = Utils.findRequiredViewAsType(source, R.id.llAddshoppingDiliver, "field 'llAddshoppingDiliver'", LinearLayout.class);

        target.tvBaseketCount = Utils.findRequiredViewAsType(source, R.id.tvBaseketCount, "field 'tvBaseketCount'", TextView.class);
        target.tvSoldOut = Utils.findRequiredViewAsType(source, R.id.tvSoldOut, "field 'tvSoldOut'", TextView.class);
        // Bound by method only: tvCall gets a click listener but no target field, so unbind()
        // clears only the listener.
        view = Utils.findRequiredView(source, R.id.tvCall, "method 'onclick'");
        viewTvCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The tv_lower_begin view is stored in viewTvDescriptionMore, which is the name unbind()
        // uses for it.
        view = Utils.findRequiredView(source, R.id.tv_lower_begin, "method 'onclick'");
        viewTvDescriptionMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The tv_addshopping_cancle view is stored in viewTvShare, which is the name unbind() uses
        // for it.
        view = Utils.findRequiredView(source, R.id.tv_addshopping_cancle, "method 'onclick'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShop, "method 'onclick'");
        viewTvShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBuynow, "method 'onclick'");
        viewTvBuynow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btAddShoppingOk, "method 'onclick'");
        viewBtAddShoppingOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Like the other method-only views, this button must still exist in the layout, or the
        // lookup throws and the activity gets no bindings at all.
        view = Utils.findRequiredView(source, R.id.btAddShoppingAddShopCart, "method 'onclick'");
        viewBtAddShoppingAddShopCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // No view field below is null-checked because a successful constructor has set every one
        // of them; the only state to guard against is a binding already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // The activity's view fields are released first; code in the activity that runs after
        // unbind() sees null here.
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
        target.webView = null;
        target.rlAddShoppingLayout = null;
        target.rlAddShoppingContainer = null;
        target.ivAddShoppingCover = null;
        target.tvAddShoppingPrice = null;
        target.tvAddShoppingOldPrice = null;
        target.tvAddShoppingCount = null;
        target.ivAddshoppingSub = null;
        target.etAddShoppingBuyCount = null;
        target.ivAddshoppingPlus = null;
        target.llAddshoppingDiliver = null;
        target.tvBaseketCount = null;
        target.tvSoldOut = null;

        // Clearing each listener breaks the link from the view back to the target that the
        // captured anonymous class creates, then the reference here is dropped as well.
        viewIvCollection.setOnClickListener(null);
        viewIvCollection = null;
        viewTvDetail.setOnClickListener(null);
        viewTvDetail = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewRlAddShoppingLayout.setOnClickListener(null);
        viewRlAddShoppingLayout = null;
        viewRlAddShoppingContainer.setOnClickListener(null);
        viewRlAddShoppingContainer = null;
        viewIvAddshoppingSub.setOnClickListener(null);
        viewIvAddshoppingSub = null;
        viewIvAddshoppingPlus.setOnClickListener(null);
        viewIvAddshoppingPlus = null;
        viewTvCall.setOnClickListener(null);
        viewTvCall = null;
        viewTvDescriptionMore.setOnClickListener(null);
        viewTvDescriptionMore = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvShop.setOnClickListener(null);
        viewTvShop = null;
        viewTvBuynow.setOnClickListener(null);
        viewTvBuynow = null;
        viewBtAddShoppingOk.setOnClickListener(null);
        viewBtAddShoppingOk = null;
        viewBtAddShoppingAddShopCart.setOnClickListener(null);
        viewBtAddShoppingAddShopCart = null;


        // This is done last, so a second unbind() stops at the guard instead of failing on an
        // already-null view field.
        this.target = null;
    }
}
