package com.renviro.views.cascade.widget;

/**
 * Told each time a wheel's current item changes, while scrolling as well.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
