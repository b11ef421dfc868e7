package com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo;

import com.selvonia.drama.data.entity.NoResult;

import java.util.Map;

/**
 * UpdateInfoContract.DynamicView for screens that hand the presenter a callback object instead of
 * themselves: only getUpdateParams must be written; the outcomes do nothing unless overridden.
 */
public abstract class UserInfoView implements UpdateInfoContract.DynamicView {

    @Override
    public abstract Map<String, String> getUpdateParams();

    @Override
    public void onUpdateSuccess(NoResult result) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}
