package com.dornenia.framework.view.circleindicator;

import com.obtevo.banner.config.IndicatorConfig;

/**
 * IndicatorConfig for the guide pages, whose colours are ARGB values rather than drawable ids.
 */
public class CircleIndicatorStyle extends IndicatorConfig {
    private int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    public void setBackgroundColor(int color) {
        setColor(color);
    }
}
