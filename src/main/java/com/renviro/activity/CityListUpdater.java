/*
 * Puts a freshly loaded province or city list onto a wheel on the UI thread; after a province load
 * it selects the first province and starts loading that province's cities.
 */
package com.renviro.activity;

import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;
import com.renviro.views.cascade.widget.adapters.CityWheelAdapter;

import java.util.ArrayList;

class CityListUpdater implements Runnable {
    final CityLoadThread loadThread;
    final ArrayList cities;

    CityListUpdater(CityLoadThread loadThread, ArrayList cities) {
        this.loadThread = loadThread;
        this.cities = cities;
    }

    @Override
    public void run() {
        // With an empty list the wheel keeps its old adapter and selection.
        if (StringUtil.isCollectionNotEmpty(cities)) {
            loadThread.wheel.setViewAdapter(new CityWheelAdapter(loadThread.activity, cities));
            // An empty provinceId means provinces were just loaded. The chained call passes
            // dependentWheel as the target with no dependent of its own, so the chain stops after
            // one step.
            if (StringUtil.isEmpty(loadThread.provinceId)) {
                if (loadThread.dependentWheel != null) {
                    loadThread.wheel.setCurrentItem(0);
                    loadThread.activity.loadCities(((CityBean) cities.get(0)).getProvince_id(), loadThread.dependentWheel, null);
                    return;
                }
            }
            loadThread.wheel.setCurrentItem(0);
        }
    }
}
