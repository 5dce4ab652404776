/*
 * Settings holder for the banner: image list, URL prefix, mode, interval, margins, title and
 * resource ids. The pager adapter reads the mode, images and error id when it is built, and the
 * page builder reads the rest as it creates views.
 */
package com.obtevo.banner.config;

import android.widget.ImageView;

import java.util.ArrayList;

public class BannerConfig {

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int placeholderId;
    private int errorId;
    /**
     * Default mode 1 makes BasePagerAdapter report Integer.MAX_VALUE pages for endless paging.
     */
    private int mode = 1;
    private int interval = 5000;
    private boolean autoPlay = true;
    private int marginLeft = 10;
    private int marginTop = 10;
    private int marginRight = 10;
    private int marginBottom = 10;
    private ArrayList<String> imageUrls;
    /**
     * Prepended to every image entry to form the load URL; with the empty default, entries are
     * used as given.
     */
    private String description = "";
    private String title;
    private int loadingId;
    private int pageMargin;
    /**
     * Used as the bottom margin of the last page's button or overlay in BannerCallbacks.
     */
    private int cornerRadius = 90;

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * An unset id of 0 becomes -1, the value the banner code tests for no resource.
     */
    public int errorIdOrDefault() {
        return errorId == 0 ? -1 : errorId;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public int getInterval() {
        return interval;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets the title shown on the last page's text button.
     */
    public void setNavigationTitle(String title) {
        this.title = title;
    }

    /**
     * Same 0 to -1 mapping as errorIdOrDefault; BannerCallbacks sets the button background only
     * when this is not -1.
     */
    public int getPlaceholderId() {
        return placeholderId == 0 ? -1 : placeholderId;
    }

    public int getMode() {
        return mode;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setLoadingId(int loadingId) {
        this.loadingId = loadingId;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns loadingId, with 0 mapped to -1; the adapter stores this as placeholderId for
     * loading, error and empty-list images.
     */
    public int getErrorId() {
        return loadingId == 0 ? -1 : loadingId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The list is kept by reference, and the adapter reads this same object, so it must be set
     * before the adapter is built.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
