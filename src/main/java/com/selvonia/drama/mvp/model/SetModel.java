/*
 * Clears the signed-in user's local state when the cache contract asks for it, touching shared
 * preferences, the chat session, the in-memory current user and the LitePal User table.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.model.entity.User;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import org.litepal.crud.DataSupport;

public class SetModel extends BaseModel implements CacheContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void clearCache() {
        // Runs first because the next line deletes the stored user id; when no id is stored the
        // default empty string is passed.
        AnalyticsUtils.signInProfile((String) SPUtils.get(mApplication, "key_current_user_id", ""));
        SPUtils.remove(mApplication, "key_current_user_id");
        SPUtils.remove(mApplication, "key_current_token");
        SPUtils.remove(mApplication, "key_is_complete_data");
        ChatManager.getInstance().logoutIm();
        UserManager.getInstance().clearCurrentUser();
        // Removes every stored User row, not just the current user's.
        DataSupport.deleteAll(User.class);
        // Set only after every earlier step has returned without throwing.
        SPUtils.put(mApplication, "key_clear_cach", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
