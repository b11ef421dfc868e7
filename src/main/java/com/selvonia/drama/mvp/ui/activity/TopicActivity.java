/*
 * Lets the user search topics and pick one. Every edit of the search field stores the text in
 * searchKeyword and asks TopicPresenter for matching topics. The presenter answers through
 * showTopicTags, which builds the list adapter on the first answer and replaces its contents on
 * later ones. Picking a row posts the chosen string through the default EventBus and closes the
 * screen, while cancel closes it without a result.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerTopicComponent;
import com.selvonia.drama.di.module.TopicModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.presenter.TopicPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class TopicActivity extends BaseActivity<TopicPresenter> implements TopicContract.View2 {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CommonAdapter adapter;
    /**
     * This field is public and read by both the adapter and showTopicTags. It holds the text from
     * the latest edit, or null before the first edit.
     */
    public String searchKeyword;

    public static void start(Activity context) {
        ArmsUtils.startActivity(context, TopicActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_topic;
    }

    @Override
    public void showTopicTags(List<String> topics) {
        // The first call creates the layout manager and an adapter around the topics list itself;
        // later calls take the else branch.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(TopicActivity.this));
            adapter = new CommonAdapter<String>(this, R.layout.ad_topic, topics) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    TextView viewById = (TextView) holder.getView(R.id.tv_title);
                    viewById.setText(s);
                    if (TextDisplayUtils.hasText(searchKeyword)) {
                        viewById.setTextColor(Color.parseColor(""));
                    } else {
                        viewById.setTextColor(Color.parseColor(""));
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The message object carries the tapped topic string to subscribers on the
                    // default bus under the tag given to post.
                    Message message = new Message();
                    message.what = 0x04;
                    message.obj = adapter.getData().get(position);
                    EventBus.getDefault().post(message, "");
                    // Finishing right after posting returns the user to the caller with the choice
                    // made.
                    TopicActivity.this.finish();
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
        } else {
            // The adapter's own data list is cleared and refilled in place, and then the whole
            // list is redrawn.
            List<String> objects = adapter.getData();
            objects.clear();
            // While a keyword is typed, an entry built from the keyword and "#" is put first
            // unless the results already contain it, so the typed topic itself can be picked.
            if (TextDisplayUtils.hasText(searchKeyword)) {
                String  searchKeyword = "" + this.searchKeyword + "#";

                if(!topics.contains(searchKeyword)){
                    // This inserts into the list passed in by the presenter, before its items are
                    // copied into the adapter.
                    topics.add(0, searchKeyword);
                }
            }
            objects.addAll(topics);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerTopicComponent.newBuilder().setAppComponent(appComponent).setTopicModule(new TopicModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(R.id.ll_title).init();
        etSearch.setHint(R.string.app_157);
        // This is the initial load, before any keyword has been typed.
        mPresenter.loadTopics("");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change starts a new request, with no delay between keystrokes.
                searchKeyword = etSearch.getText().toString();
                mPresenter.loadTopics(searchKeyword);
                // The clear icon is shown only while TextDisplayUtils.hasText accepts the current
                // keyword.
                if (TextDisplayUtils.hasText(searchKeyword)) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text fires the watcher, which reloads the list and updates the
                // clear icon.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
