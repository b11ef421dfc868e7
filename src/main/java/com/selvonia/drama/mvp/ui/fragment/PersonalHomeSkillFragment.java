/*
 * Lists a user's skills in a RecyclerView on a personal page, with an empty state and an add
 * button on the signed-in user's own page. initData reads the user id, builds the adapter over
 * skillItems and calls loadSkills, which fetches the current page, fills skillItems and refreshes
 * the list. The host must be a PersonalActivity, because its loading indicator is hidden when each
 * request ends.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.model.entity.SkillList;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.MySkillAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PersonalHomeSkillFragment extends BaseFragment {
    /**
     * User whose skills are shown, taken from the "id" argument. It must be set before
     * initRecyclerView, which hands it to the adapter, and it is compared with the signed-in uid
     * on an empty result.
     */
    String userId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_add_pz)
    TextView tv_add_pz;
    /**
     * List passed to the adapter when it is created. loadSkills refills it and then calls
     * notifyDataSetChanged.
     */
    List<SkillItem> skillItems;
    /**
     * Page sent with each request. Only refresh writes it, always back to 1.
     */
    private int page = 1;
    private PersonalActivity personalActivity;
    private MySkillAdapter skillAdapter;
    /**
     * Stores the user id under "id", the key initData reads back.
     */
    public static PersonalHomeSkillFragment newInstance(String id) {
        PersonalHomeSkillFragment fragment = new PersonalHomeSkillFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // skillItems is created here, so this must run before loadSkills, whose onNext clears and
        // appends to it.
        skillItems=new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        skillAdapter=new MySkillAdapter(getActivity(),skillItems,userId,getFragmentManager());
        recyclerView.setAdapter(skillAdapter);
        skillAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes the adapter's data, and the details screen opens for that
                // skill's id.
                SkillDetailsActivity.start(getActivity(),skillAdapter.getDatas().get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_persion_skill, container, false);
    }

    /**
     * Requests the skills on an io thread and handles the result on the main thread, bound to the
     * fragment's lifecycle. doFinally hides the host's loading indicator on success, failure or
     * disposal. Errors go to the app's rxErrorHandler.
     */
    public void loadSkills(){
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .getSkillList(userId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    personalActivity.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<SkillList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(SkillList skillList) {
                        // Any code other than 0 leaves the list and the views unchanged.
                        if(skillList.getCode()==0){
                            // Page 1 replaces the contents instead of appending. With 3 items
                            // shown and a response of 2, the list ends with 2, not 5.
                            if (page == 1) {
                                skillItems.clear();
                            }
                            skillItems.addAll(skillList.getList());
                            // An empty result shows the no-data view. The add button shows and
                            // opens SkillAddActivity only when userId equals the signed-in user's
                            // uid. Otherwise it is INVISIBLE, which keeps its space in the layout.
                            if(skillItems.size()==0){
                                ll_no_data.setVisibility(View.VISIBLE);
                                if(userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())){
                                    tv_add_pz.setVisibility(View.VISIBLE);
                                    tv_add_pz.setOnClickListener((v)->{
                                        SkillAddActivity.start(getActivity());
                                    });
                                }else {
                                    tv_add_pz.setVisibility(View.INVISIBLE);
                                }
                            }else {
                                ll_no_data.setVisibility(View.GONE);
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: userId is read before initRecyclerView passes it to the adapter, and the
        // list exists before loadSkills fills it.
        userId=getArguments().getString("id");
        // This cast requires the host to be a PersonalActivity, whose hideLoading loadSkills
        // calls.
        personalActivity=(PersonalActivity) getActivity();
        initRecyclerView();
        loadSkills();
    }

    /**
     * No dependency injection setup is done for this fragment.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        loadSkills();
    }

}
