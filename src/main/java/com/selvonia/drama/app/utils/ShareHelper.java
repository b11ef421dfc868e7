/*
 * Prepares share content for dynamics, invitations, notices, profiles, skills and web pages and
 * sends it through ShareSDK to WeChat, Moments, Weibo, QQ, QZone or an in-app friend picker. The
 * constructor builds one bottom popup whose buttons all act on the share field, so a share must be
 * stored before any button or shareToPlatform runs. Most share methods fill a Share with title,
 * text, image, id, a type code and a link signed with the MD5 of the id, then open the popup
 * through showShare. shareDynamicFromMap instead posts straight to one named platform. The
 * shareType field only picks which analytics event a button logs, and it keeps its value between
 * calls.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeDetail;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 分享 帮助类
 *         描述：文字分享+图片分享
 */

public class ShareHelper {
    private Context context;
    /**
     * Content currently offered by the popup. shareWebPage, showShare and shareDynamicFromMap
     * replace it; every button and the completion callback read it. It is null until one of them
     * runs.
     */
    private Share share;
    /**
     * Single popup reused for every share: built once in the constructor, then only shown or
     * dismissed.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Only sharePersonalCenter, shareNotice and shareDoing set it, to 1, 2 or 3. It is 0 before
     * any of them runs, the other share methods leave it unchanged, and any value outside 1 to 3
     * makes the buttons log no event.
     */
    private int shareType;//1人脉，2通告，3邀约

    /**
     * Builds the popup eagerly from dialog_share. The custom listener receives the inflated view
     * and wires each button to this helper's share and shareType fields.
     */
    public ShareHelper(Context context) {
        this.context=context;

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();

        builder.contentView(LayoutInflater.from(context).inflate(R.layout.dialog_share, null))
                .animationStyle(R.style.menu_animation)
                .customListener(view -> {


                    TextView tvshareDrama = (TextView) view.findViewById(R.id.tv_share_drama);
                    TextView tvShareWeiXin=(TextView) view.findViewById(R.id.tv_share_weixin);
                    TextView tvShareWeiXinHome=(TextView) view.findViewById(R.id.tv_share_weixinhome);
                    TextView tvShareWeiBo=(TextView) view.findViewById(R.id.tv_share_weibo);
                    TextView tvShareQQ=(TextView) view.findViewById(R.id.tv_share_qq);
                    TextView tvShareQzone=(TextView) view.findViewById(R.id.tv_share_qq_zone);
                    // Passes the current share to FriendsActivity with mode 4, launched from the
                    // activity that AppManager reports as current rather than from the helper's
                    // context.
                    tvshareDrama.setOnClickListener( v ->{
                        FriendsActivity.start2(ArmsUtils.obtainAppComponentFromContext(context).appManager().getCurrentActivity(), 4,share);
                                    // Event ids follow one pattern: the leading digits come from
                                    // shareType (45 for 1, 63 for 2, 84 for 3) and the last digit
                                    // from the button, from 1 here up to 5 for QQ. For example,
                                    // shareType 2 with the WeChat button logs 6302.
                                    switch (shareType) {
                                        case 1:
                                            AnalyticsUtils.trackEvent(context, 4501);
                                            break;
                                        case 2:
                                            AnalyticsUtils.trackEvent(context, 6301);
                                            break;
                                        case 3:
                                            AnalyticsUtils.trackEvent(context, 8401);
                                            break;
                                    }
                            }
                    );
                    // Each platform button hands its platform name to shareToPlatform and then
                    // logs through the same shareType switch.
                    tvShareWeiXin.setOnClickListener(v -> {
                        shareToPlatform(Wechat.NAME);
                        switch (shareType) {
                            case 1:
                                AnalyticsUtils.trackEvent(context, 4502);
                                break;
                            case 2:
                                AnalyticsUtils.trackEvent(context, 6302);
                                break;
                            case 3:
                                AnalyticsUtils.trackEvent(context, 8402);
                                break;
                        }
                    });
                    tvShareWeiXinHome.setOnClickListener(v -> {
                        shareToPlatform(WechatMoments.NAME);
                        switch (shareType) {
                            case 1:
                                AnalyticsUtils.trackEvent(context, 4503);
                                break;
                            case 2:
                                AnalyticsUtils.trackEvent(context, 6303);
                                break;
                            case 3:
                                AnalyticsUtils.trackEvent(context, 8403);
                                break;
                        }
                    });
                    tvShareWeiBo.setOnClickListener(v -> {
                        shareToPlatform(SinaWeibo.NAME);

                        switch (shareType) {
                            case 1:
                                AnalyticsUtils.trackEvent(context, 4504);
                                break;
                            case 2:
                                AnalyticsUtils.trackEvent(context, 6304);
                                break;
                            case 3:
                                AnalyticsUtils.trackEvent(context, 8404);
                                break;
                        }
                    });
                    tvShareQQ.setOnClickListener(v -> {
                        shareToPlatform(QQ.NAME);
                        switch (shareType) {
                            case 1:
                                AnalyticsUtils.trackEvent(context, 4505);
                                break;
                            case 2:
                                AnalyticsUtils.trackEvent(context, 6305);
                                break;
                            case 3:
                                AnalyticsUtils.trackEvent(context, 8405);
                                break;
                        }
                    });
                    tvShareQzone.setOnClickListener(v -> {
                        //qq空间无统计
                        shareToPlatform(QZone.NAME);
                    }) ;
                    TextView tvCancelShare = (TextView ) view.findViewById(R.id.tv_cancel_share);
                    // Cancel only dismisses; the stored share stays in place for the next showing.
                    tvCancelShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popupWindow!=null&&popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        }
                    });
                });
        // The popup is built once here, and setting the height afterwards makes it only as tall as
        // its content.
        popupWindow=builder.build();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Company pages use fixed string resources for title and text; other pages reuse firtTitle for
     * both. The URL doubles as the id. Type code 5 means a completed share reports nothing to the
     * server, and shareType is left as it was.
     */
    public void shareWebPage(Activity activity,WebViewEntity webViewEntity,String firtTitle,String url) {
        share=new Share();
        if ((webViewEntity != null && webViewEntity.isCompany())) {
            share.setTitle(activity.getString(R.string.app_share_com_title));
            share.setContent(activity.getString(R.string.app_share_com_con));
        }else{
            share.setTitle(firtTitle);
            share.setContent(firtTitle);
        }
        share.setSharetype("5");
        share.setUrl(url);
        share.setId(url);
        share.setWxShareType(Platform.SHARE_WEBPAGE);

        showShare(share);
    }
    /**
     * The context parameter shadows the field, so resources come from the caller's context here. A
     * local Share is built and then stored by showShare.
     */
    public void shareDynamic(Context context,DynContent dynContent) {

        Share share = new Share();

        String id = dynContent.getId();

        // The link carries the id, the MD5 of the id's text as sign, and type=2; for example, id
        // 42 signs the MD5 of the string 42.
        String url="http://share.playhouse.example/share/topicshare?id=" + id + "&sign=" + ArmsUtils.encodeToMD5("" + id + "") + "&type=2";
        share.setUrl(url);
        String title = String.format(context.getString(R.string.app_from_dyn),dynContent.getName());
        share.setTitle(title);

        // A null or empty image list falls back to the launcher icon as a bitmap. shareToPlatform
        // sends it as image data because imageUrl stays empty.
        if (dynContent.getImage()!=null&&dynContent.getImage().size()!=0) {
            share.setImageUrl(dynContent.getImage().get(0));
        }else{
            Bitmap shareicb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            share.setImageData(shareicb);
        }

		/*设置分享内容*/
        share.setContent(dynContent.getText());
        share.setWxShareType(Platform.SHARE_WEBPAGE);
        share.setId(dynContent.getId());
        // Type code 1 is the only one for which a completed share is reported through
        // CommentService.shareTopic.
        share.setSharetype("1");
        showShare(share);
    }

    /**
     * Needs a non-null image list and, when that list is empty, uploader info for the face
     * fallback. shareType 3 selects the 84xx analytics events.
     */
    public void shareDoing(DoingDetail.InfoBean infoBean){
        shareType = 3;
        Share share = new Share();
        // String concatenation turns a null title into the literal text null rather than passing
        // null.
        share.setTitle(""+infoBean.getTitle());

		/*设置分享内容*/
        share.setContent(infoBean.getText());
        share.setSharetype("6");
        share.setId(infoBean.getId());
        if( infoBean.getImages().size()!=0) {
            share.setImageUrl(infoBean.getImages().get(0).getImage());
        }else{
            share.setImageUrl(infoBean.getUinfo().getFace());
        }

        // The sign is the MD5 of the id's text and travels next to the id in the invitation link.
        String sign = ArmsUtils.encodeToMD5("" + infoBean.getId() + "");

        String urls = "http://share.playhouse.example/share/invitationshare?id=" + infoBean.getId() + "&sign=" + sign;
        share.setUrl(urls);
        share.setWxShareType(Platform.SHARE_WEBPAGE);

        showShare(share);
    }

    /**
     * Same steps as shareDoing, with type code 2 and shareType 2. Notice images are plain URL
     * strings rather than image objects.
     */
    public void shareNotice(NoticeDetail noticeDetail){
        shareType = 2;
        Share share = new Share();
        share.setTitle(""+noticeDetail.getTitle());

		/*设置分享内容*/
        share.setContent(noticeDetail.getText());
        share.setSharetype("2");
        share.setId(noticeDetail.getId());
        if( noticeDetail.getImages().size()!=0) {
            share.setImageUrl(noticeDetail.getImages().get(0));
        }else{
            share.setImageUrl(noticeDetail.getUinfo().getFace());
        }

        String sign = ArmsUtils.encodeToMD5("" + noticeDetail.getId() + "");

        String urls = "http://share.playhouse.example/share/newanoshare?id=" + noticeDetail.getId() + "&sign=" + sign;
        share.setUrl(urls);
        share.setWxShareType(Platform.SHARE_WEBPAGE);

        showShare(share);
    }

    /**
     * A null profile is ignored with no toast or popup. Otherwise it uses shareType 1, type code 3
     * and empty text.
     */
    public void sharePersonalCenter(PersonalCenter personalCenter) {
        if (personalCenter != null) {
            shareType=1;
            Share share = new Share();
            share.setTitle(personalCenter.getName() + "(" + personalCenter.getType() + "");
            share.setContent("");
            share.setImageUrl(personalCenter.getFace());
            share.setSharetype("3");
            share.setId(personalCenter.getUid());

            String sign = ArmsUtils.encodeToMD5("" + personalCenter.getUid() + "");
            // The subtype in the profile link is always 0.
            String whichComp="0";
            String urls = "http://share.playhouse.example/share/usershare?id=" + personalCenter.getUid() + "&sign=" + sign + "&subtype="+ whichComp;
            share.setUrl(urls);
            //微信分享
            share.setWxShareType(Platform.SHARE_WEBPAGE);

            showShare(share);
        }
    }

    /**
     * Leaves shareType unchanged, so the buttons log events for whichever type was set last. The
     * title is the app_zm_skill string followed by the skill name, and an empty image list falls
     * back to the skill item's face.
     */
    public void shareSkill(SkillItem skillItem) {
        Share share = new Share();
        share.setTitle(context.getString(R.string.app_zm_skill)+skillItem.getName());

		/*设置分享内容*/
        share.setContent(skillItem.getText());
        share.setSharetype("7");
        share.setId(skillItem.getId());
        if( skillItem.getImages().size()!=0) {
            share.setImageUrl(skillItem.getImages().get(0));
        }else{
            share.setImageUrl(skillItem.getFace());
        }
        String sign = ArmsUtils.encodeToMD5(skillItem.getId() + "");
        String urls = "http://share.playhouse.example/share/skillshare?id=" + skillItem.getId() + "&sign=" + sign;

        share.setUrl(urls);
        //微信分享
        share.setWxShareType(Platform.SHARE_WEBPAGE);

        showShare(share);
    }
    /**
     * Skips the popup and shares at once to shareName, so no analytics event is logged. It still
     * stores the share in the field, where the completion callback reads it.
     */
    public void shareDynamicFromMap(Map<String, String> map,
                         Activity activity,
                         String firstImage,
                         String shareName){
        share=new Share();
        String id = map.get("");
        String url="http://share.playhouse.example/share/topicshare?id=" + id + "&sign=" + ArmsUtils.encodeToMD5("" + id + "") + "&type=2";
        share.setUrl(url);
        // The title names the logged-in user, so a current user must exist when this runs.
        String title = String.format(activity.getString(R.string.app_from_dyn),UserManager.getInstance().getCurrentUser(activity).getName());
        share.setTitle(title);

        // Without text in firstImage, the launcher bitmap is sent as image data, as in
        // shareDynamic.
        if (TextDisplayUtils.hasText(firstImage)) {
            share.setImageUrl(firstImage);
        }else{
            Bitmap shareicb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            share.setImageData(shareicb);
        }

		/*设置分享内容*/
        share.setContent(map.get("text"));
        share.setWxShareType(Platform.SHARE_WEBPAGE);
        share.setId(id);
        share.setSharetype("1");
        shareToPlatform(shareName);
    }
    /**
     * A null share shows the app_23 toast and keeps the previous share. Otherwise the share
     * becomes current and the popup opens at the bottom centre with no offset.
     */
    public void showShare(Share share) {
        if (share==null){
            ToastUtils.show(context,R.string.app_23);
        }else{
            this.share=share;
            popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Builds ShareSDK parameters from the current share and posts them to the named platform. The
     * name is stored on the share first, so the platform checks below all test the same value.
     */
    public void shareToPlatform(String platformName) {
        share.setShareName(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share.getTitle()); // 分享标题；
        String text = share.getContent();
        //weibo拼接时需要http://
        if (SinaWeibo.NAME.equals(share.getShareName())) {
            if (share.getUrl().indexOf("http://") != -1) {

                text = text + share.getUrl();
            } else {
                text = text + "http://" + share.getUrl();
            }
        }
        sp.setText(text);
        sp.setUrl(share.getUrl());
        //判断是什么类型的第三方平台
        if (QQ.NAME.equals(share.getShareName())){
            // QQ and QZone take the link from the title and site URLs, so both are set to the
            // share URL.
            sp.setTitleUrl(share.getUrl());
            sp.setSiteUrl(share.getUrl());
        }
        if (QZone.NAME.equals(share.getShareName())){
            sp.setTitleUrl(share.getUrl()); // qzone 的跳转链接
            sp.setSiteUrl(share.getUrl()); // qzone 的跳转链接
        }
        // Both WeChat targets are sent as web page cards.
        if (Wechat.NAME.equals(share.getShareName())) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        if (WechatMoments.NAME.equals(share.getShareName())) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        // An image URL takes priority; the bitmap data is used only when the URL is empty, and it
        // is null unless the share set one.
        if (TextUtils.isEmpty(share.getImageUrl())){
            sp.setImageData(share.getImageData()); // 图标
        }else{
            sp.setImageUrl(share.getImageUrl()); // 图标
        }
        Platform platform = ShareSDK.getPlatform(share.getShareName());

        // Every outcome clears the listener, so the platform instance stops holding this callback
        // after one share.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                sharePlatform.setPlatformActionListener(null);
            }

            @Override
            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                    sharePlatform.setPlatformActionListener(null);
                ArmsUtils.makeText(context,"");
                    // The share field is read when the callback fires, so a share stored after
                    // this call supplies the type and id. Only type 1 reports to the server
                    // through shareTopic(3, id), and its reply is ignored apart from error
                    // handling.
                    if (share.getSharetype().equals("1")){
                        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                                .obtainRetrofitService(CommentService.class)
                                .shareTopic(3,share.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                    @Override
                                    public void onNext(NoResult no) {

                                    }
                                });
                    }
            }

            @Override
            public void onCancel(Platform sharePlatform, int action) {
                    sharePlatform.setPlatformActionListener(null);
            }
        });

        // Starts the share; success, failure or cancellation come back through the listener above.
        platform.share(sp); // 执行第三方平台分享



    }

    /**
     * Requests the platform account's user through ShareSDK, passing SSOSetting through as given.
     * Any valid stored authorization is removed first, so the user must authorize again, and
     * results reach only the caller's listener.
     */
    public void showPlatformUser(String platformName,boolean SSOSetting,PlatformActionListener platformActionListener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(SSOSetting);

        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(platformActionListener);
        platform.showUser(null);
    }

}
