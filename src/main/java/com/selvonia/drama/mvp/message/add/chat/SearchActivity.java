/*
 * Searches users by a keyword and lists the matches. Pressing Enter in the input stores the page,
 * type and text in the shared params map and calls onRefresh. createCall then sends searchFriends
 * with that map, after overwriting "page" with the subscriber's page. onDataLoaded fills the
 * adapter or shows the empty view with the server message. The text watcher and the clear button
 * keep the list, the clear button and the empty view in step with the input.
 */
package com.selvonia.drama.mvp.message.add.chat;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.AddFriendList;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.widget.CustomEmptyView;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class SearchActivity extends BaseListActivity<AddFriendList> {

    private TextView cancelView;
    private EditText searchInput;
    private AddAdapter searchAdapter;
    private List<ApprovalEntity> list;
    /**
     * Query map shared by the Enter handler, which writes "page", "type" and "text", and
     * createCall, which sends it; it is created in initView.
     */
    private Map<String, String> params;
    private ImageButton clearButton;
    private TextView emptyText;
    private CustomEmptyView emptyView;

    public static void start(Activity activity) {
        IntentUtils.jump(activity, SearchActivity.class);
        // Must run right after the jump so the fade replaces the default transition into this
        // screen.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Creates the adapter once and returns the same instance every time, the same way
     * AddFriendListActivity does.
     */
    protected AddAdapter setFooterTheEnd() {
        if (searchAdapter == null) {
            searchAdapter = new AddAdapter(currentActivity, list);
        }
        return searchAdapter;
    }

    @Override
    protected RetrofitRequest<AddFriendList> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<AddFriendList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // Overwrites the "1" written by the Enter handler with the subscriber's current
                // page, so the request always carries the page the base class is loading.
                params.put("page", subscriber.getPage() + "");

                return apiService.searchFriends(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(AddFriendList result) {
        // A non-zero code leaves the list and the empty view as they were.
        if (result.getCode() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (requestHelper.isRefresh()) {
                if (result.getList() != null && result.getList().size() != 0) {
                        searchAdapter.setItems(result.getList());
                } else {
                    // A refresh with no results hides the list and shows the empty view, with the
                    // server's message as its text.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(result.getMsg());
                }
            } else {
                if (result.getList() != null && result.getList().size() != 0) {
                    searchAdapter.addItems(result.getList());
                } else {
                    // On a later page, an empty result marks the end of the data instead of
                    // appending.
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = (CustomEmptyView) findViewById(R.id.emptyView);
        searchInput = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        emptyText = (TextView) findViewById(R.id.tv_value);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        // Created here so the Enter handler and createCall never see a null map.
        params = new HashMap<String, String>();
        list = new ArrayList<>();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh is off, so the Enter handler's onRefresh call is the only way a search
        // starts.
        return false;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return setFooterTheEnd();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.search_clear:
                // Empties the adapter's backing list in place, then notifies it. Clearing the
                // input afterwards fires afterTextChanged, which hides the list and the clear
                // button.
                if (searchAdapter.getItems() != null) {
                    searchAdapter.getItems().clear();
                    searchAdapter.notifyDataChanged();
                }
                searchInput.setText("");
                break;
        }
    }

    @Override
    public void onContentReady() {
        cancelView.setOnClickListener(this);
        clearButton.setOnClickListener(this);


        // 按下回车
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP means one Enter press, which fires both a down and an up
                // event, starts only one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyboardUtils.hideKeyboard(searchInput, getApplicationContext());

                    String key = searchInput.getText().toString();
                    // Input that StringUtils2.isValid rejects does not start a search, but the
                    // keyboard is still hidden.
                    if (StringUtils2.isValid(key)) {
                        LogUtils.log("key= " + key);
                        recyclerView.setVisibility(View.VISIBLE);
                        params.put("page", "1");
                        params.put("type", "1");
                        params.put("text", key);
                        onRefresh();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal key handling.
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the list, the clear button and the empty view. Any text shows
                // the list and the clear button, but leaves the empty view as the last search left
                // it.
                if (StringUtils2.isEmpty(searchInput.getText().toString())) {
                    recyclerView.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                }

            }
        });


        // Opens the tapped user's PersonalActivity with the same "0" argument the add-friend
        // screen uses.
        searchAdapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApprovalEntity caseListEntity = searchAdapter.getItem(position);
                PersonalActivity.start(currentActivity, caseListEntity.getUid(), "0");
            }
        });
    }

}
