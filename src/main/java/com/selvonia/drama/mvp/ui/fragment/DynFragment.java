/*
 * Shows a paged feed of dynamic items in a RecyclerView with pull-to-refresh and load-more,
 * fetching pages through the MainPresenter that setupFragmentComponent injects. One params map is
 * sent with every request, and its "page" entry records the page last asked for. showDynamics
 * reads that entry back to decide whether to replace or append the list. EventBus messages tagged
 * "dyn_filter" drive filtering, likes, replies, playback, navigation, removals and comment
 * updates, and msg.what picks the action. currentItem and selectedItem remember the item last
 * opened or acted on, so later callbacks can edit that item in place. initData creates params and
 * the adapter, so it must run before any refresh, load-more or message handling.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerMainComponent;
import com.selvonia.drama.di.module.MainModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynAd;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.presenter.MainPresenter;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.DynDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.PlayActivity;
import com.selvonia.drama.mvp.ui.activity.SearchActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.TopicListActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.mvp.ui.adapter.DynAdapter;
import com.selvonia.drama.mvp.ui.adapter.FindHotAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DynFragment extends BaseFragment<MainPresenter> implements FindContract.FindView, MultiItemTypeAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Every insert, remove and clear in this class goes through adapter.getData(), followed by a
     * notifyDataSetChanged call.
     */
    private DynAdapter adapter;
    /**
     * The list handed to DynAdapter when the adapter is built in initData.
     */
    private List<DynamicItem> dynamicItems;
    /**
     * Page whose result was last shown. showDynamics sets it from params; onRefresh and filter
     * messages reset it to 1.
     */
    int page = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Item that the last reply (case 2) or play (case 3) message pointed at. showComment writes
     * into it, so a reply must pick it before the comment arrives.
     */
    private DynamicItem selectedItem;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayot;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_title_hu)
    ImageView iv_title_hu;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Adapter index taken from the last like, reply or play message.
     */
    private int position;
    /**
     * Item last opened by a tap (onItemClick) or by case 13. Cases 9 (id -1), 12 and 14 update it
     * in place.
     */
    private DynamicItem currentItem;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dyn, container, false);
    }

    /**
     * Request map reused for every load. Filter keys merged in by case 0, and "where" cleared on a
     * title tap, stay in it across refreshes because the map is never cleared.
     */
    HashMap<String,String> params;
    @Override
    public void initData(Bundle savedInstanceState) {

        // The first request goes out before the adapter exists. showDynamics uses the adapter, so
        // this relies on the result arriving after initData returns.
        this.params=new HashMap<>();
        params.put("page",page+"");
        mPresenter.loadDynamicList((Map) params);
        smartRefreshLayot.setOnLoadMoreListener(this);
        smartRefreshLayot.setOnRefreshListener(this);
        dynamicItems = new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        adapter = new DynAdapter(getActivity(), dynamicItems,1,getFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // ImmersionBar lays out the toolbar as a title bar under a transparent status bar.
        ImmersionBar.setTitleBar(getActivity(), toolbar);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // currentItem is recorded for every tap, but only subtype 1 items open a screen. ctype
        // picks the destination: 1 opens dynamic details, 2 a skill, 3 a doing detail, 4 a notice,
        // and 5 a personal page, each by that sub-object's id.
        currentItem = adapter.getData().get(position);
        if (currentItem.getSubtype() == 1) {
            DynContent dynContent = currentItem.getContent();
            switch (dynContent.getCtype()) {
                case 1:
                    DynDetailsActivity.start(currentItem.getContent().getId(), getActivity());
                    break;
                case 2:
                    SkillDetailsActivity.start(getActivity(), dynContent.getSkillinfo().getId());
                    break;
                case 3:
                    DoingDetailActivity.start(getActivity(),dynContent.getHinfo().getId());
                    break;
                case 4:
                    NoticeDetailActivity.launch(dynContent.getTinfo().getId(), getActivity());
                    break;
                case 5:
                    PersonalActivity.start(getActivity(), dynContent.getUinfo().getId(),"1");
                    break;
                default:
                    break;
            }
            // Still inside the subtype check, so any other ctype of a subtype 1 item is tracked
            // without opening anything.
            AnalyticsUtils.trackEvent(getActivity(),1301);
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void showBanners(BannerList bannerList) {

    }

    @Override
    public void showComment(Comment comment) {
        // Writes a newly posted comment into selectedItem. It creates the comment list if the item
        // has none.
        DynContent content = selectedItem.getContent();
        List<Comment> comments = content.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
            content.setComments(comments);
        }
        // cnum is kept as a string and must parse as an integer. For example, "4" becomes "5".
        int cnum = Integer.parseInt(content.getCnum());
        cnum++;
        content.setCnum(String.valueOf(cnum));
        // The comment is shown with the current user's face, vip and level, and level must also be
        // an integer string.
        User user = UserManager.getInstance().getCurrentUser(getActivity());
        comment.setFace(user.getFace());
        comment.setVip(user.getVip());
        comment.setLevel(Integer.parseInt(user.getLevel()));
        // Inserted at index 0 so the newest comment is shown first.
        comments.add(0, comment);
        String money = content.getMoney();
        String replyMoney = comment.getMoney();
        // A reward is added only when the item has a money value and the reply carries a nonzero
        // amount. For example, "10.5" plus "2.00" gives 12.5, stored as "12.5", and dflag is set
        // to 1.
        if (TextDisplayUtils.hasText(money) && TextDisplayUtils.hasText(replyMoney) && !replyMoney.equals("0.00") && !replyMoney.equals("0.0")) {
            //已设置悬赏金额且回复了带金额
            content.setDflag(1);
            double pre = Double.valueOf(money);
            pre += Double.valueOf(replyMoney);
            content.setMoney(pre + "");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setFindHotAdapter(FindHotAdapter adapter) {

    }

    @Override
    public void setYaoAdapter(YaoAdapter adapter) {

    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .initialize(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }



    /**
     * The next page is requested, and page advances only when showDynamics receives the result,
     * which it then appends.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        params.put("page",(page + 1)+"");
        mPresenter.loadDynamicList((Map) this.params);
    }

    /**
     * The result is handled against the page last requested in params. Page 1 clears first,
     * so a refresh replaces the list rather than duplicating it.
     */
    @Override
    public void showDynamics(List<DynamicItem> dynamicItems) {
        // For example, after onLoadMore while page is 2, params holds "3", so page becomes 3 and
        // the items are appended.
        page = Integer.parseInt(params.get("page"));
        if (page == 1) {
            this.adapter.getData().clear();
            this.adapter.getData().addAll(dynamicItems);
            smartRefreshLayot.finishRefresh();
        } else {
            this.adapter.getData().addAll(dynamicItems);
            smartRefreshLayot.finishLoadMore();
        }
        this.adapter.notifyDataSetChanged();

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getActivity(), message);
    }

    /**
     * Only page is reset, so any filter keys in params still apply to the reload.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        params.put("page",page+"");
        mPresenter.loadDynamicList((Map) this.params);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both are finished because this callback does not say whether a refresh or a load-more
        // was running.
        smartRefreshLayot.finishRefresh();
        smartRefreshLayot.finishLoadMore();
    }

    @Override
    public void killMyself() {

    }

    /**
     * Drops the references to the adapter, list and views held by the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
        this.smartRefreshLayot = null;
        this.recyclerView = null;
        this.dynamicItems = null;
    }


    /**
     * Runs on the main thread. Each case expects a specific type in msg.obj, and a wrong type
     * throws ClassCastException.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_filter")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 0:
                // The page field goes to 1 here. autoRefresh then runs onRefresh, which writes
                // page 1 back into params before reloading with the merged filter.
                this.page = 1;
                HashMap<String,String> newP= (HashMap<String, String>) msg.obj;
                this.params.putAll(newP);
                smartRefreshLayot.autoRefresh();
                recyclerView.scrollToPosition(0);
                break;
            case 1:
                // msg.obj is a boxed Integer index. The presenter flips the like state on that
                // item.
                position = (int) msg.obj;
                mPresenter.toggleLike(this.adapter.getData().get(position));
                adapter.notifyDataSetChanged();
                AnalyticsUtils.trackEvent(getActivity(),1401);
                break;
            case 2:
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                // The map carries "position" as a string along with the reply fields, and the
                // whole map goes to replyDynamic.
                position = Integer.parseInt(map.get("position"));
                selectedItem = adapter.getData().get(position);
                mPresenter.replyDynamic(map, selectedItem);
                AnalyticsUtils.trackEvent(getActivity(),1402);
                break;
            case 3:
                position = (int) msg.obj;
                selectedItem = adapter.getData().get(position);
                PlayActivity.start(getActivity(), selectedItem.getContent().getId());
                AnalyticsUtils.trackEvent(getActivity(),1403);
                break;
            case 4:
                showComment((Comment) msg.obj);
                break;
            case 5:
                // Scrolls to the top first, so the refresh header is in view when autoRefresh
                // starts.
                recyclerView.scrollToPosition(0);
                smartRefreshLayot.autoRefresh();
                break;
            case 8:
                String uid = (String) msg.obj;
                PersonalActivity.start(getActivity(), uid,"1");
                break;
            case 9:
                int id = (int) msg.obj;
                // -1 means remove currentItem by identity and forget it. Any other value is used
                // as a list index.
                if (id == -1) {
                    if (currentItem != null) {
                        adapter.getData().remove(currentItem);
                        adapter.notifyDataSetChanged();
                        currentItem = null;
                    }
                } else {
                    // id is a primitive int, so this calls List.remove(int index): 3 removes the
                    // fourth item, not an item whose id is 3.
                    adapter.getData().remove(id);
                    adapter.notifyDataSetChanged();
                }

                break;
            case 10:
                DynAd dynAd = (DynAd) msg.obj;
                WebViewEntity webViewEntity = new WebViewEntity();
                webViewEntity.setUrl(dynAd.getUrl());
                WebViewActivity.start(getActivity(), webViewEntity);
                break;
            case 11:
                TopicListActivity.start(getActivity(),(String) msg.obj);
                break;
            case 12:
                //动态点赞
                int type = (int) msg.obj;
                // type 1 removes a like and clears flag; any other value adds one and sets flag.
                // The count is clamped at zero, so znum "0" with type 1 gives -1, stored as 0.
                if (currentItem != null) {
                    DynContent content = currentItem.getContent();
                    int znum = Integer.parseInt(content.getZnum());
                    if (type == 1){ //取消赞
                        znum--;
                        content.setFlag(0);
                    }else{
                        znum++;
                        content.setFlag(1);
                    }

                    content.setZnum(znum < 0 ? 0 : znum);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 13:
                //选择动态
                currentItem = (DynamicItem) msg.obj;
                if (currentItem != null) {
                    DynDetailsActivity.start(currentItem.getContent().getId(), getActivity());
                }
                break;
            case 14:
                if (currentItem != null) {
                    // arg1 carries the new comment count and is stored even when the list is null
                    // or empty.
                    currentItem.getContent().setCnum(""+msg.arg1);
                    List<Comment> commentList = (List<Comment>) msg.obj;
                    if (commentList != null && commentList.size() != 0) {
                        // Reverses the sender's list in place, then keeps the first three. For
                        // example, [a,b,c,d,e] becomes [e,d,c].
                        Collections.reverse(commentList);
                        List<Comment> replyCommends = new ArrayList<>();
                        if (commentList.size() > 3) {
                            for (int i = 0; i < commentList.size(); i++) {
                                if (i == 3) break;
                                replyCommends.add(commentList.get(i));
                            }
                        } else {
                            replyCommends.addAll(commentList);
                        }
                        currentItem.getContent().setComments(replyCommends);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    @OnClick({R.id.iv_title_hu, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_hu:
                // Restores the default title, hides this icon and shows search. It blanks "where"
                // and empties the list so nothing old shows while autoRefresh reloads page 1.
                tv_title.setText(R.string.app_88);
                iv_title_hu.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                this.params.put("where","");
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayot.autoRefresh();

                break;
            case R.id.iv_search:
                SearchActivity.start(getActivity());
                AnalyticsUtils.trackEvent(getActivity(),1101);
                break;
        }
    }
}
