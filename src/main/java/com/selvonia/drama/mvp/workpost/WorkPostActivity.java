/*
 * Lets the user pick at most two work posts from a two-level list and returns the picks as JSON.
 * Big categories show in rv_big_type and their child posts in rv_small_type. The presenter pushes
 * data in through showBigTypes and showSmallTypes, and tapping a big category calls showSmallTypes
 * with that category's children. The shared selectWorkPost map drives the small-row hooks, the
 * chip row rebuilt by showPickView and the result, so each change to it is followed by a rebind or
 * a chip rebuild. On confirm the map's values are copied in pick order to listWorkpost and
 * returned under "pickWorkPost" with RESULT_OK.
 */
package com.selvonia.drama.mvp.workpost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorkPostActivity extends BaseActivity implements View.OnClickListener, WorkPostContract.WorkPostView {
    private WorkPostPresenterImpl presenter;
    private RecyclerView rv_big_type;
    private RecyclerView rv_small_type;
    private BaseRecycleAdapter<WorkPost> bigTypeAdapter;
    private BaseRecycleAdapter<WorkPost> smallTypeAdapter;
    private int selectedBigPosotion=0;//选中大类 索引
    private int selectedSmallPosotion=-1;//选中小类 索引
    /**
     * Keyed by title, so two posts sharing a title count as one pick and put replaces the older;
     * insertion order sets the order of the chips and of the returned list.
     */
    private LinkedHashMap<String,WorkPost> selectWorkPost=new LinkedHashMap<>();//选择的岗位
    private LinearLayout ll_pick_post;
    private LinearLayout ll_add_post;

    /**
     * listBig and listSmall are the instances handed to the adapters, and the show methods refill
     * them in place rather than replacing them.
     */
    private List<WorkPost> listBig=new ArrayList<>();
    private List<WorkPost> listSmall=new ArrayList<>();
    private List<WorkPost> listWorkpost=new ArrayList<>();
    /**
     * Passes any current picks under "workpost", which initView reads back to preselect them; a
     * null list adds nothing, so the screen opens with no picks.
     */
    public static void start(Activity activity,ArrayList<WorkPost> post) {
        Bundle bundle = new Bundle();
        if (post!=null){
            bundle.putParcelableArrayList("workpost", post);
        }
        bundle.putInt("key_request_code", 501);
        IntentUtils.jumpWithBundle(activity, WorkPostActivity.class, bundle);
    }


    public void bindPresenter(WorkPostContract.WorkPostContractPresenter o) {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(currentActivity, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showSmallTypes(List<WorkPost> posts) {
        // posts must be non-null. Clearing then adding keeps the list object the adapter was built
        // with, and notifyDataSetChanged rebinds every row so hooks match selectWorkPost.
        listSmall.clear();
        listSmall.addAll(posts);
        smallTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBigTypes(List<WorkPost> posts) {
        listBig.clear();
        listBig.addAll(posts);
        bigTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workpost;
    }

    @Override
    public void initView() {
        findViews();
        setTitleText(getResources().getString(R.string.app_work_post_title));
        getRightText().setText(getResources().getString(R.string.app_determine));
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setTextColor(getResources().getColor(R.color.common_title_status_bar));
        presenter=new WorkPostPresenterImpl(this);
        ll_pick_post= (LinearLayout) findViewById(R.id.ll_pick_post);
        ll_add_post= (LinearLayout) findViewById(R.id.ll_add_post);
        rv_big_type= (RecyclerView) findViewById(R.id.rv_workpost_big_type);
        rv_small_type= (RecyclerView) findViewById(R.id.rv_workpost_small_type);
        rv_big_type.setLayoutManager(new LinearLayoutManager(currentActivity));
        rv_small_type.setLayoutManager(new LinearLayoutManager(currentActivity));
        presenter.subscribe(new ResultSubscriber(presenter,currentActivity));

        // Preselection runs before the adapters exist, which works because showPickView touches
        // smallTypeAdapter only inside chip close handlers that fire later.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            listWorkpost.clear();
            if (bundle.containsKey("workpost")){
                ArrayList<WorkPost> postList=bundle.getParcelableArrayList("workpost");
                ll_pick_post.setVisibility(View.VISIBLE);
                // The incoming list has no cap: with three preselected posts all three chips show,
                // and new picks are refused until removals bring the count below two.
                for (int i = 0; i <postList.size() ; i++) {
                    WorkPost post=postList.get(i);
                    selectWorkPost.put(post.getTitle(),post);
                }
                showPickView();
            }
        }


        bigTypeAdapter=new BaseRecycleAdapter<WorkPost>(currentActivity,R.layout.item_workpost,listBig) {
            @Override
            public void convert(BaseRecycleViewHolder viewHolder, final WorkPost item, final int position) {
                RelativeLayout rl;
                rl= (RelativeLayout) viewHolder.findView(R.id.rl_workpost_root);
                viewHolder.setText2(R.id.tv_workpost_title,item.getValue());
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tapped position is recorded and the small list is swapped for
                        // this category's children, so picks from other categories stay in
                        // selectWorkPost.
                        selectedBigPosotion=position;
                        selectedSmallPosotion=0;
                        showSmallTypes(item.getChild());
                    }
                });

            }
        };
        smallTypeAdapter=new BaseRecycleAdapter<WorkPost>(currentActivity,R.layout.item_workpost,listSmall) {

            @Override
            public void convert(final BaseRecycleViewHolder viewHolder, final WorkPost item, final int position) {
                final RelativeLayout rl;
                rl= (RelativeLayout) viewHolder.findView(R.id.rl_workpost_root);
                viewHolder.setText2(R.id.tv_workpost_title,item.getTitle());
                // Hook and highlight come from map membership on every bind, which is how a chip
                // removal followed by notifyDataSetChanged clears the matching row.
                if (selectWorkPost.containsKey(item.getTitle())){
                    viewHolder.setVisibility2(R.id.iv_hook,View.VISIBLE);
                    rl.setBackgroundColor(getResources().getColor(R.color.reg_or_log_bg));
                }else{
                    viewHolder.setVisibility2(R.id.iv_hook,View.GONE);
                    rl.setBackgroundColor(getResources().getColor(R.color.common_title_common_ui_bg));
                }

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the post: a picked one is removed and the chips rebuilt,
                        // and the chip panel hides once the last pick is gone.
                        if(selectWorkPost.containsKey(item.getTitle())){
                            if (selectWorkPost.size()>0) {
                                selectWorkPost.remove(item.getTitle());
                                showPickView();
                            }
                            if (selectWorkPost.size()==0) {
                                ll_pick_post.setVisibility(View.GONE);
                            }
                            // Only the tapped row is restyled directly here; other rows keep their
                            // current binding.
                            viewHolder.setVisibility2(R.id.iv_hook,View.GONE);
                            rl.setBackgroundColor(getResources().getColor(R.color.common_title_common_ui_bg));
                        }else{
                            // Cap of two: with A and B picked, tapping C shows the limit toast and
                            // changes nothing, while tapping A first drops the size to 1 so C can
                            // then be added.
                            if (selectWorkPost.size()<2) {
                                ll_pick_post.setVisibility(View.VISIBLE);
                                selectWorkPost.put(item.getTitle(),item);
                                viewHolder.setVisibility2(R.id.iv_hook,View.VISIBLE);
                                rl.setBackgroundColor(getResources().getColor(R.color.reg_or_log_bg));
                                showPickView();
                            }else{
                                ToastUtils.show(currentActivity,R.string.app_max_pick_post);
                            }
                        }
                    }
                });
            }
        };
        rv_big_type.setAdapter(bigTypeAdapter);
        rv_small_type.setAdapter(smallTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; only the id tv_right confirms here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right: //确认
                sychnoPickList();
                Intent intent = new Intent();
                // Gson writes the list as a JSON array, so with no picks the extra is an empty
                // array.
                intent.putExtra("pickWorkPost", new Gson().toJson(listWorkpost));
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {

    }

    private void sychnoPickList(){
        // Clearing first keeps a repeated confirm from duplicating entries; values come out in
        // pick order.
        listWorkpost.clear();
        for (String str:selectWorkPost.keySet()){
            WorkPost post=selectWorkPost.get(str);
            listWorkpost.add(post);
        }
    }

    private void showPickView(){
        // Chips are rebuilt from scratch on every call, so removing all views first keeps them
        // from doubling.
        ll_add_post.removeAllViews();
        for (String str:selectWorkPost.keySet()){
            final WorkPost post=selectWorkPost.get(str);
            // Inflating with a null parent drops the chip root's layout_ attributes, so addView
            // gives it the LinearLayout's default params.
            final View item =LayoutInflater.from(currentActivity).inflate(R.layout.item_pick_post,null);
            final TextView tv_workpost= (TextView) item.findViewById(R.id.tv_pick_post);
            ImageView iv_close= (ImageView) item.findViewById(R.id.iv_close_pick);
            tv_workpost.setText(post.getTitle());
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing a chip removes the pick, rebinds the small list to clear its hook
                    // and drops just this chip; the panel hides when no chips remain.
                    selectWorkPost.remove(post.getTitle());
                    smallTypeAdapter.notifyDataSetChanged();
                    ll_add_post.removeView(item);
                    if (ll_add_post.getChildCount()==0){
                        ll_pick_post.setVisibility(View.GONE);
                    }
                }
            });
            ll_add_post.addView(item);
        }
    }

    @Override
    public void setPresenter(Object o) {
        bindPresenter((WorkPostContract.WorkPostContractPresenter) o);
    }
}
