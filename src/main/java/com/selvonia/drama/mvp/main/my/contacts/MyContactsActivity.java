/*
 * Shows the friend list, or the stranger list in "from_two" mode, loaded by ContactPresenter; the
 * "from" extra decides both the setup and what a row tap does: open a profile, forward a message,
 * share, or return the chosen entity as the result. indexFriends gives each entity a first letter,
 * sorts the letter entries with PinyinComparator, puts "#" entries last and records where each
 * letter starts, for the side bar. A search box filters friendList by Chinese substring or by
 * pinyin, and a popup switches between letter order and add-time order. onViewReady and the
 * listeners set in onContentReady use views and the presenter that initView creates.
 */
package com.selvonia.drama.mvp.main.my.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.mvp.message.add.group.contact.ContactContract;
import com.selvonia.drama.mvp.message.add.group.contact.ContactPresenter;
import com.selvonia.drama.mvp.message.add.group.contact.MyContactsAdapter;
import com.selvonia.drama.mvp.message.add.group.contact.MyGroupActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.AddTimeComparator;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.PinyinComparator;
import com.selvonia.drama.utils.PinyinUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyContactsActivity extends BaseActivity implements ContactContract.ContactContractView, OnQuickSideBarTouchListener {
    private PopupWindow popupWindow;
    private TextView synchronizeView;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private QuickSideBarView sideBar;
    private QuickSideBarTipsView sideBarTips;
    private LinearLayoutManager layoutManager;
    private MyContactsAdapter adapter;
    private TextView groupView;
    private RelativeLayout synchronizeLayout;
    private TextView emptyView;
    private View popupView;
    private ContactPresenter presenter;
    /**
     * Maps each first letter to the index of its first entry in friendList; an entry is added only
     * the first time a letter is seen.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * Holds the visible text of the chosen sort tab and is compared with string resources; it
     * starts as the letter-order text.
     */
    private String sortType;
    /**
     * Indexed friends: entries with a letter, sorted, followed by all "#" entries. Search also
     * filters this list.
     */
    private List<ApprovalEntity> friendList = new ArrayList<>();
    /**
     * A copy of friendList sorted by AddTimeComparator, built the first time time order is picked
     * and reused after that.
     */
    private List<ApprovalEntity> friendListByTime = new ArrayList<>();
    /**
     * Created in every mode except "from_two", where the list has no sticky headers and this stays
     * null.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Set only in "from_share" mode, from the "share" parcelable extra; it is also passed to
     * MyGroupActivity.
     */
    private ShareEntity shareEntity = null;
    /**
     * Set only in "from_forwarding" mode, and only when the "msgId" extra is present.
     */
    private String forwardMsgId;

    public void bindPresenter(ContactContract.ContactContractPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        sideBarTips.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        if (letterPositions.containsKey(letter)) {
            // The stored position is only logged. The scroll target is found by searching the
            // adapter's current items, because a filtered list has other indexes; if the letter is
            // absent there, nothing scrolls.
            LogUtils.log("letters.get(letter)= " + letterPositions.get(letter));
            // Offset 0 puts the letter's first row, in the list shown (maybe a search result), at
            // the top of the list.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (letter.equals(adapter.getItem(i).getFirst())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void showContacts(List<ApprovalEntity> contacts) {
        // The "from" extra must be present, or equals throws on null. In "from_two" mode the
        // contacts are shown unindexed, and an empty result leaves the list as it was.
        if (getIntent().getStringExtra("from").equals("from_two")) {
            if (contacts != null && contacts.size() != 0) {
                adapter.setItems(contacts);
            }
        } else {
            if (contacts != null && contacts.size() != 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                indexFriends(contacts);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        sideBarTips.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(currentActivity, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_contacts;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_my_good_friend);

        getRightImage().setImageResource(R.mipmap.ic_friend_order);

        synchronizeView = (TextView) findViewById(R.id.tv_synchronize);
        searchInput = (EditText) findViewById(R.id.et_search);
        synchronizeLayout = (RelativeLayout) findViewById(R.id.rl_syn);
        sortType = getString(R.string.app_by_the_first_letter);

        popupView = View.inflate(this, R.layout.em_contacts_right, null);
        TextView sortTimeView = (TextView) popupView.findViewById(R.id.tv_add_time);
        TextView sortLetterView = (TextView) popupView.findViewById(R.id.tv_first);

        bindSortTab(sortTimeView);
        bindSortTab(sortLetterView);

        // The popup fills the screen and is focusable, so taps that miss the sort tabs land on
        // popupView and dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
//        PopupWindow点击以外关闭必须
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        groupView = (TextView) findViewById(R.id.tv_group);
        // The presenter is created here with this activity as its view; setPresenter does not
        // replace it.
        presenter = new ContactPresenter(this);
        emptyView = (TextView) findViewById(R.id.tv_no_friends);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sideBar = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        sideBarTips = (QuickSideBarTipsView) findViewById(R.id.quickSideBarTipsView);
        sideBar.setOnQuickSideBarTouchListener(this);

        // Kept as a field so onLetterChanged can call scrollToPositionWithOffset.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no items; showContacts, search and the sort tabs fill it.
        adapter = new MyContactsAdapter(currentActivity, null);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_right:
                // Shows the sort popup below the right image, which is shown or hidden per mode in
                // onViewReady.
                popupWindow.showAsDropDown(view);
                break;
            case R.id.tv_synchronize:
                presenter.syncContacts(currentActivity);
                break;
            case R.id.tv_group:
                MyGroupActivity.start(this, shareEntity);
                break;
        }
    }


    @Override
    public void onContentReady() {
        getRightImage().setOnClickListener(this);
        groupView.setOnClickListener(this);
        synchronizeView.setOnClickListener(this);

        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current items, which can be a search result or
                // the time-sorted list.
                ApprovalEntity approvalEntity = adapter.getItem(position);
                String userName = approvalEntity.getName();
                String userHead = approvalEntity.getFace();
                String uid = approvalEntity.getUid();
                String type = approvalEntity.getType();

                if (getIntent().getStringExtra("from").equals("from_two")) {
                    PersonalActivity.start(MyContactsActivity.this, approvalEntity.getUid(), "0");
                } else if (getIntent().getStringExtra("from").equals("from_forwarding")) {
                    // Forwarding goes through a confirmation dialog before anything is sent.
                    confirmForward(approvalEntity);
                } else if (getIntent().getStringExtra("from").equals("from_msg")) {
                    ChatHelper.getInstance().sendForward(forwardMsgId, userName, userHead);
                    ChatHelper.getInstance().startChat(MyContactsActivity.this, false, approvalEntity.getId(), null, approvalEntity.getName());
                } else if (getIntent().getStringExtra("from").equals("from_one")) {
                    PersonalActivity.start(MyContactsActivity.this, approvalEntity.getUid(), "0");
                } else if (getIntent().getStringExtra("from").equals("from_three")) {
                    // Returns the tapped entity to the caller as the "value" extra with RESULT_OK,
                    // then closes.
                    Intent intent = new Intent();
                    intent.putExtra("value", approvalEntity);
                    MyContactsActivity.this.setResult(RESULT_OK, intent);
                    MyContactsActivity.this.finish();
                } else if (getIntent().getStringExtra("from").equals("from_share")) {
                    // The recipient id and chat type 3 are written into shareEntity before it is
                    // sent, so shareEntity must have come from the "share" extra.
                    shareEntity.setTo(approvalEntity.getId());
                    shareEntity.setChatType(3);
                    ChatHelper.getInstance().sendShare(shareEntity);
                    ChatHelper.getInstance().sendForward(forwardMsgId, userName, userHead);
                    ChatHelper.getInstance().startChat(MyContactsActivity.this, false, approvalEntity.getId(), null, approvalEntity.getName());
                    ShareHelper.getInstance().reportShare(shareEntity.getSharetype(), shareEntity.getId());
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable searchTxt) {
                // The whole field text is read again, so each edit filters from scratch.
                String input = searchInput.getText().toString();
                if (StringUtils2.isNotEmpty(input)) {
                    boolean isChinese = false;
                    // Any character in U+4E00..U+9FA5 sends the query straight to a name match.
                    // Otherwise the query is turned into upper-case pinyin and matched against
                    // the upper-case pinyin of each friend's whole name.
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");//正则表达式
                    Matcher matcher = pattern.matcher(input);//要判断出来啊的那个字符串变量
                    if (matcher.find()) {
                        isChinese = true;
                    }

                    if (isChinese) {
                        filterFriends(input, true);
                    } else {
                        // Latin or mixed input is converted as well, so it is compared in the same
                        // upper-case pinyin form as the names.
                        input = PinyinUtils.getPinyin(input).toUpperCase();
                        filterFriends(input, false);
                    }

                } else {
                    // An empty query restores the full list for the current sort, so clearing the
                    // search also undoes a filter made while in time order.
                    if (sortType.equals(getString(R.string.app_by_the_first_letter))) {
                        adapter.setItems(friendList);
                    } else if (sortType.equals(getString(R.string.app_add_time))) {
                        adapter.setItems(friendListByTime);
                    }
                    // headersDecoration is null in "from_two" mode, hence the check.
                    if (headersDecoration != null) {
                        headersDecoration.invalidateHeaders();
                    }
                }
            }
        });
    }

    private void confirmForward(final ApprovalEntity entity) {
        // The dialog cannot be dismissed by back or an outside tap; the user must choose cancel or
        // ok.
        new AlertDialog.Builder(currentActivity)
                .setMessage(getString(R.string.confirm_forward_to, entity.getName()))
                .setCancelable(false)
                .setNegativeButton(R.string.app_cancle, null)
                .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (entity != null) {
                            // Closes an open ChatActivity first; any exception, such as when no
                            // instance is set, is caught and ignored.
                            try {
                                ChatActivity.instance.finish();
                            } catch (Exception e) {

                            }
                            // 进入单聊页面
                            Intent intent = new Intent(MyContactsActivity.this, ChatActivity.class);
                            // The chat is opened with the friend's uid and the message id to
                            // forward; this screen then finishes.
                            intent.putExtra("userId", entity.getUid());
                            intent.putExtra("forward_msg_id", forwardMsgId);
                            startActivity(intent);
                            finish();
                        }
                    }
                }).show();
    }

    /**
     * Filters friendList only, so results are always in PinyinComparator order whatever sort tab
     * is active. The keyword is passed to the adapter first, for its own use. With Chinese input a
     * name matches when it contains the text; otherwise it matches when the upper-case pinyin of
     * the whole name contains the query, e.g. query "LI" matches any name whose pinyin contains
     * "LI".
     */
    private void filterFriends(String filterTxt, boolean isChinese) {
        adapter.setKeyword(filterTxt);
        List<ApprovalEntity> searchList = new ArrayList<>();
        // An empty filter keeps every friend.
        if (StringUtils2.isEmpty(filterTxt)) {
            searchList.addAll(friendList);
        } else {
            for (ApprovalEntity entity : friendList) {
                if (isChinese) {
                    if (entity.getName().indexOf(filterTxt) != -1) {
                        searchList.add(entity);
                    }
                } else {
                    if (StringUtils2.isNotEmpty(entity.getName()) && PinyinUtils.getPinyin(entity.getName()).toUpperCase().indexOf(filterTxt) != -1) {
                        searchList.add(entity);
                    }
                }
            }
        }
        PinyinComparator pincomparator = new PinyinComparator();
        Collections.sort(searchList, pincomparator);
        adapter.setItems(searchList);
        headersDecoration.invalidateHeaders();
    }

    /***
     * 显示好友列表 非26字母的通讯录单独显示
     */
    private void indexFriends(List<ApprovalEntity> addressBookList) {
        // Example: if the pinyin of a name's first character comes out as "LI", the entry gets
        // "L"; a first character whose pinyin does not start with a letter, or an empty name, gets
        // "#".
        List<ApprovalEntity> friends = addressBookList;
        int position = 0;
        List<ApprovalEntity> tmpFriends = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            ApprovalEntity approvalEntity = friends.get(i);
            String name = approvalEntity.getName();

            if (StringUtils2.isNotEmpty(name)) {
                String fn = name;
                // Only the first character is converted, so a single-character name is used as it
                // is.
                if (name.length() > 1) {
                    fn = name.substring(0, 1);
                }

                fn = PinyinUtils.getPinyin(fn).toUpperCase();
                if (StringUtils2.startsWithLetter(fn)) {
                    // Only the first letter of the pinyin is kept, e.g. "LI" gives "L".
                    if (fn.length() > 1) {
                        String first = fn.substring(0, 1);
                        approvalEntity.setFirst(first);
                        friendList.add(approvalEntity);
                    } else {
                        approvalEntity.setFirst(fn);
                        friendList.add(approvalEntity);
                    }
                } else {
                    approvalEntity.setFirst("#");
                    tmpFriends.add(approvalEntity);
                }
            } else {
                approvalEntity.setFirst("#");
                tmpFriends.add(approvalEntity);
            }
        }

        PinyinComparator pincomparator = new PinyinComparator();
        // Only the letter entries are sorted; appending tmpFriends afterwards keeps the "#" group
        // last in its original order.
        Collections.sort(friendList, pincomparator);
        friendList.addAll(tmpFriends);

        List<String> letters = new ArrayList<>();

        // position counts every entry, so with first letters A, A, B and # the map becomes A→0,
        // B→2, #→3, and the side bar letters are A, B, # in list order.
        for (ApprovalEntity entity : friendList) {
            String first = entity.getFirst();
            if (!letterPositions.containsKey(first)) {
                letterPositions.put(first, position);
                letters.add(first);
            }
            position++;
        }

        sideBar.setLetters(letters);
        adapter.setItems(friendList);
    }


    /**
     * The tab is recognised by its displayed text, so the popup labels must equal the
     * app_by_the_first_letter and app_add_time strings.
     */
    private void bindSortTab(TextView tabView) {
        tabView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                sortType = textView.getText().toString();
                dismissPopup();
                if (sortType.equals(getString(R.string.app_by_the_first_letter))) {
                    // Letter order shows the side bar, sets the adapter on the list again and
                    // shows friendList.
                    adapter.setSortType(1);
                    sideBar.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    adapter.setItems(friendList);
                } else if (sortType.equals(getString(R.string.app_add_time))) {
                    sideBar.setVisibility(View.GONE);
                    adapter.setSortType(2);
                    // The time-sorted copy is built once from friendList and reused on later
                    // switches.
                    if (friendListByTime == null || friendListByTime.size() == 0) {
                        friendListByTime.addAll(friendList);
                        Collections.sort(friendListByTime, new AddTimeComparator());
                        adapter.setItems(friendListByTime);
                    } else {
                        adapter.setItems(friendListByTime);
                    }
                }
                // Headers are regrouped because the items and the adapter's sort type have
                // changed.
                headersDecoration.invalidateHeaders();
            }
        });
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onViewReady() {
        // "from_two" loads type "2" with no sticky headers, no side bar and sort type 3; every
        // other mode loads type "1" and adds the sticky header decoration.
        if (getIntent().getStringExtra("from").equals("from_two")) {
            presenter.loadContacts("", "2", this);
            setTitle2(R.string.app_my_stranger);
            groupView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            adapter.setSortType(3);
        } else if (getIntent().getStringExtra("from").equals("from_forwarding")) {
            headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            if (getIntent().hasExtra("msgId")) {
                forwardMsgId = getIntent().getStringExtra("msgId");
            }
            presenter.loadContacts("", "1", this);
        } else if (getIntent().getStringExtra("from").equals("from_msg")) {
            getRightImage().setVisibility(View.VISIBLE);
            headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            presenter.loadContacts("", "1", this);
        } else if (getIntent().getStringExtra("from").equals("from_one")) {
            getRightImage().setVisibility(View.VISIBLE);
            synchronizeLayout.setVisibility(View.VISIBLE);
            headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            presenter.loadContacts("", "1", this);
            groupView.setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("from").equals("from_three")) {
            getRightImage().setVisibility(View.VISIBLE);
            headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            presenter.loadContacts("", "1", this);
            // The right image is hidden again at the end of this branch, so this mode offers no
            // sort popup.
            getRightImage().setVisibility(View.GONE);
            groupView.setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("from").equals("from_share")) {
            shareEntity = getIntent().getParcelableExtra("share");
            getRightImage().setVisibility(View.VISIBLE);
            headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecoration);
            presenter.loadContacts("", "1", this);
        }
    }

    /**
     * form is stored under "from", the extra every mode check reads; msgId is stored even when
     * null.
     */
    public static void start(Activity activity, String form, String msgId) {
        Bundle bundle = new Bundle();
        bundle.putString("msgId", msgId);
        bundle.putString("from", form);
        IntentUtils.jumpWithBundle(activity, MyContactsActivity.class, bundle);
    }

    /**
     * No msgId is put in the bundle, so forwardMsgId stays null for screens opened this way.
     */
    public static void startWithShare(Context context, String form, ShareEntity shareEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("from", form);
        bundle.putParcelable("share", shareEntity);
        IntentUtils.jumpWithBundle(context, MyContactsActivity.class, bundle);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ContactContract.ContactContractPresenter) presenter);
    }
}
