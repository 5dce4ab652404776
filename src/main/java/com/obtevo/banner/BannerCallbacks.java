/*
 * Builds the pages of a banner pager, each an image loaded with Picasso from the config's
 * description prefix plus an image entry. In mode 2 the last page also carries an overlay image or
 * a text button. The pager calls instantiateItem, which records the container's context and maps
 * the pager position onto the image list before the create helpers run, since they read that
 * context. Image taps report the mapped index to the item listener, and overlay or button taps go
 * to the page listener. With no images, one placeholder page is shown.
 */
package com.obtevo.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obtevo.banner.config.BannerConfig;

public class BannerCallbacks extends BasePagerAdapter {

    /**
     * Taken from the container on each instantiateItem call; the create and load helpers read it,
     * so they must run after it is set.
     */
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnPageClickListener pageClickListener;

    public BannerCallbacks(BannerConfig config) {
        super(config);
    }

    /**
     * Bottom-centred button for the last page: the corner radius value serves as its bottom
     * margin, the four config margins serve as its padding, and its background is set only when
     * getPlaceholderId is not -1.
     */
    private TextView createTextButton() {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.setMargins(0, 0, 0, config.getCornerRadius());
        textView.setLayoutParams(params);
        if (config.getPlaceholderId() != -1)
            textView.setBackgroundResource(config.getPlaceholderId());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(config.getMarginLeft(), config.getMarginTop(), config.getMarginRight(), config.getMarginBottom());
        textView.setText(config.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null)
                    pageClickListener.onPageClick();
            }
        });
        return textView;
    }

    /**
     * Returns the page view itself, which isViewFromObject compares by identity and destroyItem
     * removes from the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View v;
        context = container.getContext();

        if (items.size() == 0) {
            v = createImageView(position);
            container.addView(v);
        } else {
            // Pager positions can exceed the list size, as in mode 1 where getCount is
            // Integer.MAX_VALUE; with 3 images, position 7 maps to 7 % 3 = 1.
            int realPosition = position % items.size();
            // Keeps the index in range if a negative position arrives: -1 % 3 is -1, shifted to 2.
            if (realPosition < 0)
                realPosition += items.size();
            // mode 2: the last page gets an extra button on top of the image
            if (mode == 2) {
                if (realPosition == items.size() - 1) {
                    RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
                    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView imageView = createImageView(realPosition);
                    relativeLayout.addView(imageView);
                    // With auto play on, the last page gets a tappable overlay image; otherwise it
                    // gets the title text button.
                    if (config.isAutoPlay()) {
                        ImageView imageView2 = createOverlayImage();
                        relativeLayout.addView(imageView2);
                    } else {
                        TextView button = createTextButton();
                        relativeLayout.addView(button);
                    }
                    container.addView(relativeLayout);
                    v = relativeLayout;
                } else {
                    v = createImageView(realPosition);
                    container.addView(v);
                }
            } else {
                v = createImageView(realPosition);
                container.addView(v);
            }
        }
        return v;
    }

    /**
     * Full-size image using the configured scale type; loadImage also attaches the item click
     * listener for this index.
     */
    private ImageView createImageView(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(config.getScaleType());
        loadImage(position, imageView);
        return imageView;
    }

    /**
     * Bottom-centred overlay whose image comes from errorIdOrDefault; loading is skipped when that
     * is -1, leaving the view empty but still tappable.
     */
    private ImageView createOverlayImage() {
        ImageView img = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.setMargins(0, 0, 0, config.getCornerRadius());
        loadPlaceholder(img);
        img.setLayoutParams(params);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null)
                    pageClickListener.onPageClick();
            }
        });
        return img;
    }

    /**
     * With an empty list, loads the placeholder resource; otherwise the URL is description + item,
     * so prefix img/ and item a.png give img/a.png. The placeholder is shown while loading and on
     * error only when it is not -1.
     */
    private void loadImage(final int position, ImageView imageView) {
        if (items.size() == 0) {
            Picasso.with(context).load(placeholderId).into(imageView);
        } else {
            if (placeholderId != -1) {
                RequestCreator request = Picasso.with(context).load(config.getDescription() + items.get(position));
                request.error(placeholderId);
                request.placeholder(placeholderId);
                request.into(imageView);
            } else {
                Picasso.with(context).load(config.getDescription() + items.get(position)).into(imageView);
            }
        }
        // The listener captures the index passed in, which is the reduced list index except in the
        // empty case, where it is the raw pager position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, v);
            }
        });
    }

    private void loadPlaceholder(ImageView imageView) {
        if (config.errorIdOrDefault() != -1)
            Picasso.with(context).load(config.errorIdOrDefault()).into(imageView);
    }

    /**
     * Number of images, unlike getCount, which gives 1 for an empty list or Integer.MAX_VALUE in
     * mode 1.
     */
    public int getRealCount() {
        return items.size();
    }

    /**
     * Both listeners are optional; each click handler checks for null before calling.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public interface OnPageClickListener {
         void onPageClick();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
