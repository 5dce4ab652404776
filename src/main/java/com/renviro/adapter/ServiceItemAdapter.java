/*
 * Lists services as Zgw_InputItemView rows 50dp high, each showing the service title on one line
 * ellipsized at the end. Tapping a row opens Zgw_AgreementActivity with a detail URL built from
 * the service's sedsp value, a fixed page title, and the service's title and time as extras.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dornenia.framework.support.ScreenUtil;
import com.renviro.activity.Zgw_AgreementActivity;
import com.renviro.bean.ServiceItemBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;
import com.renviro.views.Zgw_InputItemView;

/**
 * 服务列表适配器
 */
public class ServiceItemAdapter extends LoadMoreAdapter<ServiceItemBean> {
    @Override
    public View createItemView(Context context, int viewType) {
        return new Zgw_InputItemView(context);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        // The type check guards the cast, and a row whose root is any other view is left unbound.
        if(holder.rootView instanceof Zgw_InputItemView){
            final ServiceItemBean bean = data.get(position);
            Zgw_InputItemView itemView = (Zgw_InputItemView)holder.rootView;
            // A width of -1 is MATCH_PARENT, and the height is a fixed 50dp converted to pixels.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtil.dpToPx(50.0F)));
            itemView.titleText.setSingleLine(true);
            itemView.titleText.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setTitleAndHint(bean.getSetitle(), "", null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the activity from the adapter's inherited context, not from the
                    // clicked view's context.
                    Intent intent = new Intent(context, Zgw_AgreementActivity.class);
                    intent.putExtra("url", "http://www.shop.example/site/" + bean.getSedsp());
                    intent.putExtra("title", "服务详情");
                    intent.putExtra("title1", bean.getSetitle());
                    intent.putExtra("time", bean.getSectime());
                    context.startActivity(intent);
                }
            });
        }
    }
}
