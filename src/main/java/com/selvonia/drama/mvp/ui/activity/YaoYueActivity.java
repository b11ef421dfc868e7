/*
 * Shows a paged, searchable list of entries fetched through ArtistListApi.inviteStar. Each row
 * shows the entry's name, type, zuopin and face image, and tapping a row opens YaoDetailsActivity
 * with that entry's id. The params map and the page field hold the query: requestData writes page
 * into params and sends it, then on success replaces items (page 1) or appends to them before
 * notifying the adapter. Pull-to-refresh resets page to 1 and load-more increments it. Pressing
 * Enter sets "where" to the trimmed search text, and emptying the box resets "where" to "".
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class YaoYueActivity extends BaseActivity implements TextWatcher, View.OnKeyListener {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;


    /**
     * Built in initRecyclerView; updateList calls notifyDataSetChanged on it after every change to
     * items.
     */
    CommonAdapter adapter;
    /**
     * Request body for inviteStar, created in initData, with "page" and "where" keys. It persists
     * between requests, so a load-more or refresh after searching "abc" still sends where=abc.
     */
    HashMap<String, Object> params;
    /**
     * Kept from setupActivityComponent because requestData gets the Retrofit service from its
     * repositoryManager.
     */
    com.jess.arms.di.component.AppComponent appComponent;
    private ImageLoader imageLoader;
    /**
     * Backing list handed to the adapter by reference. onItemClick indexes it by row position, so
     * it must only change together with a notify call.
     */
    private List<YaoList.ListBean> items;


    /**
     * Opens this screen from the given activity through ArmsUtils.startActivity.
     */
    public static void start(Activity activity) {
        com.jess.arms.utils.ArmsUtils.startActivity(activity, YaoYueActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource that the @BindView fields are looked up in.
        return R.layout.activity_yao_yue;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        this.appComponent = appComponent;
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty or all-space box triggers a request here. Typed search text waits for
        // Enter in onKey, so clearing the box is how the unfiltered list comes back.
        String content = etSearch.getText().toString().trim();
        if (TextDisplayUtils.isEmptyString(content) || content == null || content.length() == 0) {
            // Restarts at page 1 so that updateList replaces the filtered rows instead of
            // appending to them.
            page = 1;
            params.put("page", page);
            params.put("where", "");
            requestData();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        items = new ArrayList<>();
        etSearch.addTextChangedListener(this);
        etSearch.setHint(R.string.app_466);
        etSearch.setOnKeyListener(this);
        params = new HashMap<>();
        initRecyclerView();
        requestData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) { // 加载下一页数据
                // If this request fails, onError steps page back. For example, a failed load of
                // page 3 returns page to 2, so the next load-more asks for 3 again.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) { // 从第一页重新获取数据
                // Only page is reset; "where" keeps the last search term, so refreshing re-runs
                // the same search.
                page = 1;
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonAdapter<YaoList.ListBean>(this, R.layout.ad_yao_yue, items) {
            @Override
            protected void convert(ViewHolder holder, YaoList.ListBean listBean, int position) {
                holder.setText(R.id.tv_one,listBean.getName());
                holder.setText(R.id.tv_two,listBean.getType());
                holder.setText(R.id.tv_three,listBean.getZuopin());
                // The face image is loaded into riv_yao_head on every bind, so a recycled row gets
                // the new entry's picture.
                imageLoader.loadImage(mContext,
                        DramaImageConfigImpl.builder()
                                .url(listBean.getFace())
                                .imageView((ImageView) holder.getView(R.id.riv_yao_head))
                                .build());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes items directly, which matches because items is the adapter's
                // own data list.
                YaoDetailsActivity.start(YaoYueActivity.this,items.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        com.jess.arms.utils.ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 1-based page number shared by the refresh listeners, onKey, afterTextChanged and the
     * response callbacks.
     */
    private int page = 1;

    private void requestData() {
        // Written on every call, so callers only have to set the page field before calling.
        params.put("page", page);
        appComponent.repositoryManager()
                .obtainRetrofitService(ArtistListApi.class)
                .inviteStar(params)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                })
                .subscribe(new ErrorHandleSubscriber<YaoList>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(YaoList yaoLists) {
                        updateList(yaoLists);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Undoes the increment made by onLoadMore; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(t);
                    }
                    private void updateList(YaoList yaoList) {
                        // page is read when the response arrives. Page 1 replaces the list, and
                        // any later page appends to it.
                        if (page == 1) {
                            items.clear();
                        }
                        items.addAll(yaoList.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the key-up of Enter acts, so one press sends one request. The down event returns
        // false and is not consumed.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            String inputText = etSearch.getText().toString().trim();
            // Blank input consumes the key but sends nothing; clearing the filter is left to
            // afterTextChanged.
            if (TextDisplayUtils.hasText(inputText)) {
                page = 1;
                params.put("page", page);
                params.put("where", inputText);
                requestData();
            }
            handled = true;
        }
        return handled;
    }
}
