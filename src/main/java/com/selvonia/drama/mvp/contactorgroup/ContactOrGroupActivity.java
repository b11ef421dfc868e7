/*
 * Builds a contact picker: a ListView of PickContact rows with check boxes, plus a horizontal
 * RecyclerView strip showing what has been picked. Tapping a row toggles that contact in
 * pickedContacts, keyed by name. refreshPicked then rebuilds pickedList, which the strip's adapter
 * reads, and scrolls the strip to its end. initView must run before onViewReady, because the
 * adapters are attached to views found there. Once the strip's measured width passes a bound, its
 * width is set to contentWidth.
 */
package com.selvonia.drama.mvp.contactorgroup;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.PickContact;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.SideBar;
import com.selvonia.drama.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactOrGroupActivity extends BaseActivity {

    private ListView listView;

    /**
     * Backing list of the selected-strip adapter; only refreshPicked changes it, rebuilding it
     * from pickedContacts on each toggle.
     */
    private List<PickContact> pickedList = new ArrayList<>();
    private List<PickContact> contacts = new ArrayList<>();

    /**
     * Selection keyed by getName(), so contacts that share a name share one check state, and
     * tapping either one removes the entry if it is present.
     */
    private Map<String, PickContact> pickedContacts = new HashMap<>();

    private SideBar sideBar;

    private RecyclerView recyclerView;

    private EditText searchEditText;

    private BaseRecycleAdapter<PickContact> selectedAdapter;
    private BaseListAdapter<PickContact> contactAdapter;

    /**
     * Screen width minus 200 px, set in onViewReady; the picked strip is given this width once it
     * grows wider than contentWidth - 200.
     */
    private int contentWidth = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contactorgroup;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_pick_contact);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.app_determine);

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.c_fecd00));
        }
        listView = (ListView) findViewById(R.id.lv_contact_or_group);
        sideBar = (SideBar) findViewById(R.id.sb_search_letter);
        recyclerView = (RecyclerView) findViewById(R.id.rv_pick_data);
        searchEditText = (EditText) findViewById(R.id.et_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onContentReady() {
    }

    /**
     * Copies the map values into pickedList in HashMap iteration order, which is not the order of
     * picking, then notifies the strip and scrolls it to its last position.
     */
    private void refreshPicked() {
        pickedList.clear();
        for (String key : pickedContacts.keySet()) {
            pickedList.add(pickedContacts.get(key));
        }
        selectedAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(pickedList.size() - 1);
    }

    @Override
    public void onViewReady() {

        contentWidth = ScreenUtils.getScreenWidth((Context) currentActivity) - 200;

        // Four PickContact objects made with the no-argument constructor are the only rows the
        // list shows; nothing else fills contacts.
        contacts.add(new PickContact());
        contacts.add(new PickContact());
        contacts.add(new PickContact());
        contacts.add(new PickContact());

        // convert is empty, so the strip's item_pick_image rows are inflated but nothing is bound
        // to them.
        selectedAdapter = new BaseRecycleAdapter<PickContact>(currentActivity, R.layout.item_pick_image, pickedList) {
            @Override
            public void convert(BaseRecycleViewHolder baseRecycleViewHolder, PickContact pickContact, int position) {

            }
        };

        contactAdapter = new BaseListAdapter<PickContact>(currentActivity, contacts, R.layout.item_pickcontacts) {
            @Override
            public void convert(ListViewHolder listViewHolder, final PickContact pickContact, int i) {
                LinearLayout layout = (LinearLayout) listViewHolder.getView(R.id.ll_pick_root);
                final CheckBox checkBox = (CheckBox) listViewHolder.getView(R.id.cb_check);
                // The check state is reset from the map on every bind, because ListView reuses row
                // views and a recycled box would otherwise keep the previous contact's state.
                checkBox.setChecked(pickedContacts.containsKey(pickContact.getName()));
                // The click is taken on the whole row; the listener closes over this bind's
                // pickContact and checkBox, so a recycled row gets both replaced on rebind.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pickedContacts.containsKey(pickContact.getName())) {
                            checkBox.setChecked(false);
                            pickedContacts.remove(pickContact.getName());
                        } else {
                            checkBox.setChecked(true);
                            pickedContacts.put(pickContact.getName(), pickContact);
                        }
                        refreshPicked();
                        // Example: a 1080 px screen gives contentWidth 880, so once the strip
                        // measures more than 680 px its width is fixed at 880 px.
                        if (contentWidth - 200 < recyclerView.getMeasuredWidth()) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            params.width = contentWidth;
                            recyclerView.setLayoutParams(params);
                        }
                    }
                });
            }
        };

        recyclerView.setAdapter(selectedAdapter);
        listView.setAdapter(contactAdapter);
    }

}
