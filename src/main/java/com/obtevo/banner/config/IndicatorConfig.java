/*
 * Settings holder for a page indicator: colours, radius, size, spacing, gravity, margins, padding
 * and flags for visibility, animation, looping and showing.
 */
package com.obtevo.banner.config;

public class IndicatorConfig {

    private boolean visible;
    private int color = -1;
    private int radius;
    private int selectedColor = -1;
    private int size;
    private int spacing;
    /**
     * Gravity is kept as a string, bottom by default, and is not parsed here.
     */
    private String gravity = "bottom";
    private boolean animated = false;
    // Margin
    private int marginStart = -1;
    private int marginEnd = -1;
    private int marginBottom = -1;
    private int marginLeft = -1;
    private int marginTop = -1;
    private int marginRight = -1;
    /**
     * Set through setShowing and read back through isShowingFlag.
     */
    private boolean showing = false;
    /**
     * The four paddings lack setters: every padding getter returns 0.
     */
    private boolean loop = true;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;


    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public int getColor() {
        return color;
    }

    /**
     * radius has no setter here, so this returns its default of 0.
     */
    public int getRadius() {
        return radius;
    }

    public void setMarginEnd(int marginEnd) {
        this.marginEnd = marginEnd;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isShowingFlag() {
        return showing;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(int color) {
        this.color = color;
    }


    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the value set by setSpacing, not any of the margin fields.
     */
    public int getMargin() {
        return spacing;
    }

    /**
     * Returns the value set by setSize.
     */
    public int getVerticalMargin() {
        return size;
    }

    public String getGravity() {
        return gravity;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }
}
