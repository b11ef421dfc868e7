/*
 * Shows the work cases of the profile passed in the "center" argument as a list, each with images,
 * an optional link and an edit control. The edit controls appear only when that profile's uid
 * matches the logged-in user's. loadData reads the argument, creates a WorkCasePresenter, starts
 * loading and binds the list adapter to the shared cases list, while getRequestParams supplies the
 * query parameters. showCases, the view callback, refills that list in place, updates the title
 * count and empty state, and notifies the adapter. Posting an EventBase named "WorkCaseFragment"
 * on EventBus makes update reload the list.
 */
package com.selvonia.drama.mvp.personalcenter.workcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.local.CaseEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.local.WebViewEntity;
import com.selvonia.drama.mvp.personalcenter.workcase.creatework.CreateWorkCaseActivty;
import com.selvonia.drama.mvp.personalcenter.workcase.updatework.UpdateWorkCaseActivity;
import com.selvonia.drama.mvp.web.WebViewActivity;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.ListViewForScrollView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkCaseFragment extends BaseFragment implements WorkCaseContract.WorkCaseView {

    /**
     * Shown when the owner has no cases. showCases hides it for other users' profiles.
     */
    private LinearLayout emptyLayout;

    private ListViewForScrollView listView;
    private BaseListAdapter<CaseEntity> adapter;

    /**
     * The adapter is given this same list instance, so showCases clears and refills it rather than
     * replacing it.
     */
    private ArrayList<CaseEntity> cases = new ArrayList<>();
    private ImageView createButton;

    private TextView titleText;
    private ImageView editButton;
    private PersonalCenter center;
    private WorkCasePresenter presenter;

    /**
     * loadData reads the PersonalCenter back from the "center" argument. Its uid decides ownership
     * and is sent as the request's tid.
     */
    public static WorkCaseFragment newInstance(PersonalCenter personalCenter) {
        WorkCaseFragment fragment = new WorkCaseFragment();
        Bundle args = new Bundle();
        args.putParcelable("center", personalCenter);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindClicks() {
        // In onClick, both buttons open the create-work screen.
        createButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        bindClicks();
        center = getArguments().getParcelable("center");
        presenter = new WorkCasePresenter(this);
        presenter.loadCases(new ResultSubscriber(presenter, getActivity()));
        // convert runs for each row as it is bound and builds that row's text, link, photo strip
        // and edit control from item.
        adapter = new BaseListAdapter<CaseEntity>(getActivity(), cases, R.layout.item_work_case) {
            @Override
            public void convert(ListViewHolder listHolder, final CaseEntity item, int position) {
                listHolder.setText(R.id.tv_item_work_name, item.getCompany());
                // The role label is the string resource followed directly by the post, with no
                // separator.
                listHolder.setText(R.id.tv_item_work_role, getString(R.string.app_create_work_case_role_one)+item.getPost());
                listHolder.setText(R.id.tv_item_work_detail, item.getText());
                TextView linkText =  (TextView)listHolder.getView(R.id.iv_like);
                // Rows with an empty move hide the link view, so a reused row view does not keep a
                // previous case's link.
                if(StringUtils2.isNotEmpty(item.getMove())){
                    linkText.setText(getString(R.string.app_like)+item.getMove());
                    linkText.setVisibility(View.VISIBLE);
                    // The click listener reads the link back from the view's tag.
                    linkText.setTag(item.getMove());
                    linkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String)v.getTag();
                            // add a scheme when the link has none
                            if(tag.indexOf("http://")==-1 && tag.indexOf("https://")==-1){
                                tag = "http://"+tag;
                            }
                            WebViewEntity entity = new WebViewEntity();
                            entity.setUrl(tag);
                            WebViewActivity.start(getContext(),entity);
                        }
                    });
                }else{
                    linkText.setVisibility(View.GONE);
                }
                RecyclerView photoView = (RecyclerView) listHolder.getView(R.id.rv_example_photos);
                // Span count 1 with horizontal orientation gives a single row that scrolls
                // sideways. A new layout manager and adapter are built every time the row is
                // bound.
                photoView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
                BaseRecycleAdapter<String> photoAdapter = new BaseRecycleAdapter<String>(getActivity(),
                        R.layout.item_gallery, item.getImages()) {
                    @Override
                    public void convert(BaseRecycleViewHolder holder, String obj, int position) {
                        // The checkbox in the shared gallery item layout is hidden for this
                        // read-only strip.
                        holder.getView(R.id.cb_check).setVisibility(View.GONE);
                        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.iv_gallery_image);
                        RelativeLayout root = (RelativeLayout) holder.getView(R.id.rl_gallery_root);
                        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) root.getLayoutParams();
                        // Each tile is a fifth of the screen width minus 60 px, with equal height
                        // and a 15 px left margin, e.g. a 1080 px screen gives 204 by 204 px
                        // tiles.
                        params.width = (ScreenUtils.getScreenWidth((Context) getActivity()) - 60) / 5;
                        params.height = params.width;
                        params.leftMargin=15;
                        root.setLayoutParams(params);
                        ImageLoader2.getInstance().loadImage(getActivity(), imageView, obj);
                        // The index is stored on the view so the click opens ImgActivity at that
                        // image within the case's full image list.
                        imageView.setTag(R.id.image_look_position, position);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag(R.id.image_look_position);
                                Intent intent = new Intent(getContext(), ImgActivity.class);
                                intent.putStringArrayListExtra("images", item.getImages());
                                intent.putExtra("image_index", position);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        });

                    }
                };
                photoView.setAdapter(photoAdapter);

                // Ownership is checked per row, so the header editButton is only updated here when
                // at least one row is bound. showCases also hides it for other users' profiles.
                if (center.getUid().equals(UserManager.getInstance().getUid())) {
                    listHolder.getView(R.id.iv_edit_workcase).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UpdateWorkCaseActivity.start(getActivity(), item);
                        }
                    });
                    listHolder.getView(R.id.iv_edit_workcase).setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                } else {
                    listHolder.getView(R.id.iv_edit_workcase).setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Registration here is paired with unregistering in onDestroy, which bounds the time
        // during which update receives events.
        EventBus.getDefault().register(this);
        listView = (ListViewForScrollView) v.findViewById(R.id.rv_work_case);
        createButton = (ImageView) v.findViewById(R.id.iv_no_create_work);

        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_no_work);

        titleText = (TextView) v.findViewById(R.id.tv_title);
        editButton = (ImageView) v.findViewById(R.id.iv_edit);
        // The header button shows the create-work icon and, like the empty-state button, opens the
        // create screen.
        editButton.setImageResource(R.mipmap.ic_center_create_work);
    }

    public void attachPresenter(WorkCaseContract.WorkCasePresenterContract presenterContract) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showCases(List<CaseEntity> cases) {
        // For example, with 3 cases the title becomes this string followed by "(3", the count
        // label and ")". With no cases it stays bare.
        String des = getString(R.string.app_center_works_case);

        // A null list and an empty list are handled alike: the shared list is cleared and the
        // empty layout is shown.
        if (cases == null || cases.size() == 0) {
            this.cases.clear();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            des += "(" + cases.size() + getString(R.string.app_count) + ")";
            this.cases.clear();
            this.cases.addAll(cases);
        }
        // For another user's profile, the empty layout and the header button are hidden whatever
        // the count.
        if (!center.getUid().equals(UserManager.getInstance().getUid())) {
            emptyLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }
        titleText.setText(des);
        // Needed because the adapter holds the same list object that was just refilled.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_case;
    }

    @Override
    public Map<String,String> getRequestParams(){
        // Always asks for page "1" with limit "30" and the viewed profile's uid as tid. No later
        // page is requested here.
        Map<String,String> map = new HashMap<>();
        map.put("page","1");
        map.put("limit","30");
        map.put("tid",center.getUid());
        return map;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_no_create_work:
            case R.id.iv_edit:
                CreateWorkCaseActivty.start(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any argument that is not a
        // WorkCasePresenterContract.
        attachPresenter((WorkCaseContract.WorkCasePresenterContract) presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventBase eventBase) {
        // Events for other class names are ignored. A match reuses the presenter created in
        // loadData to reload the list.
        if ("WorkCaseFragment".equals(eventBase.getClassName())) {
            presenter.loadCases(new ResultSubscriber(presenter, getActivity()));
        }
    }
}
