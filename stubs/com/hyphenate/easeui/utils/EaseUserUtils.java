package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/** Stand-in for EaseUI's EaseUserUtils: an account's (or group's) name and avatar through the app's profile provider. */
public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null || username == null ? null : provider.getUser(username);
    }

    /** The nickname, else the group name, else the account id itself. */
    public static String getNickname(String username) {
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getNickname())) return user.getNickname();
        if (user != null && !TextUtils.isEmpty(user.getGroupname())) return user.getGroupname();
        return username;
    }

    /** The avatar url, else the group's picture; null when none is known. */
    public static String getUserHeadPath(String username) {
        EaseUser user = getUserInfo(username);
        if (user == null) return null;
        return !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : user.getGroupheadlink();
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) textView.setText(getNickname(username));
    }

    /** Loads the avatar, round when the avatar options ask for shape 1. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        if (imageView == null) return;
        String path = getUserHeadPath(username);
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(android.R.drawable.sym_def_app_icon);
        if (EaseUI.getInstance().getAvatarOptions() != null && EaseUI.getInstance().getAvatarOptions().getAvatarShape() == 1) {
            options = options.circleCrop();
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
