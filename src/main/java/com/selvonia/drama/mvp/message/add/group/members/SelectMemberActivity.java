/*
 * Lets the user pick people from a friend list or from a group's member list, shown under sticky
 * section headers with a side letter bar, and then either sends the picked uids to the server or
 * returns the picked entities to the caller. The launch extras set the mode: type chooses the
 * title, which list onViewReady loads and which request the top-right button sends, while flag
 * changes which members may be picked and which invite call is used. Loaded members go through
 * handleMemberList and sortAndIndex into sortedList and allList. A search shows a filtered copy of
 * sortedList, and clearing the search box puts allList back. Picks are kept in selectedList, each
 * with a head image in a horizontal strip tracked by selectedViews, and updateSelectedState keeps
 * the count labels, the strip width and the select-all box in line after each change.
 */
package com.selvonia.drama.mvp.message.add.group.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.LikeList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.ui.activity.GroupDetailsActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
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
import com.google.gson.JsonArray;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

// 增加或移除群成员选择页
public class SelectMemberActivity extends BaseActivity implements OnQuickSideBarTouchListener {

    // 搜索编辑框
    private EditText searchEdit;
    // 已选择的成员容器
    private HorizontalScrollView memberScroll;
    // 已选择的成员容器
    private LinearLayout memberContainer;
    // 定义结果列表
    private RecyclerView recyclerView;
    // 成员列表适配器
    private GroupMemberAdapter memberAdapter;
    // 右侧导航栏
    private QuickSideBarView quickSideBar;
    // 右侧字母及索引提示控件
    private QuickSideBarTipsView tipsView;
    // 列表项标签
    private StickyRecyclerHeadersDecoration stickyDecoration;
    // RecyclerView的布局管理器
    private LinearLayoutManager layoutManager;
    // 保存索引的位置
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    // 全选的checkbox
    private CheckBox selectAllBox;
    // 选中后的数量文字提示
    private TextView allYesText;
    /**
     * Bar holding the select-all box and the finish text; it is made visible only when type is 13.
     */
    private RelativeLayout allLayout;
    // 已选择项
    private ArrayList<ApprovalEntity> selectedList;
    /**
     * Inflates one head view per picked member in toggleSelected.
     */
    private LayoutInflater inflater;
    /**
     * Maps a member's getId() to its head view in memberContainer, so unchecking from the list or
     * tapping the head can find and remove that view; a later pick with the same id replaces the
     * mapping.
     */
    private HashMap<String, View> selectedViews;
    /**
     * Created on first need in updateSelectedState and reused for every later delayed scroll.
     */
    private Timer scrollTimer;
    /**
     * Display order built by sortAndIndex: the role 1 member, then role 2 members, then the letter
     * sections sorted by PinyinComparator, then the '#' section; searches filter from this list.
     */
    private List<ApprovalEntity> sortedList = new ArrayList<>();
    /**
     * Holds the same entries as sortedList in the same order, used to restore the full list when
     * the search box is emptied.
     */
    private List<ApprovalEntity> allList = new ArrayList<>();
    // 群ID
    private String groupId;
    // 页面上下文，包含添加成员，删除成员，设置管理员，定义参与人
    private int type;
    // 群类型
    private int flag;
    // 选择项转换后的jsonarray数据
    private String selectedUids;
    private Handler handler = new Handler();

    /**
     * Opens the picker without asking for a result; initView reads groupId, type and flag back
     * under the keys 'id', 'type' and 'flag'.
     */
    public static void start5(Activity context, String groupId, int type, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("id", groupId);
        bundle.putInt("type", type);
        bundle.putInt("flag", flag);
        IntentUtils.startActivity(context, SelectMemberActivity.class, bundle);
    }

    /**
     * Same extras as start5, plus the request code under 'key_request_code'; the picked list is
     * returned only when tv_all_yes is tapped, as a RESULT_OK intent.
     */
    public static void startForResult(Activity context, String groupId, int type, int flag, int requestcodeKey) {
        Bundle bundle = new Bundle();
        bundle.putString("id", groupId);
        bundle.putInt("type", type);
        bundle.putInt("flag", flag);
        bundle.putInt("key_request_code", requestcodeKey);
        IntentUtils.startActivityForResult(context, SelectMemberActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_members;
    }

    /**
     * initViews must run first, because it creates memberAdapter and allLayout, which the type
     * branches and the final setGroupType call use. Missing extras default to 0, so an unknown
     * type sets no title and onViewReady then loads group members.
     */
    @Override
    public void initView() {
        initViews();
        // Keeps the keyboard closed on entry even though the search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        groupId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        flag = getIntent().getIntExtra("flag", 0);
        findViews();
        rightText.setText(R.string.app_ok);
        // 添加成员
        if (type == 10) {
            rightText.setVisibility(View.VISIBLE);
            setTitle2(R.string.app_invite_friend);
            // 增加移除成员
        } else if (type == 11) {
            rightText.setVisibility(View.VISIBLE);
            // Shows 0 until handleMemberList replaces it with the size of the loaded list.
            setTitleText(String.format(getString(R.string.app_group_members_s), 0));
            // 设置管理员
        } else if (type == 12) {
            rightText.setVisibility(View.VISIBLE);
            setTitle2(R.string.app_set_administrator);
            // 活动
        } else if (type == 13) {
            // Mode 13 confirms through the allLayout bar and tv_all_yes, so the top-right button
            // is hidden.
            setTitle2(R.string.app_people_choose_participate);
            allLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
        }
        searchEdit = (EditText) findViewById(R.id.et_search);
        memberScroll = (HorizontalScrollView) findViewById(R.id.hs_member);
        memberContainer = (LinearLayout) findViewById(R.id.ll_member);
        selectedList = new ArrayList<>();
        inflater = LayoutInflater.from(currentActivity);
        selectedViews = new HashMap<>();
        memberAdapter.setGroupType(flag);
    }

    /**
     * Wires the listeners once initView has built the views. Typing alone never filters: the list
     * is filtered only when Enter is released, and the full list comes back only when the box
     * becomes empty.
     */
    @Override
    public void onContentReady() {
        rightText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        allYesText.setOnClickListener(this);
        // 搜索框回车搜索事件
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.debug("key= " + keyCode + " keyEvent= " + event.getAction());
                // Testing for ACTION_UP runs the filter once per Enter press instead of on both
                // the down and the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 关闭键盘
                    KeyboardUtils.hideKeyboard(searchEdit, getApplicationContext());
                    // 获取输入框的文字
                    String filterString = searchEdit.getText().toString();
                    // 判断不为空
                    if (StringUtils2.isNotEmpty(filterString)) {
                        LogUtils.debug("key= " + filterString);
                        // 识别输入的是汉字还是字母
                        String pattern = "[\\u4e00-\\u9fa5]";
                        Pattern p = Pattern.compile(pattern);
                        Matcher m = p.matcher(filterString);
                        // Input containing any CJK ideograph is matched against the full member
                        // name. Other input is turned into uppercase pinyin and matched against
                        // the uppercase pinyin of the full member name.
                        if (m.find()) {
                            filterMembers(filterString, true);
                        } else {
                            String inputStr = PinyinUtils.getPinyin(filterString).toUpperCase();
                            filterMembers(inputStr, false);
                        }

                    }
                }
                // Returning false leaves the key event to the EditText and any other handlers, so
                // Enter is not consumed here.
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
                // Only the empty case is handled; any other change keeps the current filtered list
                // until Enter is pressed again.
                String inputString = searchEdit.getText().toString();
                if (StringUtils2.isEmpty(inputString)) {
                    memberAdapter.setKeyword("");
                    // allList is used here instead of sortedList; after sortAndIndex both hold the
                    // same entries in the same order.
                    memberAdapter.setItems(allList);
                    // Headers are recomputed because the item set under the sticky decoration has
                    // changed.
                    stickyDecoration.invalidateHeaders();
                }
            }
        });
        // 列表项点击事件
        memberAdapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 关闭键盘
                KeyboardUtils.hideKeyboard(searchEdit, currentActivity);
                ApprovalEntity entity = memberAdapter.getItem(position);
                // isSelectable returns true for members that must not be toggled, so taps on those
                // rows are ignored.
                if (!isSelectable(entity)) {
                    if (entity.isCheck()) {
                        entity.setCheck(false);
                    } else {
                        entity.setCheck(true);
                    }
                    // The check flag is flipped first because toggleSelected reads it to decide
                    // between adding and removing.
                    toggleSelected(entity);
                    updateSelectedState();
                    // A full refresh lets every row reflect the changed check flag.
                    memberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the source list once the view is ready: type 10 asks getFriendList for the user's
     * friends, and every other type asks getGroupMembers for groupId. Both results go through
     * handleMemberList.
     */
    @Override
    public void onViewReady() {
        // 添加成员
        if (type == 10) {
            new RetrofitRequest<LikeList>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getFriendList("", "1", 0);
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<>(new ResponseCallback<LikeList>() {
                        @Override
                        public void onSuccess(String code, LikeList object) {
                            // Friend results go through the same sorting and indexing as group
                            // members.
                            handleMemberList(object);
                        }

                        @Override
                        public void onError(String code, String message) {
                            ToastUtils.show(currentActivity, message);
                        }
                    }, currentActivity);
                }
            }.perform();
            // 其他情况获取群成员
        } else {
            new RetrofitRequest<LikeList>() {
                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.getGroupMembers(groupId);
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<>(new ResponseCallback<LikeList>() {
                        @Override
                        public void onSuccess(String code, LikeList object) {
                            handleMemberList(object);
                        }

                        @Override
                        public void onError(String code, String message) {
                            ToastUtils.show(currentActivity, message);
                            // When the group load fails the side bar is hidden, because no
                            // sections exist.
                            quickSideBar.setVisibility(View.GONE);
                        }
                    }, currentActivity);
                }
            }.perform();
        }
    }

    /**
     * A response code other than 0, or a null list, hides the side bar. The size check passes for
     * any non-null list, so an empty list still shows the bar and runs sortAndIndex, which then
     * produces no sections.
     */
    private void handleMemberList(LikeList object) {
        if (object.getCode() == 0) {
            if (object.getList() != null && object.getList().size() >= 0) {
                quickSideBar.setVisibility(View.VISIBLE);
                sortAndIndex(object.getList());
                // 为增加移除成员页面时更新页面上的群成员数量
                if (type == 11) {
                    // Counts every returned member, including ordinary members with empty names
                    // that sortAndIndex leaves out of the list.
                    setTitleText(String.format(getString(R.string.app_group_members_s), object.getList().size()));
                }
            } else {
                quickSideBar.setVisibility(View.GONE);
            }
        } else {
            quickSideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list from sortedList without changing sortedList, so results keep their section
     * order and clearing the search can restore the full list. The keyword is handed to the
     * adapter first. Matching is a substring test: on the name itself when isChinese is true, and
     * otherwise on the uppercased pinyin of the whole name, so the query 'SAN' matches any member
     * whose uppercased name pinyin contains 'SAN'.
     */
    private void filterMembers(String str, boolean isChinese) {
        memberAdapter.setKeyword(str);
        List<ApprovalEntity> temps = new ArrayList<>();
        // 关键字为空则显示全部
        if (StringUtils2.isEmpty(str)) {
            temps.addAll(sortedList);
        } else {
            for (ApprovalEntity entity : sortedList) {
                if (isChinese) {
                    if (entity.getName().indexOf(str) != -1) {
                        temps.add(entity);
                    } else {
                        if (entity.getName().indexOf(str) != -1) {
                            temps.add(entity);
                        }
                    }
                } else {
                    // Members without a name are skipped for non-Chinese queries.
                    if (StringUtils2.isNotEmpty(entity.getName())) {
                        if (PinyinUtils.getPinyin(entity.getName()).toUpperCase().indexOf(str) != -1) {
                            temps.add(entity);
                        } else {
                            if (PinyinUtils.getPinyin(entity.getName()).toUpperCase().indexOf(str) != -1) {
                                temps.add(entity);
                            }
                        }
                    }
                }
            }
        }
        memberAdapter.setItems(temps);
        // Headers are rebuilt because the filtered items can start and end sections at new
        // positions.
        stickyDecoration.invalidateHeaders();
    }

    /**
     * Gives each member a section label through setFirst and builds sortedList in display order.
     * The role 1 member comes first, then role 2 members in server order, both under the
     * administrator label. Next come ordinary members whose first character yields pinyin starting
     * with a letter; each is labelled by that letter and sorted with PinyinComparator. Everyone
     * else follows under '#'. Ordinary members with an empty name get no label and are left out.
     * If several members have role 1, only the last one is kept.
     */
    private void sortAndIndex(List<ApprovalEntity> members) {
        List<ApprovalEntity> leftMembers = new ArrayList<>();
        List<ApprovalEntity> headMembers = new ArrayList<>();
        ApprovalEntity creator = null;
        for (int i = 0; i < members.size(); i++) {
            ApprovalEntity entity = members.get(i);
            // 如果是群主
            if (entity.getRole() == 1) {
                entity.setFirst(getString(R.string.app_administrator_g));
                creator = entity;
            } else
                // 如果是管理员
                if (entity.getRole() == 2) {
                    entity.setFirst(getString(R.string.app_administrator_g));
                    headMembers.add(entity);
                } else {
                    // 提取每个成员的首字用于排序
                    String name = entity.getName();
                    if (StringUtils2.isNotEmpty(name)) {
                        // Only the first character is turned into pinyin, and only the first
                        // letter of that pinyin is kept, so a name whose first character has
                        // pinyin 'ZHANG' is filed under 'Z'.
                        if (name.length() > 1) {
                            name = name.substring(0, 1);
                        }
                        name = PinyinUtils.getPinyin(name).toUpperCase();
                        // Anything whose pinyin does not start with a letter goes to the '#'
                        // group, which is placed after all the letter sections.
                        if (StringUtils2.startsWithLetter(name)) {
                            if (name.length() > 1) {
                                name = name.substring(0, 1);
                            }
                            entity.setFirst(name);
                            sortedList.add(entity);
                        } else {
                            entity.setFirst("#");
                            leftMembers.add(entity);
                        }
                    }
                }
        }
        if (creator != null) {
            // Index 0 keeps the role 1 member ahead of the role 2 members.
            headMembers.add(0, creator);
        }
        // Only the letter-labelled members are sorted; the '#' group and the administrator group
        // are added afterwards and keep their server order.
        Collections.sort(sortedList, new PinyinComparator());
        sortedList.addAll(leftMembers);
        sortedList.addAll(0, headMembers);
        // 提取每个首字对应的位置，生成侧边导航
        ArrayList<String> letters = new ArrayList<>();
        int pos = 0;
        // Records the index of the first member with each label, in list order, which is also the
        // order of the side bar letters. For example, one role 1 member, one role 2 member, two
        // 'L' members and one '#' member give the administrator label at 0, 'L' at 2 and '#' at 4,
        // and the bar shows those three labels.
        for (ApprovalEntity entity : sortedList) {
            String letter = entity.getFirst();
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, pos);
                letters.add(letter);
            }
            pos++;
        }
        quickSideBar.setLetters(letters);
        memberAdapter.setItems(sortedList);
        // 保存完整列表，搜索内容清空时恢复显示
        allList.addAll(sortedList);
    }

    // 滚动条滚动到指定的位置
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // Positions are looked up in the list currently shown; a label with no stored position
        // only updates the tip.
        tipsView.setText(letter, position, y);
        // 有此key则获取位置并滚动到该位置
        if (letterPositions.containsKey(letter)) {
            LogUtils.debug("letters.get(letter)= " + String.valueOf(letterPositions.get(letter)));
            // The stored index is only logged. Scrolling uses the first shown item that carries
            // the label, and offset 0 puts it at the top; if no shown item has the label, the list
            // does not move.
            for (int i = 0; i < memberAdapter.getItemCount(); i++) {
                if (letter.equals(memberAdapter.getItem(i).getFirst())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onLetterTouching(boolean show) {
        // The tip shows only while the bar is being touched; INVISIBLE keeps its layout space.
        tipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    // 返回true表示该成员不可选
    private boolean isSelectable(ApprovalEntity entity) {
        // Starts as false, so type 13 never blocks anyone. In other modes, flag 1 blocks only the
        // role 1 member, and any other flag blocks every role except 0.
        boolean flag = false;
        // 非活动的情况
        if (type != 13) {
            // The local variable shadows the field, so this.flag is needed here to read the group
            // type.
            if (this.flag == 1) {
                // 群主不可选
                if (entity.getRole() == 1) {
                    flag = true;
                }
            } else {
                // 非普通成员不可选
                if (entity.getRole() == 0) {
                    flag = false;
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    // 将成员新增或移除到已选择的成员容器
    private void toggleSelected(final ApprovalEntity entity) {
        // 已选中则添加到已选择项中
        if (entity.isCheck()) {
            selectedList.add(entity);
            // Inflated with a null parent, so the head view gets default layout params when it is
            // added to memberContainer.
            View view = inflater.inflate(R.layout.include_head, null);
            memberContainer.addView(view);
            // Keyed by id, so both unchecking from the list and tapping the head can find this
            // view later.
            selectedViews.put(entity.getId(), view);
            ImageView headImage = (ImageView) view.findViewById(R.id.iv_head);
            ImageLoader2.getInstance().displayImage(currentActivity, headImage, entity.getFace());
            bindSelectedHead(entity, headImage);
        } else {
            // Removal from the list uses the entity's equals; the head view is removed separately
            // through the id map.
            selectedList.remove(entity);
            if (selectedViews.containsKey(entity.getId())) {
                memberContainer.removeView(selectedViews.get(entity.getId()));
                selectedViews.remove(entity.getId());
            }
        }
    }

    /**
     * Lets the user drop a pick by tapping its head image. The entity is stored on the view's tag
     * and the listener reads it back from there. The steps mirror the unchecked branch of
     * toggleSelected and then refresh the counts and the list.
     */
    private void bindSelectedHead(final ApprovalEntity entity, ImageView headImage) {
        headImage.setTag(R.id.image_look_position, entity);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApprovalEntity currentEntity = (ApprovalEntity) v.getTag(R.id.image_look_position);
                selectedList.remove(currentEntity);
                currentEntity.setCheck(false);
                if (selectedViews.containsKey(currentEntity.getId())) {
                    memberContainer.removeView(selectedViews.get(currentEntity.getId()));
                    selectedViews.remove(currentEntity.getId());
                }
                // 更新数量以及checkbox的显示
                updateSelectedState();
                memberAdapter.notifyDataSetChanged();
            }
        });
    }
    // 根据情况选择不同的操作

    @Override
    public void onClick(View v) {
        // super.onClick runs first to handle the base class's own buttons; the view id then
        // chooses the action.
        super.onClick(v);
        switch (v.getId()) {
            // 完成的时候做相应的操作-->添加成员，移除成员或权限变更
            case R.id.tv_right:
                // When nothing is picked, the tap does nothing.
                if (selectedList == null || selectedList.size() == 0) {
                    break;
                }
                // Uids are collected in selection order into one JSON array string, so two picks
                // with string uids produce a two-element array such as ["a","b"].
                JsonArray array = new JsonArray();
                for (ApprovalEntity entity : selectedList) {
                    array.add(entity.getUid());
                }
                selectedUids = array.toString();
                // Type 10 invites through submitRequest, where flag 1 uses inviteMembersWithFlag
                // and any other flag uses inviteMembers. Type 11 calls updateGroupMembers and type
                // 12 calls setGroupAdministrators. Other types send nothing from this button.
                if (type == 10) {
                    if (flag == 1) {
                        submitRequest(1);
                    } else {
                        submitRequest(2);
                    }
                } else if (type == 11) {
                    addMembers();
                } else if (type == 12) {
                    exitGroup();
                }
                break;
            case R.id.cb_select_all:
                // Select-all work runs on the UI thread; each view change goes through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 清空之前全部选择的项目
                        selectedViews.clear();
                        // The click has already flipped the box, so isChecked below reads the new
                        // state. The map and the list are emptied before either branch runs; the
                        // head views are removed inside the branches.
                        selectedList.clear();
                        if (selectAllBox.isChecked()) {
                            // 清空已选择容器
                            selectedList.clear();
                            // Because onClick runs on the UI thread, runOnUiThread runs each
                            // Runnable immediately, so the old heads are cleared before the loop
                            // adds new ones.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    memberContainer.removeAllViews();
                                }
                            });
                            // Only the adapter's current items are picked, so after a search
                            // select-all covers just the matches on screen.
                            for (int i = 0; i < memberAdapter.getItemCount(); i++) {
                                final ApprovalEntity entity = memberAdapter.getItem(i);
                                entity.setCheck(true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectAllBox.setChecked(true);
                                        // Each item goes through toggleSelected, which adds it to
                                        // selectedList along with a head view; updateSelectedState
                                        // then runs once per item.
                                        toggleSelected(entity);
                                        updateSelectedState();
                                    }
                                });
                            }
                        } else {
                            // Unchecking clears the flag of every shown item; selectedList was
                            // already emptied above.
                            for (int i = 0; i < memberAdapter.getItemCount(); i++) {
                                ApprovalEntity entity = memberAdapter.getItem(i);
                                entity.setCheck(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectAllBox.setChecked(false);
                                    allYesText.setText(String.format(getString(R.string.app_carry_out_s), 0));
                                    memberContainer.removeAllViews();
                                }
                            });
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This final width replaces what updateSelectedState set for each
                                // item: half the screen width when everything is picked, and zero
                                // when the selection is cleared.
                                if (selectAllBox.isChecked()) {
                                    memberScroll.getLayoutParams().width = DensityUtils.getScreenWidth() / 2;
                                } else {
                                    memberScroll.getLayoutParams().width = 0;
                                }
                                memberAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_all_yes:

                Intent intent = new Intent();
                // selectedList is sent as a Serializable extra, so ApprovalEntity must be
                // serializable for the intent to carry it; 'isall' tells the caller whether the
                // box was checked.
                intent.putExtra("value", selectedList);
                intent.putExtra("isall", selectAllBox.isChecked());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    // 更新选择的数量和是否全选
    private void updateSelectedState() {
        // 活动的情况
        if (type == 13) {
            // Type 13 shows the count on the bottom finish text; other types show it on the
            // top-right button.
            allYesText.setText(String.format(getString(R.string.app_carry_out_s), selectedList.size()));
            // 其他的情况
        } else {
            rightText.setText(String.format(getString(R.string.app_ok_s), selectedList.size()));
        }
        if (selectedList == null || selectedList.size() == 0) {
            memberScroll.setVisibility(View.GONE);
        } else {
            memberScroll.setVisibility(View.VISIBLE);
            // The strip grows with its content up to six heads. At the sixth its current width is
            // fixed, and above six that width is kept, so further heads scroll instead of widening
            // the strip.
            if (selectedList.size() == 6) {
                memberScroll.getLayoutParams().width = memberScroll.getWidth();
            } else
                if (selectedList.size() < 6) {
                    memberScroll.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            if (scrollTimer == null) {
                scrollTimer = new Timer();
            }
            // The scroll waits 100 ms on the Timer thread and is then posted back to the UI
            // thread, so it runs after the newly added head has been laid out and fullScroll
            // reaches the real right edge.
            scrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            memberScroll.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            }, 100);
            // 根据已选择的项选择全选checkbox，以应对后续的单个删除
            if (selectedList.size() == memberAdapter.getItemCount()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
        }
    }

    /**
     * Sends selectedUids to setGroupAdministrators for groupId. On success it shows the server
     * message and closes this screen; on error it only shows the message.
     */
    private void exitGroup() {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.setGroupAdministrators(selectedUids, groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String code, NoResult object) {
                        ToastUtils.show(currentActivity, object.getMsg());
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.show(currentActivity, message);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    /**
     * Sends groupId and selectedUids to updateGroupMembers. A success with code 0 closes the
     * tracked GroupDetailsActivity, while this screen stays open.
     */
    private void addMembers() {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.updateGroupMembers(groupId, selectedUids);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String code, NoResult object) {
                        ToastUtils.show(currentActivity,object.getMsg());
                        if (object.getCode() == 0) {
                            DramaApplication.getInstance().getActivityTracker().finishActivity(GroupDetailsActivity.class);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.show(currentActivity, message);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    /**
     * requestType 2 calls inviteMembers and any other value calls inviteMembersWithFlag. A result
     * code of 0 closes GroupDetailsActivity through the tracker, and this screen stays open.
     */
    private void submitRequest(int requestType) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return requestType == 2 ? apiService.inviteMembers(selectedUids, groupId) :
                         apiService.inviteMembersWithFlag(selectedUids, groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String code, NoResult object) {
                        ToastUtils.show(currentActivity, object.getMsg());
                        if (object.getCode() == 0) {
                            DramaApplication.getInstance().getActivityTracker().finishActivity(GroupDetailsActivity.class);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.show(currentActivity, message);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    /**
     * Sets up the list with a vertical LinearLayoutManager and a member adapter that starts with
     * no items. The sticky header decoration is attached to that same adapter, so headers follow
     * each setItems call once invalidateHeaders runs.
     */
    private void initViews() {
        allYesText = (TextView) findViewById(R.id.tv_all_yes);
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        quickSideBar = (QuickSideBarView) findViewById(R.id.quickSideBarView);
        tipsView = (QuickSideBarTipsView) findViewById(R.id.quickSideBarTipsView);
        // 设置右侧触摸辅助控件监听事件
        quickSideBar.setOnQuickSideBarTouchListener(this);
        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        memberAdapter = new GroupMemberAdapter(currentActivity, null);
        // 设置列表栏标签
        stickyDecoration = new StickyRecyclerHeadersDecoration(memberAdapter);
        recyclerView.addItemDecoration(stickyDecoration);
        recyclerView.setAdapter(memberAdapter);
        // 设置为编辑模式
        memberAdapter.setEditMode(true);
    }

}
