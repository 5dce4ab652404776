/*
 * Base pager adapter that reads its mode, image list and placeholder id from a BannerConfig once,
 * at construction, and pages over the views its subclass creates.
 */
package com.obtevo.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obtevo.banner.config.BannerConfig;

import java.util.ArrayList;

public abstract class BasePagerAdapter extends PagerAdapter{

    public  ArrayList<String> items;
    public int mode;
    public BannerConfig config;
    public  int placeholderId;

    /**
     * mode and placeholderId are copied, so later config setters do not reach this adapter. items
     * is the same list object the config holds and must be non-null, because getCount calls
     * size().
     */
    public BasePagerAdapter(BannerConfig config){
        this.config = config;
        this.mode = config.getMode();
        this.items = config.getImageUrls();
        this.placeholderId = config.getErrorId();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * An empty list still yields one page for the placeholder. Mode 1 is effectively endless, and
     * every other mode, 3 included, gives one page per image.
     */
    @Override
    public int getCount() {
        if (items.size() == 0)
            return 1;
        // mode 1 pages endlessly
        if (mode == 1)
            return Integer.MAX_VALUE;
        if (mode == 3)
            return items.size() > 0 ? items.size() : 1;
        else
            return items.size() > 0 ? items.size() : 1;
    }
}
