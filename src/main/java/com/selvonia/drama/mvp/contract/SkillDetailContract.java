/*
 * Pairs a view that shows a SkillDetail with a model that loads or deletes a skill by id. The load
 * call emits Skill, not the SkillDetail the view takes.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Skill;
import com.selvonia.drama.mvp.model.entity.SkillDetail;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface SkillDetailContract {
    //处理View层的事件
    interface View2 extends IView {
        void showSkillDetail(SkillDetail detail);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<Skill> getSkillDetail(String id);
        Observable<NoResult> deleteSkill(String id);
    }

}
