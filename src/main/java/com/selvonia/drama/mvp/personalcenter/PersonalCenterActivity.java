/*
 * Profile screen for one user: it loads that user's data through the presenter, fills a header,
 * and shows one of five tab fragments in fl_content. The launch helpers put userId plus "type" or
 * "createType" into the extras. onViewReady reads them and starts the load, and showPersonalCenter
 * stores the result in center and calls refreshContent. Tab clicks change createType and call
 * refreshContent again. The fields center, type and createType are shared by the click handlers,
 * dialogs and blacklist request. The screen is registered with EventBus from initView until
 * onDestroy, so an EventBase naming this class reloads the data.
 */
package com.selvonia.drama.mvp.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.personalcenter.photogallery.PersonalPhotoGalleryFragment;
import com.selvonia.drama.mvp.personalcenter.previewresume.ResumePickPhotoActivity;
import com.selvonia.drama.mvp.personalcenter.schedule.ScheduleFragment;
import com.selvonia.drama.mvp.personalcenter.setting.PersonalCenterSettingActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellFragment;
import com.selvonia.drama.mvp.personalcenter.updatehead.UpdateHeadActicivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.UserInfoFragment;
import com.selvonia.drama.mvp.personalcenter.workcase.WorkCaseFragment;
import com.selvonia.drama.mvp.web.ResumeWebActivity;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.SignUtils;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.contacts.ContactsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class PersonalCenterActivity extends BaseActivity implements PersonalCenterContract.DynamicView {
    /**
     * Created in initView with this screen as its view, so initView must run before onViewReady or
     * updateData use it.
     */
    private PersonalCenterPresenter presenter;
    private FrameLayout contentFrame;
    /**
     * The fragment last placed in fl_content; showFragment checks it to skip or redirect repeat
     * selections, and onActivityResult forwards results to it.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private ImageView headImage;
    private ImageView centerBg;
    private ImageView shareButton;
    private ImageView postAuthIcon;
    private ImageView settingButton;
    private ImageView vIcon;
    private ImageView maskingImage;
    private ImageView levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5;
    /**
     * Filled in initView in tab order, so index i matches createType i and refreshContent can pass
     * the tab number straight to selectLevelIcon.
     */
    private List<ImageView> levelIcons;
    private RelativeLayout infoLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout workLayout;
    private RelativeLayout skillLayout;
    private RelativeLayout scheduleLayout;
    private TextView nameText;
    private TextView sourceText;
    private TextView postText;
    private TextView blackListText;
    private TextView resumeText;
    private RelativeLayout actionLayout;
    private TextView rightButtonText;
    private TextView scheduleManagerText;
    private CardView sendMessageCard;
    private CardView addFriendCard;
    private CardView blackListCard;
    private LinearLayout maskingLayout;
    private ScrollView rootScroll;

    /**
     * Blacklist mode of the other user's profile: 0 shows the normal message and add buttons,
     * while 2, 3 and 4 choose the label on the single blacklist card. addFriend sets it to 2
     * before its dialog, both dialog buttons reset it to 0, and updateBlacklist sends the current
     * value with the request.
     */
    private int type = 0;

    /**
     * Opens the profile in normal mode; type 0 shows the message and add-friend actions instead of
     * the blacklist card.
     */
    public static void launch(Activity activity, String userId) {
        launchWithType(activity, userId, 0);
    }

    /**
     * Writes only "type"; the screen reads "createType" as 0, so it always opens on the user-info
     * tab.
     */
    public static void launchWithType(Activity activity, String userId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("type", type);
        IntentUtils.startActivity(activity, PersonalCenterActivity.class, bundle);
    }

    public static void launchFromContext(Context context, String userId) {
        launchFromContextWithType(context, userId, 0);
    }

    /**
     * Writes only "createType", so the chosen tab is shown once data loads, and type is read as 0.
     */
    public static void launchFromContextWithType(Context context, String userId, int createType) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("createType", createType);
        IntentUtils.startActivity(context, PersonalCenterActivity.class, bundle);
    }

    /**
     * Puts a fragment into fl_content, or avoids a new one. If the photo gallery, skill sale or
     * work case fragment is already showing, a repeat pick of the same tab does nothing. If the
     * info tab is picked while the current fragment is already a UserInfoFragment, center is
     * posted on EventBus and the fragment stays in place. ScheduleFragment is not on the skip
     * list, so picking it again replaces it with a fresh instance. commitAllowingStateLoss lets
     * the replace run even after state has been saved.
     */
    private void showFragment(Fragment fragment) {
        String name = fragment.getClass().getSimpleName();
        if (currentFragment != null) {
            String currentName = currentFragment.getClass().getSimpleName();
            if (name.equals("PersonalPhotoGalleryFragment") || name.equals("SkillSellFragment") || name.equals("WorkCaseFragment")) {
                if (currentName.equals(name)) {
                    return;
                }
            }
        }
        if (name.equals("UserInfoFragment") && (currentFragment instanceof UserInfoFragment)) {
            EventBus.getDefault().post(center);
        } else {
            currentFragment = fragment;
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragment).commitAllowingStateLoss();
        }
    }

    private int createType = 0;//0显示用户信息 1显示照片墙 2显示作品案例 3显示技能出售 4显示日程管理

    /**
     * Sends the JSON id list to the presenter with the current type. A code of 0 counts as
     * success. Action 0 closes the screen, and action 1 clears the local blackflag and then goes
     * on with adding the friend. Any other code shows the server message through onError.
     */
    private void updateBlacklist(String blacklist, final int action) {
        presenter.updateBlackList(new ResultSubscriber(new ResponseCallback() {
            public void onResult(String tag, NoResult data) {
                if (data.getCode() == 0) {
                    ToastUtils.show(currentActivity, data.getMsg());
                    if (action == 0) {
                        finish();
                    } else if (action == 1) {
                        // The local flag is cleared by hand because no reload follows. A later
                        // addFriend or send-message tap then no longer sees this user as
                        // blacklisted.
                        center.setBlackflag("0");
                        if (center.getBlackflag2().equals("1")) {
                            showOtherBlackListDialog();
                        } else {
                            AddActivity.start(currentActivity, center.getUid());
                        }
                    }
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onError(String tag, String msg) {
                ToastUtils.show(currentActivity, msg);
            }

            @Override
            public void onSuccess(String tag, Object data) {
                // The subscriber hands back an untyped object, and the cast assumes the
                // presenter's blacklist call yields a NoResult.
                onResult(tag, (NoResult) data);
            }
        }, currentActivity), blacklist, type);
    }

    /**
     * Shows only the indicator at position and hides the rest. For example, position 2 leaves the
     * third icon visible. A value outside 0 to 4 hides all five.
     */
    private void selectLevelIcon(int position) {
        for (int i = 0; i < levelIcons.size(); i++) {
            if (position == i) {
                levelIcons.get(i).setVisibility(View.VISIBLE);
            } else {
                levelIcons.get(i).setVisibility(View.GONE);
            }
        }
    }

    //分享
    private void share() {
        // Does nothing until the profile has loaded.
        if (center != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setTitle(center.getName());
            shareEntity.setContent(center.getType());
            shareEntity.setImageUrl(center.getFace());
            shareEntity.setSharetype("3");
            shareEntity.setId(center.getUid());
            // The uid is signed together with a fixed key. The share link carries both id and
            // sign, so the link is only accepted for the uid it was made for.
            String sign = SignUtils.sign("id=" + center.getUid() + "&YOUR_SHARE_SIGN_KEY");
            shareEntity.setUrl("http://share.app.example/share/usershare?id=" + center.getUid() + "&sign=" + sign);
            shareEntity.setWxShareType(4);
            ShareHelper.getInstance().share(currentActivity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The share helper reports its outcome in msg.what: 0 for success, 1 for
                    // cancel, 2 for failure. Any other value shows no toast.
                    switch (msg.what) {
                        case 0:
                            ToastUtils.showRes(currentActivity, R.string.app_share_success);
                            break;
                        case 1:
                            ToastUtils.showRes(currentActivity, R.string.app_share_cancle);
                            break;
                        case 2:
                            ToastUtils.showRes(currentActivity, R.string.app_share_error);
                            break;
                    }
                }
            }, shareEntity);
        }
    }

    private void addFriend() {
        // A flags value of "0" goes down the friend path, and any other value offers to save the
        // user to the phone contacts instead. On the friend path, a blacklist set by the viewer
        // comes first (a dialog to remove it), then one set by the other user (an info dialog),
        // and only then does AddActivity open.
        if (center.getFlags().equals("0")) {
            if (center.getBlackflag().equals("1")) {
                // Set before the dialog so the removal request in showRemoveBlackListDialog goes
                // out with mode 2.
                type = 2;
                showRemoveBlackListDialog();
            } else {
                if (center.getBlackflag2().equals("1")) {
                    showOtherBlackListDialog();
                } else {
                    AddActivity.start(currentActivity, center.getUid());
                }
            }
        } else {
            new AlertDialog.Builder(currentActivity)
                    .setMessage(getString(R.string.app_you_phone_address_book_it))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (center == null) {
                                ToastUtils.showRes(currentActivity, R.string.app_adding_contacts_fail);
                                return;
                            }
                            // Writing the contact runs off the main thread. The success toast is
                            // posted back with runOnUiThread because toasts must be shown on the
                            // UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ContactsUtils.getInstance().addContact(currentActivity, center);
                                    currentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showRes(currentActivity, R.string.app_adding_contacts_success);
                                        }
                                    });
                                }
                            }).start();
                        }
                    })
                    .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Only the VIP and SVIP branches of showPersonalCenter call this, so the name opens the member
     * center only for those levels.
     */
    private void bindMemberClick() {
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberCenterActivity.launch(currentActivity, 0);
            }
        });
    }

    /*DynamicView start*/
    public void bindPresenter(PersonalCenterContract.DynamicPresenter presenter) {//不使用
    }

    @Override
    public void showPersonalCenter(PersonalCenter personalCenter) {
        // Replaces the shared profile that onClick, share and the dialogs read. Until this first
        // runs, those handlers do nothing.
        this.center = personalCenter;
        ImageLoader2.getInstance().displayImage(currentActivity, headImage, center.getFace());
        ImageLoader2.getInstance().display(center.getFace(), centerBg);
        nameText.setText(center.getName());
        if (center.getVip() == 0) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (center.getVip() == 1) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_member_vip, 0);
            bindMemberClick();
        } else if (center.getVip() == 2) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_member_svip, 0);
            bindMemberClick();
        }
        sourceText.setText(getString(R.string.app_influence) + center.getSource());
        postText.setText(center.getPost());
        // Shows the tab given by createType. On a reload this takes showFragment's skip or
        // redirect path for a tab that is already open.
        refreshContent();

        if ("0".equals(center.getLevel())) {
            vIcon.setVisibility(View.GONE);
        } else {
            vIcon.setVisibility(View.VISIBLE);
        }
        if ("0".equals(center.getPflag())) {
            postAuthIcon.setVisibility(View.GONE);
        } else {
            postAuthIcon.setVisibility(View.VISIBLE);
        }
        // Own profile: the stored user is refreshed from this data, the other-user actions and
        // settings button are hidden, and a "MyFragment" event is posted for that screen to
        // refresh.
        if (UserManager.getInstance().getUid().equals(center.getUid())) {
            UserManager.getInstance().setUser(center);//更新信息
            actionLayout.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            //发送事件更新main
            scheduleManagerText.setText(R.string.app_center_schedule_manager);
            EventBus.getDefault().post(new EventBase("MyFragment"));
        } else {
            scheduleManagerText.setText(R.string.app_center_schedule_manager_other);
            actionLayout.setVisibility(View.VISIBLE);
            // Any nonzero type swaps the message and add buttons for the single blacklist card.
            // Only 2, 3 and 4 have labels; any other nonzero value leaves the card text empty.
            if (type != 0) {
                addFriendCard.setVisibility(View.GONE);
                sendMessageCard.setVisibility(View.GONE);
                blackListCard.setVisibility(View.VISIBLE);
                String content = "";
                if (type == 2) {
                    content = getString(R.string.app_remove_black_list);
                } else if (type == 3) {
                    content = getString(R.string.app_remove_no_look_dynamict);
                } else if (type == 4) {
                    content = getString(R.string.app_remove_no_he_look_my_dynamict);
                }
                blackListText.setText(content);
            } else {
                // The same flags test as addFriend, so the button label matches what a tap on it
                // will do.
                if (center.getFlags().equals("0")) {
                    rightButtonText.setText(R.string.app_add_friend);
                } else {
                    rightButtonText.setText(R.string.app_save_contact);
                }
                sendMessageCard.setVisibility(View.VISIBLE);
                blackListCard.setVisibility(View.GONE);
            }
            settingButton.setVisibility(View.VISIBLE);
        }
        // The resume button looks different when imageflag is "0"; onClick uses the same flag to
        // choose where the button leads.
        if (center.getImageflag().equals("0")) {//是否有简历	0  为空  1  为有
            resumeText.setBackgroundResource(R.drawable.sh_center_resume_un);
            resumeText.setTextColor(getResources().getColor(R.color.white));
        } else {
            resumeText.setBackgroundResource(R.drawable.sh_center_resume);
            resumeText.setTextColor(getResources().getColor(R.color.c_333333));
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    /*DynamicView end*/

    public PersonalCenter center;
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personalcenter;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; updateData only gets events while registered.
        EventBus.getDefault().register(this);
        presenter = new PersonalCenterPresenter(this);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        headImage = (ImageView) findViewById(R.id.iv_head);
        centerBg = (ImageView) findViewById(R.id.iv_center_bg);
        shareButton = (ImageView) findViewById(R.id.iv_center_share);
        settingButton = (ImageView) findViewById(R.id.iv_center_setting);
        postAuthIcon = (ImageView) findViewById(R.id.iv_post_auth);
        vIcon = (ImageView) findViewById(R.id.iv_add_v);//加V
        maskingImage = (ImageView) findViewById(R.id.iv_masking);
        levelIcon1 = (ImageView) findViewById(R.id.iv_1_1);
        levelIcon2 = (ImageView) findViewById(R.id.iv_2_2);
        levelIcon3 = (ImageView) findViewById(R.id.iv_3_3);
        levelIcon4 = (ImageView) findViewById(R.id.iv_4_4);
        levelIcon5 = (ImageView) findViewById(R.id.iv_5_5);
        levelIcons = new ArrayList<>();
        levelIcons.add(levelIcon1);
        levelIcons.add(levelIcon2);
        levelIcons.add(levelIcon3);
        levelIcons.add(levelIcon4);
        levelIcons.add(levelIcon5);
        infoLayout = (RelativeLayout) findViewById(R.id.ll_center_info);
        cameraLayout = (RelativeLayout) findViewById(R.id.ll_center_camar);
        workLayout = (RelativeLayout) findViewById(R.id.ll_center_work);
        skillLayout = (RelativeLayout) findViewById(R.id.ll_center_skill);
        scheduleLayout = (RelativeLayout) findViewById(R.id.ll_center_schedule);
        nameText = (TextView) findViewById(R.id.tv_center_name);
        sourceText = (TextView) findViewById(R.id.tv_centers_source);
        postText = (TextView) findViewById(R.id.tv_center_post);
        blackListText = (TextView) findViewById(R.id.tv_black_list_text);
        resumeText = (TextView) findViewById(R.id.tv_resume);
        rightButtonText = (TextView) findViewById(R.id.tv_center_right);
        scheduleManagerText = (TextView) findViewById(R.id.tv_schedule_manager);
        sendMessageCard = (CardView) findViewById(R.id.cv_send_message);
        addFriendCard = (CardView) findViewById(R.id.cv_add_friend);
        blackListCard = (CardView) findViewById(R.id.cv_black_list);
        actionLayout = (RelativeLayout) findViewById(R.id.rl_center_gong);
        maskingLayout = (LinearLayout) findViewById(R.id.ll_masking);
        rootScroll = (ScrollView) findViewById(R.id.sl_root);
        // Starts with the first tab's indicator shown before any data arrives.
        selectLevelIcon(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Results of activities started from a tab fragment arrive at this screen, so they are
            // passed on to the fragment on display.
            currentFragment.onActivityResult(requestCode, resultCode, data);//交给子Fragment处理
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every action reads center, so all taps are ignored until showPersonalCenter has run.
        if (center != null) {
            switch (v.getId()) {
                case R.id.iv_head:
                    // Own avatar opens the head-change screen. For anyone else the avatar opens in
                    // the image viewer as a single-item list at index 0.
                    if (userId.equals(UserManager.getInstance().getUid())) {
                        UpdateHeadActicivity.start(currentActivity, center.getFace(), 0);
                    } else {
                        ArrayList<String> tempList = new ArrayList<String>();
                        tempList.add(center.getFace());
                        ImgActivity.start3(currentActivity, tempList, 0);
                    }
                    break;
                case R.id.tv_resume:
                    if (center != null) {
                        // The actions below run only when isCompleteInfo() returns false. When it
                        // returns true, the complete-info dialog shows instead; send message and
                        // add friend use the same gate.
                        if (!UserManager.getInstance().isCompleteInfo()) {
                            if (userId.equals(UserManager.getInstance().getUid())) {
                                // The owner without a resume ("0") is sent to pick photos, and an
                                // owner with one views it on the web page. A visitor can only
                                // view, and only when imageflag is "1"; otherwise the tap does
                                // nothing.
                                if (center.getImageflag().equals("0")) {
                                    ResumePickPhotoActivity.start(currentActivity, userId);
                                } else {
                                    ResumeWebActivity.start(currentActivity, center.getUserurl(), 1, userId);
                                }
                            } else {
                                if (center.getImageflag().equals("1")) {
                                    ResumeWebActivity.start(currentActivity, center.getUserurl(), 1, userId);
                                }
                            }
                        } else {
                            UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                        }
                    }
                    break;
                case R.id.ll_center_info:
                    // The five tab rows set createType to the tab number and redraw through
                    // refreshContent.
                    createType = 0;
                    refreshContent();
                    break;
                case R.id.ll_center_camar:
                    createType = 1;
                    refreshContent();
                    break;
                case R.id.ll_center_work:
                    createType = 2;
                    refreshContent();
                    break;
                case R.id.ll_center_skill:
                    createType = 3;
                    refreshContent();
                    break;
                case R.id.ll_center_schedule:
                    createType = 4;
                    refreshContent();
                    break;
                case R.id.cv_black_list:
                    // The request body is a JSON array holding one uid; a uid of 42 gives ["42"].
                    // Action 0 closes the screen once the server confirms.
                    List<String> idList = new ArrayList<>();
                    idList.add(center.getUid());
                    String blacklist = new Gson().toJson(idList);
                    updateBlacklist(blacklist, 0);
                    break;
                case R.id.cv_send_message:
                    if (!UserManager.getInstance().isCompleteInfo()) {
                        // A blacklist in either direction blocks the chat, and the toast says
                        // which side set it.
                        if (center.getBlackflag().equals("1")) {
                            ToastUtils.showRes(currentActivity, R.string.app_in_black_list_send);
                            return;
                        }
                        if (center.getBlackflag2().equals("1")) {
                            ToastUtils.showRes(currentActivity, R.string.app_in_other_black_list_send);
                            return;
                        }
                        ChatHelper.getInstance().startChat(currentActivity, false, center.getUid(), "", center.getName());
                    } else {
                        UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                    }
                    break;
                case R.id.cv_add_friend:
                    if (!UserManager.getInstance().isCompleteInfo()) {
                        addFriend();
                    } else {
                        UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                    }
                    break;
                case R.id.iv_center_share:
                    share();
                    break;
                case R.id.iv_center_setting:
                    PersonalCenterSettingActivity.start(currentActivity, center);
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (center != null && UserManager.getInstance().getUid().equals(center.getUid())) {
            // The overlay flag defaults to true when nothing is stored yet. It is checked on every
            // focus change of the own profile until the overlay has been tapped away.
            Boolean isFirstLogin = (Boolean) SpUtils.get("sp_masking_is", true);
            if (isFirstLogin) {
                // getTop only holds a laid-out value once the window has focus, which is why this
                // runs here and not in initView. The 22dp offset places the overlay image just
                // below the resume button.
                int top = resumeText.getTop() + DensityUtils.dp2px(22.0F);
                maskingImage.setPadding(0, top, 0, 0);
                maskingLayout.setVisibility(View.VISIBLE);
                maskingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        // Storing false keeps the overlay from coming back on later visits.
                        SpUtils.put("sp_masking_is", false);
                    }
                });
            }
        }
    }

    @Override
    public void onContentReady() {
        // Clicks are wired only now, when the content is ready; each goes to onClick, which still
        // waits for center to be set.
        infoLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        skillLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sendMessageCard.setOnClickListener(this);
        addFriendCard.setOnClickListener(this);
        blackListCard.setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(this);
        resumeText.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Both keys fall back to 0 when absent. launchWithType writes only "type" and
        // launchFromContextWithType writes only "createType". userId is stored before the load
        // starts, so getTargetUserId() already returns it.
        userId = getIntent().getExtras().getString("userId");
        type = getIntent().getExtras().getInt("type");
        createType = getIntent().getExtras().getInt("createType");
        // center stays null, and all taps are ignored, until the loaded data reaches
        // showPersonalCenter.
        presenter.loadPersonalCenter(new ResultSubscriber(presenter, currentActivity));
    }

    /**
     * Maps createType to a new fragment built from center and to the matching indicator. For
     * example, 3 shows SkillSellFragment and icon 3. Nothing happens before the data loads or for
     * values outside 0 to 4.
     */
    public void refreshContent() {
        if (center != null) {
            if (createType == 0) {
                showFragment(UserInfoFragment.newInstance(center));
                selectLevelIcon(0);
            } else if (createType == 1) {
                showFragment(PersonalPhotoGalleryFragment.newInstance(center));
                selectLevelIcon(1);
            } else if (createType == 2) {
                showFragment(WorkCaseFragment.newInstance(center));
                selectLevelIcon(2);
            } else if (createType == 3) {
                showFragment(SkillSellFragment.newInstance(center));
                selectLevelIcon(3);
            } else if (createType == 4) {
                showFragment(ScheduleFragment.newInstance(center));
                selectLevelIcon(4);
            }
        }
    }

    /**
     * Info only: the OK button has no listener, so the dialog just closes and nothing is sent.
     */
    public void showOtherBlackListDialog() {
        new AlertDialog.Builder(currentActivity)
                .setCancelable(false)
                .setMessage(getString(R.string.app_in_other_black_list))
                .setPositiveButton(getString(R.string.app_ok), null)
                .show();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Only casts and hands off to bindPresenter, which ignores it. An argument of any other
        // type throws ClassCastException at the cast.
        bindPresenter((PersonalCenterContract.DynamicPresenter) presenter);
    }

    /**
     * Shown by addFriend when the viewer has blacklisted this user. Confirming removes the user
     * from the blacklist and then goes on to add them (action 1). Both buttons reset type to 0.
     */
    public void showRemoveBlackListDialog() {
        new AlertDialog.Builder(currentActivity)
                .setCancelable(false)
                .setMessage(getString(R.string.app_in_black_list))
                .setPositiveButton(getString(R.string.app_del_black_list_and_add), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> idList = new ArrayList<>();
                        idList.add(center.getUid());
                        String blacklist = new Gson().toJson(idList);
                        // The request is built with type still 2, because the reset on the next
                        // line runs after this call.
                        updateBlacklist(blacklist, 1);
                        type = 0;
                    }
                })
                .setNegativeButton(getString(R.string.app_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        type = 0;
                    }
                })
                .show();
    }

    @Override
    public String getTargetUserId() {
        return userId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventBase eventBase) {
        // Only events that name this class reload the profile; the handler runs on the main thread
        // because it leads to view updates.
        if ("PersonalCenterActivity".equals(eventBase.getClassName())) {
            presenter.loadPersonalCenter(new ResultSubscriber(presenter, currentActivity));
        }
    }
}
