/*
 * Shows search history with three row kinds: history keys, a trailing clear-all row, and a single
 * placeholder row when the list is empty. getItemViewType chooses the kind from the position and
 * the list size, onCreateViewHolder inflates the matching layout, and the holder looks up only the
 * text view of that kind. A click reports either a key with isClear false or a null key with
 * isClear true to the listener set through setOnHistoryClickListener.
 */
package com.renviro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenia.framework.support.ScreenUtil;
import com.dornenia.framework.support.StringUtil;
import com.renviro.R;
import com.renviro.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {


    private List<SearchHistoryBean> historyList = new ArrayList<>();
    private Context context;
    private OnHistoryClickListener listener;

    public SearchHistoryAdapter(List<SearchHistoryBean> list){
        // The passed list is kept by reference; its last element is shown as the clear row rather
        // than as a key.
        historyList = list;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(context == null)
            context = parent.getContext();
        View itemView = null;
        if(viewType == TYPE_HISTORY){
            itemView = LayoutInflater.from(context).inflate(R.layout.zhouzgw_item_search_history2, null);
        }else if(viewType == TYPE_CLEAR){
            itemView = LayoutInflater.from(context).inflate(R.layout.zhouzgw_item_search_history_clear,null);
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // The params are set by hand because the inflate call passes no parent, so the XML
            // root's own params are not applied. The clear row gets 44dp side margins and a 50dp
            // top margin.
            params.setMargins(ScreenUtil.dpToPx(44.0F), ScreenUtil.dpToPx(50.0F), ScreenUtil.dpToPx(44.0F), 0);
            itemView.setLayoutParams(params);
        }else if(viewType == TYPE_NULL){
            itemView = LayoutInflater.from(context).inflate(R.layout.zhouzgw_item_search_history_null, null);
            // MATCH_PARENT in both directions lets the lone placeholder row fill the list area.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
        return new HistoryViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == TYPE_HISTORY){
            // Only position 0 gets the hot-search colour, and every other history row gets the
            // normal history colour.
            if(position == 0)
                holder.historyText.setTextColor(context.getResources().getColor(R.color.text_color_hot_search));
            else
                holder.historyText.setTextColor(context.getResources().getColor(R.color.text_color_search_history));
            if(StringUtil.isCollectionNotEmpty(historyList)){
                final SearchHistoryBean bean = historyList.get(position);
                holder.historyText.setText(bean.getSearchKey());
                // A key equal to the history heading text acts as a heading. Its click listener is
                // set to null because a recycled holder could still carry a listener from an
                // earlier key.
                if(!bean.getSearchKey().equals("历史记录")){
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null)
                                listener.onHistoryClick(bean.getSearchKey(), false);
                        }
                    });
                }else{
                    holder.itemView.setOnClickListener(null);
                }
            }
        }else if(type == TYPE_CLEAR){
            //清除所有
            holder.clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onHistoryClick(null, true);
                }
            });
        }else if(type == TYPE_NULL){
            //暂无历史记录
            holder.emptyText.setText("暂无历史记录");
        }
    }

    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_CLEAR = 1;
    private static final int TYPE_NULL = 2;

    @Override
    public int getItemViewType(int position) {
        // With 4 entries, positions 0 to 2 are history rows and 3 is the clear row. With 1 entry,
        // position 0 stays a history row because of the position != 0 check, so no clear row
        // appears.
        if(position != 0 && historyList.size() - 1 == position){
            //尾部
            return TYPE_CLEAR;
        }
        // An empty list still has one row (see getItemCount), and that row becomes the
        // placeholder.
        if(position == 0 && !StringUtil.isCollectionNotEmpty(historyList)){
            return TYPE_NULL;
        }
        // The default RecyclerView.Adapter type is 0, which equals TYPE_HISTORY.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports one item for an empty list so that the placeholder row can be shown.
        if(StringUtil.isCollectionNotEmpty(historyList))
            return historyList.size();
        else
            return 1;
    }

    public interface OnHistoryClickListener{
        void onHistoryClick(String key, boolean isClear);
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener){
        this.listener = listener;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView historyText;
        private TextView clearText;
        private TextView emptyText;

        public HistoryViewHolder(View itemView, int type) {
            super(itemView);
            if(type == TYPE_HISTORY){
                historyText = (TextView) itemView.findViewById(R.id.historyText);
            }else if(type == TYPE_CLEAR){
                clearText = (TextView) itemView.findViewById(R.id.clearText);
            }else if(type == TYPE_NULL){
                emptyText = (TextView) itemView.findViewById(R.id.emptyText);
            }
        }
    }
}
