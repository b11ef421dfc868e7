/*
 * Shows a list of saved locations, lets the user mark one with a check hook or delete one, and
 * returns the marked location to the caller. The list arrives as a JSON string in the bundle and
 * is parsed into ListBean objects, which back the adapter built in initView. onBundleReceived must
 * therefore have run before initView. Row clicks, deletions and the adapter's convert all read and
 * write selectedIndex and selectedLocation. After each deletion the remaining list is written back
 * as JSON to SpUtils under "userLocationCach". The confirm button finishes with RESULT_OK and the
 * chosen location.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCreateLocateListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BaseRecycleAdapter adapter;

    private ArrayList<LocationEntity.ListBean> locations;
    /**
     * Set by a row click, or by convert whenever it binds the row at selectedIndex; null after the
     * selected row is deleted.
     */
    private LocationEntity.ListBean selectedLocation = null;
    private TextView confirmView;
    /**
     * Becomes -1 when the selected row is deleted, so no bound row matches and no hook is shown.
     */
    private int selectedIndex = 0;
    /**
     * Counts convert calls since the last click. The row at selectedIndex gets the hook, so the
     * first row is selected before any click.
     */
    int currentIndex = 0;

    private String locateJson;

    @Override
    public void onBundleReceived(Map<String, Object> bundleData) {
        super.onBundleReceived(bundleData);
        locateJson = (String) bundleData.get("locate");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds ListBean
        // objects instead of generic maps.
        Type type = new TypeToken<ArrayList<LocationEntity.ListBean>>() {
        }.getType();
        locations = gson.fromJson(locateJson, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_create_locate_list;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_created_position);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        confirmView = (TextView) findViewById(R.id.tv_right);
        confirmView.setText(R.string.app_ok);
        confirmView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built directly on the parsed locations list.
        adapter = new LocationAdapter(R.layout.item_locate, locations);
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets the counter, stores the tapped item and redraws, so convert hooks only
                // the tapped row; for example, tapping position 2 sets selectedIndex to 2 and
                // hides the hook on every other row.
                selectedIndex = position;
                currentIndex = 0;
                selectedLocation = (LocationEntity.ListBean) adapter.getItem(position);
                adapter.notifyDataChanged();
            }
        });
        adapter.setLongClickListener(new BaseRecycleAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                new AlertDialog.Builder(MyCreateLocateListActivity.this)
                        .setItems(R.array.pick_del, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Rows after the removed one shift up by one, so the selection
                                // index is shifted to stay on the same item. Example: with
                                // selectedIndex 3, deleting row 1 makes it 2, while deleting row 3
                                // clears the selection.
                                adapter.removeItem(position);
                                if (position == selectedIndex) {
                                    selectedIndex = -1;
                                    selectedLocation = null;
                                } else if (position < selectedIndex) {
                                    selectedIndex--;
                                }
                                adapter.notifyDataChanged();
                                // The cast requires getItems to return an ArrayList; the
                                // serialized list replaces the cached one in SpUtils.
                                ArrayList list = (ArrayList) adapter.getItems();
                                Gson gson = new Gson();
                                String json = gson.toJson(list);
                                SpUtils.put("userLocationCach", json);
                            }
                        })
                        .show();
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // selectedLocation is normally already set by convert, so this only triggers if no
                // row has been bound or the picked row was deleted.
                if (selectedLocation == null) {
                    ToastUtils.show(currentActivity, R.string.app_please_select_region);
                    return;
                }
                // The chosen bean goes back to the caller as the "location" extra.
                Intent intent = new Intent();
                intent.putExtra("location", selectedLocation);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }

    }

    @Override
    public void onContentReady() {
        // Only the confirm view routes its clicks to onClick, which handles just tv_right.
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {

    }


    /**
     * Non-static inner class, so convert reads and writes the activity's selection fields
     * directly.
     */
    class LocationAdapter extends BaseRecycleAdapter<LocationEntity.ListBean> {

        public LocationAdapter(int layoutId, List datas) {
            super(currentActivity, layoutId, datas);
        }

        @Override
        public void convert(BaseRecycleViewHolder holders, LocationEntity.ListBean bean, int position) {
            holders.setText2(R.id.tv_address_name, bean.getTitle());
            holders.setText2(R.id.tv_address, bean.getAddress());
            if (selectedIndex == position) {
                holders.findView(R.id.iv_hook).setVisibility(View.VISIBLE);
                // After a deletion shifts rows, this takes selectedLocation from whichever row now
                // sits at selectedIndex.
                selectedLocation = bean;
            } else {
                holders.findView(R.id.iv_hook).setVisibility(View.GONE);
            }
            currentIndex++;
        }
    }
}
