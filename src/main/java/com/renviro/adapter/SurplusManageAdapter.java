/*
 * Renders the user's own surplus listings as swipeable rows for a load-more list. status chooses
 * the toggle label and whether the edit and swipe buttons show. The swipe button calls
 * OnSurplusActionListener and closes the menu, and the toggle reports action 1 or 2 through the
 * inherited listener. Edit opens Zgw_ReleaseProductsActivity with the id as an int, and a tap on
 * the content child reports onItemClick. status is read at bind time and when the toggle is
 * tapped.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.renviro.R;
import com.renviro.activity.Zgw_ReleaseProductsActivity;
import com.renviro.bean.SurplusBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;
import com.renviro.views.SwipeMenuLayout;

public class SurplusManageAdapter extends LoadMoreAdapter<SurplusBean> {

    private OnSurplusActionListener actionListener;

    /**
     * Only 2 is tested; any other value, including the default 1, gets the other label and shows
     * edit and the swipe button.
     */
    private int status = 1;

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.item_release_product, null);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Closing the menu at bind keeps a recycled row from appearing already swiped open.
     */
    @Override
    public void bindItemView(LoadMoreHolder holder, final int position) {
        ((SwipeMenuLayout) holder.rootView).quickClose();
        ImageView thumbnailImage = holder.rootView.findViewById(R.id.iv_surplus);
        TextView nameText = holder.rootView.findViewById(R.id.tv_surplus_name);
        TextView priceText = holder.rootView.findViewById(R.id.tv_surplus_price);
        TextView brandText = holder.rootView.findViewById(R.id.tv_surplus_brand);
        TextView editButton = holder.rootView.findViewById(R.id.tv_edit);
        TextView toggleButton = holder.rootView.findViewById(R.id.tv_action);
        TextView actionButton = holder.rootView.findViewById(R.id.tv_btn);
        // With status 2 the toggle gets the first label and the edit and swipe buttons are hidden;
        // any other status gets the second label with both buttons shown.
        toggleButton.setText(status == 2 ? "下架" : "上架");
        editButton.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
        actionButton.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
        final SurplusBean product = data.get(position);
        nameText.setText(product.getOvername());
        priceText.setText("￥" + product.getOverprice());
        brandText.setText("品牌:" + product.getBrandname());
        RequestCreator request = Picasso.with(holder.rootView.getContext())
                .load("http://www.mall.example/" + product.getOverurl());
        request.placeholder(R.drawable.ic_surplus_sample);
        request.error(R.drawable.ic_surplus_sample);
        request.into(thumbnailImage);
        // Notifies the action listener, then closes the menu whether or not a listener is set.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != actionListener) {
                    actionListener.onSurplusAction(position, product);
                }
                ((SwipeMenuLayout) holder.rootView).quickClose();
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Action code follows status: 2 reports 1, and any other status reports 2.
                    listener.onItemAction(position, status == 2 ? 1 : 2);
                }
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Zgw_ReleaseProductsActivity.class);
                // The string id is parsed at tap time, so a non-numeric or null id throws here
                // instead of starting the screen.
                intent.putExtra("id", Integer.parseInt(product.getId()));
                v.getContext().startActivity(intent);
            }
        });
        ((SwipeMenuLayout) holder.rootView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only child 0 of the swipe layout, the content area, reports a plain row click;
                // the menu buttons handle their own taps.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Separate from the inherited listener; only the swipe menu button reports through it.
     */
    public void setActionListener(OnSurplusActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnSurplusActionListener {

        void onSurplusAction(int pos, SurplusBean bean);
    }
}
