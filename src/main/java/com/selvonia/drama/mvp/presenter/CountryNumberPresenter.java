/*
 * Fetches the list of country calling codes and prepares each country for a letter-indexed list
 * before handing it to the view. loadCountryCodes runs the model call on the io scheduler,
 * delivers on the main thread and binds the subscription to the view's lifecycle. Each response
 * goes to handleCodes, which shows app_13 for a failure code or an empty list and otherwise passes
 * the list through sortCountries. sortCountries picks each display label according to the app
 * language, then derives its pinyin and first letter.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AppInfoUtils;
import com.selvonia.drama.app.utils.PinyinUtils;
import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.model.entity.CountryCodeList;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 国家码界面的 Presenter
 */
public class CountryNumberPresenter extends BasePresenter<CountryCodeContract.CountryCodeModel, CountryCodeContract.CountryCodeView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public CountryNumberPresenter(CountryCodeContract.CountryCodeModel model, CountryCodeContract.CountryCodeView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    // 按显示名称的拼音设置首字母，前 5 个国家归入 "#"
    private List<Country> sortCountries(List<Country> originCountries)
    {
        List<Country> countries = new ArrayList<>();
        for(int i = 0; i < originCountries.size(); i ++)
        {
            Country country = originCountries.get(i);
            String flag = country.getName();
            // A language code of "0" keeps getName as the label; any other value switches to
            // getTitle.
            if(!"0".equals(AppInfoUtils.getLanguage()))
            {
                flag = country.getTitle();
            }
            String quanPin = PinyinUtils.convertToPinyin(flag).toUpperCase();
            // substring(0, 1) needs a non-empty pinyin result; a label that converts to an empty
            // string throws StringIndexOutOfBoundsException here.
            country.setFirst(quanPin.substring(0, 1));
            country.setQuanPin(quanPin);
            // The override comes after the real letter has been set, so these entries still carry
            // their true pinyin in quanPin.
            if(i < 5)
            {
                country.setFirst("#");
            }
            countries.add(country);
        }
        return countries;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadCountryCodes()
    {
        // No loading indicator is used here; a failed request goes only to errorHandler, and the
        // view's lifecycle ends the subscription.
        mModel.fetchCountryCodes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    public void handleCodes(@NonNull CountryCodeList codeList)
                    {
                        // A non-zero code, or a successful but null or empty list, shows app_13.
                        if(codeList.getCode() != 0)
                        {
                            mRootView.showMessage(application.getString(R.string.app_13));
                        }
                        else
                        {
                            List<Country> countries = codeList.getList();
                            if(countries == null || countries.size() == 0)
                            {
                                mRootView.showMessage(application.getString(R.string.app_13));
                                return;
                            }
                            mRootView.showCountries(sortCountries(countries));
                        }
                    }
                    @Override
                    public void onNext(@NonNull Object o)
                    {
                        // The cast assumes the model emits CountryCodeList; any other type throws
                        // ClassCastException.
                        handleCodes((CountryCodeList)o);
                    }
                });
    }
}
