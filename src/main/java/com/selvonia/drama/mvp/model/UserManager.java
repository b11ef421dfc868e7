/*
 * Holds the signed-in User in a lazily created singleton, loading it from LitePal by the id kept
 * in SPUtils under key_current_user_id. A version counter, raised by every set or clear, lets a
 * background load tell that its result has gone stale. It also checks whether the profile lacks
 * required fields and offers a dialog that leads to PersonalActivity.
 */
package com.selvonia.drama.mvp.model;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.utils.ArmsUtils;

import org.litepal.crud.DataSupport;

public class UserManager {
    private volatile User currentUser;
    private volatile int userVersion;
    private static UserManager instance = null;

    private UserManager() {}

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }

        return instance;
    }

    /**
     * The stored id, default "0", is read again on each call. With no cached user, any id other
     * than "0" triggers a lookup. With a cached user, a stored id that differs triggers a reload:
     * a cached uid "15" with a stored "22" loads user 22. The result is null when no row matches.
     */
    public User getCurrentUser(Context context) {
        String sbCurrentId = (String) SPUtils.get(context, "key_current_user_id", "0");
        if (currentUser == null) {
            if (!sbCurrentId.equals("0")) {
                currentUser = DataSupport.where("uid=?", sbCurrentId).findFirst(User.class);
            }
        } else {
            if (TextDisplayUtils.hasText(sbCurrentId) && !currentUser.getUid().equals(sbCurrentId)) {
                currentUser = DataSupport.where("uid=?", sbCurrentId).findFirst(User.class);
            }
        }
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        synchronized (this) {
            userVersion++;
            this.currentUser = currentUser;
        }
    }
    public void loadUserInBackground(final String uid) {
        if (currentUser == null) {
            // The loaded user is kept only if the version is unchanged and no user arrived in the
            // meantime. If version 3 is captured and setCurrentUser then raises it to 4, the
            // loaded user is dropped.
            final int version = userVersion;
            new Thread(() -> {
                User loaded = DataSupport.where("uid=?", uid).findFirst(User.class);
                synchronized (this) {
                    if (userVersion == version && currentUser == null) {
                        currentUser = loaded;
                    }
                }
            }).start();
        }
    }

    public void clearCurrentUser() {
        synchronized (this) {
            userVersion++;
            currentUser = null;
        }
    }

    /**
     * True when there is no user or when face, name, birthday or city is empty; the null check
     * comes first, so the getters are reached only when a user exists.
     */
    public boolean isProfileIncomplete(Context context) {
        return getCurrentUser(context) == null
                || TextDisplayUtils.isEmptyString(currentUser.getFace())
                || TextDisplayUtils.isEmptyString(currentUser.getName())
                || TextDisplayUtils.isEmptyString(currentUser.getBirthday())
                || TextDisplayUtils.isEmptyString(currentUser.getCity());
    }

    public void showCompleteDataDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(context.getResources().getString(R.string.app_you_must_completed_data))
                .setPositiveButton(context.getResources().getString(R.string.app_immediately_perfect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i2) {
                        PersonalActivity.start(ArmsUtils.obtainAppComponentFromContext(context).appManager().getCurrentActivity(), currentUser.getUid(), "0");
                    }
                }).setNegativeButton(context.getResources().getString(R.string.app_cancel), null).show();
    }
}
