/*
 * Shows the selected page as text and keeps it current through a page-change listener it adds to
 * the pager.
 */
package com.obtevo.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obtevo.banner.BannerCallbacks;
import com.obtevo.banner.config.IndicatorConfig;

/**
 * Page indicator as text, "current/total", for pagers that do not loop.
 */
public class TextViewIndicator extends TextView {
    private BannerCallbacks adapter;

    public TextViewIndicator(Context context, IndicatorConfig config) {
        super(context);
        setTextColor(Color.WHITE);
    }

    public void setViewPager(QSTViewPager pager) {
        // The pager's adapter must be a BannerCallbacks; it is read once, here.
        adapter = (BannerCallbacks) pager.getAdapter();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position);
            }
        });
        show(pager.getCurrentItem());
    }

    private void show(int position) {
        int total = adapter.getRealCount();
        // Positions wrap by the real count: position 7 with 3 pages shows "2/3"; no pages shows
        // nothing.
        setText(total == 0 ? "" : (position % total + 1) + "/" + total);
    }
}
