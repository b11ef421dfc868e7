/*
 * Member centre screen that shows the user's profile and two membership tiers, lets the user buy
 * either tier, and opens the page for using membership benefits. loadMemberInfo fetches a Member,
 * which showMemberInfo and showUserInfo render, and from which updateOpenState sets the buttons;
 * member, openButtonText and expireDate are kept for later clicks. A buy click stores the tier in
 * payType and requests payment data for PayActivity. When request 505 returns RESULT_OK, the
 * screen reloads, shows a result dialog built from the stored fields, and posts an event on the
 * default EventBus.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.Member;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.MemberUse;
import com.selvonia.drama.mvp.model.entity.MemberUseInfo;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.ResultDialog;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * desc:会员中心
 */
public class MemberActivity extends BaseActivity
{
    private ImageView vipIcon, svipIcon;
    private TextView vipTitle, svipTitle;
    private TextView vipPrice, svipPrice;
    private TextView vipText, svipText;
    private TextView vipOpenButton, svipOpenButton;
    private ImageView headImage;
    private TextView nameText, statusText, useMemberButton;
    /**
     * The last Member from loadMemberInfo. loadUseList and the show methods read it, so they
     * depend on a successful load having run first.
     */
    private Member member;
    /**
     * Label of the VIP button right after updateOpenState ran on load. showOpenResult compares it
     * with the renewals text to tell a renewal from a first purchase.
     */
    private String openButtonText;

    /**
     * Tier of the last buy click: 1 for VIP and 2 for SVIP, 0 until a purchase is started. It is
     * read back when the payment result arrives.
     */
    private int payType = 0;

    private ResultDialog resultDialog;

    /**
     * Raw expiry string from the user info, split on '-' by showOpenResult.
     */
    private String expireDate;

    public static void start(Activity activity)
    {
        IntentUtils.startActivity(activity, MemberActivity.class, new Bundle());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_member;
    }

    @Override
    public void initView()
    {
        super.initView();
        findViews();
        setTitle2(R.string.app_member);

        // Both tiers reuse one item layout, so each child is looked up inside its own container
        // rather than by a unique id.
        LinearLayout vipLayout = (LinearLayout) findViewById(R.id.in_member_vip);
        LinearLayout svipLayout = (LinearLayout) findViewById(R.id.in_member_svip);

        vipIcon = (ImageView) vipLayout.findViewById(R.id.iv_member_type_icon);
        svipIcon = (ImageView) svipLayout.findViewById(R.id.iv_member_type_icon);

        vipTitle = (TextView) vipLayout.findViewById(R.id.tv_member_title);
        svipTitle = (TextView) svipLayout.findViewById(R.id.tv_member_title);

        vipPrice = (TextView) vipLayout.findViewById(R.id.tv_member_money);
        svipPrice = (TextView) svipLayout.findViewById(R.id.tv_member_money);

        vipText = (TextView) vipLayout.findViewById(R.id.tv_member_text);
        svipText = (TextView) svipLayout.findViewById(R.id.tv_member_text);

        vipOpenButton = (TextView) vipLayout.findViewById(R.id.tv_member_open);
        svipOpenButton = (TextView) svipLayout.findViewById(R.id.tv_member_open);
        // The two buttons share the id tv_member_open, so onClick tells them apart by these tags.
        vipOpenButton.setTag("vip");
        svipOpenButton.setTag("svip");

        headImage = (ImageView) findViewById(R.id.iv_member_head);
        nameText = (TextView) findViewById(R.id.tv_member_name);
        statusText = (TextView) findViewById(R.id.tv_member_status);
        useMemberButton = (TextView) findViewById(R.id.tv_use_member);

        resultDialog = new ResultDialog(currentActivity);
        // The result dialog only dismisses itself; the screen stays open.
        resultDialog.setOnButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resultDialog.dismiss();
            }
        });

        vipIcon.setImageResource(R.mipmap.ic_member_vip);
        svipIcon.setImageResource(R.mipmap.ic_member_svip);

        loadMemberInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // Only request 505 with RESULT_OK is handled. Other request codes and cancelled
            // results leave the screen unchanged.
            if (requestCode == 505)
            {
                // showOpenResult reads openButtonText and expireDate, which this reload replaces
                // once its reply is handled. updateOpenState(payType) sets the buttons from the
                // bought tier directly, without waiting for that reply.
                loadMemberInfo();
                showOpenResult();
                updateOpenState(payType);

                // Posts an EventBase named "MyFragment" on the default bus, so subscribers that
                // filter on that name can react.
                EventBase eventBase = new EventBase();
                eventBase.setClassName("MyFragment");
                EventBus.getDefault().post(eventBase);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_use_member:
                loadUseList();
                break;
            case R.id.tv_member_open: //会员开通
                // The tags are set in initView, so each open button carries either "vip" or
                // "svip", mapped to tier 1 or 2.
                String tag = (String) v.getTag();
                if (tag.equals("vip"))
                {
                    pay(1);
                }
                else if (tag.equals("svip"))
                {
                    pay(2);
                }
                break;
        }
    }

    private void pay(final int type)
    {
        // Stored before the request, so onActivityResult still knows which tier was bought.
        payType = type;

        new RetrofitRequest<PayData>()
        {
            @Override
            public Observable getObservable(ApiService apiService)
            {
                return apiService.getMemberPayData(type);
            }

            @Override
            public Subscriber getSubscriber()
            {
                return new ResultSubscriber<>(new ResponseCallback<PayData>()
                {
                    @Override
                    public void onSuccess(String url, PayData payData)
                    {
                        if (payData.getCode() == 0)
                        {
                            // These two fields are set on the payment info before PayActivity
                            // starts. A non-zero code shows the server's message instead.
                            payData.getInfo().setModuleId(9);
                            payData.getInfo().setCheckPlayType(1);
                            PayActivity.start(currentActivity, payData.getInfo());
                        }
                        else
                        {
                            ToastUtils.show(currentActivity, payData.getMsg());
                        }
                    }

                    @Override
                    public void onError(String requestUrl, String msg)
                    {
                        ToastUtils.show(currentActivity, msg);
                    }
                }, MemberActivity.this.currentActivity);
            }
        }.perform();
    }

    @Override
    public void onContentReady()
    {
        super.onContentReady();
        // Listeners use the view fields assigned in initView, and the activity itself dispatches
        // the clicks in onClick.
        useMemberButton.setOnClickListener(this);
        vipOpenButton.setOnClickListener(this);
        svipOpenButton.setOnClickListener(this);
    }

    // 加载用户vip信息
    public void loadMemberInfo()
    {
        new RetrofitRequest<MemberInfo>()
        {
            @Override
            public Observable getObservable(ApiService apiService)
            {
                return apiService.getMemberInfo();
            }

            @Override
            public Subscriber getSubscriber()
            {
                return new ResultSubscriber<>(new ResponseCallback<MemberInfo>()
                {
                    @Override
                    public void onSuccess(String url, MemberInfo result)
                    {
                        // On code 0 the member is cached, then the tier cards and the profile are
                        // rendered. Otherwise nothing changes and the message is toasted.
                        if (result.getCode() == 0)
                        {
                            member = result.getInfo();
                            showMemberInfo();
                            showUserInfo();
                        }
                        else
                        {
                            ToastUtils.show(currentActivity, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String requestUrl, String msg)
                    {
                        ToastUtils.show(currentActivity, msg);
                    }
                }, MemberActivity.this.currentActivity);
            }
        }.perform();
    }

    // 用户可使用列表
    public void loadUseList()
    {
        new RetrofitRequest<PayData>()
        {
            @Override
            public Observable getObservable(ApiService apiService)
            {
                return apiService.getMemberUseList();
            }

            @Override
            public Subscriber getSubscriber()
            {
                return new ResultSubscriber<>(new ResponseCallback<MemberUseInfo>()
                {
                    @Override
                    public void onSuccess(String url, MemberUseInfo result)
                    {
                        if (result.getCode() == 0)
                        {
                            // The user's vip value arrives as a string and is parsed. A value of 1
                            // opens the banner page with the first list entry; any other value
                            // opens the full list page. It reads the member cached by
                            // loadMemberInfo.
                            if (Integer.parseInt(member.getUinfo().getVip()) == 1) //如果是vip用户显示广告设置界面
                            {
                                MemberBannerActivity.launch(currentActivity, (MemberUse) result.getList().get(0));
                            }
                            else //svip
                            {
                                MemberUseActivity.start(currentActivity, result.getList());
                            }
                        }
                        else
                        {
                            ToastUtils.show(currentActivity, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String requestUrl, String msg)
                    {
                        ToastUtils.show(currentActivity, msg);
                    }
                }, MemberActivity.this.currentActivity);
            }
        }.perform();
    }

    private void showUserInfo()
    {
        // Avatar, name and expiry text all come from the member's user info.
        ImageLoader2.getInstance().load(currentActivity, headImage, member.getUinfo().getFace());
        nameText.setText(member.getUinfo().getName());
        statusText.setText(member.getUinfo().getVtime());

        // Level 0 clears the compound drawables; any other level puts the badge icon to the right
        // of the name.
        if (member.getUinfo().getLevel() == 0)
        {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else
        {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_add_v, 0);
        }

        // Kept for showOpenResult, which builds the renewal line from it.
        this.expireDate = member.getUinfo().getVtime2();
    }

    private void showMemberInfo()
    {
        vipTitle.setText(member.getVip().getTitle());
        svipTitle.setText(member.getSvip().getTitle());
        vipPrice.setText(member.getVip().getMoneystr());
        svipPrice.setText(member.getSvip().getMoneystr());
        // The server text holds a backslash followed by n. Replacing that pair with a real newline
        // makes the description break where the text intends.
        vipText.setText(member.getVip().getText().replace("\\n", "\n"));
        svipText.setText(member.getSvip().getText().replace("\\n", "\n"));

        // Runs before the label is captured, so openButtonText holds the renewals text for current
        // VIP members and the open text otherwise.
        updateOpenState(Integer.parseInt(member.getUinfo().getVip()));
        openButtonText = vipOpenButton.getText().toString();
    }

    private void showOpenResult()
    {
        resultDialog.setMessage(R.string.app_member_light_up);
        // For a VIP purchase, the renewal line is added only when the VIP button read "renewals"
        // before paying and an expiry string exists.
        if (payType == 1)
        {
            if (StringUtils2.isNotEmpty(openButtonText) && openButtonText.equals(getString(R.string.app_renewals)))
            {
                if (StringUtils2.isNotEmpty(expireDate))
                {
                    // The expiry is split on '-' and the first part is increased by one. For parts
                    // A, B and C, the shown value is A+1 followed directly by B and C, with no
                    // separator.
                    String[] strings = expireDate.split("-");
                    int a = Integer.parseInt(strings[0]) + 1;

                    String date = a + strings[1] + strings[2];
                    resultDialog.setContentText(String.format(getString(R.string.app_member_ignore), date));
                }
            }
            resultDialog.setIcon(R.mipmap.ic_member_dialog);

            // The locally cached user's vip field is set to the bought tier, matching the button
            // state set by updateOpenState.
            UserManager.getInstance().getmUser().setVip(1);
        }
        else if (payType == 2)
        {
            resultDialog.setIcon(R.mipmap.ic_member_dialog_svip);

            UserManager.getInstance().getmUser().setVip(2);
        }

        resultDialog.show();
    }

    public void updateOpenState(int result)
    {
        // Maps the tier to button states. 0 offers both tiers and hides the benefits button. 1
        // turns the VIP button into renewal and shows the benefits button. 2 disables and greys
        // both buttons. Other values change nothing.
        switch (result)
        {
            case 0:
                vipOpenButton.setText(R.string.app_member_open);
                svipOpenButton.setText(R.string.app_member_open);
                useMemberButton.setVisibility(View.GONE);
                break;
            case 1:
                vipOpenButton.setText(R.string.app_renewals);
                svipOpenButton.setText(R.string.app_member_open);
                useMemberButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                vipOpenButton.setText(R.string.app_member_open);
                svipOpenButton.setText(R.string.app_member_already_opened);
                // Only this case changes enabled state, background and colour; cases 0 and 1 leave
                // them as they were.
                vipOpenButton.setBackgroundResource(R.drawable.sh_btn_login_un);
                svipOpenButton.setBackgroundResource(R.drawable.sh_btn_login_un);

                vipOpenButton.setEnabled(false);
                svipOpenButton.setEnabled(false);

                vipOpenButton.setTextColor(getResources().getColor(R.color.c_999999));
                svipOpenButton.setTextColor(getResources().getColor(R.color.c_999999));

                useMemberButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
