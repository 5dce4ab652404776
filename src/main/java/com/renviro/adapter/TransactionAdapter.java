/*
 * Binds one transaction record per row, showing the content as the title, a type label, the
 * creation time and a signed amount.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.bean.TransactionInfoBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

/**
 * 交易记录适配器
 */
public class TransactionAdapter extends LoadMoreAdapter<TransactionInfoBean> {
    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_layout_item_transaction2, null);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        TransactionInfoBean bean = data.get(position);
        TextView titleTextView = (TextView) holder.rootView.findViewById(R.id.titleTextView);
        TextView typeTextView = (TextView) holder.rootView.findViewById(R.id.typeTextView);
        TextView infoTextView = (TextView) holder.rootView.findViewById(R.id.infoTextView);
        TextView priceTextView = (TextView) holder.rootView.findViewById(R.id.priceTextView);

        titleTextView.setText(bean.getContent());
        typeTextView.setText(bean.getFltypeS());
        infoTextView.setText(bean.getCtime());
        // Exchange "1" shows a minus sign and any other value, null included, shows a plus, so a
        // flprice of "20" becomes "-20" or "+20".
        priceTextView.setText(("1".equals(bean.getExchange()) ? "-" : "+") + bean.getFlprice());
    }
}
