/*
 * Binds review rows in a load-more list from CommentBean items: a round avatar loaded by Picasso,
 * a masked phone number as the nickname, the text, a five-star score and a formatted time.
 */
package com.renviro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.bean.CommentBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter extends LoadMoreAdapter<CommentBean> {
    @Override
    public View createItemView(Context context, int index) {
        return View.inflate(context, R.layout.zgw_adapter_comment,null);
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, final int position) {
        CircleImageView icon = (CircleImageView) holder.rootView.findViewById(R.id.icon);
        TextView nick = (TextView) holder.rootView.findViewById(R.id.nick);
        LinearLayout starGroup = (LinearLayout) holder.rootView.findViewById(R.id.star_group);
        TextView content = (TextView) holder.rootView.findViewById(R.id.content);
        TextView message_time = (TextView) holder.rootView.findViewById(R.id.message_time);
        CommentBean commentBean = data.get(position);
        Context context = icon.getContext();
        RequestCreator request = Picasso.with(context).load("http://www.mall.example/" + commentBean.getHeadurl());
        request.placeholder(R.mipmap.default_icon);
        request.error(R.mipmap.default_icon);
        request.into(icon);
        // Needs a phone number of at least seven characters; for example "13912345678" becomes
        // "139****5678".
        nick.setText(commentBean.getTel().substring(0,3) + "****" + commentBean.getTel().substring(7));
        content.setText(commentBean.getComdsp());
        // The score text is parsed as an integer and stars with index below it are selected, so
        // "3" lights stars 0 to 2. star_group must hold at least five children, and a non-numeric
        // score throws.
        for (int i = 0; i < 5; i++) {
            starGroup.getChildAt(i).setSelected(Integer.parseInt(commentBean.getComentfen())>i);
        }
        // The comment time is shown as date plus hours and minutes.
        message_time.setText(StringUtil.formatDate(commentBean.getComctime(),"yyyy-MM-dd HH:mm"));
    }
}
