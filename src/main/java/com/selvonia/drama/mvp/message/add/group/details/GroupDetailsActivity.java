/*
 * Shows one group's profile, members, notice and settings for the group id in the launching
 * intent, with a different layout when the user's role is 3. onResume restores the message-receive
 * checkbox and calls onViewReady, which reads "id" and "from" and asks the presenter for group
 * detail or info. The presenter answers through showGroupDetail, which stores the Group and binds
 * the views. Every click is ignored until that Group has arrived. Pin toggling goes through the
 * presenter, and showResult undoes the checkbox on a nonzero code.
 */
package com.selvonia.drama.mvp.message.add.group.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DetailGroup;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.data.entity.GroupNoticeItem;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.mvp.message.add.chat.AddActivity;
import com.selvonia.drama.mvp.message.add.group.create.EditGroupActivity;
import com.selvonia.drama.mvp.message.add.group.exit.ExitGroupActivity;
import com.selvonia.drama.mvp.message.add.group.exit.MemberAdapter;
import com.selvonia.drama.mvp.message.add.group.members.AdministratorsListActivity;
import com.selvonia.drama.mvp.message.add.group.members.GroupMembersActivity;
import com.selvonia.drama.mvp.message.add.group.members.SelectMemberActivity;
import com.selvonia.drama.mvp.message.add.group.notifications.GroupNoticeDetailActivity;
import com.selvonia.drama.mvp.message.add.group.notifications.GroupNoticeListActivity;
import com.selvonia.drama.mvp.message.add.group.notifications.GroupNoticeSendActivity;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.mvp.scan.QRCodeActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.SignUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.MLConversationExtUtils;

import java.util.ArrayList;

public class GroupDetailsActivity extends BaseActivity implements GroupDetailsContract.DynamicView {
    private TextView tvTitle;
    private TextView tvNumber;
    private TextView tvName; //群名字
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private TextView tvTypeThree;
    private TextView tvGroupInfo; //群简介
    private TextView tvMemberMove;
    private TextView tvTitleGroup; //群成员标题
    private TextView tvManagementGroup;
    private TextView tvEdit;
    private TextView tvSendAnnouncement;
    private TextView tvNotificationsTitle; //通知
    private TextView tvNotificationsValue;

    private ImageView ivBack;      //返回
    private ImageView ivShare;     // 分享
    private ImageView ivQrCode,ivErMa;   //二维码
    private ImageView ivFace;   //头像
    private ImageView ivBg;    //背景
    private ImageView ivDownEm;

    private CheckBox cbChat;
    private CheckBox cbTopChat;

    private Button btnQuit; //退出群聊
    private Button btnAddGroup; //加入群

    /**
     * Set from the "id" extra in onViewReady; used as the chat conversation id, the SpUtils key
     * and the id passed to the presenter and to child screens.
     */
    private String groupId;
    private RecyclerView recyclerView;
    private MemberAdapter memberAdapter;
    private GroupDetailsPresenter presenter;

    /**
     * Null until the first showGroupDetail; onClick returns early while it is null.
     */
    private Group group; //群详情

    private LinearLayout llGroupYes;
    private LinearLayout llGroupNo;

    private RelativeLayout rlNoticeContent;


    /**
     * Both launch overloads build the same bundle. "from" picks the load call in onViewReady: 1
     * loads detail, 2 loads info, any other value loads nothing.
     */
    public static void launch(Activity from, String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("from", type);
        IntentUtils.startActivity(from, GroupDetailsActivity.class, bundle);
    }

    public static void launch(Context from, String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("from", type);
        IntentUtils.startActivity(from, GroupDetailsActivity.class, bundle);
    }

    /**
     * Left empty because initView constructs the presenter directly.
     */
    @Override
    public void setPresenter(GroupDetailsContract.DynamicPresenter dynamicPresenter) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    public void initView() {
        // The presenter is given this activity as its view and reports back through the contract
        // callbacks.
        presenter = new GroupDetailsPresenter(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleGroup = (TextView) findViewById(R.id.tv_title_group);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTypeOne = (TextView) findViewById(R.id.tv_type_one);
        tvTypeTwo = (TextView) findViewById(R.id.tv_type_two);
        tvTypeThree = (TextView) findViewById(R.id.tv_type_three);
        tvGroupInfo = (TextView) findViewById(R.id.tv_group_info);
        tvMemberMove = (TextView) findViewById(R.id.tv_member_move);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        ivFace = (ImageView) findViewById(R.id.iv_face);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        cbChat = (CheckBox) findViewById(R.id.cb_chat);
        cbTopChat = (CheckBox) findViewById(R.id.cb_top_chat);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btnQuit = (Button) findViewById(R.id.btn_quit);
        btnAddGroup = (Button) findViewById(R.id.btn_add_group);
        // Members scroll horizontally in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvManagementGroup = (TextView) findViewById(R.id.tv_management_group);
        llGroupYes = (LinearLayout) findViewById(R.id.ll_group_yes);
        llGroupNo = (LinearLayout) findViewById(R.id.ll_group_no);
        ivErMa = (ImageView) findViewById(R.id.iv_er_ma);
        ivDownEm = (ImageView) findViewById(R.id.iv_downd_em);
        // The adapter is created here but attached to the list in onViewReady.
        memberAdapter = new MemberAdapter(currentActivity);
        tvSendAnnouncement = (TextView) findViewById(R.id.tv_send_announcement);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvNotificationsTitle =(TextView) findViewById(R.id.tv_notifications_title);
        tvNotificationsValue = (TextView) findViewById(R.id.tv_notifications_value);
        rlNoticeContent = (RelativeLayout) findViewById(R.id.rl_notice_content);
    }

    //数据请求成功
    @Override
    public void showGroupDetail(DetailGroup data) {

        // Stored before the role branches so click handlers and bindGroup's callers can read it.
        group = data.getInfo();
        // Role 3 gets the alternate layout, a QR code loaded into ivErMa and an administrator
        // heading; every other role gets the member layout with the member count and pin state.
        if (data.getInfo().getRole() == 3) {
            llGroupYes.setVisibility(View.GONE);
            llGroupNo.setVisibility(View.VISIBLE);
            bindQrCode(data.getInfo());
        } else {
            llGroupYes.setVisibility(View.VISIBLE);
            llGroupNo.setVisibility(View.GONE);
            ivQrCode.setVisibility(View.VISIBLE);
            // Formats the member count into the people string and appends ">>".
            tvMemberMove.setText(String.format(getString(R.string.app_people), group.getNum()) + ">>");

            //获取会话是否置顶
            EMConversation conversation =  EMClient.getInstance().chatManager().getConversation(groupId);
            // With no local conversation for groupId, neither the pin checkbox nor a pin flag is
            // touched.
            if (conversation != null) {
                // A zflag of 1 means pinned. The checkbox and the local conversation's pin flag
                // are both set to match the server, so they agree after every load.
                if (group.getZflag() == 1) { //置顶
                    cbTopChat.setChecked(true);
                    MLConversationExtUtils.setConversationPushpin(conversation,true);
                } else {
                    cbTopChat.setChecked(false);
                    MLConversationExtUtils.setConversationPushpin(conversation,false);
                }
            }
        }

        // Runs for both layouts, after the role-specific setup.
        bindGroup(data.getInfo());
    }

    @Override
    public void showResult(NoResult resultData) {
        ToastUtils.show(currentActivity, resultData.getMsg());
        // Any nonzero code flips the pin box back, since the click already flipped it before the
        // request.
        if (resultData.getCode() != 0) {
            cbTopChat.setChecked(!cbTopChat.isChecked());
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showSaveSuccess() {
        if (!isFinishing()) {
            // The toast is posted on the main thread whichever thread the presenter calls from,
            // and is skipped once the activity is finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(currentActivity, R.string.app_save_success);
                }
            });
        }
    }

    /* 设置群信息 */
    private void bindGroup(Group item) {

        //加载背景
        String groupfar = item.getLogo();
        if (StringUtils2.isNotEmpty(groupfar)) {
            // Only the background image gets the query suffix appended to the logo URL; it is
            // skipped entirely when the logo is empty.
            groupfar = groupfar + "?imageMogr2/blur/30x100";
            ImageLoader2.getInstance().load(this, ivBg, groupfar);
        }

        // The avatar loads the unmodified logo URL.
        ImageLoader2.getInstance().load(this, ivFace, item.getLogo());
        tvName.setText(item.getName());
        tvGroupInfo.setText(item.getSign());
        tvNumber.setText(String.format(getString(R.string.app_people_num), item.getNum()));
        ArrayList<String> typeList = item.getType();
        // Only indices 0 to 2 have views; any further types are ignored. A view with no matching
        // entry keeps its previous text.
        for (int i = 0; i < typeList.size(); i++) {
            String s = typeList.get(i);
            switch (i) {
                case 0:
                    tvTypeOne.setText(s);
                    break;
                case 1:
                    tvTypeTwo.setText(s);
                    break;
                case 2:
                    tvTypeThree.setText(s);
                    break;
            }
        }
        // A placeholder member whose face is "-1" is appended to the group's own member list. The
        // item click listener below checks for that marker and opens member selection instead of a
        // profile.
        ApprovalEntity admin = new ApprovalEntity();
        admin.setFace("-1");
        item.getList().add(admin);//末尾添加占位项,点击后进入选择成员
        memberAdapter.setItems(item.getList());

        GroupNoticeItem notice = item.getNotice();
        // A notice is shown only when it exists and has a non-empty title; otherwise the text
        // depends on role.
        if (null != notice && StringUtils2.isNotEmpty(notice.getTitle())) {
            tvNotificationsTitle.setText(notice.getTitle());
            tvNotificationsValue.setText(notice.getContent());
            tvSendAnnouncement.setVisibility(View.GONE);
            // Roles other than 1 and 2 get the no-notice text, which their clicks then ignore.
            tvNotificationsTitle.setVisibility(View.VISIBLE);
        } else if (item.getRole() != 2 && item.getRole() != 1) {
            //没有群公告且不是群主或管理员时,显示没有群公告
            tvSendAnnouncement.setVisibility(View.VISIBLE);
            tvNotificationsTitle.setVisibility(View.GONE);
            tvSendAnnouncement.setText(R.string.app_no_group_notification);
        } else {
            tvSendAnnouncement.setVisibility(View.VISIBLE);
            tvNotificationsTitle.setVisibility(View.GONE);
            tvSendAnnouncement.setText(R.string.app_send_announcement);
        }

        //只有管理员和群主才显示管理
        if (item.getRole() == 2 || item.getRole() == 1) {
            tvManagementGroup.setVisibility(View.VISIBLE);
        } else {
            tvManagementGroup.setVisibility(View.GONE);
        }

    }

    //设置二维码
    private void bindQrCode(Group item) {
        // Only the role-3 layout loads the QR image and swaps the heading and more-members text.
        ImageLoader2.getInstance().load(this, ivErMa, item.getErweima());
        tvTitleGroup.setText(R.string.app_administrator);
        tvMemberMove.setText(R.string.app_all_s);
    }

    @Override
    public void onClick(View v) {
        // This guard blocks every click, including back, until group details have loaded.
        if (group == null) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_quit: //退出群聊
                ExitGroupActivity.start(this,group);
                break;
            case R.id.iv_qr_code: //点击了二维码
                QRCodeActivity.start(this, group);
                break;
            case R.id.iv_share:  //群分享
                if (group == null) {
                    return;
                }
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(group.getName());  //设置分享标题
                shareEntity.setContent(group.getSign()); //设置分享内容
                // The shared image comes from the group's face value, while the profile views
                // above use its logo.
                shareEntity.setImageUrl(group.getFace());  //设置分享图片url路径
                shareEntity.setSharetype("4"); //设置分享类型
                shareEntity.setId(group.getGid()); // 群id
                // A signature is computed by SignUtils over the id query plus a fixed suffix. It
                // is appended as the sign parameter of the share link along with the group id.
                String sign = SignUtils.sign("id=" + group.getGid() + "&YOUR_SHARE_SIGN_KEY");
                //设置分享跳转的Url: 群id + 签名
                String url = "http://share.app.example/share/groupshare?id=" + group.getGid() + "&sign=" + sign;
                shareEntity.setUrl(url);
                shareEntity.setWxShareType(4);
                ShareHelper.getInstance().share(currentActivity, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The share callback reports through msg.what: 0 shows the success toast,
                        // 1 the cancel toast and 2 the error toast; any other value shows nothing.
                        switch (msg.what) {
                            case 0:
                                ToastUtils.show(currentActivity, R.string.app_share_success);
                                break;
                            case 1:
                                ToastUtils.show(currentActivity, R.string.app_share_cancle);
                                break;
                            case 2:
                                ToastUtils.show(currentActivity, R.string.app_share_error);
                                break;
                        }
                    }
                }, shareEntity);
                break;
            case R.id.tv_member_move: //点击了成员更多

                // Role 3 opens the administrator list; every other role opens the full member
                // list, which receives the role.
                if (group.getRole() == 3) { // 查看管理员
                    AdministratorsListActivity.start(currentActivity, groupId);
                } else { //进入群成员列表,需传入角色
                    GroupMembersActivity.start(currentActivity, groupId, group.getRole());
                }
                break;
            case R.id.cb_top_chat: //点击了置顶复选框

                // The click has already toggled the checkbox, so isChecked() is the requested new
                // state. If the server then returns a nonzero code, showResult flips it back.
                presenter.setTopChat(cbTopChat.isChecked(), groupId, currentActivity);
                break;
            case R.id.cb_chat: //点击了消息接收
                if (StringUtils2.isNotEmpty(groupId)) {
                    // The stored flag is the inverse of the checkbox. Checking the box stores
                    // false, and onResume turns a stored false back into a checked box.
                    SpUtils.put(groupId, !cbChat.isChecked());
                }
                break;
            case R.id.tv_management_group: //管理-群管理
                EditGroupActivity.launch(this, group);
                break;
            case R.id.tv_edit: //点击了编辑
                GroupNoticeListActivity.start(currentActivity, groupId,group.getRole());
                break;
            case R.id.rl_notice_content: //点击了公告内容
                GroupNoticeItem notice = group.getNotice();
                // The detail screen opens only when the loaded notice has a non-empty title.
                if (notice != null && StringUtils2.isNotEmpty(notice.getTitle())){
                    GroupNoticeDetailActivity.start(currentActivity, notice.getId(),11,notice.getGflag());
                }
                break;
            case R.id.tv_send_announcement: //发送通知
                // Only roles 1 and 2 can open the send-notice screen; for other roles this click
                // does nothing.
                if (group.getRole() == 2 || group.getRole() == 1) {
                    GroupNoticeSendActivity.start(currentActivity, groupId, group.getRole());
                }
                break;
            case R.id.iv_downd_em: //下载二维码
                // The presenter is given groupId and this activity; it reports back through
                // showSaveSuccess or showToast.
                presenter.saveQrCode(groupId, GroupDetailsActivity.this);
                break;

            case R.id.btn_add_group:
                AddActivity.start(currentActivity, groupId, "search"); //加入群
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default true leaves the box unchecked for a group that has never been toggled.
        boolean tip = (boolean) SpUtils.get(groupId, true);
        cbChat.setChecked(!tip);
        // Reloading on every resume refreshes the data after returning from the edit, notice or
        // member screens.
        onViewReady();

    }

    @Override
    public void onContentReady() {
        tvMemberMove.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDownEm.setOnClickListener(this);
        btnAddGroup.setOnClickListener(this);
        tvManagementGroup.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        cbTopChat.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        cbChat.setOnClickListener(this);
        rlNoticeContent.setOnClickListener(this);
        tvSendAnnouncement.setOnClickListener(this);
        memberAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The placeholder appended in bindGroup is recognised by its "-1" face and opens
                // member selection with the user's role. Every real member opens that member's
                // personal page by uid.
                if (memberAdapter.getItem(position).getFace().equals("-1")) {
                    //占位项:进入选择成员,需传入角色
                    SelectMemberActivity.start5(currentActivity, groupId,  10, group.getRole());
                }else {
                    PersonalCenterActivity.launch(currentActivity, memberAdapter.getItem(position).getUid());
                }
            }
        });

    }

    @Override
    public void onViewReady() {
        groupId = getIntent().getStringExtra("id"); //获取群id
        int from;
        // A missing "from" extra is treated as 1, which requests the full group detail.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 1);
        } else {
            from = 1;
        }
        if (from == 1) {
            presenter.loadGroupDetail(GroupDetailsActivity.this, groupId);
        } else if (from == 2){
            presenter.loadGroupInfo(GroupDetailsActivity.this, groupId);
        }
        // The adapter is set again on each call, which rebinds the member list.
        recyclerView.setAdapter(memberAdapter);
    }
}
