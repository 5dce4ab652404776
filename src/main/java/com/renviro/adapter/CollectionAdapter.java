/*
 * Renders saved items from CollectionBean records as rows in a load-more list, plus a fixed-height
 * centred footer row for view type 2. bindItemView fills the name, price, brand and area text and
 * picks an optional tag icon from the record's abate, comtype and protype codes. It then loads the
 * cover with Picasso and sets a row click that opens a detail screen. The click handler sends
 * comtype "3" to the surplus detail screen and every other value to the product detail screen,
 * passing a remapped comtype as the overType extra.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.activity.Zgw_SurplusDetailActivity;
import com.renviro.bean.CollectionBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class CollectionAdapter extends LoadMoreAdapter<CollectionBean> {

    @Override
    public View createItemView(Context context, int viewType) {
        // View type 2 gets the footer layout, sized to full width and 40dp high; every other type
        // gets the shared product search row, which is the only layout bindItemView's id lookups
        // match.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40.0F)
            );
            // Centring applies only when the footer root is a LinearLayout; any other root keeps
            // its own gravity.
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
        ImageView thumbnailImage = holder.rootView.findViewById(R.id.iv_product);
        TextView nameText = holder.rootView.findViewById(R.id.tv_name);
        TextView priceText = holder.rootView.findViewById(R.id.tv_price);
        TextView brandText = holder.rootView.findViewById(R.id.tv_brand);
        TextView areaText = holder.rootView.findViewById(R.id.tv_area);
        final ImageView tagImage = holder.rootView.findViewById(R.id.iv_tag);
        final CollectionBean collection = data.get(position);
        nameText.setText(collection.getComname());
        priceText.setText("￥" + collection.getProprice());
        brandText.setText("品牌: " + collection.getBrandname());
        // An empty province blanks the area text. Otherwise province and city are joined with no
        // separator, e.g. province "A" and city "B" give the label followed by "AB".
        areaText.setText(StringUtil.isNotEmpty(collection.getProvince()) ? "地区: " + collection.getProvince() + collection.getCity() : "");
        // Hiding first resets a recycled row, so a tag from the previously bound record does not
        // linger; the branches below show it again when needed.
        tagImage.setVisibility(View.GONE);
        // The abate check wins: a record matching both conditions shows only the first tag.
        if ("2".equals(collection.getAbate())) {
            tagImage.setImageResource(R.drawable.tag_shuaixin);
            tagImage.setVisibility(View.VISIBLE);
        } else if ("2".equals(collection.getComtype()) || ("4".equals(collection.getComtype()) && "2".equals(collection.getProtype()))) {
            tagImage.setImageResource(R.drawable.icon_book);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        // The cover path is appended to a fixed base address; the placeholder shows while loading
        // and again if the load fails.
        RequestCreator request = Picasso.with(holder.rootView.getContext())
                .load("http://www.mall.example/" + collection.getProcover());
        request.placeholder(R.drawable.ic_placeholder);
        request.error(R.drawable.ic_placeholder);
        request.into(thumbnailImage);
        // The listener captures this row's record, so each rebind replaces the previous click
        // target.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String proType = collection.getComtype();
                intent.setClass(v.getContext(), "3".equals(proType) ? Zgw_SurplusDetailActivity.class : Zgw_ProductDetailActivity.class);
                intent.putExtra("id", collection.getComid());
                if (!"3".equals(proType)) {
                    // Remaps "1" to "2" and "2" to "3"; any other value, such as "4", passes
                    // through unchanged. Records with comtype "3" never reach this line and get no
                    // overType extra.
                    proType = "1".equals(proType) ? "2" : ("2".equals(proType)) ? "3" : proType;
                    intent.putExtra("overType", proType);
                }
                v.getContext().startActivity(intent);
            }
        });
    }
}
