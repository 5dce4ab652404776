/*
 * Fills the wheel held by its CityLoadThread with a loaded list of CityBean entries and selects
 * the first one. If the list is empty, the wheel is left as it is.
 */
package com.renviro.activity;

import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;
import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.util.ArrayList;

final class CityLoadRunnable implements Runnable {
    private ArrayList<CityBean> cities;
    private CityLoadThread loadThread;

    CityLoadRunnable(CityLoadThread cityLoadThread, ArrayList<CityBean> cities) {
        this.loadThread = cityLoadThread;
        this.cities = cities;
    }

    @Override
    public void run() {
        if (StringUtil.isCollectionNotEmpty(cities)) {
            loadThread.cityWheelView.setViewAdapter(new CityWheelAdapter(loadThread.wholeSaleActivity, cities));
            // An empty provinceId plus a second wheel means these entries are provinces. The first
            // province's cities are then loaded into that second wheel, with no further wheel to
            // cascade into.
            if (StringUtil.isEmpty(loadThread.provinceId) && loadThread.districtWheelView != null) {
                loadThread.cityWheelView.setCurrentItem(0);
                loadThread.wholeSaleActivity.loadCities(cities.get(0).getProvince_id(), loadThread.districtWheelView, null);
            } else loadThread.cityWheelView.setCurrentItem(0);
        }
    }
}
