/*
 * Shows a paged feed of dynamic items in an IRecyclerView. It requests each page directly through
 * ApiClient.getDynamicList, decodes the JSON into DynamicItem objects by subtype and hands them to
 * DynamicAdapter. The refreshing and pageNum fields decide whether a page replaces the list
 * (pull-to-refresh, page 1) or is appended (load-more), and onLoadFailed steps pageNum back after
 * a failed load-more. All UI work from network callbacks goes through runOnUi. EventBus events
 * tagged "dynamicfragment" either refresh the feed or patch the clicked item; registration happens
 * in setRightClickListener and removal in onDestroy.
 */
package com.selvonia.drama.mvp.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynContent10;
import com.selvonia.drama.data.entity.DynContent14;
import com.selvonia.drama.data.entity.DynContent15;
import com.selvonia.drama.data.entity.DynContent3;
import com.selvonia.drama.data.entity.DynContent4;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.app.utils.LocationHelper;
import com.selvonia.drama.mvp.main.dynamic.notice.NoticeActivity;
import com.selvonia.drama.mvp.main.dynamic.send.DynamicSendActivity;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnRefreshListener;
import com.selvonia.drama.mvp.refresh.LoadMoreFooterView;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.net.retrofit.ApiClient;
import com.selvonia.drama.net.retrofit.HttpTimeException;
import com.selvonia.drama.ui.widget.DynamicContent;
import com.selvonia.drama.ui.widget.DynamicImageGroup;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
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

public class DynamicFragment extends BaseFragment implements DynamicContract.DynamicView,
        OnRefreshListener, OnLoadMoreListener {

    private DynamicPresenter presenter;

    private List<DynamicItem> items = new ArrayList<>();
    private DynamicAdapter adapter;
    /**
     * True when the next result should replace the list rather than be appended. It starts true so
     * the first load counts as a refresh, and only onLoadMore sets it to false.
     */
    private boolean refreshing = true;
    private IRecyclerView recyclerView;
    private LoadMoreFooterView footer;
    private TextView notificationText;
    /**
     * Inflated once with no parent and reused by onActivityResult as a preview header for a
     * just-sent item; showDynamicList removes it again.
     */
    private View headerView;
    /**
     * Starts at 1. onLoadMore increments it before loading, onRefresh resets it to 1, and
     * onLoadFailed decrements it after a failed load-more so the same page is asked for again.
     */
    private int pageNum = 1;//当前加载的页码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTitleBar(view);
        presenter = new DynamicPresenter(this, getActivity());
        notificationText = view.findViewById(R.id.tv_dynamic_notification);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_item_dynamic, null);
        recyclerView = (IRecyclerView) view.findViewById(R.id.list_irecyc);
        recyclerView.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        // The footer's status is the gate for onLoadMore and is how an exhausted feed is marked
        // with THE_END.
        footer = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        setupAdapter();
        // The location request runs only while AppConfig.currentLocation is null. The listener
        // stops updates on the first fix and caches it there, so later views skip the request.
        if (AppConfig.currentLocation == null) {
            LocationHelper.getInstance().startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    LocationHelper.getInstance().stopLocation();
                    AppConfig.currentLocation = aMapLocation;
                }
            }, getActivity());
        }
    }

    private void initTitleBar(View view) {
        setTitle(R.string.app_dynamic);
        setRightImageResource(R.mipmap.ic_dyn_edit);
        leftImage = (ImageView) view.findViewById(R.id.iv_left);
        leftImage.setImageResource(R.mipmap.ic_search_all_icon);
    }

    /**
     * Creates the adapter only on the first call. It is given this fragment's items list and the
     * presenter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new DynamicAdapter(getActivity(), items, presenter);
            recyclerView.setIAdapter(adapter);
        }
    }

    /**
     * getActivity() returns null once the fragment is detached, and in that case the runnable is
     * simply dropped rather than posted.
     */
    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Shared failure path. It always stops the refresh spinner, and for a load-more it also hides
     * the footer and rolls the page back. For example, a failed request for page 3 leaves pageNum
     * at 2, so the next load-more asks for page 3 again.
     */
    private void onLoadFailed() {
        recyclerView.setRefreshing(false);
        if (!refreshing) {
            footer.setStatus(LoadMoreFooterView.Status.GONE);
            pageNum--;
        }
    }

    @Override
    protected void loadData() {
        // Calls presenter.loadData with a null Context, then fetches page pageNum of the list
        // itself with an empty second argument.
        presenter.loadData((Context) null);
        ApiClient.getInstance().getDynamicList(pageNum, "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is read once into a string before any parsing.
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A nonzero top-level status counts as an error: the load is failed and
                    // ApiClient.showError shows the message mapped from that status. With status
                    // 0, data.code must also be 0; otherwise no UI update is posted at all.
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int code = data.getInt("code");
                        final List<DynamicItem> dynamicItems = new ArrayList<>();
                        if (code == 0) {
                            JSONArray arr = data.getJSONArray("list");//dynamic list

                            for (int i = 0; i < arr.length(); i++) {
                                DynamicItem item = new DynamicItem();
                                JSONObject obj = arr.getJSONObject(i);
                                // Each known subtype reads its payload from its own key (content
                                // for 1, then content9, content3, content10, content4, content14,
                                // content15) as a JSON string that Gson decodes into the matching
                                // type. Any other subtype is skipped by continue. An item whose
                                // payload fails StringUtils2.isValid is still added, but without
                                // subtype or content set.
                                int subtype = obj.getInt("subtype");
                                if (subtype == 1) {
                                    String content = obj.getString("content");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent(gson.fromJson(content, DynContent.class));
                                    }
                                } else if (subtype == 9) {
                                    String content = obj.getString("content9");
                                    List<ApprovalEntity> list = new ArrayList<>();
                                    if (StringUtils2.isValid(content)) {
                                        // content9 is itself a JSON array string. Each element is
                                        // read back as a string and decoded to an ApprovalEntity,
                                        // so the list keeps the array's order.
                                        JSONArray arr2 = new JSONArray(content);
                                        for (int j = 0; j < arr2.length(); j++) {
                                            Gson gson = new Gson();
                                            list.add(gson.fromJson(arr2.getString(j), ApprovalEntity.class));
                                        }
                                        item.setSubtype(subtype);
                                        item.setContent9(list);
                                    }
                                } else if (subtype == 3) {
                                    String content = obj.getString("content3");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent3(gson.fromJson(content, DynContent3.class));
                                    }
                                } else if (subtype == 10) {
                                    String content = obj.getString("content10");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent10(gson.fromJson(content, DynContent10.class));
                                    }
                                } else if (subtype == 4) {
                                    String content = obj.getString("content4");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent4(gson.fromJson(content, DynContent4.class));
                                    }
                                } else if (subtype == 14) {
                                    String content = obj.getString("content14");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        item.setContent14(gson.fromJson(content, DynContent14.class));
                                    }
                                } else if (subtype == 15) {
                                    String content = obj.getString("content15");
                                    if (StringUtils2.isValid(content)) {
                                        Gson gson = new Gson();
                                        item.setSubtype(subtype);
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds a List of DynContent15 instead of a list of
                                        // generic maps.
                                        Type type = new TypeToken<List<DynContent15>>() {
                                        }.getType();
                                        item.setContent15((List) gson.fromJson(content, type));
                                    }
                                } else {
                                    // 未知类型不加入列表
                                    continue;
                                }
                                dynamicItems.add(item);
                            }
                            // The whole page is delivered at once, even when it is empty. On a
                            // load-more, an empty page is what lets showDynamicList mark THE_END.
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    showDynamicList(dynamicItems);
                                }
                            });
                        }
                    } else {// error
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onLoadFailed();
                            }
                        });
                        ApiClient.getInstance().showError(HttpTimeException.getApiExceptionMessage(status));
                    }
                } catch (JSONException e) {
                    // Any malformed field aborts the whole page. The refresh indicator and the
                    // load-more footer are reset, and no items are shown.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * do nothing
     */
    public void bindPresenter(DynamicContract.DynamicPresenterContract presenter) {

    }

    @Override
    public void showMessage(String text) {
        ToastUtils.show(getActivity(), text);
    }

    @Override
    public void showDynamicList(List<DynamicItem> dynamicList) {
        if (refreshing) { // if refresh data
            recyclerView.setRefreshing(false);
            // Page 1 replaces every row.
            adapter.setData2(dynamicList);
        } else {// if load more data
            // The footer is hidden first and set to THE_END only for an empty page. onLoadMore
            // proceeds only while footer.isIdle() holds.
            footer.setStatus(LoadMoreFooterView.Status.GONE);
            if (dynamicList == null || dynamicList.size() == 0) {
                footer.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                adapter.appendItems(dynamicList);
            }
        }
        // Runs on both branches, so the preview header added in onActivityResult never stays above
        // freshly loaded data.
        recyclerView.getHeaderContainer().removeAllViews();// 清空之前的头
    }

    @Override
    public void removeDynamicItem(DynamicItem item) {
        // Removal goes through the list's remove(Object), so it matches by equals, and then all
        // rows are redrawn.
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFlirtPeople(FlirtPeopleList flirtPeopleList, int position) {
        // position indexes the adapter's items. That item's approval list is replaced with the
        // fetched people list.
        adapter.getItem(position).setContent9(flirtPeopleList.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReply(ReplyEntity reply, boolean isConfrim) {
        // Only redraws the rows; the reply itself is not stored here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRightClickListener() {
        super.setRightClickListener();
        // Pairs with the unregister in onDestroy; the listeners below also start delivering
        // refresh, load-more and click events only from here.
        EventBus.getDefault().register(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        notificationText.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one onClick uses to open DynamicSendActivity. The
        // LocationEntity.ListBean returned under "key_value" is shown as a header preview with its
        // text and images.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                final LocationEntity.ListBean location = data.getParcelableExtra("key_value");
                recyclerView.getHeaderContainer().removeAllViews();// 清空之前的头
                recyclerView.addHeaderView(headerView);
                DynamicContent content = headerView.findViewById(R.id.dynamic_content);
                content.setSendDynTempValue(location);
                DynamicImageGroup imageGroup = headerView.findViewById(R.id.dyn_image_group);
                imageGroup.setData(location.getImages());
                // Sharing is started on a separate thread, and getActivity() is read inside that
                // thread when it runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.getInstance().shareLocation(location, getActivity());
                    }
                }).start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                SearchActivity.startSearch(getActivity(), 2, "");
                break;
            case R.id.iv_right:
                // The send screen opens only when isCompleteInfo() returns false; when it returns
                // true, the complete-info dialog is shown instead.
                if (!UserManager.getInstance().isCompleteInfo()) {
                    startActivityForResult(new Intent(getActivity(), DynamicSendActivity.class), 10);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(getActivity());
                }
                break;
            case R.id.tv_dynamic_notification:
                // The badge is hidden before the notices open; showNotice shows it again only for
                // a positive count.
                notificationText.setVisibility(View.GONE);
                NoticeActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Runs only when the footer reports idle and the adapter has rows. For example, with
        // pageNum 1 it sets LOADING, switches to append mode and requests page 2.
        if (footer.isIdle() && adapter.getItemCount() > 0) {
            footer.setStatus(LoadMoreFooterView.Status.LOADING);
            refreshing = false;
            pageNum++;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Hiding the footer clears any THE_END left from earlier pages. Both this counter and the
        // presenter's pageNumber go back to 1.
        footer.setStatus(LoadMoreFooterView.Status.GONE);
        pageNum = 1;
        refreshing = true;
        presenter.pageNumber = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSendDyn(EventBase event) {
        // Other classes share the bus, so only events whose className is "dynamicfragment" are
        // handled. Code 11 refreshes, 21 removes the clicked item, 13 copies znum and flag onto
        // it, and 14 replaces its comments.
        if (!StringUtils2.isValid(event.getClassName()) || !event.getClassName().equals("dynamicfragment")) {
            return;
        }
        if (event.getCode() == 11) {
            onRefresh();
        } else if (event.getCode() == 21) {
            DynamicItem item = adapter.getClickedItem();
            adapter.getItems().remove(item);
            adapter.notifyDataSetChanged();
        } else if (event.getCode() == 13) {
            DynContent obj = (DynContent) event.getObject();
            if (obj != null) {
                DynamicItem item = adapter.getClickedItem();
                // The clicked item is looked up in the adapter list with indexOf (equals) and
                // changed in place there.
                int index = adapter.getItems().indexOf(item);
                ((DynamicItem) adapter.getItems().get(index)).getContent().setZnum(obj.getZnum());
                ((DynamicItem) adapter.getItems().get(index)).getContent().setFlag(obj.getFlag());
                adapter.notifyDataSetChanged();
            }
        } else if (event.getCode() == 14) {
            List commentsEntityList = (List) event.getObject();
            DynamicItem item = adapter.getClickedItem();
            item.getContent().setComments(new ArrayList<>(commentsEntityList));
            // cnum is stored as a string, so "4" becomes "5". A non-numeric value makes
            // Integer.parseInt throw a NumberFormatException.
            int cnum = Integer.parseInt(item.getContent().getCnum()) + 1;
            item.getContent().setCnum(cnum + "");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // bindPresenter ignores its argument, so the presenter created in initView stays the one
        // in use.
        bindPresenter((DynamicContract.DynamicPresenterContract) presenter);
    }

    @Override
    public void showNotice(NoResult object) {
        // For example, a count of 3 shows the badge with the text formatted using 3, while 0 or a
        // negative count hides it.
        int cnum = object.getNum();
        if (cnum > 0) {
            notificationText.setVisibility(View.VISIBLE);
            notificationText.setText(String.format(getString(R.string.app_article_message_notification), cnum));
        } else {
            notificationText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 自动刷新
    public void refreshIfIdle() {
        // Only shows the refresh state when recyclerView.canRefresh() returns true; otherwise
        // nothing happens.
        if (recyclerView.canRefresh()) {
            recyclerView.setRefreshing(true);
        }
    }
}
