package com.renviro.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged lists. Rows: the items (view type 1) followed by one footer (type 2) that shows
 * the load state; an empty list shows one empty row (type 0) instead. Subclasses build the item
 * views and may build the footer themselves (createItemView with type 2); a footer without the
 * load-more text gets the shared one.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<LoadMoreHolder> {
    /** 0 = idle, 1 = loading more, 2 = no more. */
    private int loadState;
    public List<T> data = new ArrayList<>();
    protected Context context;
    protected OnItemActionListener listener;

    public abstract View createItemView(Context context, int viewType);

    public abstract void bindItemView(LoadMoreHolder holder, int position);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadState = 0;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (!data.isEmpty()) {
            notifyItemChanged(data.size());
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return position < data.size() ? 1 : 2;
    }

    @Override
    public LoadMoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = null;
        if (viewType != 0) {
            view = createItemView(context, viewType);
        }
        if (viewType == 0 || (viewType == 2 && view.findViewById(R.id.zgw___load_more_text) == null)) {
            view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.layout_empty : R.layout.layout_loadmore, parent, false);
        }
        if (view.getLayoutParams() == null) {
            // an item view made without a parent takes the list's full width
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new LoadMoreHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadMoreHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindItemView(holder, position);
        } else if (viewType == 2) {
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(loadState == 1 ? View.VISIBLE : View.GONE);
            }
            holder.messageText.setText(loadState == 1 ? R.string.load_more_loading
                    : loadState == 2 ? R.string.load_more_end : R.string.load_more_idle);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemChildClick(int position, int action);

        /** The name the address, release and stock adapters report a row action under. */
        default void onItemAction(int position, int action) {
            onItemChildClick(position, action);
        }

        /** The name the order and cart adapters report a row action under. */
        default void onItemOperate(int position, int action) {
            onItemChildClick(position, action);
        }
    }
}
