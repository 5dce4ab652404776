/*
 * Runs a five-tab bottom navigation bar. Each tab's layout is wired to onClick, which maps the
 * clicked layout to an index from 0 to 4 and passes it to selectItem. selectItem highlights that
 * tab's text, grays the other four, and notifies the registered listener only when asked to.
 * setShopcount separately drives the cart badge.
 */
package com.renviro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renviro.R;

public class Zgw_HomeMenu extends LinearLayout implements View.OnClickListener {
    private View menuView;
    TextView tabFirst;
    TextView tabSecond;
    TextView tabThird;
    TextView tabFourth;
    TextView tabFifth;
    TextView cartBadge;
    LinearLayout firstTabLayout;
    LinearLayout secondTabLayout;
    LinearLayout thirdTabLayout;
    LinearLayout fifthTabLayout;
    RelativeLayout fourthTabLayout;

    private OnMenuItemSelectListener itemSelectListener = null;

    public Zgw_HomeMenu(Context context) {
        this(context, null);
    }

    public Zgw_HomeMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Zgw_HomeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated into this view, so the lookups below find children of the menu
     * itself. The fourth tab's container is a RelativeLayout, which leaves room for the cart
     * badge.
     */
    private void initViews() {
        menuView = inflate(getContext(), R.layout.zgw_v2_nav_foot_select, this);
        if (menuView != null) {
            tabFirst = (TextView) menuView.findViewById(R.id.zgw_v2_nav_tab_1);
            tabSecond = (TextView) menuView.findViewById(R.id.zgw_v2_nav_tab_2);
            tabThird = (TextView) menuView.findViewById(R.id.zgw_v2_nav_tab_3);
            tabFourth = (TextView) menuView.findViewById(R.id.zgw_v2_nav_tab_4);
            cartBadge = (TextView) menuView.findViewById(R.id.zgw_v2_nav_cart);
	        tabFifth = (TextView) menuView.findViewById(R.id.zgw_v2_nav_tab_5);
            firstTabLayout = (LinearLayout) menuView.findViewById(R.id.zgw_v2_nav_tab_1_layout);
            secondTabLayout = (LinearLayout) menuView.findViewById(R.id.zgw_v2_nav_tab_2_layout);
            thirdTabLayout = (LinearLayout) menuView.findViewById(R.id.zgw_v2_nav_tab_3_layout);
            fourthTabLayout = (RelativeLayout) menuView.findViewById(R.id.zgw_v2_nav_tab_4_layout);
	        fifthTabLayout = (LinearLayout) menuView.findViewById(R.id.zgw_v2_nav_tab_5_layout);
            firstTabLayout.setOnClickListener(this);
            secondTabLayout.setOnClickListener(this);
            thirdTabLayout.setOnClickListener(this);
            fourthTabLayout.setOnClickListener(this);
	        fifthTabLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through without changing the selection.
        switch (v.getId()) {
            case R.id.zgw_v2_nav_tab_1_layout:
                selectItem(0, true);
                break;
            case R.id.zgw_v2_nav_tab_2_layout:
                selectItem(1, true);
                break;
            case R.id.zgw_v2_nav_tab_3_layout:
                selectItem(2, true);
                break;
	        case R.id.zgw_v2_nav_tab_4_layout:
		        selectItem(3, true);
		        break;
            case R.id.zgw_v2_nav_tab_5_layout:
                selectItem(4, true);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener l) {
        this.itemSelectListener = l;
    }

    /**
     * Indexes outside 0–4 are ignored silently. The WithOutCallBack variant below only updates the
     * highlight, without notifying the listener.
     */
    public void setSelectItemWithCallBack(int item) {
        if (item < 5 && item >= 0) {
            selectItem(item, true);
        }
    }

    public void setSelectItemWithOutCallBack(int item) {
        if (item < 5 && item >= 0) {
        	selectItem(item, false);
        }
    }

    /**
     * This runs no range check of its own. Called directly with an index outside 0–4, it leaves
     * every tab gray, yet still notifies the listener when callBack is true.
     */
    public void selectItem(int itemId, boolean callBack) {
        TextView[] imageViews = {tabFirst, tabSecond, tabThird, tabFourth, tabFifth};
        for (int i = 0; i < imageViews.length; i++) {
            TextView iv = imageViews[i];
            if (i != itemId) {
                iv.setSelected(false);
	            iv.setTextColor(getResources().getColor(R.color.all_gray3));
            } else {
                iv.setSelected(true);
	            iv.setTextColor(getResources().getColor(R.color.theme_red2));

            }
        }

        // If no listener is registered, callBack has no effect beyond the highlight.
        if (itemSelectListener != null && callBack) {
            itemSelectListener.onItemSelected(itemId);
        }
    }

    /**
     * Counts above 99 show "99+", so 150 is shown as "99+". A count of zero or less hides the
     * badge and resets its text to "0".
     */
    public void setShopcount(int shopcount) {
        if (shopcount > 0 && cartBadge != null) {
            cartBadge.setText(shopcount > 99 ? "99+" : shopcount + "");
            cartBadge.setVisibility(VISIBLE);
        } else {
            cartBadge.setText("0");
            cartBadge.setVisibility(GONE);
        }
    }

    /**
     * This receives the tab index from 0 to 4 chosen by a click or by a WithCallBack call.
     */
    public interface OnMenuItemSelectListener {
        void onItemSelected(int item);
    }

}
