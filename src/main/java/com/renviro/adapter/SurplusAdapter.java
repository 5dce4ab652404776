/*
 * Renders surplus listings in a load-more list, with a centred fixed-height footer for view type
 * 2. Each row shows name, price, brand and a Picasso-loaded cover. A tap opens
 * Zgw_SurplusDetailActivity with the listing id. Unlike the other search-row adapters, views are
 * found by child index in a RelativeLayout root rather than by id.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.ScreenUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.bean.SurplusBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class SurplusAdapter extends LoadMoreAdapter<SurplusBean> {

    @Override
    public View createItemView(Context context, int viewType) {
        // View type 2 gets the 40dp full-width footer; any other type gets the shared product
        // search row.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40.0F)
            );
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
            view.setLayoutParams(params);
            return view;
        } else {
            return View.inflate(context, R.layout.item_product_search, null);
        }
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        // Positional lookup: the root must be a RelativeLayout whose children 0 to 3 are the
        // image, name, price and brand in that order. Reordering them makes these casts fail or
        // fill the wrong views.
        ImageView thumbnailImage = (ImageView) ((RelativeLayout) holder.rootView).getChildAt(0);
        TextView nameText = (TextView) ((RelativeLayout) holder.rootView).getChildAt(1);
        TextView priceText = (TextView) ((RelativeLayout) holder.rootView).getChildAt(2);
        TextView brandText = (TextView) ((RelativeLayout) holder.rootView).getChildAt(3);
        final SurplusBean surplus = data.get(position);
        nameText.setText(surplus.getOvername());
        priceText.setText("￥" + surplus.getOverprice());
        brandText.setText("品牌: " + surplus.getBrandname());
        // overurl is appended to a fixed base address; the placeholder covers loading and failure.
        RequestCreator request = Picasso.with(holder.rootView.getContext())
                .load("http://www.mall.example/" + data.get(position).getOverurl());
        request.placeholder(R.drawable.ic_placeholder);
        request.error(R.drawable.ic_placeholder);
        request.into(thumbnailImage);
        // Only the id is passed; the detail screen works from that alone.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Zgw_SurplusDetailActivity.class);
                intent.putExtra("id", surplus.getId());
                v.getContext().startActivity(intent);
            }
        });
    }
}
