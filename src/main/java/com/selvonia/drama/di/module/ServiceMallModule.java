package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillListContract;
import com.selvonia.drama.mvp.model.ServiceMallModel;

/**
 * Holds the view passed in at construction. toModel only narrows ServiceMallModel to the contract type
 * without copying.
 */
public class ServiceMallModule {

    private SkillListContract.View2 view;

    public ServiceMallModule(SkillListContract.View2 view) {
        this.view = view;
    }

    SkillListContract.Model toModel(ServiceMallModel model) {
        return model;
    }

    SkillListContract.View2 getView() {
        return view;
    }
}
