/*
 * Renders coupon rows for a load-more list, showing price, minimum-spend condition and validity
 * range. The style field controls the state badge: 1 hides it, 2 shows the unused drawable, and
 * any other value shows the expired drawable. style is read on every bind, so a change only shows
 * on rows bound afterwards. Row taps forward the position to the inherited listener.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.bean.CouponBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class CouponAdapter extends LoadMoreAdapter<CouponBean> {

    /**
     * Read only inside bindItemView; setStyle alone does not redraw rows that are already bound.
     */
    private int style = 1;

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.item_coupon, null);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        TextView priceText = holder.rootView.findViewById(R.id.tv_coupon_price);
        TextView conditionText = holder.rootView.findViewById(R.id.tv_condition);
        TextView validityText = holder.rootView.findViewById(R.id.tv_validity);
        ImageView stateImage = holder.rootView.findViewById(R.id.iv_coupon_state);
        ImageView selectedImage = holder.rootView.findViewById(R.id.iv_selected);
        // The selection marker is set enabled and selected but then hidden, so no coupon row shows
        // it here.
        selectedImage.setEnabled(true);
        selectedImage.setSelected(true);
        selectedImage.setVisibility(View.GONE);
        final CouponBean coupon = data.get(position);
        priceText.setText(coupon.getCouponprice());
        conditionText.setText("满" + coupon.getCouponmax() + "元可用");
        validityText.setText("有效期:" + coupon.getCoustart() + "至" + coupon.getCouend());
        // Example: style 1 gives GONE; style 2 gives VISIBLE with unuse_ic; style 3 gives VISIBLE
        // with expired_ic.
        stateImage.setVisibility(style != 1 ? View.VISIBLE : View.GONE);
        stateImage.setImageResource(style == 2 ? R.drawable.unuse_ic : R.drawable.expired_ic);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound; nothing happens when no
                // listener is set.
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
    }
}
