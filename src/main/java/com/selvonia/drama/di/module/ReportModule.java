package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ReportModel;

/**
 * Holds the view passed in at construction. toModel only narrows ReportModel to the contract type
 * without copying.
 */
public class ReportModule {

    private FormContract.View2 view;

    public ReportModule(FormContract.View2 view) {
        this.view = view;
    }

    FormContract.Model toModel(ReportModel model) {
        return model;
    }

    FormContract.View2 getView() {
        return view;
    }
}
