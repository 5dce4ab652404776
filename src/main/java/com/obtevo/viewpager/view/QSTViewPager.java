package com.obtevo.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.obtevo.banner.BannerCallbacks;
import com.obtevo.banner.config.BannerConfig;

/**
 * Banner pager over a BannerCallbacks adapter built from the config. It opens on item
 * config.getPageMargin() (in endless mode 1 on the equal item near the middle) and, while on
 * screen, moves one page on every config.getInterval() ms, wrapping after the last page.
 */
public class QSTViewPager extends ViewPager {
    private final BannerConfig config;
    private final BannerCallbacks adapter;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 0) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, config.getInterval());
        }
    };

    public QSTViewPager(Context context, BannerConfig config) {
        super(context);
        this.config = config;
        adapter = new BannerCallbacks(config);
        setAdapter(adapter);
        int start = config.getPageMargin();
        int real = adapter.getRealCount();
        if (config.getMode() == 1 && real > 0) {
            start += Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % real;
        }
        setCurrentItem(start, false);
    }

    public void setmOnSplashClickListener(BannerCallbacks.OnItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(advance);
        if (config.isAutoPlay()) {
            postDelayed(advance, config.getInterval());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
