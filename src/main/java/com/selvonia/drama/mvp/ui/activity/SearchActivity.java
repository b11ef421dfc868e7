/*
 * Runs a search screen: initData sets up the results list and asks the presenter for hot tags and
 * history, and the presenter answers through showHotTags, showHistory and showSearchResult. A
 * search can start from the keyboard's Enter key, a hot tag, a history row, or a category change
 * received on the "SEARCH_TYPE" event tag. Each search sends the trimmed box text together with
 * getSearchType(), which reads the category label shown in tvAll. searchDataList belongs to this
 * activity and is shared with searchAdapter, so it is cleared and refilled in place rather than
 * replaced.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.SearchComponentBuilder;
import com.selvonia.drama.di.module.SearchModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.SearchContract;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.SearchPresenter;
import com.selvonia.drama.mvp.ui.adapter.SearchAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupSearch;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the text watcher and key listener for its own search box, and as the view that
 * SearchPresenter drives.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements TextWatcher, View.OnKeyListener, SearchContract.View2 {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.rec_history)
    RecyclerView recHistory;
    @BindView(R.id.ll_search_default)
    LinearLayout llSearchDefault;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_search_no)
    LinearLayout ll_search_no;
    @BindView(R.id.tv_search_no)
    TextView tv_search_no;
    /**
     * Backing list shared with searchAdapter; showSearchResult refills it in place with one
     * grouped entry per non-empty category, so the adapter sees the change.
     */
    private List<SearchData> searchDataList;
    private SearchAdapter searchAdapter;
    private PopupSearch popupSearch;
    /**
     * Replaced on each showHotTags call; the tag click listener reads this field at tap time, so
     * it uses the adapter that was set last.
     */
    private TagAdapter<String> tagAdapter;
    /**
     * Set in initData and used by the hot-tag item views.
     */
    private LayoutInflater inflater;

    /**
     * Opens this screen from the given activity without any extras.
     */
    public static void start(Activity activity) {
        com.jess.arms.utils.ArmsUtils.startActivity(activity, SearchActivity.class);
    }

    /**
     * 0全部 , 1用户; 2动态; 3通告; 4活动; 5技能; 6抓马秀场;
     */
    public int getSearchType() {
        // Each branch maps one exact label to its code from the list above; any other label,
        // including an unexpected one, leaves 0, the code listed for all.
        int type = 0;
        String content = tvAll.getText().toString().trim();
        if (!content.equals("全部")) {
            if (content.equals("用户")) {
                type = 1;
            } else if (content.equals("通告")) {
                type = 3;
            } else if (content.equals("活动")) {
                type = 4;
            } else if (content.equals("动态")) {
                type = 2;
            } else if (content.equals("技能")) {
                type = 5;
            }else if (content.equals("抓马秀场")) {
                type = 6;
            }
        }
        return type;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @OnClick({R.id.tv_all, R.id.iv_search_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The popup is created on the first tap and then reused. Later taps call dismiss() when isShowing() is
        // true and showPopupWindow(R.id.view_temp) otherwise.
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Emptying the box fires afterTextChanged, which hides this clear button again.
                etSearch.setText("");
                break;
            case R.id.tv_all:
                if (popupSearch == null) {
                    popupSearch = new PopupSearch(this);
                }
                if (popupSearch.isShowing()) {
                    popupSearch.dismiss();
                } else {
                    popupSearch.showPopupWindow(R.id.view_temp);
                }
                break;
            case R.id.tv_cancel:
                // Hides the soft keyboard bound to the search box, then closes the screen.
                DeviceUtils.hideSoftKeyboard(this, etSearch);
                finish();
                break;
        }
    }

    @Override
    public void showSearchResult(SearchData searchData) {
        // Switches from the default tags-and-history area to the results area before filling it.
        llSearchDefault.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        ArrayList<Notice> list1 = searchData.getList1();
        ArrayList<DynamicItem> list2 = searchData.getList2();
        ArrayList<User> list3 = searchData.getList3();
        ArrayList<Notice> list4 = searchData.getList4();
        ArrayList<SkillItem> list5 = searchData.getList5();
        ArrayList<DynamicItem> list6 = searchData.getList6();
        // Each non-empty list becomes its own SearchData entry tagged with a type code, in a fixed
        // order: list1 as 3, list2 as 2, list3 as 1, then 4, 5 and 6; each null or empty list adds
        // one to nullData instead. Example: if only list2 and list5 have items, the adapter gets
        // two entries typed 2 and 5, and nullData ends at 4.
        searchDataList.clear();
        int nullData = 0;
        if (list1 != null && list1.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(3);
            temp.setList1(list1);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (list2 != null && list2.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(2);
            temp.setList2(list2);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (list3 != null && list3.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(1);
            temp.setList3(list3);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (list4 != null && list4.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(4);
            temp.setList4(list4);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (list5 != null && list5.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(5);
            temp.setList5(list5);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (list6 != null && list6.size() != 0) {
            SearchData temp = new SearchData();
            temp.setType(6);
            temp.setList6(list6);
            searchDataList.add(temp);
        } else {
            nullData = nullData + 1;
        }
        if (searchDataList != null) {
            searchAdapter.notifyDataSetChanged();
        }
        // The no-result panel shows only when all six lists were null or empty, with the current
        // category label formatted into its text; otherwise it is hidden, which clears a no-result
        // state left from an earlier search.
        if (nullData == 6) {
            ll_search_no.setVisibility(View.VISIBLE);
            tv_search_no.setText(String.format(getString(R.string.app_462), tvAll.getText().toString().trim()));
        } else {
            ll_search_no.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Injects this activity through a component built from the app component and a
        // SearchModule that wraps this view.
        SearchComponentBuilder.builder().appComponent(appComponent).searchModule(new SearchModule(this)).build().inject(this);
    }

    @Override
    public void showHotTags(List<String> list) {
        // Builds a new adapter on every call. It uses inflater, which initData sets before loadTags
        // runs.
        tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = (TextView) inflater.inflate(R.layout.pop_type_item, flowLayout, false);
                view.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
                view.setTextColor(Color.parseColor("#333333"));
                view.setText(text);
                return view;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        // Tapping a tag copies it into the box, puts the cursor at its end and searches in the
        // current category.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String tag = tagAdapter.getItem(position);
            etSearch.setText(tag);
            etSearch.setSelection(tag.length());
            mPresenter.search(etSearch.getText().toString().trim(), getSearchType());
            return false;
        });
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message, then shows it as a snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while TextDisplayUtils.hasText accepts the box text.
        if (TextDisplayUtils.hasText(etSearch.getText().toString())) {
            ivSearchClear.setVisibility(View.VISIBLE);
        } else {
            ivSearchClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The results adapter is attached before any presenter call, so showSearchResult finds
        // searchAdapter and searchDataList already set.
        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
        searchDataList = new ArrayList<>();
        searchAdapter = new SearchAdapter(SearchActivity.this, searchDataList, getSupportFragmentManager());
        recyclerView.setAdapter(searchAdapter);
        inflater = LayoutInflater.from(SearchActivity.this);
        mPresenter.loadTags(0);
        etSearch.addTextChangedListener(this);
        etSearch.setHint(R.string.app_466);
        // Enter on the box is handled by onKey.
        etSearch.setOnKeyListener(this);
        mPresenter.loadHistory();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showHistory(List<String> data) {
        // Each call sets a fresh adapter over the given list; rows are bound from that list.
        recHistory.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.ad_search_hi, data) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                TextView view = (TextView) holder.getView(R.id.tv_text);
                view.setText(item);
                view.setTag(item);
                // The row's tag holds its text, so a tap refills the box and searches that entry
                // in the current category.
                view.setOnClickListener(v -> {
                    String content = (String) v.getTag();
                    etSearch.setText(content);
                    etSearch.setSelection(content.length());
                    mPresenter.search(content, getSearchType());
                });
                holder.getView(R.id.iv_close).setTag(item);
                // The close icon's tag holds the entry. Removing by value drops the first equal
                // string from the adapter's list; the presenter is then asked to delete it from
                // history, and the list is redrawn.
                holder.setOnClickListener(R.id.iv_close, view1 -> {
                    String tag = (String) view1.getTag();
                    getData().remove(tag);
                    mPresenter.removeHistory(tag);
                    notifyDataSetChanged();
                });
            }
        };
        recHistory.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter on key release starts a search, so one press gives one search. Enter is
        // consumed even when the box is blank, while other keys and Enter's key-down pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            String content = etSearch.getText().toString().trim();
            if (TextDisplayUtils.hasText(content)) {
                mPresenter.search(content, getSearchType());
            }
            return true;
        }
        return false;
    }


    /**
     * 监听全部按钮
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SEARCH_TYPE")
    public void onReceive(Message message) {
        // message.obj must be a String label. It replaces tvAll's text so that getSearchType picks
        // the new category, and then the current box text is searched again. No text check is made
        // here, so a blank query is sent as well.
        String type = (String) message.obj;
        tvAll.setText(type);
        mPresenter.search(etSearch.getText().toString().trim(), getSearchType());
    }
}
