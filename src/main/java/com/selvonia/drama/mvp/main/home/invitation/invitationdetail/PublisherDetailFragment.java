/*
 * Shows the publisher of the current notice as a list screen: an inflated header with face, name,
 * city, notice count and phone, followed by that publisher's notices. The publisher id is not in
 * the arguments. It arrives over EventBus when InvDetailFragment posts an event named for this
 * class, and getUid stores it before refreshing, which leads the list base through createCall to
 * the presenter. onDataLoaded then fills the header and the adapter. The EventBus registration in
 * initView is paired with unregister in onDestroy.
 */
package com.selvonia.drama.mvp.main.home.invitation.invitationdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.InvitationPubDetail;
import com.selvonia.drama.data.local.NoticeDetail;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.InvitationPubDetailData;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailPresenter;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailView;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布者信息
 */
public class PublisherDetailFragment extends BaseListFragment implements InvDetailView {

    private InvDetailPresenterImpl presenter;

    //发布者头像
    private ImageView headImage;
    private NameView nameView;
    //城市
    private TextView tvCity;
    //已发通告数量
    private TextView tvCount;
    //电话
    private TextView tvPhone;
    //发布者id
    private String publisherId;
    //活动id
    private String invitationId;

    private BaseRecycleAdapter<NoticeEntity> adapter;
    private List<NoticeEntity> noticeList = new ArrayList<>();

    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        return presenter.loadPublisherDetail(subscriber);
    }

    @Override
    protected void loadData() {
        // Only the invitation id comes from the arguments; publisherId stays null until the
        // EventBus event arrives.
        presenter = new InvDetailPresenterImpl(this);
        invitationId = getArguments().getString("id");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Guarded because EventBus throws when the same subscriber registers twice, which would
        // happen if initView ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The title bar from the inherited list layout is hidden inside this pager page.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);

        setupAdapter();
    }

    @Override
    public void onNoticeLoaded(NoticeDetail noticeDetail) {

    }

    public void attachPresenter(InvDetailPresenter presenter) {

    }

    @Override
    protected void onDataLoaded(Object data) {
        InvitationPubDetailData result = (InvitationPubDetailData) data;
        // Only code 0 updates the screen; any other response leaves the header and list as they
        // were.
        if (result.getCode() == 0) {
            InvitationPubDetail pubDetail = result.getInfo();
            // The header fields used below are set by setFooterTheEnd, so the header must have
            // been inflated through getHeaderView before data arrives.
            adapter.setItems(pubDetail.getList());
            ImageLoader2.getInstance().load(getActivity(), headImage, pubDetail.getFace());

            nameView.setName(pubDetail.getName());
            nameView.setAddV(pubDetail.getLevel());
            nameView.setVip(pubDetail.getVip());

            tvCity.setText(pubDetail.getCity());
            // Built as prefix string, number, suffix string; with num 5 it reads
            // app_notice_sended, then "5", then app_inv_count.
            tvCount.setText(getString(R.string.app_notice_sended) + pubDetail.getNum() + getString(R.string.app_inv_count));
            tvPhone.setText(getString(R.string.app_phone) + ":  " + pubDetail.getMobile());
        }
    }

    @Override
    public void onDeleted(String error) {

    }

    @Override
    public String getInvitationId() {
        return invitationId;
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        // Created once and reused, so the list base and setItems in onDataLoaded work on the same
        // adapter instance.
        if (adapter == null)
            adapter = new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_inv, noticeList) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final NoticeEntity noticeEntity, int position) {

                    RoundedImageView headImg = holder.findView(R.id.iv_inv_head);
                    TextView tvTitle = holder.findView(R.id.tv_inv_title);
                    TextView tvTime = holder.findView(R.id.tv_inv_time);
                    TextView tvType = holder.findView(R.id.tv_inv_type);
                    TextView tvAddress = holder.findView(R.id.tv_inv_address);
                    TextView tvCurrentTime = holder.findView(R.id.tv_inv_current_time);
                    TextView tvApply = holder.findView(R.id.tv_inv_apply);
                    View root = holder.findView(R.id.ll_inv_root);
                    // Rows are recycled, so a notice without images clears the drawable instead of
                    // keeping the previous row's picture.
                    if (noticeEntity.getImages() != null && noticeEntity.getImages().size() != 0)
                        ImageLoader2.getInstance().load(getActivity(), headImg, noticeEntity.getImages().get(0));
                    else
                        headImg.setImageDrawable(null);

                    tvTitle.setText(noticeEntity.getTitle());
                    // Two lines: a fixed label, then the remaining day count followed by the day
                    // suffix.
                    tvTime.setText(getString(R.string.app_notice_last_time) + "\n" + noticeEntity.getSday() + getString(R.string.app_day));
                    tvType.setText(noticeEntity.getStype());
                    tvAddress.setText(noticeEntity.getAllCity(" "));
                    tvCurrentTime.setText(noticeEntity.getPtime());
                    tvApply.setText(noticeEntity.getSnum() + getString(R.string.app_people_notice));
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Count 1 opens the detail screen without the publisher tab, so a
                            // publisher view does not nest inside another.
                            InvitationDetailActivity.start(getActivity(), noticeEntity.getId(), 1);
                        }
                    });

                }
            };
        return adapter;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void getUid(EventBase b) {
        // Every EventBase post reaches this method, so it acts only on events addressed to
        // "PublisherDetailFragment". onRefresh() then runs createCall with the new publisher id.
        if (b.getClassName().equals("PublisherDetailFragment")) {
            publisherId = b.getIsCommonStr();
            onRefresh();
        }
    }


    @Override
    public String getPublisherId() {
        return publisherId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, so the event bus does not keep this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getHeaderView() {
        return setFooterTheEnd();
    }

    /**
     * Each call inflates a fresh header and repoints the header fields at it, so onDataLoaded
     * fills whichever header was returned last.
     */
    View setFooterTheEnd() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_publisher_det, null);
        headImage = view.findViewById(R.id.iv_user_head);
        nameView = view.findViewById(R.id.tv_pub_name);
        tvCity = view.findViewById(R.id.tv_pub_city);
        tvCount = view.findViewById(R.id.tv_pub_count);
        tvPhone = view.findViewById(R.id.tv_pub_phone);

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the publisherId set by the latest event, which is null before any event has
                // arrived.
                PersonalActivity.start(getActivity(), publisherId, "0");
            }
        });

        return view;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InvDetailPresenter) presenter);
    }
}
