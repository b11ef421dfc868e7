/*
 * Declares the country code screen. The model emits a CountryCodeList, but the view takes a plain
 * List of Country, so the list has to be unwrapped between the two sides.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.model.entity.CountryCodeList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface CountryCodeContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface CountryCodeView extends IView {
        void showCountries(List<Country> countries);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface CountryCodeModel extends IModel {
        Observable<CountryCodeList> fetchCountryCodes();
    }
}
