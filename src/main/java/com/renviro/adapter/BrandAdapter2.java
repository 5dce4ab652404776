/*
 * Shows a list of brands, each row with a brand name and an index letter that is shown only on the
 * first row of a run of equal index values. setBrands replaces the whole list and redraws it, and
 * a tap on a row hands that row's BrandBean to the listener registered through
 * setOnBrandSelectListener. Only neighbouring rows are compared, so a letter heading appears once
 * per group only when rows with the same index sit next to each other.
 */
package com.renviro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用作品牌列表字母分割
 */

public class BrandAdapter2 extends RecyclerView.Adapter<BrandAdapter2.BrandViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setBrands is first called.
     */
    private List<BrandBean> brands = new ArrayList<>();
    private Context context;
    private OnBrandSelectListener listener;

    public BrandAdapter2(Context context) {
        this.context = context;
    }

    public void setBrands(List<BrandBean> brands) {
        // The caller's list is kept by reference, so changes the caller makes to it later show up
        // only after another notify.
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void setOnBrandSelectListener(OnBrandSelectListener listener) {
        this.listener = listener;
    }



    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor was given null.
        if (context == null)
            context = parent.getContext();
        View view = View.inflate(context, R.layout.zhouzgw_item_brand2, null);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        // The views are looked up again on every bind instead of once in the holder's constructor.
        holder.indexText = (TextView) holder.itemView.findViewById(R.id.indexText);
        holder.brandNameText = (TextView) holder.itemView.findViewById(R.id.brandNameText);
        holder.indexText.setText(brands.get(position).getBrindex());
        holder.brandNameText.setText(brands.get(position).getBrandname());
        // Row 0 always shows its letter, because a recycled holder may still be GONE from an
        // earlier bind.
        if (brands.size() > 0 && (position == 0)) {
            holder.indexText.setVisibility(View.VISIBLE);
        }
        // 与上一项首字母相同时隐藏字母
        if (brands.size() > 1 && (position > 0)) {
            if (brands.get(position).getBrindex().equals(brands.get(position - 1).getBrindex())) {
                holder.indexText.setVisibility(View.GONE);
            } else {
                holder.indexText.setVisibility(View.VISIBLE);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the listener gets the bean that sat
                // at that index when the row was bound.
                if (listener != null)
                    listener.onBrandSelect(brands.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }


    class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView brandNameText;

        public BrandViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnBrandSelectListener {
        void onBrandSelect(BrandBean brandBean);
    }
}
