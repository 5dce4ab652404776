/*
 * Full-screen image viewer. It reads a list of image URLs and a start position from the Intent and
 * builds a QSTViewPager from a BannerConfig. The pager is wrapped in an IndicatorViewPager that is
 * added to the indicator container, and tapping any image closes the screen.
 */
package com.renviro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtevo.banner.BannerCallbacks;
import com.obtevo.banner.config.BannerConfig;
import com.obtevo.banner.config.IndicatorConfig;
import com.obtevo.viewpager.view.IndicatorViewPager;
import com.obtevo.viewpager.view.QSTViewPager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.renviro.R;

import java.util.ArrayList;

public class Zgw_PhotoActivity extends QSTBaseActivity {

    private QSTViewPager viewPager;
    final IndicatorConfig indicatorConfig = new IndicatorConfig();
    private LinearLayout indicatorContainer;
    private ArrayList<String> imageUrls;
    private int startPosition;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zgw_photo;
    }

    @Override
    public void onInitBundle(Bundle bundle) {
        super.onInitBundle(bundle);
        hideNavigateBar();
        Intent intent = getIntent();
        // Without an Intent, imageUrls stays null and startPosition stays 0, and both are still
        // passed into the configs below.
        if (intent != null) {
            // The URL list comes from the extra "recyclerViews" and the start index from
            // "position", which defaults to 0.
            imageUrls = intent.getStringArrayListExtra("recyclerViews");
            startPosition = intent.getIntExtra("position", 0);
        }

        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        // -1 is MATCH_PARENT for both width and height, so the indicator wrapper fills its
        // container.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
        indicatorConfig.setAnimated(true);
        indicatorConfig.setVisible(false);
        indicatorConfig.setShowing(false);
        indicatorConfig.setSpacing(4);
        indicatorConfig.setSize(10);
        indicatorConfig.setGravity("bottom");
        indicatorConfig.setMarginStart(Color.parseColor("#55808080"));
        indicatorConfig.setMarginEnd(Color.parseColor("#99ffffff"));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(this, indicatorConfig);
        indicatorViewPager.setLayoutParams(containerParams);

        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setImageUrls(imageUrls);
        bannerConfig.setMode(5);
        bannerConfig.setPageMargin(startPosition);
        bannerConfig.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerConfig.setLoadingId(R.mipmap.icon_banner_default);
        viewPager = new QSTViewPager(this, bannerConfig);
        // The pager is not added to the container directly. It is handed to the wrapper here, and
        // only the wrapper joins the container.
        indicatorViewPager.setViewPager(viewPager);
        indicatorContainer.addView(indicatorViewPager);
        // Tapping any page closes the viewer; the position and view arguments are ignored.
        viewPager.setmOnSplashClickListener(new BannerCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Zgw_PhotoActivity.this.finish();
            }
        });
    }
}
