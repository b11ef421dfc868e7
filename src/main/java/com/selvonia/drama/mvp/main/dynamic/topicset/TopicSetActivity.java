/*
 * Shows a paged feed of posts for one topic, named by the "where" extra, which also becomes the
 * title. onViewReady requests page page through ApiClient, parses the JSON reply into DynamicItem
 * objects and posts them to showDynamicList on the UI thread. The refreshing flag and the page
 * counter are shared by onRefresh, onLoadMore, showDynamicList and onLoadFailed. A refresh
 * replaces the data, a load-more appends it, and a failed load-more steps page back. The edit
 * button opens DynamicSendActivity with request code 10, and its result is shown as a temporary
 * header until the next list arrives. EventBus events and a double tap on the content view trigger
 * a refresh and a scroll to top.
 */
package com.selvonia.drama.mvp.main.dynamic.topicset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.dynamic.DynamicAdapter;
import com.selvonia.drama.mvp.main.dynamic.DynamicContract;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.mvp.main.dynamic.FastScrollLinearLayoutManager;
import com.selvonia.drama.mvp.main.dynamic.notice.NoticeActivity;
import com.selvonia.drama.mvp.main.dynamic.send.DynamicSendActivity;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.LoadMoreFooterView;
import com.selvonia.drama.net.retrofit.ApiClient;
import com.selvonia.drama.net.retrofit.HttpTimeException;
import com.selvonia.drama.ui.widget.DynamicContent;
import com.selvonia.drama.ui.widget.DynamicImageGroup;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicSetActivity extends BaseActivity implements DynamicContract.DynamicView, com.selvonia.drama.mvp.refresh.IRecyclerView.OnRefreshListener, OnLoadMoreListener {
    private List<DynamicItem> items = new ArrayList<>();
    private IRecyclerView recyclerView;
    private DynamicAdapter adapter;
    private DynamicPresenter presenter;
    private LoadMoreFooterView footerView;
    private TextView notificationView;
    private LinearLayout dynContainer;
    private View headerView;
    /**
     * Starts true so the first load replaces the adapter data instead of appending.
     */
    private boolean refreshing = true;
    /**
     * One-based page number sent with each request; onLoadMore raises it and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    private String where;

    /**
     * Stores the topic under "where"; onViewReady reads it back from the intent extras on every
     * load.
     */
    public static void start4(Activity activity, String where) {
        Bundle bundle = new Bundle();
        bundle.putString("where", where);
        IntentUtils.jumpWithBundle(activity, TopicSetActivity.class, bundle);
    }

    public void bindPresenter(DynamicContract.DynamicPresenterContract presenter) {

    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public void showDynamicList(List<DynamicItem> list) {
        // A refresh stops the pull spinner and swaps in the new list. A load-more hides the footer
        // and then marks THE_END when the page came back null or empty.
        if (refreshing) {
            recyclerView.setRefreshing(false);
            adapter.setData2(list);
        } else {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            if (list == null || list.size() == 0) {
                footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                adapter.appendItems(list);
            }
        }
        // Runs on every delivery, which removes the temporary header added in onActivityResult.
        recyclerView.getHeaderContainer().removeAllViews();
    }

    @Override
    public void removeDynamicItem(DynamicItem item) {
        // Removes the item from the adapter's own list, matched by equals, and then redraws all
        // rows.
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFlirtPeople(FlirtPeopleList response, int position) {
        // position indexes the adapter's items, and the reply's list becomes that item's content9.
        adapter.getItem(position).setContent9(response.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNotice(NoResult response) {
        int n = response.getNum();
        // For n = 3 the text is the string resource formatted with 3; zero or less hides the
        // banner.
        if (n > 0) {
            notificationView.setVisibility(View.VISIBLE);
            String format = getString(R.string.app_article_message_notification);
            notificationView.setText(String.format(format, n));
        } else {
            notificationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReply(ReplyEntity obj, boolean successful) {
        // Reloads using the current page and refreshing values; the successful flag is not read.
        onViewReady();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    private void initAdapter() {
        adapter = new DynamicAdapter(currentActivity, items, presenter);
        recyclerView.setIAdapter(adapter);
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_dynamic);
        setRightImageResource(R.mipmap.ic_dyn_edit);

        // The presenter is created before initAdapter because the adapter is built with it.
        presenter = new DynamicPresenter(this, currentActivity);
        notificationView = (TextView) contentView.findViewById(R.id.tv_dynamic_notification);
        dynContainer = (LinearLayout) contentView.findViewById(R.id.ll_dyn);

        headerView = LayoutInflater.from(currentActivity).inflate(R.layout.ad_item_dynamic, null);

        recyclerView = (IRecyclerView) contentView.findViewById(R.id.list_irecyc);
        recyclerView.setLayoutManager(new FastScrollLinearLayoutManager(currentActivity));
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // The list's parent must use LinearLayout params for this cast; the bottom margin is
        // forced to zero.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        p.bottomMargin = 0;
        recyclerView.setLayoutParams(p);

        initAdapter();
        // Paired with unregister in onDestroy so updataSendDyn stops receiving events after the
        // screen is gone.
        EventBus.getDefault().register(this);

        notificationView.setOnClickListener(this);
        getRightImage().setOnClickListener(this);

        // The content view gets the double-tap listener defined below rather than this activity's
        // onClick.
        contentView.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the startActivityForResult call in onClick, so only the send
        // screen's result gets here.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            final LocationEntity.ListBean listBean = data.getParcelableExtra("key_value");
            // Clears the header container before adding headerView, so repeated results show one
            // header, not a stack.
            recyclerView.getHeaderContainer().removeAllViews();
            recyclerView.addHeaderView(headerView);
            DynamicContent dynamicContent = (DynamicContent) headerView.findViewById(R.id.dynamic_content);
            dynamicContent.setSendDynTempValue(listBean);
            DynamicImageGroup imageGroup = (DynamicImageGroup) headerView.findViewById(R.id.dyn_image_group);
            imageGroup.setData(listBean.getImages());

            // shareLocation runs on a new thread, off the UI thread, while the header is already
            // visible.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareHelper.getInstance().shareLocation(listBean, currentActivity);
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right: {
                if (UserManager.getInstance().isCompleteInfo()) {
                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                } else {
                    Intent intent = new Intent(currentActivity, DynamicSendActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the current topic on to the send screen.
                    bundle.putString("where", where);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                }
                break;
            }
            case R.id.tv_dynamic_notification: {
                notificationView.setVisibility(View.GONE);
                NoticeActivity.start(currentActivity);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSendDyn(EventBase curDay) {
        // Only events whose class name is "dynamicfragment" are handled, and codes 10 and 21 both
        // lead to the same full refresh.
        if (StringUtils2.isNotEmpty(curDay.getClassName()) && curDay.getClassName().equals("dynamicfragment")) {
            if (curDay.getCode() == 10) {
                onRefresh();
            } else if (curDay.getCode() == 21) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Resets both this page counter and the presenter's pageNumber to 1 and hides the footer
        // before reloading.
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        page = 1;
        refreshing = true;
        presenter.pageNumber = 1;
        onViewReady();
    }

    @Override
    public void onLoadMore() {
        // Runs only when the footer is idle and the list has rows, so a second scroll to the end
        // cannot start another load while one is running. For example, page goes from 1 to 2 and
        // the reply is appended.
        if (footerView.isIdle() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            refreshing = false;
            page++;
            onViewReady();
        }
    }

    private void onLoadFailed() {
        // Called from the network callback, so the UI changes are posted to the main thread.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    recyclerView.setRefreshing(false);
                } else {
                    // Takes back the increment from onLoadMore: if page 2 fails, page returns to 1
                    // and the next load-more asks for 2 again.
                    page--;
                    footerView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        where = getIntent().getExtras().getString("where");
        setTitleText(where);

        // Re-reads where on each load, so the title and request always follow the intent's current
        // extras.
        presenter.init((Context) null);
        // 获取话题的动态列表
        ApiClient.getInstance().getTopicSetList(page, where, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback may run off the main thread, so every view change below goes
                // through runOnUiThread or onLoadFailed.
                String result = response.body().string();

                // This local list, not the items field, collects the parsed page and is handed to
                // showDynamicList.
                final List<DynamicItem> items = new ArrayList<>();

                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    // Data is read only when status is 0 and data.code is 0. Another status goes
                    // to showError; a nonzero code does nothing.
                    if (status == 0) {
                        JSONObject data = json.getJSONObject("data");
                        int code = data.getInt("code");
                        if (code == 0) {
                            JSONArray list = data.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                DynamicItem item = new DynamicItem();
                                JSONObject itemObj = list.getJSONObject(i);
                                // Every list entry adds one item. Subtypes other than 1 and 9, or
                                // empty content, leave it without a subtype or content.
                                int subtype = itemObj.getInt("subtype");
                                if (subtype == 1) {
                                    // For subtype 1, content is a JSON string that Gson turns into
                                    // a DynContent.
                                    String tmp = itemObj.getString("content");
                                    if (StringUtils2.isNotEmpty(tmp)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent(gson.fromJson(tmp, DynContent.class));
                                    }
                                } else if (subtype == 9) {
                                    String content9 = itemObj.getString("content9");
                                    List<ApprovalEntity> list9 = new ArrayList<>();
                                    if (StringUtils2.isNotEmpty(content9)) {
                                        // For subtype 9, content9 is the text of a JSON array, and
                                        // each element is read as a string and parsed by Gson into
                                        // an ApprovalEntity.
                                        JSONArray array = new JSONArray(content9);
                                        for (int j = 0; j < array.length(); j++) {
                                            String el = array.getString(j);
                                            list9.add(new Gson().fromJson(el, ApprovalEntity.class));
                                        }

                                        item.setSubtype(subtype);
                                        item.setContent9(list9);
                                    }
                                }
                                items.add(item);
                            }

                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDynamicList(items);
                                }
                            });
                        }
                    } else {
                        ApiClient.getInstance().showError(HttpTimeException.getApiExceptionMessage(status));
                    }
                } catch (JSONException e) {
                    // A malformed reply ends the load through onLoadFailed, which stops the
                    // spinner or rolls page back.
                    e.printStackTrace();
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * True while no first tap is waiting for a second one.
     */
    private boolean clickPending = true;

    private final Runnable clickTimeout = new Runnable() {
        @Override
        public void run() {
            // When the 350 ms pass with no second tap, the state is reset so the next tap starts a
            // new pair.
            clickPending = true;
            onClickTimeout();
        }
    };

    private void onClickTimeout() {
    }

    private void onDoubleClick() {
        scrollToTop();
    }

    // A second click within 350 ms counts as a double click
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first click arms a 350 ms timer. A click while the timer is still armed
            // disarms it and runs onDoubleClick.
            if (clickPending) {
                clickPending = false;
                contentView.postDelayed(clickTimeout, 350);
            } else {
                contentView.removeCallbacks(clickTimeout);
                clickPending = true;
                onDoubleClick();
            }
        }
    };

    public void scrollToTop() {
        // Posting the scroll puts it after any layout pass already queued on the list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void setPresenter(Object object) {
        // The argument must be a DynamicPresenterContract; any other type makes the cast throw.
        bindPresenter((DynamicContract.DynamicPresenterContract) object);
    }
}
