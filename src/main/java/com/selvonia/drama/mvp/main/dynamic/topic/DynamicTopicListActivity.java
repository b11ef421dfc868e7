/*
 * Lets the user search for a topic and pick one, returning the chosen string to the calling
 * screen. Each edit of the search box stores the text in keyword and, if it is not empty, sends a
 * search request. The reply replaces the topics list that backs the adapter, and the typed text
 * wrapped in # marks is placed first. A reply is dropped if the box has changed since its request
 * was sent. Tapping a row returns that string under "topic" with RESULT_OK and closes the screen.
 */
package com.selvonia.drama.mvp.main.dynamic.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.TopicEntity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 动态分享， 选择话题
 */
public class DynamicTopicListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText searchEdit;
    private TextView cancelView;
    private ListView topicList;
    /**
     * The adapter keeps this same list as its store, so clearing or filling it changes the rows
     * once notifyDataSetChanged runs.
     */
    private List<String> topics = new ArrayList<>();
    /**
     * Holds the latest search box text, written only by the text watcher; it is null until the
     * user first edits the box.
     */
    private String keyword;
    ArrayAdapter<String> adapter;

    /**
     * Starts this screen with 513 stored under "key_request_code" in its extras; the picked topic
     * comes back through setResult in onItemClick.
     */
    public static void openTopicList(Activity ctx) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 513);
        IntentUtils.startWithBundle(ctx, DynamicTopicListActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamictopiclist;
    }

    @Override
    public void initView() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint(getResources().getString(R.string.app_only_topicr));
        topicList = (ListView) findViewById(R.id.topic_list);
        adapter = new ArrayAdapter<String>(this, R.layout.item_textview, R.id.textview, topics);
        topicList.setAdapter(adapter);
        topicList.setOnItemClickListener(this);
        topicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when the user starts dragging the list, not during a
                // fling or an idle state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtils.hideKeyboard(searchEdit);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole text after every edit, so typing "abc" sends three requests; the
                // guard in handleResult drops replies for "a" and "ab" once keyword has moved on.
                keyword = searchEdit.getText().toString();
                // An empty box sends no request and just empties the list, so clearing the text
                // leaves no rows.
                if (StringUtils2.isEmpty(keyword)) {
                    topics.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    searchTopics();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes topics directly, which matches the adapter rows because both share
        // one list.
        String topic = topics.get(i);

        Intent intent = new Intent();
        intent.putExtra("topic", topic);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onContentReady() {
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Runs one search when the view is ready, with keyword still holding whatever the watcher
        // last stored (null if nothing was typed).
        searchTopics();
    }

    /**
     * 搜索话题
     */
    private void searchTopics() {
        showLoading();
        // Captures the keyword at send time so the reply can be compared with the current text.
        final String requestKeyword = keyword;
        new RetrofitRequest<TopicEntity>() {

            @Override
            public Observable getObservable(ApiService service) {
                return service.searchTopic(requestKeyword);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<TopicEntity>(new ResponseCallback() {
                    public void handleResult(String Tag, TopicEntity obj) {
                        hideLoading();
                        // hideLoading has already run, so a stale reply still clears the spinner
                        // but leaves the list untouched.
                        if (!TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        // A nonzero code leaves the previous rows in place and shows nothing.
                        if (obj.getCode() == 0) {
                            topics.clear();

                            List<String> list = obj.getList();
                            if (StringUtils2.isNotEmpty(requestKeyword)) {
                                // For keyword "drama" this inserts "#drama#" at index 0 unless the
                                // server list already holds it, so the typed text can always be
                                // picked.
                                String k = "#" + requestKeyword + "#";
                                if (!list.contains(k)) {
                                    list.add(0, k);
                                }
                            }
                            topics.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String Tag, String error) {
                        hideLoading();
                        ToastUtils.showToast(DynamicTopicListActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String Tag, Object obj) {
                        handleResult(Tag, (TopicEntity) obj);
                    }
                }, DynamicTopicListActivity.this);
            }
        }.perform();
    }
}
