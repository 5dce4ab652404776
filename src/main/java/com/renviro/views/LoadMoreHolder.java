/*
 * Holds the views of one "load more" list row for a RecyclerView. The constructor looks up the
 * message text and progress bar once and keeps them, with the row's root view, in public fields
 * for an adapter to update.
 */
package com.renviro.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renviro.R;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public TextView messageText;
    public ProgressBar progressBar;

    public View rootView;
    public LoadMoreHolder(View view) {
        super(view);
        messageText = (TextView) view.findViewById(R.id.zgw___load_more_text);
        progressBar = (ProgressBar) view.findViewById(R.id.zgw_load_more_progress);
        TextView textView = (TextView) view.findViewById(2131165345);
        rootView=view;
    }
}
