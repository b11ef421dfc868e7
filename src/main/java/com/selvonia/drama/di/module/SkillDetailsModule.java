package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.SkillDetailsModel;

/**
 * Holds the view passed in at construction. toModel only narrows SkillDetailsModel to the contract type
 * without copying.
 */
public class SkillDetailsModule {

    private SkillDetailContract.View2 view;

    public SkillDetailsModule(SkillDetailContract.View2 view) {
        this.view = view;
    }

    SkillDetailContract.Model toModel(SkillDetailsModel model) {
        return model;
    }

    SkillDetailContract.View2 getView() {
        return view;
    }
}
