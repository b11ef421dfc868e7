/*
 * Shows a list of popular group types fetched from the server. Depending on which screen opened
 * it, it either lets the user pick up to three types or opens a search for the tapped type. The
 * caller's name arrives under "value_key", and only "CreateGroupActivity" turns on picking mode,
 * where an OK button returns the picks. Picks live in an insertion-ordered map keyed by title and
 * are shown as removable chips in a strip above the list; they may be preloaded from a "workpost"
 * list passed by start. On confirm the map is copied into pickedList and returned to the caller as
 * a JSON string.
 */
package com.selvonia.drama.mvp.message.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.GroupHot;
import com.selvonia.drama.mvp.message.add.group.SearchGroupActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * 描述：选择圈子类型
 */
public class GroupTypeListActivity extends BaseActivity {

    /**
     * pickContainer holds the chip views; pickLayout is the surrounding strip, hidden when no chip
     * remains.
     */
    private LinearLayout pickContainer,pickLayout;
    private List<GroupHot.ListBean> groupList = new ArrayList<>();
    private RecyclerView bigTypeList;
    private BaseRecycleAdapter<GroupHot.ListBean> groupAdapter;
    private List<GroupHot.ListBean> pickedList = new ArrayList<>();
    /**
     * Insertion-ordered and keyed by title, so chips and the returned list follow pick order, and
     * two types with the same title collapse into one entry.
     */
    private LinkedHashMap<String, GroupHot.ListBean> pickedGroups = new LinkedHashMap<>();

    private String sourceActivity;

    /**
     * Starts this screen for a result; the request code travels in the bundle for IntentUtils, and
     * workPosts, when non-null, preloads the picks.
     */
    public static void start(Activity context, String sourceActivity,ArrayList<GroupHot.ListBean> workPosts){
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 0x01f5);
        bundle.putString("value_key", sourceActivity);
        if(workPosts != null){
            bundle.putParcelableArrayList("workpost",workPosts);
        }
        IntentUtils.startForResult(context, GroupTypeListActivity.class, bundle);
    }

    /**
     * pickedList is rebuilt only here, from the map, just before the result is sent, so at other
     * times it does not reflect the picks.
     */
    private void syncPickedList(){
        pickedList.clear();
        for (String key : pickedGroups.keySet()) {
            GroupHot.ListBean item = pickedGroups.get(key);
            pickedList.add(item);
        }
    }

    /**
     * Rebuilds every chip from scratch, so it must run after each change to pickedGroups for the
     * strip to match the map.
     */
    private void refreshPickedViews(){
        pickContainer.removeAllViews();
        for (String key : pickedGroups.keySet()) {
            final GroupHot.ListBean item = pickedGroups.get(key);
            final View itemView = LayoutInflater.from(currentActivity).inflate(R.layout.item_pick_post, null);

            TextView tv_pick_post = (TextView) itemView.findViewById(R.id.tv_pick_post);
            ImageView iv_close_pick = (ImageView) itemView.findViewById(R.id.iv_close_pick);
            tv_pick_post.setText(item.getTitle());

            iv_close_pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry from the map and this one view directly, leaving the other
                    // chips in place without a rebuild.
                    pickedGroups.remove(item.getTitle());
                    pickContainer.removeView(itemView);

                    // 清空所有标签，就要隐藏party
                    if(pickContainer.getChildCount() == 0){
                        pickLayout.setVisibility(View.GONE);
                    }
                }
            });

            pickContainer.addView(itemView);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_tyle;
    }

    @Override
    public void initView() {
        findViews();

        setTitle2(R.string.app_select_group_type);

        pickContainer = (LinearLayout) findViewById(R.id.ll_add_post);
        pickLayout = (LinearLayout) findViewById(R.id.ll_pick_post);
        // Only the big-type list is used on this screen; the small-type list shares the layout and
        // stays hidden.
        findViewById(R.id.rv_workpost_small_type).setVisibility(View.GONE);
        sourceActivity = getIntent().getStringExtra("value_key");

        // sourceActivity must be non-null here, since equals on a null extra throws
        // NullPointerException; only the create-group caller gets an OK label on the right-hand
        // text.
        if(sourceActivity.equals("CreateGroupActivity")){
            getRightText().setText(R.string.app_ok);
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            pickedList.clear();
            if(bundle.containsKey("workpost")){
                ArrayList<GroupHot.ListBean> workPosts = bundle.getParcelableArrayList("workpost");
                pickLayout.setVisibility(View.VISIBLE);
                // Preloaded items go through the same title-keyed map, so duplicate titles in the
                // passed list leave one chip per title.
                for (int i = 0; i < workPosts.size(); i++) {
                    GroupHot.ListBean item = workPosts.get(i);
                    pickedGroups.put(item.getTitle(), item);
                }
                refreshPickedViews();
            }
        }

        // 加载圈子热门
        new RetrofitRequest<GroupHot>(){
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getGroupHot(2);
            }
            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {

                    public void onHotSuccess(String msg, GroupHot groupHot){
                        // Code 0 counts as success, and the list is replaced rather than appended
                        // to; groupAdapter, assigned after perform() below, must already exist
                        // when this runs. Any other code is routed to onError with the server's
                        // message.
                        if (groupHot.getCode() == 0) {
                            groupList.clear();
                            groupList.addAll(groupHot.getList());

                            groupAdapter.refresh();
                        }else{
                            onError(null, groupHot.getMsg());
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }

                    @Override
                    public void onSuccess(String code, Object data) {
                        // Casts the untyped payload to GroupHot before handing it to onHotSuccess.
                        onHotSuccess(code, (GroupHot) data);
                    }
                },null);
            }
        }.perform();

        bigTypeList = (RecyclerView) findViewById(R.id.rv_workpost_big_type);
        bigTypeList.setLayoutManager(new LinearLayoutManager(currentActivity));
        groupAdapter = new BaseRecycleAdapter<GroupHot.ListBean>(currentActivity, R.layout.item_group_type, groupList) {
            @Override
            public void convert(BaseRecycleViewHolder holder, GroupHot.ListBean item, int position) {
                holder.setText(R.id.tv_name,item.getTitle());
                ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);
                ImageLoader2.getInstance().displayImage(GroupTypeListActivity.this.currentActivity,iv_icon,item.getPic());
            }
        };
        bigTypeList.setAdapter(groupAdapter);
        groupAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupHot.ListBean item = (GroupHot.ListBean) groupAdapter.getItem(position);
                // In picking mode a tap toggles the tapped type's title in the map; in any other
                // mode it opens a group search for that title, passing "2".
                if(sourceActivity.equals("CreateGroupActivity")){
                    if(pickedGroups.containsKey(item.getTitle())){
                        if(pickedGroups.size() > 0){
                            pickedGroups.remove(item.getTitle());
                            refreshPickedViews();
                            if(pickedGroups.isEmpty()){
                                pickLayout.setVisibility(View.GONE);
                            }
                        }
                        else{
                            pickLayout.setVisibility(View.GONE);
                        }
                    }else {
                        // Example: with three types picked, tapping a fourth shows the limit toast
                        // and changes nothing; tapping one of the three removes it, after which a
                        // new one can be added.
                        if(pickedGroups.size() < 3){ // 最大标签数限制
                            pickLayout.setVisibility(View.VISIBLE);
                            pickedGroups.put(item.getTitle(),item);
                            refreshPickedViews();
                        }else{
                            ToastUtils.showToast(currentActivity,R.string.app_max_pick_post3);
                        }
                    }
                }else{
                    SearchGroupActivity.start(currentActivity,item.getTitle(),"2");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                // Map to list to JSON, so the caller receives a string under "pickWorkPost" and
                // must parse it back, unlike the Parcelable list it passed in.
                syncPickedList();
                Intent intent = new Intent();
                String result = new Gson().toJson(pickedList);
                intent.putExtra("pickWorkPost", result);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onContentReady() {
        // The right-hand text gets this listener in every mode, including outside picking mode,
        // where its label was not set to OK.
        getRightText().setOnClickListener(this);
    }

}
