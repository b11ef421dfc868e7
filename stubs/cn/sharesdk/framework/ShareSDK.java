package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's entry point. Sharing and third-party sign-in are services that can't be
 * had here: the platforms are plain stand-ins (see {@link Platform}). A test can give a platform a
 * signed-in user with {@link #setSignInAnswer}; without one, sign-in is cancelled.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    static final Map<String, String[]> SIGN_IN_ANSWERS = new HashMap<>();
    static final Map<String, Map<String, Object>> USER_FIELDS = new HashMap<>();

    private ShareSDK() {
    }

    /** Nothing to set up: there is no platform service to register with. */
    public static void initSDK(Context appContext) {
    }

    /** The platform of that name (the platform classes' NAME), one instance per name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
            else if (QQ.NAME.equals(name)) platform = new QQ();
            else if (QZone.NAME.equals(name)) platform = new QZone();
            else if (Wechat.NAME.equals(name)) platform = new Wechat();
            else if (WechatMoments.NAME.equals(name)) platform = new WechatMoments();
            else return null;
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * Test hook: the user the platform signs in as from now on (userId and userName of its
     * PlatformDb); a null userId takes the answer back, so that sign-in is cancelled again.
     */
    public static synchronized void setSignInAnswer(String platformName, String userId, String userName) {
        if (userId == null) {
            SIGN_IN_ANSWERS.remove(platformName);
        } else {
            SIGN_IN_ANSWERS.put(platformName, new String[]{userId, userName});
        }
    }

    /**
     * Test hook: a further field of the user the platform reports on sign-in (e.g. Weibo's
     * "verified"), besides "id" and "nickname".
     */
    public static synchronized void setUserField(String platformName, String key, Object value) {
        Map<String, Object> fields = USER_FIELDS.get(platformName);
        if (fields == null) {
            fields = new HashMap<>();
            USER_FIELDS.put(platformName, fields);
        }
        fields.put(key, value);
    }

    /** Test hook: forgets all sign-in answers and signed-in accounts. */
    public static synchronized void reset() {
        SIGN_IN_ANSWERS.clear();
        USER_FIELDS.clear();
        PLATFORMS.clear();
    }
}
