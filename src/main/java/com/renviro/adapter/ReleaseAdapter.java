/*
 * Renders purchase-request rows whose root is a SwipeMenuLayout in a load-more list. mode, set by
 * a constructor, selects one of two presentations. In mode 1 swipe is off, the swipe menu and
 * action text are hidden, the phone caption is relabelled, and a phone tap reports action 20. In
 * any other mode swipe is allowed unless the ovderdue code is "1" or "3", and the action text
 * reports action 1. The swipe button passes the position and bean to OnReleaseActionListener and
 * closes the menu; the state icon is resolved by name from ovderdue.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.bean.ReleaseBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;
import com.renviro.views.SwipeMenuLayout;

public class ReleaseAdapter extends LoadMoreAdapter<ReleaseBean> {

    /**
     * Stays 0 when the no-argument constructor is used; only the value 1 changes behaviour below.
     */
    private int mode = 0;

    public ReleaseAdapter() {

    }

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_item_release, null);
    }

    /**
     * Separate from the inherited listener; only the swipe menu button reports through it.
     */
    private OnReleaseActionListener actionListener;

    public ReleaseAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * The item root must be a SwipeMenuLayout. Each bind closes the menu first, so a row recycled
     * while open does not show it for the new record.
     */
    @Override
    public void bindItemView(LoadMoreHolder holder, final int position) {
        ((SwipeMenuLayout) holder.rootView).setIos(false).setLeftSwipe(true);
        ((SwipeMenuLayout) holder.rootView).quickClose();
        ImageView stateImage = holder.rootView.findViewById(R.id.iv_state);
        TextView nameText = holder.rootView.findViewById(R.id.tv_release_name);
        TextView timeText = holder.rootView.findViewById(R.id.tv_release_time);
        TextView priceText = holder.rootView.findViewById(R.id.tv_release_price);
        TextView brandText = holder.rootView.findViewById(R.id.tv_release_brand);
        TextView countText = holder.rootView.findViewById(R.id.tv_count);
        TextView areaText = holder.rootView.findViewById(R.id.tv_release_area);
        TextView wanterText = holder.rootView.findViewById(R.id.tv_wanter);
        TextView telText = holder.rootView.findViewById(R.id.tv_tel);
        TextView endTimeText = holder.rootView.findViewById(R.id.tv_end_time);
        TextView actionText = holder.rootView.findViewById(R.id.tv_release_action);
        LinearLayout contactLayout = holder.rootView.findViewById(R.id.layout_contact);
        TextView actionButton = holder.rootView.findViewById(R.id.tv_btn);
        // Nothing in this method adds children back, so the contact container is empty after every
        // bind.
        contactLayout.removeAllViews();

        final ReleaseBean release = data.get(position);
        nameText.setText(release.getWbuyname());
        timeText.setText(StringUtil.formatDate(release.getCtime(), "yyyy-MM-dd HH:mm"));

        // A range is shown only when endprice is non-empty and not exactly "0.00". Example: start
        // 10 and end 20 give "￥10-￥20", while end "0.00" gives the fallback text; "0" would still
        // print a range.
        if (StringUtil.isNotEmpty(release.getEndprice()) && !"0.00".equals(release.getEndprice())) {
            priceText.setText("￥" + release.getStartprice() + "-￥" + release.getEndprice());
        } else {
            priceText.setText("线下商谈");
        }
        brandText.setText(release.getBrandname());
        countText.setText(release.getWbuycount());
        // An empty province name shows the fallback text instead of province and city.
        if (StringUtil.isNotEmpty(release.getProvince_name())) {
            areaText.setText(release.getProvince_name() + release.getCity_name());
        } else {
            areaText.setText("不限");
        }
        wanterText.setText(release.getWanter());
        if (mode == 1) {
            // Assumes the phone view's parent is a LinearLayout whose first child is the caption
            // TextView.
            TextView descText = (TextView) ((LinearLayout) telText.getParent()).getChildAt(0);
            descText.setText("联系方式");
        }
        telText.setText(release.getWantel());
        endTimeText.setText(release.getEndtime());
        // Registered in every mode but acts only in mode 1, reporting action code 20.
        telText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    if (null != listener) {
                        listener.onItemAction(position, 20);
                    }
                }
            }
        });
        // Reports action code 1; mode 1 hides this view further down.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemAction(position, 1);
                }
            }
        });
        Context context = holder.rootView.getContext();
        // Builds the drawable name "state_" plus the ovderdue code, e.g. "2" gives state_2.
        // getIdentifier returns 0 when no such drawable exists, and the icon is then cleared so a
        // recycled row keeps no stale image.
        int mipmapId = context.getResources().getIdentifier("state_" + release.getOvderdue(),
                "drawable", context.getPackageName());
        if (mipmapId != 0) {
            stateImage.setImageResource(mipmapId);
        } else {
            stateImage.setImageDrawable(null);
        }
        // A no-op listener makes the row clickable without doing anything and replaces any
        // listener from an earlier bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Notifies the action listener, then closes the menu whether or not a listener is set.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != actionListener) {
                    actionListener.onReleaseAction(position, release);
                }
                ((SwipeMenuLayout) holder.rootView).quickClose();
            }
        });
        // In mode 1 the swipe is disabled and its menu and the action text are hidden; other modes
        // never restore them, which relies on mode staying fixed per adapter.
        if (mode == 1) {
            ((SwipeMenuLayout) holder.rootView).setIos(false).setSwipeEnable(false);
            holder.rootView.findViewById(R.id.layout_swipe).setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
        } else {
            // Rows with code "1" or "3" cannot be swiped open; every other code can.
            if ("1".equals(release.getOvderdue()) || "3".equals(release.getOvderdue())) {
                ((SwipeMenuLayout) holder.rootView).setIos(false).setSwipeEnable(false);
            } else {
                ((SwipeMenuLayout) holder.rootView).setIos(false).setSwipeEnable(true);
            }
        }
    }

    public void setActionListener(OnReleaseActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback for the swipe menu button, receiving the row position and its record.
     */
    public interface OnReleaseActionListener {

        void onReleaseAction(int pos, ReleaseBean bean);
    }
}
