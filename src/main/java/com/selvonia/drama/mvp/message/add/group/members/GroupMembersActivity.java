/*
 * Shows a group's member list, fetched from the server, under sticky section headers with a side
 * bar for jumping to a section, and lets the user search it, invite or remove members, or act on a
 * tapped member. onViewReady reads the group id and mode from the launch extras and requests the
 * members, then indexMembers orders them, records where each section starts and fills the adapter
 * and side bar. sortedMembers is the base that searches filter, and allMembers restores the full
 * list once the search box is emptied. A tap starts an owner transfer, returns the member to the
 * caller, or opens that member's profile, depending on mode.
 */
package com.selvonia.drama.mvp.message.add.group.members;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.PinyinComparator;
import com.selvonia.drama.utils.PinyinUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

/**
 * Registers itself with the quick side bar so letter touches arrive in onLetterChanged and
 * onLetterTouching.
 */
public class GroupMembersActivity extends BaseActivity implements OnQuickSideBarTouchListener {
    private RecyclerView recyclerView;
    private QuickSideBarView quickSideBar;
    private QuickSideBarTipsView quickSideBarTips;
    private StickyRecyclerHeadersDecoration stickyHeadersDecoration;
    private LinearLayoutManager layoutManager;
    private GroupMemberAdapter adapter;
    /**
     * Maps each section header to the index of its first member in the full ordered list, filled
     * once by indexMembers; onLetterChanged uses it only to check that a letter exists.
     */
    private HashMap<String, Integer> letterPositions
            = new HashMap<>();
    /**
     * Full ordered list (admins first, then lettered sections, then "#") that filterMembers
     * searches.
     */
    private List<ApprovalEntity> sortedMembers = new ArrayList();
    /**
     * Copy of the full ordered list handed back to the adapter when the search text becomes empty.
     */
    private List<ApprovalEntity> allMembers=new ArrayList<>();

    private String groupId;
    // 100: pick a member to transfer the group to, 101: pick a member and return it, otherwise open the profile
    private int mode;
    private EditText etSearch;

    /**
     * Built on first use and reused, so its items reflect the mode at the time of the first tap.
     */
    private PopupMenu popupMenu;

    /**
     * The "id" and "flag" keys here must match the extras read back in onViewReady.
     */
    public static void start(Activity activity, String id, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("flag", mode);
        IntentUtils.startActivity(activity, GroupMembersActivity.class, bundle);
    }

    /**
     * With mode 0 only the invite item is offered; any other mode also offers member removal.
     */
    private void showMenu(View v) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(currentActivity, v);
            if(mode==0) {
                popupMenu.getMenu().add(R.string.app_invite_members);
            }else{
                popupMenu.getMenu().add(R.string.app_invite_members);
                popupMenu.getMenu().add(R.string.app_remove_member);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Items are told apart by comparing titles with the same string resources they
                    // were added from, because no item ids are set.
                    if (menuItem.getTitle().equals(getString(R.string.app_invite_members))) {
                        // Invite opens the selector with code 10 and removal with code 11, each
                        // also passing the group id and current mode.
                        SelectMemberActivity.start5(currentActivity, groupId, 10,mode);
                    } else if (menuItem.getTitle().equals(getString(R.string.app_remove_member))) {
                        SelectMemberActivity.start5(currentActivity, groupId, 11,mode);
                    }
                    // Returning false reports the click as not consumed; the selector has already
                    // been started either way.
                    return false;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * Rebuilds the adapter from sortedMembers on every call, so each search starts from the full
     * list rather than narrowing the previous result. With isChina true the keyword is looked for
     * inside the display name; otherwise it is looked for inside getNamePinYin, and members whose
     * field is empty never match.
     */
    private void filterMembers(String keyword, boolean isChina) {
        adapter.setKeyword(keyword);
        List<ApprovalEntity> filteredMembers = new ArrayList<>();
        // An empty keyword shows every member again, in the original order.
        if (StringUtils2.isEmpty(keyword)) {
            filteredMembers.addAll(sortedMembers);
        } else {
            for (ApprovalEntity approvalEntity : sortedMembers) {
                if (isChina) {
                    String name = approvalEntity.getName();
                    if (StringUtils2.isNotEmpty(name))
                        if (name.indexOf(keyword) != -1) {
                            filteredMembers.add(approvalEntity);
                        } else if (approvalEntity.getName().indexOf(keyword) != -1) {
                            filteredMembers.add(approvalEntity);
                        }
                } else {
                    if (StringUtils2.isNotEmpty(approvalEntity.getNamePinYin())) {
                        if (approvalEntity.getNamePinYin().indexOf(keyword) != -1) {
                            filteredMembers.add(approvalEntity);
                        } else if (approvalEntity.getNamePinYin().indexOf(keyword) != -1) {
                            filteredMembers.add(approvalEntity);
                        }
                    }
                }

            }
        }
        // The sticky decoration caches header views, so it must be invalidated after the items
        // change or stale headers stay on screen.
        adapter.setItems(filteredMembers);
        stickyHeadersDecoration.invalidateHeaders();
    }

    // Order: owner, administrators, members sorted by initial, then members under "#"
    private void indexMembers(List<ApprovalEntity> list) {
        // Running index into sortedMembers, used below to record each section's first position.
        int i = 0;
        List<ApprovalEntity> tempMembers = new ArrayList<>();
        List<ApprovalEntity> mangers = new ArrayList<>();
        ApprovalEntity owner = null;
        for (int t = 0; t < list.size(); t++) {
            ApprovalEntity entity = list.get(t);
            int role = entity.getRole();
            // Owner and administrators share the same header text, so they form one section at the
            // top.
            if (role == 1) {
                owner = entity;
                entity.setFirst(getString(R.string.app_administrator_g));
            } else if (role == 2) {
                entity.setFirst(getString(R.string.app_administrator_g));
                mangers.add(entity);
            } else {
                // Only the first character of the name decides the section, e.g. a name whose
                // first character converts to pinyin starting with "L" goes under "L".
                String name = entity.getName();
                if (StringUtils2.isNotEmpty(name)) {
                    if (name.length() > 1)
                        name = name.substring(0, 1);
                    String py = PinyinUtils.getPinyin(name).toUpperCase();
                    // A first character whose pinyin does not start with a letter, such as a
                    // digit, is gathered into a "#" section kept at the end.
                    if (StringUtils2.startsWithLetter(py)) {
                        if (py.length() > 1)
                            py = py.substring(0, 1);
                        entity.setFirst(py);
                        sortedMembers.add(entity);
                    } else {
                        entity.setFirst("#");
                        tempMembers.add(entity);
                    }
                }
            }
        }
        // Puts the owner ahead of the other administrators.
        if (owner != null)
            mangers.add(0, owner);
        // Only the lettered members are sorted; the "#" members keep server order and are appended
        // after them, then the admin block is inserted at index 0. With an owner, one admin and
        // three lettered members, the first lettered section therefore starts at position 2 and
        // "#" after position 4.
        Collections.sort(sortedMembers, new PinyinComparator());
        sortedMembers.addAll(tempMembers);
        sortedMembers.addAll(0, mangers);

        // Remember the first position of each section letter for the side bar
        List<String> sortedLetters = new ArrayList<>();
        // Members are grouped by header, so the first time a header is seen is where its section
        // begins; sortedLetters keeps those headers in display order for the side bar.
        for (ApprovalEntity member : sortedMembers) {
            String letter = member.getFirst();
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
                sortedLetters.add(letter);
            }
            i++;
        }
        quickSideBar.setLetters(sortedLetters);
        // allMembers receives the same ordered members so the list can be restored after a search.
        adapter.setItems(sortedMembers);
        allMembers.addAll(sortedMembers);
    }

    /**
     * Asks for confirmation and then transfers group ownership to the given member. Picking the
     * owner entry when it is the current user is refused with a message before any dialog is
     * shown.
     */
    private void transferOwner(final ApprovalEntity entity) {
        if (entity.getRole() == 1) {
            String uid = entity.getUid();
            if (StringUtils2.isNotEmpty(uid) && uid.equals(UserManager.getInstance().getUid())) {
                ToastUtils.show(currentActivity, R.string.app_can_not_transferred_own);
                return;
            }
        }
        String def = String.format(getString(R.string.app_determine_transferred), entity.getName());
        // The dialog cannot be dismissed by back or outside touch, so the user must choose cancel
        // or confirm; cancel does nothing.
        new AlertDialog.Builder(currentActivity).setTitle(def).setCancelable(false).setNegativeButton(R.string.app_cancle, null).setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RetrofitRequest<NoResult>() {

                    @Override
                    public Observable getObservable(ApiService httpService) {
                        return httpService.transferGroupOwner(groupId, entity.getUid());
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultSubscriber<NoResult>(new ResponseCallback() {
                            public void handleResult(String requestTag, NoResult responseData) {
                                // The server message is shown for every response, whether or not
                                // the code indicates success.
                                ToastUtils.show(GroupMembersActivity.this, responseData.getMsg());
                                // On code 0 an event with class name "msgFragment" and code 10 is
                                // posted, then the activity stack is unwound to MainActivity,
                                // closing this screen.
                                if (responseData.getCode() == 0) {
                                    EventBase eventBase = new EventBase();
                                    eventBase.setClassName("msgFragment");
                                    eventBase.setCode(10);
                                    EventBus.getDefault().post(eventBase);
                                    DramaApplication.getInstance().getActivityTracker().backToActivity(MainActivity.class);
                                }
                            }

                            @Override
                            public void onError(String requestTag, String msg) {
                                ToastUtils.show(GroupMembersActivity.this, msg);
                            }

                            @Override
                            public void onSuccess(String requestTag, Object responseData) {
                                handleResult(requestTag, (NoResult) responseData);
                            }
                        }, GroupMembersActivity.this);
                    }
                }.perform();
            }
        }).show();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        quickSideBar = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        quickSideBarTips = (QuickSideBarTipsView) findViewById(R.id.quickSideBarTipsView);
        quickSideBar.setOnQuickSideBarTouchListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with a null list; items arrive later through setItems.
        adapter = new GroupMemberAdapter(currentActivity, null);
        // Headers are taken from the adapter, so the decoration must be built after it and before
        // items are shown.
        stickyHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeadersDecoration);
        recyclerView.setAdapter(adapter);
        // Shows a count of 0 until the member request finishes and the real size is set.
        setTitleText(String.format(getString(R.string.app_group_members_s), 0));
    }

    /**
     * Returns the tapped member to the caller as the "value" extra with RESULT_OK, reusing the
     * launching intent, and closes the screen.
     */
    protected void returnResult(ApprovalEntity entity) {
        Intent newIntent = getIntent();
        newIntent.putExtra("value", entity);
        setResult(RESULT_OK, newIntent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_members;
    }

    @Override
    public void initView() {
        // findViews runs before the lookups below and before getRightImage is used.
        findViews();
        etSearch = (EditText) findViewById(R.id.et_search);
        initViews();
        getRightImage().setImageResource(R.mipmap.ic_r_m);
        getRightImage().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMenu(v);
                break;
        }
    }

    /**
     * Wires the listeners: Enter in the search box filters, clearing it restores the full list,
     * and a tap on a row acts according to mode.
     */
    @Override
    public void onContentReady() {
        getRightImage().setOnClickListener(this);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                LogUtils.log("key= " + i + " keyEvent= " + keyEvent.getAction());
                // Search when the Enter key is released
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    KeyboardUtils.hideKeyboard(etSearch, getApplicationContext());
                    String key = etSearch.getText().toString();
                    if (StringUtils2.isNotEmpty(key)) {
                        LogUtils.log("key= " + key);
                        // Any character in the CJK range selects a search on display names; e.g.
                        // "abc" has none, so it is converted to pinyin, upper-cased and matched
                        // against getNamePinYin.
                        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(key);
                        if (matcher.find()) {
                            filterMembers(key, true);

                        } else {
                            key = PinyinUtils.getPinyin(key).toUpperCase();
                            filterMembers(key, false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box triggers a reset; typing alone does not filter until Enter is
                // pressed.
                if (StringUtils2.isEmpty(etSearch.getText().toString())) {
                    adapter.setKeyword("");
                    adapter.setItems(allMembers);
                    stickyHeadersDecoration.invalidateHeaders();
                }
            }
        });
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ApprovalEntity data = adapter.getItem(position);
                if(mode==100){
                    transferOwner(data);
                }else if(mode==101){
                    returnResult(data);
                }else{
                    PersonalActivity.start(currentActivity, data.getUid(), "0");
                }

            }

        });
    }


    @Override
    public void onViewReady() {
        // mode falls back to 0 when the extra is absent, which gives the profile-opening tap and
        // the invite-only menu.
        groupId = getIntent().getStringExtra("id");
        mode = getIntent().getIntExtra("flag", 0);
        new RetrofitRequest<LikeList>() {

            @Override
            public Observable getObservable(ApiService httpService) {
                return httpService.getGroupMembers(groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<LikeList>(new ResponseCallback() {

                    public void handleResult(String requestTag, LikeList responseData) {
                        if (responseData.getCode() == 0) {
                            // A list that is present, even if empty, is indexed; a null list or
                            // non-zero code hides the side bar.
                            if (responseData.getList() != null && responseData.getList().size() >= 0) {
                                quickSideBar.setVisibility(View.VISIBLE);
                                indexMembers(responseData.getList());
                                // The title count is the size of the list returned by the server.
                                setTitleText(String.format(getString(R.string.app_group_members_s), responseData.getList().size()));
                            } else {
                                quickSideBar.setVisibility(View.GONE);
                            }

                        } else {
                            quickSideBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String requestTag, String msg) {
                        ToastUtils.show(currentActivity, msg);
                        quickSideBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String requestTag, Object responseData) {
                        handleResult(requestTag, (LikeList) responseData);
                    }
                }, currentActivity);
            }
        }.perform();

    }


    @Override
    public void onLetterChanged(String s, int position, float y) {
        // Moves the bubble next to the touched letter using the side bar's own position and y
        // coordinate.
        quickSideBarTips.setText(s, position, y);
        if (letterPositions.containsKey(s)) {
            LogUtils.log("letters.get(letter)= " + String.valueOf(letterPositions.get(s)));
            // The section is looked up in the adapter's current list, which may be a search result.
            for (int p = 0; p < adapter.getItemCount(); p++) {
                if (s.equals(adapter.getItem(p).getFirst())) {
                    // Offset 0 puts the first row of the section at the top of the list; when the
                    // section is absent from a search result, nothing scrolls.
                    layoutManager.scrollToPositionWithOffset(p, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onLetterTouching(boolean show) {
        // INVISIBLE rather than GONE keeps the tips view's space in the layout while hidden.
        quickSideBarTips.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
