/*
 * Gives a WheelView the count and texts of a list of CityBean rows. The list is kept as given, so
 * later changes to it show through.
 */
package com.renviro.views.cascade.widget.adapters;

import android.content.Context;

import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;

import java.util.List;

/**
 * The rows of a region wheel: a province shows its province name, a city its city name.
 */
public class CityWheelAdapter {
    private final List<CityBean> cities;

    public CityWheelAdapter(Context context, List<CityBean> cities) {
        this.cities = cities;
    }

    public int getItemsCount() {
        return cities.size();
    }

    public String getItemText(int index) {
        CityBean city = cities.get(index);
        // A non-empty city name wins; otherwise the row falls back to its province name.
        return StringUtil.isNotEmpty(city.getCity_name()) ? city.getCity_name() : city.getProvince_name();
    }

    public CityBean getItem(int index) {
        return cities.get(index);
    }

    /**
     * getCity and getCityBean both return the same row as getItem.
     */
    public CityBean getCity(int index) {
        return getItem(index);
    }

    public CityBean getCityBean(int index) {
        return getItem(index);
    }
}
