/*
 * Binds product cards in a load-more list from Zgw_CommandProductBean items, and builds a
 * fixed-height loading footer for view type 2. Each card shows a title, a price picked by price
 * type, brand, province, a resized cover from Picasso and a badge for one product type. A tap
 * opens the product detail screen with the product id and a type code derived from protype.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.ScreenUtil;
import com.renviro.R;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.bean.Zgw_CommandProductBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class ProductAdapter  extends LoadMoreAdapter<Zgw_CommandProductBean> {
    @Override
    public View createItemView(Context context, int index) {
        // view type 2 is the loading footer
        if(index == 2){
            View itemView = LayoutInflater.from(context).inflate(R.layout.layer_loading,null);
            // The footer spans the full width with a fixed height of 40 dp.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ScreenUtil.dpToPx(40));
            // Centering is applied only when the footer layout's root is a LinearLayout.
            if(itemView instanceof LinearLayout){
                ((LinearLayout)itemView).setGravity(Gravity.CENTER);
            }
            itemView.setLayoutParams(lp);
            return itemView;
        }else{
            return View.inflate(context, R.layout.zgw_adapter_product,null);
        }
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        // Final so the click listener keeps the bean bound to this row.
        final Zgw_CommandProductBean product = data.get(position);
        ImageView cover = (ImageView) holder.rootView.findViewById(R.id.cover);
        TextView title = (TextView) holder.rootView.findViewById(R.id.title);
        TextView price = (TextView) holder.rootView.findViewById(R.id.price);
        TextView brand = (TextView) holder.rootView.findViewById(R.id.brand);
        TextView location = (TextView) holder.rootView.findViewById(R.id.location);
        ImageView activity = (ImageView) holder.rootView.findViewById(R.id.activity);

        title.setText(product.getCommodityname());
        // A pricetype of "1" shows oldprice; any other value, null included, shows barprice.
        price.setText("￥"+("1".equals(product.getPricetype())?product.getOldprice():product.getBarprice()));
        brand.setText("品牌: " + product.getBrandname());
        location.setText("地区: "+product.getProvince());
        // The cover is scaled to a third of the screen width and a tenth of its height, for
        // example 360 by 192 on a 1080 by 1920 screen.
        int iconWidth = ScreenUtil.getScreenWidth()/3;
        int iconHeight = ScreenUtil.getScreenHeight()/10;
        String url = "http://www.mall.example/" + data.get(position).getProcover();
        RequestCreator request = Picasso.with(holder.rootView.getContext()).load(url);
        request.resize(iconWidth,iconHeight);
        request.placeholder(R.mipmap.icon_zgw_product_default);
        request.error(R.mipmap.icon_zgw_product_default);
        request.into(cover);
        // The badge shows only when protype is "2"; otherwise it takes no space.
        activity.setVisibility("2".equals(product.getProtype()) ? View.VISIBLE : View.GONE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Zgw_ProductDetailActivity.class);
                intent.putExtra("id", product.getId());
                // protype "1" sends overType "2", and every other protype sends "3".
                intent.putExtra("overType", "1".equals(product.getProtype()) ? "2" : "3");
                v.getContext().startActivity(intent);
            }
        });
    }
}
