/*
 * Loads the add-friend screen through BaseListActivity. Each refresh issues two requests:
 * getAddFriendList fills the main list, and getFriendTags appends suggested users to the header's
 * tag flow. A tap on a list row or a tag opens PersonalActivity for that user's uid. The header's
 * search entry opens SearchActivity. It hides itself while leaving and reappears in onResume.
 */
package com.selvonia.drama.mvp.message.add.chat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.AddFriendList;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.widget.tag.FlowTagLayout;
import com.selvonia.drama.ui.widget.tag.OnTagClickListener;
import com.selvonia.drama.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Add-friend screen. A header holds a search entry and a tag flow of suggested users, above a list
 * of users. Loads happen only through an explicit onRefresh(), never by auto-refresh or paging.
 */
public class AddFriendListActivity extends BaseListActivity<AddFriendList> {

    private AddAdapter adapter;
    private TextView searchView;
    private FlowTagLayout tagLayout;
    /**
     * Created in getHeaderView; both loadFriendList and the tag click handler rely on it being
     * there.
     */
    private TagAdapter<ApprovalEntity> tagAdapter;
    private List<ApprovalEntity> list;

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }


    /**
     * Creates the adapter lazily, once, so createAdapter and every later use of the adapter field
     * share one instance. onContentReady and onDataLoaded dereference it without a null check, so
     * createAdapter must have run before them.
     */
    protected AddAdapter setFooterTheEnd() {
        if (adapter == null) {
            adapter = new AddAdapter(currentActivity, list);
        }
        return adapter;
    }

    /**
     * Fetches the suggested users and appends them to the tag adapter. Errors are ignored, so a
     * failure just leaves the tag flow as it was.
     */
    private void loadFriendList() {
        new RetrofitRequest<AddFriendList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getFriendTags();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onError(String id, String message) {

                    }

                    public void onResponse(String id, AddFriendList resultEntity) {
                        // addItems appends rather than replaces, so the tags from earlier
                        // responses stay in the flow.
                        tagAdapter.addItems(resultEntity.getList());
                    }

                    @Override
                    public void onSuccess(String id, Object resultEntity) {
                        onResponse(id, (AddFriendList) resultEntity);
                    }
                }, AddFriendListActivity.this);
            }

        }.perform();
    }

    @Override
    protected RetrofitRequest<AddFriendList> createCall(final ResultSubscriber subscriber) {
        // Called each time the base class builds a list request, so every refresh also reloads the
        // tag header alongside the main list.
        loadFriendList();
        return new RetrofitRequest<AddFriendList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getAddFriendList();
            }

            @Override
            public Subscriber getSubscriber() {
                // The base class's subscriber handles the response, which then arrives in
                // onDataLoaded.
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(AddFriendList result) {
        // Responses with a non-zero code are dropped without touching the list.
        if (result.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                // On a refresh the list is replaced, even by an empty or null list. Otherwise
                // non-empty pages are appended, and an empty page marks the end of the data.
                adapter.setItems(result.getList());
            } else if (result.getList() != null && result.getList().size() != 0) {
                adapter.addItems(result.getList());
            } else {
                setNoMoreData();
            }
        }
    }

    public static void start(Activity activity) {
        IntentUtils.jump(activity, AddFriendListActivity.class);
    }

    @Override
    public void initView() {
        // super.initView() runs first so the base list views exist before findViews and the title
        // are set.
        super.initView();
        findViews();
        setTitle2(R.string.app_add_friends);
        list = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // The entry is hidden as SearchActivity opens and shown again by onResume when the
                // user comes back.
                searchView.setVisibility(View.GONE);
                SearchActivity.start(this);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the search entry hidden by the click that opened SearchActivity.
        searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContentReady() {
        // searchView comes from the header inflated in getHeaderView; the null check covers the
        // case where that has not run yet.
        if (searchView != null) {
            searchView.setOnClickListener(this);
        }
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApprovalEntity item = adapter.getItem(position);
                PersonalActivity.start(currentActivity, item.getUid(), "0");
            }
        });
    }

    @Override
    public void onViewReady() {
        // This is the only load trigger, because auto-refresh and load-more are both turned off
        // above.
        onRefresh();
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent; the base list class attaches the returned view as the list
        // header.
        View view = View.inflate(getApplicationContext(), R.layout.hd_add_friend_view, null);
        tagLayout = (FlowTagLayout) view.findViewById(R.id.flow_tag_layout);
        searchView = (TextView) view.findViewById(R.id.tv_search);
        tagAdapter = new TagAdapter<ApprovalEntity>(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                ApprovalEntity item = tagAdapter.getItem(position);
                PersonalActivity.start(currentActivity, item.getUid(), "0");
            }

        });
        return view;
    }

}
