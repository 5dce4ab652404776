/*
 * Shows a grid or list of brands, each with a logo loaded by Picasso and the brand name. The list
 * is replaced as a whole through the constructor or setBrands, and tapping an item opens the brand
 * market screen with that brand's name as an extra.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.renviro.R;
import com.renviro.activity.Zgw_BrandMarketAcitvity;
import com.renviro.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter  extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {
    /**
     * The constructor and setBrands replace this list outright, so the caller's list is the one
     * read by getItemCount and binding.
     */
    private List<BrandBean> brands = new ArrayList<>();
    public BrandAdapter(Context context, List<BrandBean> brands) {
        super();
        this.brands = brands;
    }
    /**
     * Every row is redrawn after the swap because no finer change notification is given.
     */
    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
        this.notifyDataSetChanged();
    }
    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // by the RecyclerView.
        LinearLayout layout = (LinearLayout)View.inflate(parent.getContext(), R.layout.zgw_adapter_brand, null);
        return new BrandViewHolder(layout);
    }
    @Override
    public void onBindViewHolder(final BrandViewHolder holder, final int position) {
        holder.title.setText(brands.get(position).getBrandname());
        // The logo address is a fixed base address followed by the bean's brandurl.
        RequestCreator request = Picasso.with(holder.container.getContext()).load("http://www.mall.example/" + brands.get(position).getBrandurl());
        // RGB_565 stores two bytes per pixel instead of four, which halves logo memory but drops
        // transparency.
        request.config(Bitmap.Config.RGB_565);
        request.placeholder(R.mipmap.icon_zgw_product_default);
        // The same default product image is shown while loading and when loading fails.
        request.error(R.mipmap.icon_zgw_product_default);
        request.into(holder.logo);
        holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.container.getContext(), Zgw_BrandMarketAcitvity.class);
                    intent.putExtra("brandname", brands.get(position).getBrandname());
                    holder.container.getContext().startActivity(intent);
                }
            });
    }
    @Override
    public int getItemCount() {
        return this.brands.size();
    }
    /**
     * Relies on a fixed layout: the root's first child is a LinearLayout whose child 0 is the logo
     * ImageView and child 1 the title TextView. Reordering the XML breaks these casts.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView logo;
        TextView title;
        public BrandViewHolder(LinearLayout view) {
            super(view);
            container = view;
            logo = (ImageView)((LinearLayout)view.getChildAt(0)).getChildAt(0);
            title = (TextView)((LinearLayout)view.getChildAt(0)).getChildAt(1);
        }
    }
}
