/*
 * Inflates a layout holding a navigation bar and a content LinearLayout, keeps the bar, and hands
 * the content area to initContentView, whose default passes it on to initContent.
 */
package com.dornenia.framework.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.view.QSTNavigateBar;

/**
 * Base tab page: a QSTNavigateBar above a vertical LinearLayout that subclasses fill in
 * initContentView (or initContent).
 */
public class QSTBaseFragment extends Fragment {

    private QSTNavigateBar navigateBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qst_basefragment_layout, container, false);
        navigateBar = (QSTNavigateBar) root.findViewById(R.id.navigarBar);
        initContentView(inflater, (LinearLayout) root.findViewById(R.id.qst_fragment_content));
        return root;
    }

    /**
     * Subclasses override either hook; overriding this one without calling super skips
     * initContent.
     */
    public void initContentView(LayoutInflater inflater, LinearLayout container) {
        initContent(inflater, container);
    }

    public void initContent(LayoutInflater inflater, LinearLayout container) {
    }

    /**
     * navigateBar is set only in onCreateView, so call this after the view exists.
     */
    public void hideNavigateBar() {
        navigateBar.setVisibility(View.GONE);
    }
}
