/*
 * Lists the invitations the user has published, loaded 20 at a time through the presenter's
 * loadPubList. It reuses the applied list's layout with the tab row hidden, so requests send only
 * limit and page and no flag. The base fragment passes a subscriber to createCall, and the page
 * saved there feeds getRequestParams. onDataLoaded replaces the rows for the first page and
 * appends later ones. Tapping a row opens that invitation's detail screen.
 */
package com.selvonia.drama.mvp.main.my.myinv;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPubInvFragment extends BaseListFragment implements MyInvModule.InvViewContract {
    private TabLayout tabLayout;
    private List<NoticeEntity> noticeList = new ArrayList<>();
    public BaseRecycleAdapter<NoticeEntity> adapter;
    private MyInvModule.InvPresenter presenter;
    private int page = 1;


    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        // The subscriber's page is kept so that getRequestParams sends the page this request
        // belongs to.
        page = subscriber.getPage();
        return presenter.loadPubList(subscriber);
    }

    @Override
    protected void loadData() {
        MyInvModule module = new MyInvModule();
        presenter = module.new InvPresenter(this);
        // The click goes through the adapter's listener, which maps the tapped position to its
        // entity and opens the detail screen by id.
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                NoticeEntity entity = adapter.getItem(position);
                InvitationDetailActivity.start(getActivity(), entity.getId());
            }
        });
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        tabLayout = (TabLayout) root.findViewById(R.id.tl_apply_type);
        // Published invitations have no status filter, so the shared layout's tab row is hidden.
        tabLayout.setVisibility(View.GONE);
    }

    public void bindPresenter(MyInvModule.InvPresenterContract presenter) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myapplynotice;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Built once and reused on later calls, so the click listener set in loadData stays
        // attached to the same adapter.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_inv, noticeList) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final NoticeEntity entity, int position) {
                    RoundedImageView images = (RoundedImageView) holder.findView(R.id.iv_inv_head);
                    TextView tvTitle = (TextView) holder.findView(R.id.tv_inv_title);
                    TextView tvTime = (TextView) holder.findView(R.id.tv_inv_time);
                    TextView tvType = (TextView) holder.findView(R.id.tv_inv_type);
                    TextView tvAddress = (TextView) holder.findView(R.id.tv_inv_address);
                    TextView tvCurrenTime = (TextView) holder.findView(R.id.tv_inv_current_time);
                    TextView tvApplyNum = (TextView) holder.findView(R.id.tv_inv_apply);
                    // Only the first image is loaded; with no images the view is cleared.
                    if (entity.getImages() != null && entity.getImages().size() != 0) {
                        ImageLoader2.getInstance().loadImage(MyPubInvFragment.this.getActivity(), images, entity.getImages().get(0));
                    } else {
                        images.setImageDrawable(null);
                    }
                    tvTitle.setText(entity.getTitle());
                    tvTime.setText(getString(R.string.app_notice_last_time) + "\n" + entity.getSday() + getString(R.string.app_day));
                    tvType.setText(entity.getStype());
                    tvAddress.setText(entity.getAllCity(" "));
                    tvCurrenTime.setText(entity.getPtime());
                    tvApplyNum.setText(entity.getSnum() + getString(R.string.app_people_notice));
                }
            };
        }
        return adapter;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((MyInvModule.InvPresenterContract) presenter);
    }

    @Override
    public void showMessage(String s) {
        // Messages from the presenter are shown as a toast.
        ToastUtils.show(getActivity(), s);
    }

    @Override
    public void onListLoaded(List<NoticeEntity> applyList) {

    }

    @Override
    public Map<String, String> getRequestParams() {
        // For example, the third page sends limit "20" and page "3".
        Map<String, String> map = new HashMap<>();
        map.put("limit", "20");
        map.put("page", page + "");
        return map;
    }

    @Override
    protected void onDataLoaded(Object entity) {
        NoticeList noticeList = (NoticeList) entity;
        // A code other than 0 leaves the list unchanged. The first page always replaces the rows,
        // and a later page that is null or empty marks the end so no more pages are requested.
        if (noticeList.getCode() == 0) {
            if (requestHelper.isFirstPage()) {
                this.adapter.setItems(noticeList.getList());
            } else {
                if (noticeList.getList() == null || noticeList.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(noticeList.getList());
                }
            }
        }
    }
}
