package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingPageContract;
import com.selvonia.drama.mvp.model.DoingOrderListModel;

/**
 * Holds the view passed in at construction. toModel only narrows DoingOrderListModel to the contract type
 * without copying.
 */
public class DoingOrderListModule {

    private DoingPageContract.DoingPageView view;

    public DoingOrderListModule(DoingPageContract.DoingPageView view) {
        this.view = view;
    }

    DoingPageContract.DoingPageModel toModel(DoingOrderListModel model) {
        return model;
    }

    DoingPageContract.DoingPageView getView() {
        return view;
    }
}
