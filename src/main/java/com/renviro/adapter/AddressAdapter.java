/*
 * Fills the address list rows of a load-more list from AddressBean items in the inherited data
 * list. Each row shows a contact name, a partly masked phone number, the joined address text and a
 * default marker. Clicks on the row, the default icon, edit and delete are passed to the inherited
 * listener with the row position, so the owning screen decides what happens.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.bean.AddressBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class AddressAdapter extends LoadMoreAdapter<AddressBean> {
    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_adapter_address,null);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, final int position) {
        // Views are looked up on every bind, so the row layout must contain all seven ids or the
        // casts and setText calls fail.
        TextView linkName = (TextView) holder.rootView.findViewById(R.id.linkName);
        TextView phone = (TextView) holder.rootView.findViewById(R.id.phone);
        TextView address2 = (TextView) holder.rootView.findViewById(R.id.address);
        TextView defaultTV = (TextView) holder.rootView.findViewById(R.id.defaultTV);
        ImageView defaultIv = (ImageView) holder.rootView.findViewById(R.id.defaultIv);
        TextView edit = (TextView) holder.rootView.findViewById(R.id.edit);
        TextView delete = (TextView) holder.rootView.findViewById(R.id.delete);
        AddressBean addressBean = data.get(position);
        linkName.setText(addressBean.getVname());
        // Keeps the first three and last digits after the seventh, so "13812345678" shows as
        // "138****5678"; the number must have at least seven characters or substring throws.
        phone.setText(addressBean.getTel().substring(0,3) + "****" + addressBean.getTel().substring(7));
        // Province, city and street are joined with no separator between them.
        address2.setText(addressBean.getProvince()+addressBean.getCity()+addressBean.getAddress());
        "1".equals(addressBean.getDefaulted());
        // "2" marks the default address, for the text colour as for the icon below.
        defaultTV.setTextColor(defaultTV.getContext().getResources().getColor("2".equals(addressBean.getDefaulted())?R.color.colorPrimary:R.color.textBlack));
        // The icon stays enabled, and only its selected state changes, for default and non-default
        // rows alike.
        defaultIv.setEnabled(true);
        defaultIv.setSelected("2".equals(addressBean.getDefaulted()));
        // The position is captured when the row is bound, so a listener receives the index the row
        // had at that time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
        // Action code 3 asks the listener to make this address the default; edit sends 1 and
        // delete sends 2, and listeners must use the same codes.
        defaultIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, 3);
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, 1);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, 2);
                }
            }
        });
    }
}
