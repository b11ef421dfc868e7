/*
 * Shows the entry screen where the user picks registration, password login or one of three
 * third-party logins, and plays a staged entrance animation of five decorative images around the
 * logo. initView reads the images' pixel sizes first; the motion itself is built in a posted
 * runnable once layout has placed the logo. A third-party tap records a numeric login type and, in
 * region "0", asks ShareHelper to authorize with WeChat, QQ or Sina Weibo. The result reaches
 * shareListener and is forwarded through handler to the main thread. On success the platform's
 * user id and name are stored, and presenter reads them back through loginCallback, which records
 * the sign-in with MobclickAgent and opens the next screen.
 */
package com.selvonia.drama.mvp.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.mvp.register.RegisterActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.LoadingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegOrLoginActivity extends BaseActivity {

    private ImageView dramaIconView;//戏剧楼logo
    private ImageView like1View;
    private ImageView like2View;
    private ImageView like3View;
    private ImageView like4View;
    private ImageView like5View;
    private FrameLayout bgView;
    private TextView registerView;//注册
    private TextView loginView;//登录
    private TextView fastLogin1View;
    private TextView fastLogin2View;
    private TextView fastLogin3View;
    /**
     * Screen width in pixels, read once in initView and used to place like5View at three quarters
     * of the screen width.
     */
    private int screenWidth;
    /**
     * Pixel sizes of the like images, filled by startWelcomeAnimation from getImageSize before the
     * posted runnable reads them.
     */
    private int like1Width;
    private int like1Height;
    private int like2Width;
    private int like3Width;
    private int like3Height;
    private int like4Width;
    private int like5Width;

    private LoginPresenter presenter;
    /**
     * Set only from a successful third-party authorization in handler case 0, then returned to the
     * presenter by loginCallback.getUserId.
     */
    private String userId; //唯一id
    private String userName; //用户名
    /**
     * Stays -1 until a quick-login tap. Region "0" sets it to 1 (Weibo), 2 (WeChat) or 3 (QQ); any
     * other region sets it to 4, 5 or 6. loginCallback turns it into a string.
     */
    private int loginType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_or_login;
    }

    @Override
    public void initView() {
        setTranslucent(false);
        // The screen width has to be read before startWelcomeAnimation, because the posted
        // runnable reads screenWidth.
        screenWidth = ScreenUtils.getScreenWidth(currentActivity);
        dramaIconView = (ImageView) findViewById(R.id.iv_drama_icon);
        like1View = (ImageView) findViewById(R.id.iv_like1);
        like4View = (ImageView) findViewById(R.id.iv_like4);
        like5View = (ImageView) findViewById(R.id.iv_like5);
        like2View = (ImageView) findViewById(R.id.iv_like2);
        like3View = (ImageView) findViewById(R.id.iv_like3);
        bgView = (FrameLayout) findViewById(R.id.fl_bg_view);
        registerView = (TextView) findViewById(R.id.tv_register);
        loginView = (TextView) findViewById(R.id.tv_login);
        fastLogin1View = (TextView) findViewById(R.id.iv_fast_login_1);//微信
        fastLogin2View = (TextView) findViewById(R.id.iv_fast_login_2);//QQ
        fastLogin3View = (TextView) findViewById(R.id.iv_fast_login_3);//微博
        // Called only after every view field is bound, since the animation code uses all of them.
        startWelcomeAnimation();

        // Clears any user held by UserManager, so the login flow starts with no current user.
        UserManager.getInstance().setmUser(null);

        LoadingUtils.showing = false;

    }

    /**
     * Returns {width, height} of a drawable resource without allocating a bitmap. The sizes are
     * the ones decodeResource reports after applying its density scaling for the device.
     */
    private int[] getImageSize(int imageResource){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // returns no bitmap, so the call's result is ignored.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeResource(getResources(),imageResource,options);
        return new int[]{options.outWidth,options.outHeight};
    }

    /**
     * Reads the five images' sizes, then builds five groups of X, Y and width animators and chains
     * them so each group starts when the previous one ends.
     */
    private void startWelcomeAnimation() {
        int[]like1=getImageSize(R.mipmap.ic_welcome_like1);
        int[]like2=getImageSize(R.mipmap.ic_welcome_like2);
        int[]like5=getImageSize(R.mipmap.ic_welcome_like5);
        int[]like4=getImageSize(R.mipmap.ic_welcome_like4);
        int[]like3=getImageSize(R.mipmap.ic_welcome_like3);
        like1Width=like1[0]+0;
        like1Height=like1[1]+0;
        like2Width=like2[0]+0;
        like5Width=like5[0]+0;
        like4Width=like4[0]+0;
        like3Width=like3[0]+0;
        like3Height=like3[1]+0;
        // Posting to bgView delays the work until after layout, so getTop, getLeft and getY return
        // the views' real positions instead of zero.
        bgView.post(new Runnable() {
            @Override
            public void run() {
                // The logo's bounds are the reference points for most targets. Example: with top
                // 400 and bottom 600, "moveTopY - (moveBottomY-moveTopY)/5" gives 400 - 40 = 360.
                final int moveTopY = dramaIconView.getTop();
                final int moveBottomY=dramaIconView.getBottom();
                final int moveLeftX=dramaIconView.getLeft();
                final int moveRightX=dramaIconView.getRight();
                // like2View slides from its layout left edge to an absolute X of 100 pixels.
                ObjectAnimator like2XObjectAnimator = ObjectAnimator
                        .ofFloat(like2View, "X", like2View.getLeft(), 100);
                // The Y target places like2View one like1 image height above like1View's starting
                // Y, measured before like1 moves.
                ObjectAnimator like2YObjectAnimator = ObjectAnimator
                        .ofFloat(like2View, "Y", like2View.getY(),like1View.getY()-like1Height);

                // The animated int is not read. Each frame the listener sets the layout width to
                // WRAP_CONTENT and reassigns the params, so the view is laid out again throughout
                // the group.
                ValueAnimator like2AnimWidth = ValueAnimator.ofInt(0, like2Width);
                like2AnimWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = like2View.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        like2View.setLayoutParams(layoutParams);
                    }
                });

                ObjectAnimator like1XObjectAnimator = ObjectAnimator
                        .ofFloat(like1View, "X", like1View.getX(),150);
                // like1View rises to one fifth of the logo's height above the logo's top, the same
                // Y target used for like4View.
                ObjectAnimator like1YObjectAnimator = ObjectAnimator
                        .ofFloat(like1View, "Y", like1View.getY(),
                                moveTopY - (moveBottomY-moveTopY)/5);

                ValueAnimator like1AnimWidth = ValueAnimator.ofInt(0, like1Width);
                like1AnimWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = like1View.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        like1View.setLayoutParams(layoutParams);
                    }
                });

                // Moves like3View left by a third of the logo's width from its current X, and up
                // to half the logo's top coordinate.
                ObjectAnimator like3XObjectAnimator = ObjectAnimator
                        .ofFloat(like3View, "X", like3View.getLeft(),like3View.getX()-(moveRightX-moveLeftX)/3);
                ObjectAnimator like3YObjectAnimator = ObjectAnimator
                        .ofFloat(like3View, "Y", like3View.getTop(), moveTopY / 2);

                ValueAnimator like3AnimWidth = ValueAnimator.ofInt(0, like5Width);
                like3AnimWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curWidth = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = like3View.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        like3View.setLayoutParams(layoutParams);
                    }
                });

                // like4View moves to the logo's right edge plus half of its own image width.
                // Integer division: a 90-pixel image gives an offset of 45.
                ObjectAnimator like4XObjectAnimator = ObjectAnimator
                        .ofFloat(like4View, "X", like4View.getX(), moveRightX+like4Width/2);
                ObjectAnimator like4YObjectAnimator = ObjectAnimator
                        .ofFloat(like4View, "Y", like4View.getY(), moveTopY - (moveBottomY-moveTopY)/5);

                ValueAnimator like4AnimWidth = ValueAnimator.ofInt(0, like4Width);
                like4AnimWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curWidth = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = like4View.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        like4View.setLayoutParams(layoutParams);
                    }
                });

                // Integer arithmetic: a 1080-pixel screen gives 540 + 270 = 810, three quarters of
                // the width.
                ObjectAnimator like5XObjectAnimator = ObjectAnimator
                        .ofFloat(like5View, "X", like5View.getX(),
                                screenWidth/2+screenWidth/2/2);
                // like5View moves up by the height of the like3 image.
                ObjectAnimator like5YObjectAnimator = ObjectAnimator
                        .ofFloat(like5View, "Y", like5View.getY(),
                                like5View.getY()-like3Height);

                ValueAnimator like5AnimWidth = ValueAnimator.ofInt(0, like3Width);
                like5AnimWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curWidth = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = like5View.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        like5View.setLayoutParams(layoutParams);
                    }
                });



                // 依次播放各个like的动画
                AnimatorSet mAnimatorSet = new AnimatorSet();
                // All three animators of a group run together. Starting the first set inside the
                // posted runnable begins the chain.
                mAnimatorSet.play(like2XObjectAnimator).with(like2YObjectAnimator).with(like2AnimWidth);
                // Each set, and so every animator in it, uses a bounce interpolator and a 500 ms
                // duration. The five groups run back to back, so the whole entrance takes about
                // 2.5 seconds.
                mAnimatorSet.setInterpolator(new BounceInterpolator());
                mAnimatorSet.setDuration(500);
                mAnimatorSet.start();
                // Adding the listener right after start still works: the end callback is only sent
                // when the 500 ms set finishes, after this line has run.
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // A new AnimatorSet is built for each stage, so the next group starts only
                        // after the previous group's end callback.
                        AnimatorSet mAnimatorSet = new AnimatorSet();
                        mAnimatorSet.play(like1XObjectAnimator).with(like1YObjectAnimator).with(like1AnimWidth);
                        mAnimatorSet.setInterpolator(new BounceInterpolator());
                        mAnimatorSet.setDuration(500);
                        mAnimatorSet.start();
                        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                mAnimatorSet.play(like3XObjectAnimator).with(like3YObjectAnimator).with(like3AnimWidth);
                                mAnimatorSet.setInterpolator(new BounceInterpolator());
                                mAnimatorSet.setDuration(500);
                                mAnimatorSet.start();
                                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        AnimatorSet mAnimatorSet = new AnimatorSet();
                                        mAnimatorSet.play(like4XObjectAnimator).with(like4YObjectAnimator).with(like4AnimWidth);
                                        mAnimatorSet.setInterpolator(new BounceInterpolator());
                                        mAnimatorSet.setDuration(500);
                                        mAnimatorSet.start();
                                        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                                mAnimatorSet.play(like5XObjectAnimator).with(like5YObjectAnimator).with(like5AnimWidth);
                                                mAnimatorSet.setInterpolator(new BounceInterpolator());
                                                mAnimatorSet.setDuration(500);
                                                mAnimatorSet.start();
                                                // The last stage's end callback does nothing, so the
                                                // chain stops after like5View.
                                                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);


                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_register://点击注册
                jump(RegisterActivity.class);
                break;
            case R.id.iv_fast_login_1:
                // Third-party authorization runs only when AppConfig reports region "0". In other
                // regions the tap just records loginType 4, 5 or 6.
                if("0".equals(AppConfig.getRegion())) {
                    loginType = 2;
                    ShareHelper.getInstance().authorize(Wechat.NAME, false, shareListener);
                }else{
                    loginType = 4;
                }
                break;
            case R.id.iv_fast_login_2:
                // The loading indicator opens before authorization and is closed by handler on
                // error or cancel, or by loginCallback.showError. In non-"0" regions it is hidden
                // again right away.
                showLoading();
                if("0".equals(AppConfig.getRegion())) {
                    loginType = 3;
                    ShareHelper.getInstance().authorize(QQ.NAME, false, shareListener);
                }else{
                    loginType = 5;
                    hideLoading();
                }
                break;
            case R.id.iv_fast_login_3:
                showLoading();
                if("0".equals(AppConfig.getRegion())) {
                    loginType = 1;
                    ShareHelper.getInstance().authorize(SinaWeibo.NAME, false, shareListener);
                }else{
                    loginType = 6;
                    hideLoading();
                }
                break;
            case R.id.tv_login://点击登录
                jump(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        registerView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        fastLogin1View.setOnClickListener(this);
        fastLogin2View.setOnClickListener(this);
        fastLogin3View.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        presenter = new LoginPresenter(loginCallback);
    }

    /**
     * 第三方登录回调
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        // On success, sends the platform's PlatformDb to handler as a what = 0 message, so userId
        // and userName are read on the handler's thread.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message msg = new Message();
            msg.what = 0;
            PlatformDb platDB = platform.getDb();
            msg.obj = platDB;
            handler.sendMessage(msg);
        }

        // Errors are logged with the throwable's message and reported to handler as what = 1,
        // which hides loading and shows the failure toast.
        @Override
        public void onError(Platform platform, int i, final Throwable t) {
            LogUtils.log(t.getMessage() + "=onError");
            handler.sendEmptyMessage(1);
        }

        // Cancellation becomes what = 2, which hides loading and shows the cancel toast.
        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.log("=onCancel");
            handler.sendEmptyMessage(2);

        }
    };

    /**
     * The no-argument Handler is created while the activity is being constructed, so it binds to
     * that thread's looper. Toasts and hideLoading run there whatever thread the platform listener
     * reports on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    PlatformDb platDB = (PlatformDb) msg.obj;
                    // Stores the platform identity in fields before calling the presenter, because
                    // the presenter gets them back through loginCallback.getUserId and
                    // getUserName.
                    userId = platDB.getUserId();
                    userName = platDB.getUserName();
                    presenter.loginByThirdParty(new ResultCallback.ResultSubscriber<>(presenter, currentActivity,false,"openLogin"));
                    break;
                case 1:
                    hideLoading();
                    Toast.makeText(currentActivity, getResources().getString(R.string.app_fast_error), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    hideLoading();
                    Toast.makeText(currentActivity, getResources().getString(R.string.app_fast_cancle), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Connects presenter results to this screen. It handles error display and navigation, and
     * hands the stored userId, userName and loginType back to the presenter.
     */
    LoginCallback loginCallback = new LoginCallback() {
        // Hides both loading indicators, the one from BaseActivity and the one from LoadingUtils,
        // so neither stays on screen after a failure.
        @Override
        public void showError(String msg) {
            super.showError(msg);
            hideLoading();
            ToastUtils.show(currentActivity, msg);
            LoadingUtils.hide(currentActivity);
        }

        @Override
        public void navigateAfterLogin(int type) {
            Intent intent = new Intent();
            if (type == 0) {

                // This local shadows the field and holds the analytics channel. Traced: field -1
                // gives "-1", the case only breaks, and the value stays 0. Fields 1 to 3 map to
                // themselves. 4, 5 or 6 reach default and become -1.
                int loginType = 0;
                switch (getLoginType()){
                    case "1":
                        loginType = 1;
                        break;
                    case "2":
                        loginType = 2;
                        break;
                    case "3":
                        loginType = 3;
                        break;
                    case "-1":
                        break;
                    default:
                        loginType = -1;
                        break;
                }
                // Channel 0 records a sign-in with only the uid; 1, 2 and 3 add the "WB", "WX" or
                // "QQ" provider tag. A value of -1 matches no case, so nothing is recorded.
                switch (loginType) {
                    case 0:
                        MobclickAgent.onProfileSignIn(UserManager.getInstance().getUid());
                        break;
                    case 1:
                        MobclickAgent.onProfileSignIn("WB", UserManager.getInstance().getUid());// WB代表微博
                        break;
                    case 2:
                        MobclickAgent.onProfileSignIn("WX", UserManager.getInstance().getUid());
                        break;
                    case 3:
                        MobclickAgent.onProfileSignIn("QQ", UserManager.getInstance().getUid());
                        break;
                }
                intent.setClass(currentActivity, MainActivity.class);


            } else if (type == 1) {//跳到注册页面
                // Position 2 is passed to RegisterActivity in the extras bundle, with no phone or
                // country code.
                intent.setClass(currentActivity, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 2);
                intent.putExtras(bundle);
            } else if (type == 2) {
                intent.setClass(currentActivity, RegisterActivity.class);

                Bundle bundle = new Bundle();
                if(StringUtils2.isMobile(getPhone())){
                    bundle.putString("user_phone",getPhone());
                }
                bundle.putString("country_code","+86");
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
            }
            // The activity tracker finishes its activities before the chosen screen starts, so the
            // login screens are not left behind the new one.
            DramaApplication.getInstance().getActivityTracker().finishAll();

            startIntent(intent);
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        // Turns the int field into a string such as "-1" or "2", the form navigateAfterLogin
        // switches on.
        @Override
        public String getLoginType() {
            return loginType+"";
        }
    };

}
