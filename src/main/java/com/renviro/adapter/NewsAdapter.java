/*
 * Renders news rows in a load-more list, showing title, writer and publish time for each NewsBean.
 * A row tap calls openArticle. openArticle builds an intent for Zgw_AgreementActivity that carries
 * a page address made from seekdsp, a fixed screen heading, the article title and its ctime.
 * openArticle is static, so callers need only a Context and a NewsBean, not an adapter.
 */
package com.renviro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renviro.R;
import com.renviro.activity.Zgw_AgreementActivity;
import com.renviro.bean.NewsBean;
import com.renviro.views.LoadMoreAdapter;
import com.renviro.views.LoadMoreHolder;

public class NewsAdapter extends LoadMoreAdapter<NewsBean> {

    @Override
    public View createItemView(Context context, int viewType) {
        View view = View.inflate(context, R.layout.zgw_item_news, null);
        // Inflating with a null parent leaves the view without layout params; setting full width
        // and wrap height makes the row span the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bindItemView(LoadMoreHolder holder, int position) {
        TextView titleText = holder.rootView.findViewById(R.id.tv_title);
        TextView writeText = holder.rootView.findViewById(R.id.tv_write);
        TextView timeText = holder.rootView.findViewById(R.id.tv_news_time);
        // Final so the click listener below can capture the record for this row.
        final NewsBean news = data.get(position);
        titleText.setText(news.getSeektitle());
        writeText.setText(news.getSeekwrite());
        timeText.setText("发布时间:" + news.getCtime());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openArticle(v.getContext(), news);
            }
        });
    }

    /** Opens the article in the web page screen; the home news ticker opens it the same way. */
    public static void openArticle(Context context, NewsBean news) {
        Intent intent = new Intent(context, Zgw_AgreementActivity.class);
        // seekdsp is appended to a fixed portal base address. title carries the fixed heading,
        // while title1 and time carry this article's own title and ctime.
        intent.putExtra("url", "http://www.mall.example/portal/" + news.getSeekdsp());
        intent.putExtra("title", "资讯详情");
        intent.putExtra("title1", news.getSeektitle());
        intent.putExtra("time", news.getCtime());
        context.startActivity(intent);
    }
}
