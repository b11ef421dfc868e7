/*
 * Renders the current user's personal center from values cached in UserManager and routes taps on
 * its rows and icons to the matching screens. On creation it shows the cached member badge and
 * asks the server for fresh personal-center data. That data is stored into UserManager on a worker
 * thread, and the screen is then redrawn on the UI thread through loadData. It listens on EventBus
 * from initView until onDestroy: an event tagged "MyFragment" triggers a redraw and a refetch, and
 * one tagged "DataPerfectManager" passes its InfoBean to the DataPerfectWidget, which is released
 * in onStop.
 */
package com.selvonia.drama.mvp.main.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.DataPerfect;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.managers.DataPerfectManager;
import com.selvonia.drama.data.remote.PsesonalCenterData;
import com.selvonia.drama.mvp.main.dynamic.mydyn.MyDynActivity;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
import com.selvonia.drama.mvp.main.my.contacts.MyContactsActivity;
import com.selvonia.drama.mvp.main.my.contacts.TwoDegreeNetworkActivity;
import com.selvonia.drama.mvp.main.my.member.MemberActivity;
import com.selvonia.drama.mvp.main.my.myinv.MyInvActivity;
import com.selvonia.drama.mvp.main.my.mynotice.MyNoticeActivity;
import com.selvonia.drama.mvp.main.my.myorder.MyOrderActivity;
import com.selvonia.drama.mvp.main.my.setting.SettingActivity;
import com.selvonia.drama.mvp.main.my.setting.dramaagreement.DramaAgreementActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.personalcenter.authexplain.AuthExplainActivty;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.DataPerfectWidget;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class MyFragment extends BaseFragment {

    private RoundedImageView avatarView;
    private ImageView vipIcon, authIcon, memberIcon;
    private TextView postText, dynText, nameText, walletText;
    /**
     * Filled only from DataPerfectManager events in updateInfo, and released in onStop.
     */
    private DataPerfectWidget perfectWidget;

    private void loadUserInfo() {
        new RetrofitRequest<PsesonalCenterData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // Each call issues a new request for the uid currently held by UserManager.
                return apiService.getPersonalCenter(UserManager.getInstance().getUid());
            }

            @Override
            public Subscriber getSubscriber() {

                return new ResultSubscriber<>(new ResponseCallback<PsesonalCenterData>() {
                    @Override
                    public void onSuccess(String api, final PsesonalCenterData t) {
                        onPersonalCenterLoaded(api, t);
                    }

                    @Override
                    public void onError(String api, String error) {
                    }

                    /**
                     * 处理个人中心数据
                     */
                    private void onPersonalCenterLoaded(String api, final PsesonalCenterData data) {
                        // Any code other than 0 leaves UserManager and the screen unchanged.
                        if (data.getCode() == 0) {
                            // setUser runs on a worker thread. loadData touches views, so it is
                            // posted back to the UI thread after the store completes, unless the
                            // fragment has left its activity by then.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    UserManager.getInstance().setUser(data.getInfo());

                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadData();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }, null);
            }
        }.perform();
    }


    @Override
    protected void loadData() {
        // Reads every value from UserManager rather than from a response, so it shows whatever was
        // last stored; it runs after each successful fetch and on each "MyFragment" event.
        ImageLoader2.getInstance().load(getActivity(), avatarView, UserManager.getInstance().getFace());
        postText.setText(UserManager.getInstance().getPost());

        // Only the exact string "0" picks ic_un_check_name; any other level, including null, picks
        // ic_center_add_v.
        if ("0".equals(UserManager.getInstance().getLevel())) {
            vipIcon.setImageResource(R.mipmap.ic_un_check_name);
        } else {
            vipIcon.setImageResource(R.mipmap.ic_center_add_v);
        }

        // The same rule applies to pflag: only "0" picks ic_auth_un.
        if ("0".equals(UserManager.getInstance().getPflag())) {
            authIcon.setImageResource(R.mipmap.ic_auth_un);
        } else {
            authIcon.setImageResource(R.mipmap.ic_auth);
        }

        nameText.setText(UserManager.getInstance().getName());

        refreshMemberIcon();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so updateInfo receives events for the
        // whole fragment lifetime, including while stopped.
        EventBus.getDefault().register(this);
        getRightImage().setImageResource(R.mipmap.ic_center_setting);
        getRightImage().setVisibility(View.VISIBLE);
        setTitle(R.string.app_pepole_center);
        getLeftImage().setVisibility(View.GONE);
        avatarView = (RoundedImageView) view.findViewById(R.id.iv_my_head);
        vipIcon = (ImageView) view.findViewById(R.id.iv_add_v);
        authIcon = (ImageView) view.findViewById(R.id.iv_add_card);
        memberIcon = (ImageView) view.findViewById(R.id.iv_member_status);
        postText = (TextView) view.findViewById(R.id.tv_my_post);
        nameText = (TextView) view.findViewById(R.id.tv_my_name);
        walletText = (TextView) view.findViewById(R.id.tv_my_wallet);
        dynText = (TextView) view.findViewById(R.id.tv_dyn);
        perfectWidget = (DataPerfectWidget) view.findViewById(R.id.data_perfect);
        view.findViewById(R.id.tv_my_order).setOnClickListener(this);
        view.findViewById(R.id.tv_drama_service).setOnClickListener(this);
        view.findViewById(R.id.tv_my_notice).setOnClickListener(this);
        view.findViewById(R.id.rl_enter_center).setOnClickListener(this);
        view.findViewById(R.id.tv_my_firend).setOnClickListener(this);
        view.findViewById(R.id.tv_my_stranger).setOnClickListener(this);
        view.findViewById(R.id.tv_inv).setOnClickListener(this);
        view.findViewById(R.id.rl_member).setOnClickListener(this);
        // Views are bound first because the fetch's reply ends in loadData; refreshMemberIcon
        // shows the cached VIP state until that reply arrives.
        loadUserInfo();
        refreshMemberIcon();
        bindClickListeners();

        // perfectWidget is filled later, when an event tagged "DataPerfectManager" reaches
        // updateInfo.
        DataPerfectManager.getInstance().queryDataInfo();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    void bindClickListeners() {
        // Covers the views kept as fields plus the title bar's right image; the remaining rows are
        // wired directly in initView.
        authIcon.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        walletText.setOnClickListener(this);
        dynText.setOnClickListener(this);
        getRightImage().setOnClickListener(this);
    }

    public void refreshMemberIcon() {
        // VIP status 1 and 2 pick the two member badges and 0 picks the nonactivated one; any
        // other value leaves the current image unchanged.
        int vipStatus = UserManager.getInstance().getVip();
        if (vipStatus == 1) {
            memberIcon.setImageResource(R.mipmap.ic_member_vip);
        } else if (vipStatus == 2) {
            memberIcon.setImageResource(R.mipmap.ic_member_svip);
        } else if (vipStatus == 0){
            memberIcon.setImageResource(R.mipmap.ic_member_nonactivated);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right://设置
                jump(SettingActivity.class);
                break;
            case R.id.iv_add_v://名人认证
                AuthExplainActivty.start(getActivity(), "name_auth");
                break;
            case R.id.rl_enter_center://进入个人中心
                PersonalActivity.start(getActivity(), UserManager.getInstance().getUid(), "0");
                break;
            case R.id.iv_add_card://工作认证
                AuthExplainActivty.start(getActivity(), "post_auth");
                break;
            case R.id.rl_member://会员
                MemberActivity.launch(getActivity());
                break;
            case R.id.tv_my_notice://通知
                MyNoticeActivity.launch(getActivity(), 0);
                break;
            case R.id.tv_dyn://我的动态
                MyDynActivity.start(getActivity());
                break;
            case R.id.tv_inv://我的邀约
                MyInvActivity.start(getActivity(),0);
                break;
            case R.id.tv_my_order://我的订单
                jump(MyOrderActivity.class);
                break;
            case R.id.tv_my_wallet://我的钱包
                MyWalletActivity.start(getActivity());
                break;
            case R.id.tv_my_firend://我的好友
                MyContactsActivity.start(getActivity(),"from_one","");
                break;
            case R.id.tv_my_stranger://我的陌生人
                TwoDegreeNetworkActivity.start(getActivity());
                break;
            case R.id.tv_drama_service://戏剧服务协议
                jump(DramaAgreementActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it, EventBus would keep delivering to
        // and referencing the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // perfectWidget is null until initView binds it, hence the check.
        if (perfectWidget != null) {
            perfectWidget.release();
        }
    }

    //刷新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(EventBase eventBase) {
        // Dispatches on the sender name carried by the event, and other names are ignored. A
        // "MyFragment" event first redraws from cached UserManager values, then refetches, so a
        // second redraw with server data follows. A "DataPerfectManager" event carries a
        // DataPerfect.InfoBean as its object.
        if ("MyFragment".equals(eventBase.getClassName())) {
            loadData();
            loadUserInfo();
        } else if ("DataPerfectManager".equals(eventBase.getClassName())) {
            DataPerfect.InfoBean object = (DataPerfect.InfoBean) eventBase.getObject();
            perfectWidget.setData(object);
        }

    }

}
