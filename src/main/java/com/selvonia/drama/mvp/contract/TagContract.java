/*
 * Pairs a view that builds tabs from a list of support fragments and a list of titles with a model
 * that emits a TagList without arguments.
 */
package com.selvonia.drama.mvp.contract;

import android.support.v4.app.Fragment;

import com.selvonia.drama.mvp.model.entity.TagList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface TagContract {
    //处理View层的事件
    interface View2 extends IView {
        void showTabs(ArrayList<Fragment> mFragments, List<String> mTitles);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<TagList> getTagList();
    }

}
