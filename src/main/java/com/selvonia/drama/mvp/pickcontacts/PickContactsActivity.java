/*
 * Shows a contact picker screen with two header rows above a contact list. initView creates the
 * presenter and finds the views. onContentReady routes clicks on both header rows to onClick, and
 * onViewReady builds the adapter over the contacts field. The list starts empty, and the adapter
 * reads that same field, so rows and section lookups follow whatever it holds. Tapping the
 * all-friends row opens ContactOrGroupActivity.
 */
package com.selvonia.drama.mvp.pickcontacts;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.PickContact;
import com.selvonia.drama.mvp.contactorgroup.ContactOrGroupActivity;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickContactsActivity extends BaseActivity implements PickContactsContract.DynamicView {

    private PickContactsPresenter mPresenter;
    private ListView listView;
    private List<PickContact> contacts = new ArrayList<>();
    private BaseListAdapter<PickContact> adapter;
    private RelativeLayout allGroupChatLayout;
    private RelativeLayout allFriendLayout;

    @Override
    public void bindPresenter(PickContactsContract.DynamicPresenter presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickcontacts;
    }

    @Override
    public void initView() {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.c_fecd00));
        }
        mPresenter = new PickContactsPresenter(this);
        findViews();
        setTitle2(R.string.app_pick_contact);
        allGroupChatLayout = (RelativeLayout) findViewById(R.id.rl_all_group_chat);
        allFriendLayout = (RelativeLayout) findViewById(R.id.rl_all_friend);
        listView = (ListView) findViewById(R.id.lv_pickcontacts);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_all_friend:
                jump(ContactOrGroupActivity.class);
                break;
        }

    }

    @Override
    public void onContentReady() {
        allGroupChatLayout.setOnClickListener(this);
        allFriendLayout.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // Each row is rendered from item_pickcontacts, and section indexing uses the character
        // code of a contact's first letter as the section number.
        adapter = new BaseListAdapter<PickContact>(currentActivity,contacts,R.layout.item_pickcontacts) {
            @Override
            public void convert(ListViewHolder holder, PickContact item, int position) {
                holder.setText(R.id.iv_contact_name, item.getName());
                // With getSum returning 12, the line reads "(12", then the people label, then ")".
                holder.setText(R.id.iv_contact_sum, "(" + item.getSum() + getResources().getString(R.string.app_people) + ")");
            }

            @Override
            public int getPositionForSection(int section) {
                // A linear scan returns the first row whose first letter matches, so with letters
                // A, A, B, section 'B' (66) gives row 2. No match gives -1. Each contact needs a
                // non-empty first letter, as charAt(0) throws otherwise.
                for (int i = 0; i < contacts.size(); i++) {
                    char firstChar = contacts.get(i).getFirstLetter().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public int getSectionForPosition(int position) {
                // The char is widened to int, which is the same numbering getPositionForSection
                // compares against.
                return contacts.get(position).getFirstLetter().charAt(0);
            }
        };
        listView.setAdapter(adapter);
    }
}
