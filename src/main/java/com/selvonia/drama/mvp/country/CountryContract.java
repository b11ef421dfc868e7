package com.selvonia.drama.mvp.country;

import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.List;

/**
 * The country-code picker: the presenter loads the countries and their calling codes.
 */
public interface CountryContract {

    interface View2 {
        void showCountries(List<Country> countries);

        void showMessage(String msg);

        void setPresenter(Object presenter);
    }

    interface Presenter {
        void loadCountries(ResultSubscriber subscriber);
    }
}
