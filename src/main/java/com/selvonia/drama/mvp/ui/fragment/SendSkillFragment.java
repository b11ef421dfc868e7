/*
 * Lists the current user's skills in a paged, pull-to-refresh list. When a skill is tapped and
 * confirmed, it goes back to the hosting activity as a Share result and that activity finishes.
 * initData reads the user's uid, builds the confirmation dialog and starts the first load.
 * onRefresh resets page to 1 and onLoadMore advances it, both before calling loadSkills.
 * loadSkills fetches that page for uid through UserApi, retrying failures, and fills the skills
 * list shown by a MySkillAdapter created on the first successful response. The tv_send button
 * opens SkillAddActivity.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.model.entity.SkillList;
import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;
import com.selvonia.drama.mvp.ui.adapter.MySkillAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SendSkillFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    public static SendSkillFragment newInstance() {
        return new SendSkillFragment();
    }

    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The same list object the adapter shows. It is cleared for page 1 and appended to for later
     * pages.
     */
    List<SkillItem> skills;
    private int page = 1;
    /**
     * Read once in initData, then sent with every page request and given to the adapter.
     */
    private String uid;
    private MySkillAdapter adapter;
    AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;
    private SkillItem selectedSkill;

    @BindView(R.id.tv_send_notice_title)
    TextView tv_send_notice_title;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_skill, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);

        // fragment_send_skill is shared with SendNoticeFragment, so the empty-state text is set
        // per list here.
        tv_send_notice_title.setText(R.string.app_no_skill);


        uid = UserManager.getInstance().getCurrentUser(getActivity()).getUid();
        skills = new ArrayList<>();
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_prompt, null);
        TextView tvMessage = dialogView.findViewById(R.id.red_prompt_message);
        TextView tvLeft = dialogView.findViewById(R.id.red_prompt_left);
        TextView tvRight = dialogView.findViewById(R.id.red_prompt_right);

        tvLeft.setText(R.string.app_cancel);
        tvRight.setText(R.string.app_ok);
        tvMessage.setText(R.string.send_skill);
        dialogBuilder.setView(dialogView);
        // Creating the dialog before the listeners are attached works, because the listeners go on
        // views inside dialogView, which the dialog already holds.
        dialog = dialogBuilder.create();

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedSkill is set by the row tap that opened this dialog.
                if (selectedSkill != null) {
                    // Skill ids are already strings, so they go into the link and the Share
                    // unchanged.
                    String noticeId = selectedSkill.getId();
                    Share share = new Share();
                    share.setTitle(getString(R.string.app_zm_skill) + selectedSkill.getTitle());
                    share.setContent(selectedSkill.getText());
                    share.setSharetype("7");
                    share.setId(selectedSkill.getId());
                    //缩略图
                    if (TextDisplayUtils.hasText(selectedSkill.getImage()))
                        share.setImageUrl(selectedSkill.getImage());
                    //H5分享连接
                    share.setUrl("http://links.example/share/newanoshare?id=" + noticeId + "&sign=" + com.jess.arms.utils.ArmsUtils.encodeToMD5("id=" + noticeId + "&YOUR_SIGN_SECRET"));
                    share.setWxShareType(4);
                    // Reusing the launch intent sends its original extras back together with
                    // value.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("value", share);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    getActivity().finish();
                }

            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        loadSkills();
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and onError steps it back if the page fails.
        page ++;
        loadSkills();
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        //发布技能
        SkillAddActivity.start(getActivity());
    }

    public void loadSkills() {
     // RetryWithDelay(3, 2) resubscribes a failed request up to three times, waiting between
     // attempts, before onError sees the failure. Results are handled on the main thread and stop
     // once the fragment's lifecycle ends.
     com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(UserApi.class).getSkillList(uid, page)
             .subscribeOn(Schedulers.io())
     .retryWhen(new RetryWithDelay(3, 2))
     .observeOn(AndroidSchedulers.mainThread())
     .doFinally(new Action() {
         @Override
         public void run() throws Exception {
             // Reads page when the stream ends rather than the page originally requested. Page 1
             // ends the refresh animation and other pages end the load-more one.
             if (page == 1) {
                 smartRefreshLayout.finishRefresh();
             } else {
                 smartRefreshLayout.finishLoadMore();
             }
         }
     })
     .compose(RxLifecycleUtils.bindToLifecycle(this))
     .subscribe(new ErrorHandleSubscriber<SkillList>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
         @Override
         public void onNext(SkillList s) {
             // Only code 0 changes the list, and other codes leave both page and rows as they are.
             if (s.getCode() == 0) {
                 if (adapter == null) {
                     com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(getActivity()));
                     // The adapter is given the skills list itself, so later changes to it show
                     // after notifyDataSetChanged.
                     adapter = new MySkillAdapter(getActivity(), skills, uid, getFragmentManager());
                     recyclerView.setAdapter(adapter);

                     adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                         @Override
                         public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                          selectedSkill = adapter.getDatas().get(position);
                            dialog.show();
                         }

                         @Override
                         public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                             return false;
                         }
                     });
                 }
                 // A page-1 response replaces the rows and later pages append, so 10 rows followed
                 // by a second page of 4 gives 14.
                 if (page == 1) {
                     skills.clear();
                 }
                 if (s.getList() != null) {
                     skills.addAll(s.getList());
                 }
                 adapter.notifyDataSetChanged();

                 // Empty-state visibility follows the rows after every successful response.
                 if (skills.size() != 0) {
                     llNoData.setVisibility(View.GONE);
                     smartRefreshLayout.setVisibility(View.VISIBLE);
                 } else {
                     llNoData.setVisibility(View.VISIBLE);
                     smartRefreshLayout.setVisibility(View.VISIBLE);
                 }
             }
         }

         @Override
         public void onError(Throwable t) {
             super.onError(t);
             // A failed load-more steps page back so the next scroll asks for it again, so page 3
             // failing returns page to 2. Page 1 is never lowered.
             if (page > 1) {
                 page--;
                 smartRefreshLayout.finishLoadMore();
             }
         }
     });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadSkills();
    }
}
