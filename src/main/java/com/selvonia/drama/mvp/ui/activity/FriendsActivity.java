/*
 * Reads its mode, the optional Share and the uids to exclude from the intent, then asks the
 * presenter for friends. The presenter answers through showContacts, initContacts and
 * refreshContacts. It supplies the adapter and binds it to the list, while this screen swaps the
 * sticky-header decoration and keeps the side bar in step. Searching, sorting and letter jumps all
 * go through the presenter. The sort popup is built on first use and then reused.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.selvonia.drama.component.DaggerFriendsComponent;
import com.selvonia.drama.di.module.FriendsModule;
import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.presenter.FriendsPresenter;
import com.selvonia.drama.mvp.ui.adapter.MyContactsAdapter;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupFriends;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * The contact list, grouped by first letter with a side bar to jump between letters. The type
 * decides what a tap does (see FriendsPresenter): 1 opens the friend's profile, 2 and 3 pick
 * friends for a new or an existing group, 4 sends the given Share to the friend. In types 2 and 3
 * the confirm button posts the picked friends on "group_create_member" with what = type; the uids
 * passed in can't be picked.
 */
public class FriendsActivity extends BaseActivity<FriendsPresenter> implements ShareContactsContract.ShareContactsView, OnQuickSideBarTouchListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;

    /**
     * 1 when no type extra is given; also sent as the message's what when confirming a pick.
     */
    private int type;
    /**
     * Set only through start2; null on the other start paths.
     */
    private Share share;
    /**
     * Null when opened through start2, which puts no uids extra; it is handed to the adapter
     * unchanged.
     */
    private ArrayList<String> uids;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so it can be removed when a new adapter arrives and invalidated when the sort changes.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Created on the first tap of iv_right, and its listeners are set only then.
     */
    private PopupFriends sortPopup;

    public static void start(Activity activity, int type, ArrayList<String> uids) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uids", uids);
        ArmsUtils.startActivity(activity, intent);
    }

    /**
     * The sharing entry: it passes a Share instead of uids.
     */
    public static void start2(Activity activity, int type, Share share) {
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("share", share);
        ArmsUtils.startActivity(activity, intent);
    }

    /**
     * Builds exactly the same intent as start.
     */
    public static void start3(Activity activity, int type, ArrayList<String> uids) {
        start(activity, type, uids);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFriendsComponent
                .builder()
                .appComponent(appComponent)
                .friendsModule(new FriendsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_friends;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        share = getIntent().getParcelableExtra("share");
        uids = getIntent().getStringArrayListExtra("uids");
        // The confirm button shows only in the picking modes 2 and 3.
        tvOk.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        // A query with a Chinese character is matched against the names, any other against the
        // names' pinyin.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // One character in this CJK range anywhere in the query selects name matching;
                // "张a" counts as Chinese, while "zh" does not and is sent as "ZH".
                boolean chinese = Pattern.compile("[\u4e00-\u9fa5]").matcher(key).find();
                mPresenter.filterFriends(chinese ? key : key.toUpperCase(), chinese);
            }
        });
        mPresenter.requestFriends(false);
    }

    @Override
    public void showContacts(List<Friends.ListBean> friends, MyContactsAdapter usersAdapter, ArrayList<String> letters) {
        // Mode and exclusions are set on the adapter before it is bound, so its first draw already
        // uses them.
        usersAdapter.setMode(type);
        usersAdapter.setExcludedUids(uids);
        mPresenter.bindAdapter(recyclerView);
        // The old decoration is removed first; otherwise every reload would stack another header
        // drawer on the list.
        if (headersDecoration != null) {
            recyclerView.removeItemDecoration(headersDecoration);
        }
        // The decoration is tied to this adapter instance, so it is rebuilt each time showContacts
        // brings one.
        headersDecoration = new StickyRecyclerHeadersDecoration(usersAdapter);
        recyclerView.addItemDecoration(headersDecoration);
        quickSideBarView.setLetters(letters);
        // Shown again here because initContacts may have hidden it.
        quickSideBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initContacts() {
        // No friends: nothing to index.
        quickSideBarView.setVisibility(View.GONE);
    }

    @Override
    public void refreshContacts() {
        // No adapter is set before the presenter binds one, so an earlier refresh does nothing.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public Share getShare() {
        return share;
    }

    @OnClick({R.id.iv_right, R.id.tv_ok, R.id.tv_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                if (sortPopup == null) {
                    sortPopup = new PopupFriends(this);
                    sortPopup.setFirstClickListener(v -> {
                        // The first-letter sort rebinds the adapter itself; the add-time branch
                        // does not rebind.
                        mPresenter.sortBy("按首字母");
                        mPresenter.bindAdapter(recyclerView);
                        sortChanged();
                    });
                    sortPopup.setAddTimeClickListener(v -> {
                        // showRecentFriends fills the time-sorted list and adds it to what is shown;
                        // sortBy then shows that list alone.
                        mPresenter.showRecentFriends();
                        mPresenter.sortBy("按添加时间");
                        sortChanged();
                    });
                }
                sortPopup.showPopupWindow(view);
                break;
            case R.id.tv_ok:
                Message message = new Message();
                message.what = type;
                // The selection is read at tap time and the screen closes right after posting, so
                // the receiver gets exactly what was picked then.
                message.obj = mPresenter.getSelectedFriends();
                EventBus.getDefault().post(message, "group_create_member");
                finish();
                break;
            case R.id.tv_group:
                // Passes the same type and share on, so the group screen works in the same mode.
                GroupActivity.start(this, type, share);
                break;
        }
    }

    /**
     * The headers show letters or times depending on the sort, so the cached ones are dropped.
     */
    private void sortChanged() {
        // Null before the first showContacts; in that case only the popup is dismissed.
        if (headersDecoration != null) {
            headersDecoration.invalidateHeaders();
        }
        // sortPopup is never null here, because sortChanged is called only from the popup's own
        // listeners.
        sortPopup.dismiss();
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        // The presenter's index only decides whether the letter exists; the row is found by
        // scanning the shown list, because a search result has different positions. With shown
        // rows A1, B1, B2, touching B scrolls to row 1.
        Integer index = mPresenter.getLetterIndex().get(letter);
        if (index != null) {
            // The letter is looked up in the list shown, which may be a search result.
            List<Friends.ListBean> shown = ((MyContactsAdapter) recyclerView.getAdapter()).getDatas();
            for (int i = 0; i < shown.size(); i++) {
                if (letter.equals(shown.get(i).getFirst())) {
                    // Offset 0 puts the letter's first row at the top of the list, not just
                    // somewhere on screen.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tip bubble is visible only while a finger is on the side bar.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
