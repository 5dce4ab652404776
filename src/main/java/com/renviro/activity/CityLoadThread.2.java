package com.renviro.activity;

import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;
import com.renviro.utils.CityDataLoader;
import com.renviro.views.cascade.widget.WheelView;

import java.util.ArrayList;

/**
 * Loads the province list when provinceId is empty, or else the cities of that province, away from
 * the UI thread.
 */
final class CityLoadThread extends Thread {
    CityLoadThread(Zgw_WholeSaleMarketAcitvity zgw_wholeSaleMarketAcitvity, String provinceId, WheelView cityWheelView, WheelView districtWheelView) {
        super();
        activity = zgw_wholeSaleMarketAcitvity;
        this.provinceId = provinceId;
        this.cityWheelView = cityWheelView;
        this.districtWheelView = districtWheelView;
    }

    Zgw_WholeSaleMarketAcitvity activity;
    String provinceId;
    WheelView cityWheelView;
    WheelView districtWheelView;

    @Override
    public void run() {
        super.run();
        final CityDataLoader loader = new CityDataLoader();
        final ArrayList<CityBean> cities;
        if (StringUtil.isEmpty(provinceId)) {
            cities = loader.loadProvinces();
        } else {
            cities = loader.loadCities(provinceId);
        }
        // The wheels are views, so the result must be applied on the UI thread.
        activity.runOnUiThread(new CityLoadRunnable(this, cities));
    }
}
