/*
 * Shows one activity notice. loadData builds the presenter and asks it for the notice whose id
 * comes in the fragment arguments, and the presenter answers through onNoticeLoaded or onDeleted.
 * onNoticeLoaded stores the result in noticeDetail, posts the publisher's uid over EventBus for
 * PublisherDetailFragment, and calls bindData to fill the text fields, the image gallery and the
 * action buttons. The click handlers read the stored noticeDetail, and bindData attaches the
 * listeners for the application list and the call/delete icon. The gallery adapter and bindData
 * share the imageUrls list.
 */
package com.selvonia.drama.mvp.main.home.invitation.invitationdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.NoticeDetail;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailPresenter;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailView;
import com.selvonia.drama.mvp.ui.activity.ApplicationListActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.SignUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动通告详情
 */
public class InvDetailFragment extends BaseFragment implements InvDetailView {

    private InvDetailPresenterImpl presenter;

    //主题
    private TextView tvTheme;
    //风格
    private TextView tvStyle;
    //地址
    private TextView tvAddress;
    //时间
    private TextView tvTime;
    //招聘对象
    private TextView tvObject;
    //付款方式
    private TextView tvPayType;
    //招聘人数
    private TextView tvCount;
    //类型为公开时，显示联系方式
    private TextView tvEmail, tvWeChat, tvPhone;
    //详细描述部分
    private TextView tvDetail;

    //申请或角色申请（自己发布的通告 显示查看报名）
    private TextView tvApplyOrList;

    //活动邀请的邀请函部分
    private RecyclerView galleryView;
    /**
     * Built in loadData over imageUrls; bindData refills that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private BaseRecycleAdapter<String> galleryAdapter;

    //申请按钮
    private CardView applyCard;

    //举报
    private ImageView reportIcon;

    //分享
    private ImageView shareIcon;

    //通告电话/删除
    private ImageView callIcon;

    //邀请函数据
    private List<String> imageUrls = new ArrayList<>();

    //活动id
    private String invitationId;
    //活动详情
    private NoticeDetail noticeDetail;

    @Override
    protected void loadData() {

        // The presenter is built with this fragment as its view, which exposes getInvitationId and
        // the onNoticeLoaded and onDeleted callbacks.
        presenter = new InvDetailPresenterImpl(this);

        // Read before the request below is issued, since getInvitationId returns this field.
        invitationId = getArguments().getString("id");

        presenter.loadNoticeDetail(new ResultSubscriber<>(presenter, getActivity()));

        // The adapter works on the imageUrls list itself, the same one bindData clears and
        // refills, so notifyDataSetChanged is enough to refresh the gallery.
        galleryAdapter = new BaseRecycleAdapter<String>(getActivity(), R.layout.item_gallery, imageUrls) {

            @Override
            public void convert(BaseRecycleViewHolder holder, final String s, final int position) {

                // The check box in the shared gallery item layout is not used here, so it is
                // hidden.
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                final RoundedImageView imageView = holder.findView(R.id.iv_gallery_image);

                final RelativeLayout rlRoot = holder.findView(R.id.rl_gallery_root);
                // Each tile is square and sized so four fit across with their margins: on a 1080
                // px wide screen the width is (1080 - 60) / 4 = 255, and with the 15 px right
                // margin 4 × 270 = 1080.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rlRoot.getLayoutParams();
                //一行显示4张图
                layoutParams.width = (ScreenUtils.getScreenWidth((Context) getActivity()) - 60) / 4;
                layoutParams.height = layoutParams.width;

                layoutParams.rightMargin = 15;
                rlRoot.setLayoutParams(layoutParams);

                ImageLoader2.getInstance().load(getActivity(), imageView, s);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens ImgActivity with the whole URL list and the tapped index; the cast
                        // holds because imageUrls is created as an ArrayList.
                        ImgActivity.start3(getActivity(), (ArrayList<String>) imageUrls, position);
                    }
                });

            }
        };

        //初始化adapter
        galleryView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // With one span and horizontal orientation the grid is a single sideways-scrolling row.
        // galleryView must already be set by initView when this runs.
        galleryView.setAdapter(galleryAdapter);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        tvTheme = view.findViewById(R.id.tv_inv_theme);
        tvStyle = view.findViewById(R.id.tv_inv_style);
        tvAddress = view.findViewById(R.id.tv_inv_address);
        tvTime = view.findViewById(R.id.tv_inv_time);
        tvObject = view.findViewById(R.id.tv_inv_object);
        tvPayType = view.findViewById(R.id.tv_inv_pay_type);
        tvCount = view.findViewById(R.id.tv_inv_count);
        tvEmail = view.findViewById(R.id.tv_inv_email);
        tvWeChat = view.findViewById(R.id.tv_inv_wx);
        tvPhone = view.findViewById(R.id.tv_inv_phone);
        tvApplyOrList = view.findViewById(R.id.tv_app_or_list);
        tvDetail = view.findViewById(R.id.tv_inv_detail);
        shareIcon = view.findViewById(R.id.iv_inv_share);
        reportIcon = view.findViewById(R.id.iv_report);
        callIcon = view.findViewById(R.id.iv_inv_call);
        galleryView = view.findViewById(R.id.rv_inv_detail_gallery);
        applyCard = view.findViewById(R.id.cv_apply_inv);

        // Only these three get listeners here; tvApplyOrList and callIcon are wired in bindData,
        // because their role depends on whether the current user published the notice.
        applyCard.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invdetail;
    }

    @Override
    public String getInvitationId() {
        return invitationId;
    }

    @Override
    public String getPublisherId() {
        return "";
    }

    /**
     * Dispatches on view id after the base class has handled the click. Report and share do
     * nothing until noticeDetail has loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_report://通告举报
                if (noticeDetail != null)
                    ReportActivity.start(getActivity(), noticeDetail.getId(), "4");
                break;
            case R.id.iv_inv_share:
                if (noticeDetail != null)
                    shareInvitation(noticeDetail);
                break;
            case R.id.cv_apply_inv://申请
                if (!UserManager.getInstance().isCompleteInfo()) {
                    applyInvitation();
                } else
                    UserManager.getInstance().showCompleteInfoDialog(getActivity());
                break;

            // bindData attaches this listener only in the branch for the notice's own publisher.
            case R.id.tv_app_or_list:
                //申请或角色申请
                ApplicationListActivity.start(getActivity(), noticeDetail.getId());
                break;
            case R.id.iv_inv_call:
                if (noticeDetail != null) {
                    // The same icon deletes for the publisher and dials the notice's mobile for
                    // anyone else. bindData swaps its image to match and gives it a listener only
                    // for the owner or when flags is "1".
                    if (UserManager.getInstance().isEqualLocalId(noticeDetail.getUinfo().getId()))
                        deleteInvitation();
                    else {
                        //拨打电话，先取得CALL_PHONE权限
                        IntentUtils.call(getActivity(), noticeDetail.getMobile());
                    }
                }
                break;
        }

    }

    private void deleteInvitation() {
        // The dialog is not cancelable, so back or an outside tap does not close it; the user has
        // to choose OK or cancel, and cancel just closes it through its null listener.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.app_del_invitation))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request carries noticeDetail's id; the callback's onSuccess casts
                        // the result to NoResult and passes it to handleResult.
                        presenter.deleteInvitation(new ResultSubscriber(new ResponseCallback() {
                            public void handleResult(String key, NoResult entity) {
                                // A response code of 0 counts as success; any other code sends the
                                // server's message to onError, which shows it as a toast.
                                if (entity.getCode() == 0) {
                                    ToastUtils.show(getActivity(), R.string.app_del_success);
                                    EventBase eventBase = new EventBase();
                                    // Posted under this class name so EventBus subscribers that
                                    // filter on it can react to the deletion, before the hosting
                                    // activity closes.
                                    eventBase.setClassName("InvDetailFragment");
                                    EventBus.getDefault().post(eventBase);
                                    getActivity().finish();
                                } else {
                                    onError(key, entity.getMsg());
                                }
                            }

                            @Override
                            public void onError(String key, String error) {
                                ToastUtils.show(getActivity(), error);
                            }

                            @Override
                            public void onSuccess(String key, Object entity) {
                                handleResult(key, (NoResult) entity);
                            }
                        }, getActivity()), noticeDetail.getId());
                    }
                }).setNegativeButton(getString(R.string.app_cancel), null).show();

    }

    private void shareInvitation(NoticeDetail item) {
        ShareEntity entity = new ShareEntity();
        // The share title is a string resource placed in front of the notice title.
        entity.setTitle(getString(R.string.app_zm_in) + item.getTitle());
        entity.setContent(item.getText());
        entity.setSharetype("6");
        entity.setId(item.getId());
        // The first notice image is the share thumbnail; when the notice has no images, the
        // publisher's face image is used instead.
        if (item.getImages().size() != 0)
            entity.setImageUrl(item.getImages().get(0));
        else
            entity.setImageUrl(item.getUinfo().getFace());

        // The share link carries the notice id plus a SignUtils signature computed over an id
        // query string, so both must use the same id.
        String sign = SignUtils.sign("id=" + item.getId() + "&SIGN_KEY_PLACEHOLDER");
        entity.setUrl("http://share.app.example/share/invitationshare?id=" + item.getId() + "&sign=" + sign);
        entity.setWxShareType(4);
        // ShareHelper reports the outcome on this Handler: msg.what 0, 1 and 2 map to success,
        // cancel and error toasts, and other values are ignored.
        ShareHelper.getInstance().share(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        ToastUtils.show(getActivity(), R.string.app_share_success);
                        break;
                    case 1:
                        ToastUtils.show(getActivity(), R.string.app_share_cancle);
                        break;
                    case 2:
                        ToastUtils.show(getActivity(), R.string.app_share_error);
                        break;
                }
            }
        }, entity);

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InvDetailPresenter) presenter);
    }

    public void attachPresenter(InvDetailPresenter presenter) {


    }

    @Override
    public void onNoticeLoaded(NoticeDetail noticeDetail) {

        // Stored before the null check, so later clicks see the same value. A null result is
        // treated as a notice that no longer exists.
        this.noticeDetail = noticeDetail;
        if (this.noticeDetail != null) {

            //传递数据到PublisherDetailFragment
            String str = noticeDetail.getUinfo().getId();
            // PublisherDetailFragment's getUid subscriber matches this class name, stores the uid
            // as its publisherId and refreshes. This is how the second tab learns whose profile to
            // load.
            EventBase eventBase = new EventBase();
            eventBase.setClassName("PublisherDetailFragment");
            eventBase.setIsCommonStr(str);
            EventBus.getDefault().post(eventBase);

            bindData();
        } else {
            // Without a notice there is nothing to show, so the whole detail screen is closed.
            ToastUtils.show(getActivity(), R.string.app_invitation_deleted);
            getActivity().finish();
        }

    }

    @Override
    public void onDeleted(String message) {
        // Handled the same way as a null notice: a toast, then the activity closes.
        ToastUtils.show(getActivity(), R.string.app_invitation_deleted);
        getActivity().finish();
    }

    private void bindData() {
        if (noticeDetail != null) {
            tvTheme.setText(noticeDetail.getTitle());
            tvStyle.setText(noticeDetail.getStype());
            tvAddress.setText(noticeDetail.getAllCity(" "));
            tvTime.setText(noticeDetail.getPtime());

            // Sex "0" shows app_any and "1" shows app_nan. Every other value, null included, falls
            // through to app_nv; the constant-first equals avoids a null dereference.
            if ("0".equals(noticeDetail.getAinfo().getSex()))
                tvObject.setText(R.string.app_any);
            else if ("1".equals(noticeDetail.getAinfo().getSex()))
                tvObject.setText(R.string.app_nan);
            else
                tvObject.setText(R.string.app_nv);

            // The pay type uses the same pattern: flag "4" gives app_i_treat, "5" gives app_aa,
            // and anything else gives app_you_treat.
            if ("4".equals(noticeDetail.getAinfo().getFlag()))
                tvPayType.setText(R.string.app_i_treat);
            else if ("5".equals(noticeDetail.getAinfo().getFlag()))
                tvPayType.setText(R.string.app_aa);
            else
                tvPayType.setText(R.string.app_you_treat);

            // Email, tvWeChat and phone are filled only when flags is "1"; otherwise those views
            // are left as the layout supplies them.
            if (noticeDetail.getFlags().equals("1")) {
                tvEmail.setText(noticeDetail.getEmail());
                tvWeChat.setText(noticeDetail.getCopyright());
                tvPhone.setText(noticeDetail.getMobile());
            }
            // The raw number comes first, followed by the app_people_notice string; a count of 3
            // shows "3" and then that suffix.
            tvCount.setText(noticeDetail.getAinfo().getNum() + getString(R.string.app_people_notice));
            tvDetail.setText(noticeDetail.getText());

            //加载图片
            imageUrls.clear();
            // The list is refilled in place rather than replaced, because the gallery adapter
            // holds this same list.
            imageUrls.addAll(noticeDetail.getImages());
            galleryAdapter.notifyDataSetChanged();

            // Owner check by publisher uid. The owner gets the application-list button, a delete
            // icon and no report icon, and always sees phone and email. Other users get their
            // apply status and contact options.
            if (noticeDetail.getUinfo().getId().equals(UserManager.getInstance().getUid())) {
                tvApplyOrList.setText(R.string.app_apply_list);
                tvApplyOrList.setOnClickListener(this);
                callIcon.setImageResource(R.mipmap.ic_del);
                callIcon.setOnClickListener(this);
                reportIcon.setVisibility(View.GONE);
                tvPhone.setText(noticeDetail.getMobile());
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(noticeDetail.getEmail());
            } else {
                // When ifapplys is "0" the apply label is shown. Any other value greys the card
                // and shows app_applyed, the same state applyInvitation sets after a successful
                // request.
                if (noticeDetail.getIfapplys().equals("0")) {
                    tvApplyOrList.setText(R.string.app_apply);
                } else {
                    applyCard.setCardBackgroundColor(Color.parseColor("#999999"));
                    tvApplyOrList.setText(R.string.app_applyed);
                }
                if (noticeDetail.getFlags().equals("1")) {
                    tvPhone.setText(noticeDetail.getMobile());
                    if (StringUtils2.isEmpty(noticeDetail.getEmail()))
                        tvEmail.setVisibility(View.GONE);
                    else {
                        tvEmail.setVisibility(View.VISIBLE);
                        tvEmail.setText(noticeDetail.getEmail());
                    }
                    callIcon.setImageResource(R.mipmap.ic_inv_call_on);
                    callIcon.setOnClickListener(this);
                } else {
                    // The off-state image is shown for this case, and no click listener is
                    // attached here.
                    callIcon.setImageResource(R.mipmap.ic_inv_call_off);
                }
                reportIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    private void applyInvitation() {

        // The apply request sends the invitation id and the id from the notice's ainfo block.
        if (noticeDetail != null)
            presenter.applyInvitation(new ResultSubscriber(new ResponseCallback() {
                public void handleResult(String key, NoResult entity) {
                    if (entity.getCode() == 0) {
                        // Code 0 greys the card and changes the label to match bindData's
                        // already-applied state. Other codes toast the server message through
                        // onError.
                        applyCard.setCardBackgroundColor(Color.parseColor("#999999"));
                        tvApplyOrList.setText(R.string.app_applyed);
                        ToastUtils.show(getActivity(), R.string.app_apply_success);
                    } else
                        onError(key, entity.getMsg());
                }

                @Override
                public void onError(String key, String error) {
                    ToastUtils.show(getActivity(), error);
                }

                @Override
                public void onSuccess(String key, Object entity) {
                    handleResult(key, (NoResult) entity);
                }
            }, getActivity()), invitationId, noticeDetail.getAinfo().getId());
        else {
            // With no notice loaded, the fragment treats it as deleted and closes the screen.
            ToastUtils.show(getActivity(), R.string.app_invitation_deleted);
            getActivity().finish();
        }
    }
}
