/*
 * Shows option pickers for city, notice type, sex, video and education and passes the chosen text
 * to one OnSelectListener. A single shared instance holds the host activity and the city data.
 * Each show method overwrites the activity before it builds its picker. loadCityData fetches the
 * city list once on an io thread, builds a child list for each parent, and keeps both lists for
 * later calls. Every call builds a new picker and replaces the one stored in that picker's field.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.content.Context;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.cache.UserCacheService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.NoticeType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PickerHelper {

    /**
     * Parent entries. This stays null until a reply with code 0 arrives, and once it is set
     * loadCityData skips the request.
     */
    private List<City> cityList;
    /**
     * One child list per entry of cityList, in the same order and never null, so the index picked
     * in the first column finds its second column here.
     */
    private ArrayList<ArrayList<City>> cityChildList;
    private com.bigkoo.pickerview.OptionsPickerView cityPicker;
    private com.bigkoo.pickerview.OptionsPickerView videoPicker;
    private com.bigkoo.pickerview.OptionsPickerView sexPicker;
    private com.bigkoo.pickerview.OptionsPickerView educationPicker;
    private com.bigkoo.pickerview.OptionsPickerView noticeTypePicker;
    /**
     * The host for the next picker. Every show method replaces it, so each picker is built on
     * whichever activity was set last.
     */
    private Activity activity;

    private static PickerHelper instance;

    private PickerHelper() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static PickerHelper getInstance() {
        if (instance == null) {
            synchronized (PickerHelper.class) {
                if (instance == null) {
                    instance = new PickerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the city picker, first fetching and caching the city lists if they are not held yet.
     */
    public void loadCityData(Context context, OnSelectListener lister) {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        activity = appComponent.appManager().getCurrentActivity();
        // Held apart from the field because other pickers may replace activity before the reply
        // arrives. The callback checks this activity and restores it.
        Activity requestActivity = activity;

        if (cityList == null) {
            com.jess.arms.integration.IRepositoryManager repositoryManager = appComponent.repositoryManager();
            // The fetch observable goes to the cache service's getCityList, and flatMap subscribes
            // to the reply observable that call returns.
            Observable.just(repositoryManager.obtainRetrofitService(TokenApi.class).fetchCityList(1))
                    .flatMap(cityListObservable ->
                                    repositoryManager.obtainCacheService(UserCacheService.class).getCityList(cityListObservable)
                                            .map(cityListReply -> cityListReply))
                    .map(cityListReply -> {
                        // Only a reply with code 0 gets list2. Any other reply passes through
                        // unchanged, and the subscriber ignores it.
                        if (cityListReply.getCode() == 0) {
                            List<City> cityList = cityListReply.getList();
                            ArrayList<ArrayList<City>> list2 = new ArrayList<>();
                            for (int i = 0; i < cityList.size(); i++) {
                                ArrayList<City> childList = cityList.get(i).getChild();
                                // A parent with no children gets an empty list instead of null, so
                                // list2 keeps the length and order of cityList. Example: with
                                // three parents where the second has none, list2 is [children0,
                                // [], children2].
                                if (childList == null || childList.size() == 0) {
                                    childList = new ArrayList<>();
                                    list2.add(childList);
                                } else {
                                    list2.add(childList);
                                }
                            }
                            cityListReply.setList2(list2);
                        }
                        return cityListReply;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<CityList>(appComponent.rxErrorHandler()) {
                        // Runs on the main thread because of observeOn, so the picker can be built
                        // here. Errors skip this method and go to the app's rxErrorHandler.
                        @Override
                        public void onNext(@NonNull CityList cityListReply) {
                            handleCityList(cityListReply);
                        }

                        private void handleCityList(@NonNull CityList cityList) {
                            if (cityList.getCode() == 0) {
                                PickerHelper.this.cityList = cityList.getList();
                                cityChildList = cityList.getList2();
                                // A finishing activity gets no picker, but the lists stay cached,
                                // so the next call shows the picker without a request.
                                if (!requestActivity.isFinishing()) {
                                    // Puts back the requesting activity in case another picker
                                    // replaced the field while the request was running.
                                    activity = requestActivity;
                                    showCityPicker(lister);
                                }
                            }
                        }
                    });
        } else {
            showCityPicker(lister);
        }
    }

    /**
     * cityList and cityChildList must already be set before this runs.
     */
    private void showCityPicker(OnSelectListener lister) {
        cityPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, (options1, options2, options3, v) -> {
            if (lister != null) {
                // options1 indexes both lists. A parent with no children yields its own text only;
                // otherwise the result is the parent text followed directly by the child text.
                ArrayList<City> children = getCityChildList().get(options1);
                String addr = getCityList().get(options1).getPickerViewText() +
                        (children.isEmpty() ? "" : children.get(options2).getPickerViewText());
                lister.onSelect(addr);
            }
        }).setTitleText(activity.getString(R.string.app_356))
                .setSubmitColor(-16777216)
                .setCancelColor(-16777216)
                .setContentTextSize(20)
                .build();
        cityPicker.setPicker(cityList, cityChildList);
        cityPicker.show();
    }

    /**
     * Uses the caller's activity and list as given. The listener gets getValue of the chosen
     * entry, not its display text.
     */
    public void showNoticeTypePicker(List<NoticeType> list, OnSelectListener lister, Activity activity) {
        this.activity = activity;
        noticeTypePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, (options1, options2, options3, v) -> {
            if (lister != null) {
                lister.onSelect(list.get(options1).getValue());
            }
        }).setTitleText(activity.getString(R.string.app_415))
                .setSubmitColor(-16777216)
                .setCancelColor(-16777216)
                .setContentTextSize(20)
                .build();
        noticeTypePicker.setPicker(list);
        noticeTypePicker.show();
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void showSexPicker(Context context, OnSelectListener listener) {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        activity = appComponent.appManager().getCurrentActivity();

        String[] defaultList = context.getResources().getStringArray(R.array.popup_sex);
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
        // removing from it would throw UnsupportedOperationException.
        List<String> list = new ArrayList<>(Arrays.asList(defaultList));
        // Drops the first array entry, so picker index 0 maps to array index 1 and an array of
        // three entries shows two. An empty array makes remove(0) throw IndexOutOfBoundsException.
        list.remove(0);
        sexPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelect(list.get(options1));
            }
        }).setTitleText(activity.getString(R.string.app_350))
                .setSubmitColor(-16777216)
                .setCancelColor(-16777216)
                .setContentTextSize(20)
                .build();
        sexPicker.setPicker(list);
        sexPicker.show();
    }

    public ArrayList<ArrayList<City>> getCityChildList() {
        return cityChildList;
    }

    /**
     * Same steps as showSexPicker but reads R.array.popup_video; its first entry is also dropped.
     */
    public void showVideoPicker(Context context, OnSelectListener listener) {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        activity = appComponent.appManager().getCurrentActivity();

        String[] defaultList = context.getResources().getStringArray(R.array.popup_video);
        List<String> list = new ArrayList<>(Arrays.asList(defaultList));
        list.remove(0);
        videoPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelect(list.get(options1));
            }
        }).setTitleText(activity.getString(R.string.app_368))
                .setSubmitColor(-16777216)
                .setCancelColor(-16777216)
                .setContentTextSize(20)
                .build();
        videoPicker.setPicker(list);
        videoPicker.show();
    }

    /**
     * One callback shared by every picker. The argument is a city string, an option string or a
     * notice type value, depending on which picker fired.
     */
    public interface OnSelectListener {
        void onSelect(String addr);
    }

    /**
     * Unlike the sex and video pickers, removes nothing, so every education entry is offered and
     * index 0 can be chosen.
     */
    public void showEducationPicker(Context context, OnSelectListener listener) {
        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        activity = appComponent.appManager().getCurrentActivity();

        String[] defaultList = context.getResources().getStringArray(R.array.app_education_background_array);
        List<String> list = new ArrayList<>(Arrays.asList(defaultList));
        educationPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(activity, (options1, options2, options3, v) -> {
            if (listener != null) {
                listener.onSelect(list.get(options1));
            }
        }).setTitleText(activity.getString(R.string.app_378))
                .setSubmitColor(-16777216)
                .setCancelColor(-16777216)
                .setContentTextSize(20)
                .build();
        educationPicker.setPicker(list);
        educationPicker.show();
    }
}
