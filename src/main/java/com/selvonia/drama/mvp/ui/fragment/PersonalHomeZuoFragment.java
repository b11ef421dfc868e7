/*
 * Loads one user's works from UserApi.getCaseList and shows them as a list of time groups.
 * initData reads the user id from the arguments and sets the activity and userId fields. It
 * compares that id with the signed-in user's uid to switch the add prompt and the empty view on or
 * off, then calls loadWorks. loadWorks fetches on an io thread, delivers on the main thread and
 * passes each successful response to handleWorks, which either shows the empty view or sets a new
 * adapter. reload resets page and fetches again; initData must have run first, because loadWorks
 * reads both activity and userId.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.WorksMyList;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.WorksCreateActivity;
import com.selvonia.drama.mvp.ui.activity.WorksListActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Shows one user's works on the personal page. The host must be a PersonalActivity, because
 * initData(Bundle) casts getActivity() to it.
 */
public class PersonalHomeZuoFragment extends BaseFragment {
    /**
     * Set in initData. The doFinally step in loadWorks calls hideLoading on it, so a load started
     * while it is still null throws there.
     */
    private PersonalActivity activity;
    @BindView(R.id.rcv_zuo_pin)
    RecyclerView rcv_zuo_pin;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_add_pz)
    TextView tv_add_pz;
    /**
     * Sent as the page argument of getCaseList; reload sets it back to 1.
     */
    int page = 1;
    /**
     * Read from the arguments in initData. It is compared with the current user's uid both there
     * and when each first row is bound.
     */
    String userId;

    /**
     * The user id is stored under "id". initData(Bundle) reads it back and calls equals on it, so a null
     * id throws there.
     */
    public static PersonalHomeZuoFragment newInstance(String userId) {
        PersonalHomeZuoFragment fragment = new PersonalHomeZuoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_persion_zuo, container, false);
    }

    public void loadWorks() {
        // Gets the UserApi service from the app component's repository manager on every call.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(UserApi.class)
                .getCaseList(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> activity.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<WorksMyList>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(WorksMyList myList) {
                        handleWorks(myList);
                    }
                });
    }

    // Lists the works grouped by time, or shows the empty view when there are none
    private void handleWorks(WorksMyList t) {
        // A non-zero code returns without touching any view, so whatever was shown before stays on
        // screen.
        if (t.getCode() != 0)
            return;
        List<WorksMyList.ListBean> myList = t.getList();
        if (myList == null || myList.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            // ll_no_data is disabled for other users in initData(Bundle), so this click fires only on the
            // owner's page.
            ll_no_data.setOnClickListener(view -> WorksCreateActivity.start(getActivity(), null));
        } else {
            // A new adapter is set on each successful load, so a reload replaces the previous rows
            // rather than appending to them.
            com.jess.arms.utils.ArmsUtils.configRecycleView(rcv_zuo_pin, new LinearLayoutManager(getActivity()));
            rcv_zuo_pin.setNestedScrollingEnabled(false);
            rcv_zuo_pin.setAdapter(new CommonAdapter<WorksMyList.ListBean>(getActivity(), R.layout.ad_zp, myList) {
                @Override
                protected void convert(ViewHolder holder, WorksMyList.ListBean worksBean, int position) {
                    LinearLayout ll_one_title = holder.getView(R.id.ll_one_title);
                    // Only row 0 shows the header with the edit icon. Because holders are
                    // recycled, both branches must set the visibility explicitly, or a reused
                    // first-row holder would show the header again further down.
                    if (position == 0) {
                        ll_one_title.setVisibility(View.VISIBLE);
                        ImageView iv_edit = holder.getView(R.id.iv_edit_work);
                        iv_edit.setOnClickListener(view5 -> WorksListActivity.start(getActivity()));
                        // The edit icon shows only when the page belongs to the signed-in user.
                        // INVISIBLE keeps its space in the layout, so the header stays the same
                        // size for other users.
                        if (userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())) {
                            iv_edit.setVisibility(View.VISIBLE);
                        } else {
                            iv_edit.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ll_one_title.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_time, worksBean.getTime());
                    LinearLayout container = holder.getView(R.id.recycler_view);
                    List<WorksMyList.ListBean.CaselistBean> workList = worksBean.getCaselist();
                    // A recycled holder still holds the previous group's item views. Without this,
                    // a row with 3 works reused for a group of 2 would show 5.
                    container.removeAllViews();
                    if (workList != null) {
                        for (WorksMyList.ListBean.CaselistBean caselistBean : workList) {
                            // Inflated with a null parent and then added, so layout_ attributes on
                            // the item's root are not applied.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.ad_works_item, null);
                            container.addView(view);
                            TextView tv_title = view.findViewById(R.id.tv_title);
                            TextView tv_yy = view.findViewById(R.id.tv_yy);
                            TextView tv_dy = view.findViewById(R.id.tv_dy);
                            TextView tv_hzyr = view.findViewById(R.id.tv_hzyr);
                            // Wraps the company value in 《》; "Spring" becomes "《Spring》".
                            tv_title.setText(String.format("《%s》", caselistBean.getCompany()));
                            tv_yy.setText(caselistBean.getPost());
                            tv_dy.setText(caselistBean.getDirector());
                            tv_hzyr.setText(caselistBean.getRole());
                        }
                    }
                }
            });
            // Hides the empty view once data exists, so a reload after the first work is added
            // clears it.
            ll_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = (PersonalActivity) getActivity();
        userId = getArguments().getString("id");
        // Only the owner sees the add prompt.
        if (userId.equals(UserManager.getInstance().getCurrentUser(getActivity()).getUid())) {
            tv_add_pz.setVisibility(View.VISIBLE);
            ll_no_data.setEnabled(true);
        } else {
            tv_add_pz.setVisibility(View.GONE);
            ll_no_data.setEnabled(false);
        }
        loadWorks();
    }

    public void reload() {
        // Restarting at page 1 makes a reload fetch the list from the beginning.
        page = 1;
        loadWorks();
    }
}
