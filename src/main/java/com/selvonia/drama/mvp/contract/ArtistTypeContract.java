/*
 * Declares the view and model sides for artist categories. The model emits an ArtistTypeList
 * through an RxJava Observable, and the view gets a list of fragments and a list of ArtistType
 * entries in one showTabs call.
 */
package com.selvonia.drama.mvp.contract;

import android.support.v4.app.Fragment;

import com.selvonia.drama.mvp.model.entity.ArtistType;
import com.selvonia.drama.mvp.model.entity.ArtistTypeList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺人分类
 */
public interface ArtistTypeContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface ArtistTypeView extends IView {
        void showTabs(ArrayList<Fragment> fragments, List<ArtistType> list);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface ArtistTypeModel extends IModel {
        /**
         * Takes the language id as a plain string and emits the categories wrapped in an
         * ArtistTypeList.
         */
        Observable<ArtistTypeList> fetchArtistTypes(String langId);
    }
}
