package com.selvonia.drama.mvp.main.dynamic.red.pickcity;

import com.selvonia.drama.data.local.City;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.List;

/**
 * Picking a city: the presenter loads the provinces with their cities and the view lists them.
 */
public interface PickCityContract {

    interface PickCityView {
        void showCities(List<City> cityList);

        void showToast(String message);

        void setPresenter(Object presenter);
    }

    interface PickCityPresenterContract {
        /** Loads every province with its cities; the subscriber's callback is the presenter. */
        void loadCities(ResultSubscriber subscriber);
    }
}
