/*
 * Shows a searchable list of common friends, passed in as a parcelable list, sorted by the pinyin
 * of each name's first character and grouped under letter headers. onViewReady tags every friend
 * with its sort letter, sorts them, keeps the full set in allFriends and shows a copy in
 * displayedFriends through a ListView adapter. Typing in the search box refilters allFriends into
 * displayedFriends. Touching a letter on the SideBar scrolls to the first displayed friend in that
 * letter's section.
 */
package com.selvonia.drama.mvp.personalcenter.commonfriends;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.CommonFriend;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.SideBar;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.PinyinComparator;
import com.selvonia.drama.utils.PinyinUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonfriendsActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {


    private ListView listView;
    private SideBar sideBar;
    private BaseListAdapter<CommonFriend> adapter;
    /**
     * Every friend sorted on entry; search results are picked from here, so their sort letters are
     * already set.
     */
    private ArrayList<CommonFriend> allFriends = new ArrayList<>();
    /**
     * Backing list given to the adapter: it is cleared and refilled in place, never swapped for a
     * new list.
     */
    private ArrayList<CommonFriend> displayedFriends = new ArrayList<>();

    /**
     * With an empty filter it keeps every friend and sets each one's sort letter to the
     * upper-cased pinyin of the name's first character. Otherwise it keeps names containing
     * filterStr as a case-sensitive substring, leaving their sort letter untouched.
     */
    private List<CommonFriend> filterFriends(List<CommonFriend> friends, String filterStr) {
        List<CommonFriend> friendList = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            CommonFriend friend = friends.get(i);
            if (StringUtils2.isEmpty(filterStr)) {
                String name = friend.getName();
                // Only the first character is converted, so only that character's pinyin decides
                // the section and the sort order.
                if (name.length() > 1) {
                    name = name.substring(0, 1);
                }
                String pinyin = PinyinUtils.getPinyin(name);
                String sortString = pinyin.toUpperCase();
                friend.setFirst(sortString);
                friendList.add(friend);
            } else {
                if (friend.getName().indexOf(filterStr) != -1) {
                    friendList.add(friend);
                }
            }
        }
        return friendList;
    }

    /**
     * Stores the list under the "data" key, which onViewReady reads back.
     */
    public static void start(Activity activity, ArrayList<CommonFriend> friends) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", friends);
        IntentUtils.jumpWithBundle(activity, CommonfriendsActivity.class, bundle);
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        // Uses only the first character of the touched letter, compared by char code against each
        // friend's sort letter.
        char first = str.charAt(0);
        int position = adapter.getPositionForSection(first);
        // When no friend matches, the adapter's lookup returns 0, so setSelection receives
        // position 0.
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_commonfriends;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_common_friend);
        // initView also finds the list and side bar that the adapter and letter listener rely on.
        listView = ((ListView) findViewById(R.id.lv_common_friend));
        sideBar = (SideBar) findViewById(R.id.sidebar);
    }

    @Override
    public void onContentReady() {
        sideBar.setOnTouchingLetterChangedListener(this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always filters the full sorted list, so deleting characters brings back friends
                // that earlier searches dropped.
                List<CommonFriend> adadapt = filterFriends(allFriends, s.toString());
                displayedFriends.clear();
                displayedFriends.addAll(adadapt);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewReady() {
        // The sort step and the section lookups both call getFirst(), so the empty filter must run
        // before either.
        List<CommonFriend> friends = getIntent().getExtras().getParcelableArrayList("data");
        List<CommonFriend> commonFriends = filterFriends(friends, "");
        Collections.sort(commonFriends, new PinyinComparator());
        allFriends.addAll(commonFriends);
        displayedFriends.clear();
        displayedFriends.addAll(commonFriends);
        // Builds each row from the shared item layout, hiding its checkbox and showing a letter
        // header only above the first row of each section.
        adapter = new BaseListAdapter<CommonFriend>(currentActivity, displayedFriends, R.layout.item_black_list) {
            @Override
            public void convert(ListViewHolder holder, final CommonFriend friend, int position) {
                ImageView iv_add_head = holder.findView(R.id.iv_add_head);
                ImageView cb_select = holder.findView(R.id.cb_select);
                TextView tv_add_name = holder.findView(R.id.tv_add_name);
                TextView tv_type = holder.findView(R.id.tv_type);
                final TextView tv_head = holder.findView(R.id.tv_head);
                cb_select.setVisibility(View.GONE);
                ImageLoader2.getInstance().display(context, iv_add_head, friend .getFace());
                tv_add_name.setText(friend.getName());
                tv_type.setText(friend.getType());
                iv_add_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonalActivity.start((Activity) context, friend.getId(), "0");
                    }
                });

                // Show the letter header only on the first item of each section
                int section = getSectionForPosition(position);
                // Example: with sort letters A, A, B at positions 0, 1, 2, sections resolve to 65,
                // 65, 66; headers show at 0 and 2 but not at 1.
                if (position == getPositionForSection(section)) {
                    tv_head.setText(friend.getFirst());
                    tv_head.setVisibility(View.VISIBLE);
                } else {
                    tv_head.setVisibility(View.GONE);
                }
            }

            @Override
            public int getSectionForPosition(int position) {
                // The section id is the char code of the friend's sort letter, e.g. 'B' gives 66.
                return getItem(position).getFirst().charAt(0);
            }

            @Override
            public int getPositionForSection(int section) {
                // Scans displayedFriends from the top, so the result is the first match in the
                // current filtered order.
                for (int i = 0; i < displayedFriends.size(); i++) {
                    String sortStr = getItem(i).getFirst();
                    char firstChar = sortStr.charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }

                return 0;
            }
        };
        listView.setAdapter(adapter);
    }
}
