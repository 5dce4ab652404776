/*
 * Renders message rows in a load-more list, showing each MessageBean's content and its stime
 * formatted by StringUtil.formatDate to year-month-day hours:minutes. No click handling is set on
 * these rows.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.bean.MessageBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class MessageAdapter extends LoadMoreAdapter<MessageBean> {

    @Override
    public View createItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.zgw_item_message, null);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        TextView contentText = holder.rootView.findViewById(R.id.tv_content);
        TextView timeText = holder.rootView.findViewById(R.id.tv_time);
        // The row position indexes straight into the inherited data list.
        MessageBean message = data.get(position);
        contentText.setText(message.getInfocontent());
        timeText.setText(StringUtil.formatDate(message.getStime(), "yyyy-MM-dd HH:mm"));
    }
}
