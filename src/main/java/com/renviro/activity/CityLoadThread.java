/*
 * Loads a province or city list from CityDataLoader off the UI thread, then posts the result back
 * to the UI thread of the activity that built it. An empty provinceId loads every province; any
 * other id loads that province's cities. The constructor used decides which activity and which
 * UI-side handler receive the list.
 */
package com.renviro.activity;

import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;
import com.renviro.utils.CityDataLoader;
import com.renviro.views.cascade.widget.WheelView;

import java.util.ArrayList;

class CityLoadThread extends Thread {
    Zgw_ReleaseProductsFindActivity activity;
    final String provinceId;
    WheelView wheel;
    WheelView dependentWheel;
    // The wholesale market's wheels; their result goes through CityLoadRunnable.
    Zgw_WholeSaleMarketAcitvity wholeSaleActivity;
    WheelView cityWheelView;
    WheelView districtWheelView;

    /**
     * Product-find form: wheel receives the loaded list, and dependentWheel, when non-null, later
     * gets the first entry's cities.
     */
    CityLoadThread(Zgw_ReleaseProductsFindActivity activity, String provinceId, WheelView provinceWheel, WheelView cityWheel) {
        this.activity = activity;
        this.provinceId = provinceId;
        this.wheel = provinceWheel;
        this.dependentWheel = cityWheel;
    }

    /**
     * Leaves activity null, so run must post through wholeSaleActivity for threads built here.
     */
    CityLoadThread(Zgw_WholeSaleMarketAcitvity zgw_wholeSaleMarketAcitvity, String provinceId, WheelView cityWheelView, WheelView districtWheelView) {
        super();
        wholeSaleActivity = zgw_wholeSaleMarketAcitvity;
        this.provinceId = provinceId;
        this.cityWheelView = cityWheelView;
        this.districtWheelView = districtWheelView;
    }

    @Override
    public void run() {
        super.run();
        // 加载省份对应的城市，返回要更新的城市数组列表
        ArrayList<CityBean> cities;
        CityDataLoader cityDataLoader = new CityDataLoader();
        if (StringUtil.isEmpty(provinceId)) {
            // 表示加载所有省份
            cities = cityDataLoader.getAllProvinces();
        } else {
            cities = cityDataLoader.getCitiesByProvince(provinceId);
        }
        // Only the second constructor sets wholeSaleActivity, so this test picks the handler that
        // matches the constructor.
        if (wholeSaleActivity != null) {
            wholeSaleActivity.runOnUiThread(new CityLoadRunnable(this, cities));
            return;
        }
        activity.runOnUiThread(new CityListUpdater(this, cities));
    }
}
