package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for a ShareSDK platform. There is no platform to reach: a share completes when its
 * ShareParams hold what a share needs (a title or a text, and a URL when it is a web page) and
 * fails otherwise; a sign-in (showUser, authorize) completes only when a test has given the platform
 * a user through {@link ShareSDK#setSignInAnswer}, and is cancelled otherwise. The listener hears
 * the outcome on the main thread.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's own app may be used for sign-in: there is no such app here, so nothing changes. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs in if needed and reports the platform user; the account argument is not used here. */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        final String[] answer;
        final HashMap<String, Object> fields = new HashMap<>();
        synchronized (ShareSDK.class) {
            answer = ShareSDK.SIGN_IN_ANSWERS.get(name);
            if (ShareSDK.USER_FIELDS.containsKey(name)) fields.putAll(ShareSDK.USER_FIELDS.get(name));
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener target = listener;
                if (answer == null) {
                    if (target != null) target.onCancel(Platform.this, action);
                    return;
                }
                db.signIn(answer[0], answer[1], UUID.randomUUID().toString());
                HashMap<String, Object> user = new HashMap<>(fields);
                user.put("id", answer[0]);
                user.put("nickname", answer[1]);
                if (target != null) target.onComplete(Platform.this, action, user);
            }
        });
    }

    public void share(ShareParams params) {
        boolean hasText = !TextUtils.isEmpty(params.title) || !TextUtils.isEmpty(params.text);
        boolean hasUrl = !TextUtils.isEmpty(params.url) || !TextUtils.isEmpty(params.titleUrl);
        final Throwable error = !hasText ? new IllegalArgumentException("nothing to share")
                : params.shareType == SHARE_WEBPAGE && !hasUrl ? new IllegalArgumentException("a web page share needs a url")
                : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener target = listener;
                if (target == null) return;
                if (error == null) {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    target.onError(Platform.this, ACTION_SHARE, error);
                }
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        String title;
        String text;
        String url;
        String titleUrl;
        String siteUrl;
        String imageUrl;
        Bitmap imageData;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
