package com.selvonia.drama.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.ShareDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;
import rx.Observable;
import rx.Subscriber;

/**
 * Sharing with ShareSDK: the share sheet ({@link ShareDialog}, whose results reach the handler with
 * what 0 success, 1 cancel, 2 failure), the share to one platform, a third-party login, and telling
 * the server that something was shared.
 */
public class ShareHelper {

    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void share(Context context, Handler handler, ShareEntity shareEntity) {
        ShareDialog dialog = new ShareDialog(context, handler);
        dialog.setShareEntity(shareEntity);
        dialog.show();
    }

    /** Shares a dynamic: its page, its text and its first image. */
    public void share(Context context, DynContent content, Handler handler) {
        ShareEntity shareEntity = new ShareEntity();
        String id = content.getId();
        shareEntity.setUrl("http://share.playhouse.example/share/topicshare?id=" + id + "&sign="
                + SignUtils.sign(id) + "&type=2");
        shareEntity.setTitle(String.format(context.getString(R.string.app_from_dyn), content.getName()));
        if (content.getImage() != null && content.getImage().size() != 0) {
            shareEntity.setImageUrl(content.getImage().get(0));
        }
        shareEntity.setContent(content.getText());
        shareEntity.setWxShareType(Platform.SHARE_WEBPAGE);
        shareEntity.setId(id);
        shareEntity.setSharetype("1");
        share(context, handler, shareEntity);
    }

    /** Shares a dynamic just posted (its page and its text) to Weibo and WeChat Moments, as it asked. */
    public void shareLocation(LocationEntity.ListBean dyn, Activity activity) {
        ShareEntity shareEntity = new ShareEntity();
        String id = dyn.getDynId();
        shareEntity.setUrl("http://share.playhouse.example/share/topicshare?id=" + id + "&sign="
                + SignUtils.sign(id) + "&type=2");
        shareEntity.setTitle(String.format(activity.getString(R.string.app_from_dyn), UserManager.getInstance().getName()));
        shareEntity.setContent(dyn.getText());
        shareEntity.setId(id);
        shareEntity.setSharetype("1");
        if (dyn.getIsShareWb()) {
            shareEntity.setShareName(SinaWeibo.NAME);
            share(shareEntity, null);
        }
        if (dyn.getShareWx()) {
            shareEntity.setShareName(WechatMoments.NAME);
            share(shareEntity, null);
        }
    }

    /** Shares to the platform named by the entity's shareName; the listener gets the outcome. */
    public void share(ShareEntity shareEntity, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareEntity.getTitle());
        String text = shareEntity.getContent();
        if (SinaWeibo.NAME.equals(shareEntity.getShareName())) {
            text = text + shareEntity.getUrl();
        }
        params.setText(text);
        params.setUrl(shareEntity.getUrl());
        if (QQ.NAME.equals(shareEntity.getShareName()) || QZone.NAME.equals(shareEntity.getShareName())) {
            params.setTitleUrl(shareEntity.getUrl());
            params.setSiteUrl(shareEntity.getUrl());
        }
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setImageUrl(shareEntity.getImageUrl());
        Platform platform = ShareSDK.getPlatform(shareEntity.getShareName());
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    /** Logs in with the platform (ssoDisabled as ShareSDK's SSOSetting); the listener gets the user. */
    public void authorize(String platformName, boolean ssoDisabled, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(ssoDisabled);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(listener);
        platform.showUser(null);
    }

    /** Tells the server that the record of type sharetype and this id was shared; the answer is not used. */
    public void reportShare(final String sharetype, final String id) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.reportShare(sharetype, id);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String tag, NoResult data) {
                    }

                    @Override
                    public void onError(String tag, String msg) {
                    }
                }, null);
            }
        }.perform();
    }
}
