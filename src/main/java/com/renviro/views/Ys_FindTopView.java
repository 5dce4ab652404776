/*
 * Builds the header from R.layout.zgw_view_home_top and sets up the menu list once in the
 * constructor. The banner and news ticker stay empty until setBanner and setNewsFlipper are given
 * data. Each setter rebuilds its part from scratch, so calling it again replaces the earlier
 * content instead of adding to it. The ticker's titles open their articles through
 * NewsAdapter.openArticle.
 */
package com.renviro.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obtevo.banner.config.BannerConfig;
import com.obtevo.banner.config.IndicatorConfig;
import com.obtevo.viewpager.view.IndicatorViewPager;
import com.obtevo.viewpager.view.QSTViewPager;
import com.renviro.R;
import com.renviro.adapter.MenuAdapter;
import com.renviro.adapter.NewsAdapter;
import com.renviro.bean.BannerBean;
import com.renviro.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page header: the banner, the menu of markets (MenuAdapter) and the news ticker, whose
 * titles open the article like the news list does.
 */
public class Ys_FindTopView extends LinearLayout {
    private final FrameLayout bannerContainer;
    private final ViewFlipper newsFlipper;

    public Ys_FindTopView(Context context) {
        this(context, null);
    }

    public Ys_FindTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as the root adds the layout's views as children here, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.zgw_view_home_top, this);
        bannerContainer = (FrameLayout) findViewById(R.id.vpContainer);
        newsFlipper = (ViewFlipper) findViewById(R.id.news_flipper);
        RecyclerView menu = (RecyclerView) findViewById(R.id.mainMenu);
        // Five columns. With nested scrolling off, the grid scrolls with the enclosing page
        // instead of on its own.
        menu.setLayoutManager(new GridLayoutManager(context, 5));
        menu.setNestedScrollingEnabled(false);
        menu.setAdapter(new MenuAdapter());
    }

    public void setBanner(List<BannerBean> banners) {
        // Image URLs in the same order as the banners list.
        ArrayList<String> urls = new ArrayList<>();
        for (BannerBean banner : banners) {
            urls.add(banner.getBannerurl());
        }
        IndicatorConfig indicatorConfig = new IndicatorConfig();
        indicatorConfig.setShowing(true);
        indicatorConfig.setSpacing(20);
        indicatorConfig.setSize(10);
        indicatorConfig.setColor(R.color.text_normal_color);
        indicatorConfig.setSelectedColor(R.color.holo_red_light);
        indicatorConfig.setGravity("bottom");
        // Each call builds a new indicator pager with its own banner pager to fill the container.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(getContext(), indicatorConfig);
        indicatorViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerConfig.setDescription("http://www.mall.example/");
        bannerConfig.setLoadingId(R.mipmap.icon_banner_default);
        bannerConfig.setImageUrls(urls);
        bannerConfig.setInterval(3000);
        indicatorViewPager.setViewPager(new QSTViewPager(getContext(), bannerConfig));
        // Removing the old pager first keeps repeated calls from stacking banners on top of each
        // other.
        bannerContainer.removeAllViews();
        bannerContainer.addView(indicatorViewPager);
    }

    public void setNewsFlipper(List<NewsBean> newsList) {
        // Stopping the flipper and removing all its views lets the list be set again without
        // mixing old and new titles.
        newsFlipper.stopFlipping();
        newsFlipper.removeAllViews();
        for (final NewsBean news : newsList) {
            // Inflated against the flipper so the item gets the flipper's layout params; the cast
            // requires the layout's root to be a TextView.
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_viewflipper_home, newsFlipper, false);
            item.setText(news.getSeektitle());
            // news is captured per item, so each title opens its own article.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsAdapter.openArticle(v.getContext(), news);
                }
            });
            newsFlipper.addView(item);
        }
        // With one title or none there is nothing to flip to, so the flipper stays still.
        if (newsList.size() > 1) {
            newsFlipper.startFlipping();
        }
    }
}
