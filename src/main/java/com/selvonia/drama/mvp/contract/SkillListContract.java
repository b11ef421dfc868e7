/*
 * Pairs a view that receives a ready MySkillAdapter with a model that emits a SkillList for a map
 * of string keys to arbitrary values.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.SkillList;
import com.selvonia.drama.mvp.ui.adapter.MySkillAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface SkillListContract {
    //处理View层的事件
    interface View2 extends IView {
        void setAdapter(MySkillAdapter adapter);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<SkillList> getSkillList(Map<String, Object> mapsForSkillList);
    }

}
