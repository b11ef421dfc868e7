package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.SkillAddModel;

/**
 * Holds the view passed in at construction. toModel only narrows SkillAddModel to the contract type
 * without copying.
 */
public class SkillAddModule {

    private TypeContract.View2 view;

    public SkillAddModule(TypeContract.View2 view) {
        this.view = view;
    }

    TypeContract.Model toModel(SkillAddModel model) {
        return model;
    }

    TypeContract.View2 getView() {
        return view;
    }
}
