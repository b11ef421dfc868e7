/*
 * Searches groups by a key and pages through the results. All requests share one params map.
 * "type" comes from the launching intent and is set to "1" when the user presses Enter, "where"
 * holds the key, and "page" is rewritten from the subscriber on every request. onDataLoaded shows
 * the server message in the empty view when the first page is empty, appends later pages, and
 * stops paging on an empty later page. A value passed at launch fills the box and triggers a
 * search straight away.
 */
package com.selvonia.drama.mvp.message.add.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.data.entity.GroupList;
import com.selvonia.drama.mvp.ui.activity.GroupDetailsActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.widget.CustomEmptyView;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class SearchGroupActivity extends BaseListActivity<GroupList> {
    private AddGroupAdapter adapter;
    private ImageButton clearButton;
    private EditText searchEdit;
    private TextView cancelView;
    private Map<String, String> params;
    private List<Group> groups;
    private CustomEmptyView emptyView;
    private TextView valueView;

    /**
     * value is the search key to prefill and may be null. type is stored in params and sent with
     * each search.
     */
    public static void start(Activity activity, String value, String type) {
        Bundle params = new Bundle();
        params.putString("value",value);
        params.putString("type",type);
        IntentUtils.startActivity(activity, SearchGroupActivity.class, params);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void search(String key) {
        // Resets to the first page with the new key, then reloads. onRefresh uses the shared
        // params map.
        recyclerView.setVisibility(View.VISIBLE);
        // createCall later overwrites this value with the subscriber's current page.
        params.put("page","1");
        params.put("where", key);
        onRefresh();
    }

    protected AddGroupAdapter getGroupAdapter() {
        if (adapter == null) {
            // groups is created in initView, so calling this before initView would pass null.
            adapter = new AddGroupAdapter(currentActivity, groups);
        }
        return adapter;
    }

    @Override
    protected RetrofitRequest<GroupList> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<GroupList>() {
            @Override
            public Observable getObservable(ApiService service) {
                // The subscriber's page number becomes a string, for example page 2 becomes "2".
                // This keeps paging in step with the base list.
                params.put("page", subscriber.getPage() + "");
                return service.searchGroup(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(GroupList data) {
        // A non-zero code leaves the list and the empty view exactly as they were.
        if (data.getCode() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (requestHelper.isFirstPage()) {
                // An empty first page hides the list and shows the empty view with the server's
                // msg text.
                if (data.getList() == null || data.getList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    valueView.setText(data.getMsg());
                } else {
                    adapter.setItems(data.getList());
                }
            } else {
                // An empty later page marks the end of the results instead of clearing what is
                // already shown.
                if (data.getList() == null || data.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getList());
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
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint(R.string.app_enter_group_number);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        clearButton = (ImageButton) findViewById(R.id.search_clear);
        // The params map is created here. search, createCall and onViewReady all write into it.
        params = new HashMap<>();
        groups = new ArrayList<>();

        valueView = (TextView) findViewById(R.id.tv_value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.search_clear://清空搜索栏
                // Empties the adapter's own list in place and notifies it. Clearing the text then
                // runs afterTextChanged, which hides the list and the clear button.
                if (adapter.getItems() != null) {
                    adapter.getItems().clear();
                    adapter.notifyDataChanged();
                }
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onContentReady() {

        cancelView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only when Enter is released. Returning false lets the EditText still
                // handle the key.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    KeyboardUtils.hideKeyboard(searchEdit, getApplicationContext());
                    String key = searchEdit.getText().toString();
                    // Empty input is ignored. A typed search always uses type "1" and replaces any
                    // "2" that came from a hot category.
                    if (StringUtils2.isNotEmpty(key)) {
                        params.put("type","1");
                        search(key);
                    }
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the list, the clear button and the empty view. Non-empty text
                // shows the list and the clear button but leaves the empty view as it is.
                if (StringUtils2.isEmpty(searchEdit.getText().toString())) {
                    recyclerView.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Group group = adapter.getItem(position);
                // Opens details with only the group id.
                GroupDetailsActivity.start(SearchGroupActivity.this, group.getGroupid());
            }
        });
    }

    @Override
    public void onViewReady() {
        String value = getIntent().getStringExtra("value");
        String type = getIntent().getStringExtra("type");
        params.put("type",type);
        if (StringUtils2.isNotEmpty(value)) {
            // setText fires afterTextChanged, which shows the list and the clear button. The caret
            // is then moved to the end before the search starts.
            searchEdit.setText(value);
            searchEdit.setSelection(searchEdit.length());
            //搜索
            search(value);
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return getGroupAdapter();
    }
}
