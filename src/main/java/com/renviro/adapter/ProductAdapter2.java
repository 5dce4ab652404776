/*
 * Renders product search results in a load-more list, with a centred fixed-height footer for view
 * type 2. Each row shows name, lowest price, brand, area and a Picasso-loaded cover. A tap opens
 * Zgw_ProductDetailActivity with the product id and this adapter's overType. overType is fixed by
 * the constructor and sent as a string.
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
import com.renviro.R;
import com.renviro.activity.Zgw_ProductDetailActivity;
import com.renviro.bean.ProductBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class ProductAdapter2 extends LoadMoreAdapter<ProductBean> {

    /**
     * The initial 2 is overwritten by the only constructor; the value goes into the intent as
     * text, e.g. 3 becomes "3".
     */
    private int overType = 2;

    public ProductAdapter2(int overType) {
        this.overType = overType;
    }

    @Override
    public View createItemView(Context context, int viewType) {
        // View type 2 gets the 40dp full-width footer; every other type gets the product row that
        // bindItemView's lookups expect.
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
        ImageView thumbnailImage = holder.rootView.findViewById(R.id.iv_product);
        TextView nameText = holder.rootView.findViewById(R.id.tv_name);
        TextView priceText = holder.rootView.findViewById(R.id.tv_price);
        TextView brandText = holder.rootView.findViewById(R.id.tv_brand);
        TextView areaText = holder.rootView.findViewById(R.id.tv_area);
        final ProductBean product = data.get(position);
        nameText.setText(product.getCommodityname());
        priceText.setText("￥" + product.getLowprice());
        brandText.setText("品牌: " + product.getBrandname());
        // The area label is always written; Java string concatenation turns a null province or
        // city into the text "null".
        areaText.setText("地区: " + product.getProvince() + product.getCity());
        // The cover path is appended to a fixed base address, with the placeholder used while
        // loading and on error.
        RequestCreator request = Picasso.with(holder.rootView.getContext())
                .load("http://www.mall.example/" + data.get(position).getProcover());
        request.placeholder(R.drawable.ic_placeholder);
        request.error(R.drawable.ic_placeholder);
        request.into(thumbnailImage);
        // The listener captures this row's product, so a rebind replaces the target id.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Zgw_ProductDetailActivity.class);
                intent.putExtra("id", product.getId());
                intent.putExtra("overType", overType + "");
                v.getContext().startActivity(intent);
            }
        });
    }
}
