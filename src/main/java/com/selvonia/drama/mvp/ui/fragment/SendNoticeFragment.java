/*
 * Shows notices in a paged, pull-to-refresh list. When a notice is tapped and confirmed in a
 * dialog, it goes back to the hosting activity as a Share result and that activity finishes.
 * initData builds the confirmation dialog once and starts the first load. onRefresh and onLoadMore
 * set page and call loadNotices, which fetches one page through NoticeApi, replaces or appends
 * rows in the shared notices list, and ends the matching refresh or load-more animation. The
 * adapter is created on the first successful response, and the tv_send button opens
 * NoticeSendActivity.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.ui.activity.NoticeSendActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SendNoticeFragment extends BaseFragment implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter's backing list. It is created once in initData and then only cleared or appended
     * to, because the adapter holds this same reference.
     */
    List<Notice> notices;
    /**
     * One-based page of the latest request. onLoadMore(RefreshLayout) advances it and onRefresh(RefreshLayout) resets it to 1.
     */
    private int page = 1;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    /**
     * Null until the first successful response. Its null check decides whether the recycler view,
     * adapter and item click listener still need setting up.
     */
    public CommonAdapter<Notice> adapter;
    AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Set by the last row tap and read by the confirm button. It keeps its value after a cancel
     * until another row is tapped.
     */
    private Notice selectedNotice;
    @BindView(R.id.tv_send_notice_title)
    TextView tv_send_notice_title;

    public static SendNoticeFragment newInstance() {
        return new SendNoticeFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_skill, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Not cancelable, so the dialog closes only through its two buttons.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_prompt, null);
        TextView tvMessage = dialogView.findViewById(R.id.red_prompt_message);
        TextView tvLeft = dialogView.findViewById(R.id.red_prompt_left);
        TextView tvRight = dialogView.findViewById(R.id.red_prompt_right);

        tvLeft.setText(R.string.app_cancel);
        tvRight.setText(R.string.app_ok);
        tvMessage.setText(R.string.send_notice);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no row picked, the confirm button does nothing and the dialog stays open.
                if (selectedNotice != null) {
                    // The numeric id becomes text through the empty-string concatenation, and that
                    // text is used in the share link and its signed query.
                    String noticeId = selectedNotice.getId() + "";
                    Share share = new Share();
                    share.setTitle(getString(R.string.app_zm_notice) + selectedNotice.getTitle());
                    share.setContent(selectedNotice.getText());
                    // The notice share uses type "2" and WeChat share type 4, while
                    // SendSkillFragment sends "7" with the same WeChat type.
                    share.setSharetype("2");
                    share.setId(selectedNotice.getId() + "");
                    //缩略图
                    if (TextDisplayUtils.hasText(selectedNotice.getImage()))
                        share.setImageUrl(selectedNotice.getImage());
                    //H5分享连接
                    share.setUrl("http://links.example/share/newanoshare?id=" + noticeId + "&sign=" + com.jess.arms.utils.ArmsUtils.encodeToMD5("id=" + noticeId + "&YOUR_SIGN_SECRET"));
                    share.setWxShareType(4);
                    // The activity's own launch intent is reused as the result, so any extras it
                    // was started with travel back alongside value.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("value", share);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    // Finishing straight after setResult hands the Share to whoever started this
                    // activity for a result.
                    getActivity().finish();
                }

            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();

        // fragment_send_skill is also inflated by SendSkillFragment, so the empty-state text is
        // set per list here.
        tv_send_notice_title.setText(R.string.app_no_notice);
        notices = new ArrayList<>();
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // The first load requests page 1, so doFinally ends it with finishRefresh.
        loadNotices();

    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        this.imageLoader = appComponent.imageLoader();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and loadNotices steps it back if that page fails.
        page ++;
        loadNotices();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadNotices();
    }

    private void loadNotices() {
        // Captured so the callbacks know which page this request asked for, even if page changes
        // while it is in flight, such as a refresh setting page to 1 while page 3 loads.
        final int requestedPage = page;
        // The request runs on the io scheduler and results come back on the main thread, where
        // views are touched. The chain is bound to the fragment's lifecycle so it stops delivering
        // once that lifecycle ends.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(NoticeApi.class).getNoticeList(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread() )
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Decided by the requested page: page 1 comes from the first load or a
                        // pull to refresh and ends the refresh animation, while any other page
                        // ends the load-more animation.
                        if (requestedPage == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<NoticeList>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
            @Override
            public void onNext(NoticeList noticeList) {
                // Code 0 is the only success. Any other code leaves the rows untouched and rolls
                // the page back like a failure.
                if (noticeList.getCode() == 0) {
                    if (adapter == null) {
                        // Each row shows the title, role count, applicant count, style (未知 when
                        // empty), start day, and image with a default placeholder.
                        adapter = new CommonAdapter<Notice>(getActivity(), R.layout.ad_send_notice, notices) {
                            @Override
                            protected void convert(ViewHolder holder, Notice notice, int position) {
                                holder.setText(R.id.tv_skill_title, notice.getTitle());
                                holder.setText(R.id.tv_skill_des, "通告角色：" + notice.getAnum());
                                holder.setText(R.id.tv_skill_rs, "已申请人数：" + notice.getNum());
                                if (TextDisplayUtils.hasText(notice.getStyle()))
                                    holder.setText(R.id.tv_skill_type, notice.getStyle());
                                else
                                    holder.setText(R.id.tv_skill_type, "未知");
                                holder.setText(R.id.tv_skill_day, notice.getSday());
                                imageLoader.loadImage(mContext, DramaImageConfigImpl.builder().url(notice.getImage()).imageView((ImageView) holder.getView(R.id.iv_skill_image)).placeholder(R.mipmap.ic_default).build());
                            }
                        };

                        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                           // Looks up the row by adapter position in the same list the rows are
                           // bound from.
                           selectedNotice = adapter.getDatas().get(position);
                           dialog.show();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                    }
                    // A page-1 response replaces the rows and later pages append, so page 1 with
                    // 10 items followed by page 2 with 10 items gives 20 rows.
                    if (page == 1)
                        notices.clear();
                    // A null list adds nothing and keeps the existing rows.
                    if (noticeList.getList() != null)
                        notices.addAll(noticeList.getList());
                    adapter.notifyDataSetChanged();

                    // Empty-state visibility follows the rows after every successful response.
                    if (notices.size() != 0) {
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rolls back a failed load-more so the next scroll asks for the same page
                    // again. For example, page 3 failing sets page back to 2, and the next
                    // onLoadMore requests 3. It is skipped for page 1 or when page has already
                    // moved on.
                    if (page == requestedPage && page > 1)
                        page--;
                }
            }

            @Override
            public void onError(Throwable t) {
                // The shared error handler sees the failure first, then the page is rolled back
                // under the same rule as a non-zero code.
                super.onError(t);
                if (page == requestedPage && page > 1)
                    page--;
            }
        });
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        NoticeSendActivity.start4(getActivity());
    }
}
