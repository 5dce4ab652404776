/*
 * Supplies ViewPager pages built in code. Each page is a RelativeLayout holding a full-size,
 * centre-cropped image, and only the page at the last index also gets the enter button, whose
 * click reaches the listener if one is set. The page view itself is the key returned by
 * instantiateItem, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.dornenia.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.app.QSTApplication;

/**
 * Guide pages, one image each; the last page has an enter button that ends the guide. The button
 * sits where the application's getLayoutParams puts it, else bottom centre.
 */
public class SplashPagerAdapter extends PagerAdapter {
    private final QSTApplication application;
    /**
     * With this default there is a single page, which is also the last and so carries the button.
     */
    private int[] imageResIds = {R.drawable.qst_start_logo};
    private OnGuideFinishListener listener;

    public SplashPagerAdapter(QSTApplication application) {
        this.application = application;
    }

    public void setImageResIds(int[] imageResIds) {
        this.imageResIds = imageResIds;
        // Tells the pager the count changed; an empty array gives no pages.
        notifyDataSetChanged();
    }

    public void setOnGuideFinishListener(OnGuideFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = new RelativeLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageResIds[position]);
        // -1 is MATCH_PARENT for both width and height.
        page.addView(image, new RelativeLayout.LayoutParams(-1, -1));
        if (position == imageResIds.length - 1) {
            Button enter = new Button(container.getContext());
            enter.setText("立即进入");
            enter.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGuideFinish();
                }
            });
            // The application may supply the button's placement; null falls back to the default
            // below.
            RelativeLayout.LayoutParams params = application.getLayoutParams();
            if (params == null) {
                // -2 is WRAP_CONTENT. The fallback puts the button 120 px above the bottom edge,
                // centred across.
                params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.bottomMargin = 120;
            }
            page.addView(enter, params);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnGuideFinishListener {
        void onGuideFinish();
    }
}
