/*
 * Shows one star's profile as a single RecyclerView split into sections, each a vlayout
 * sub-adapter fed from the same details object. initData builds the sections, hooks up
 * pull-to-refresh and scrolling, then calls loadDetails. Each load with code 0 stores the result
 * in info and hands it to every section, the title and the follow button. Tapping the follow
 * button asks for the opposite of the stored collection state through requestFollow. Both request
 * chains stop the refresh spinner when they end.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.adapter.YaoDaiYanAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoDetailsAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoDuiBiaoAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoHeadAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoJBAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoTitleAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoTvAdapter;
import com.selvonia.drama.mvp.ui.adapter.YaoXcAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class YaoDetailsActivity extends BaseActivity {

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    @BindView(R.id.ll_btn_g)
    LinearLayout llBtnG;

    /**
     * Holds the last details with code 0 and stays null before that. It is read by the follow
     * toggle, updateFollowState and the section header clicks.
     */
    private YaoDetails.InfoBean info;

    private AppComponent appComponent;

    /**
     * Sub-adapters in screen order; DelegateAdapter lays them out top to bottom in the order
     * initData adds them.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;

    /**
     * Running sum of the vertical scroll deltas, used as the list's offset from its top to fade in
     * the toolbar.
     */
    private int scrollY;

    private YaoHeadAdapter headAdapter;
    private YaoDetailsAdapter detailsAdapter;
    private YaoJBAdapter jbAdapter;
    private YaoTvAdapter tvAdapter;
    private YaoDuiBiaoAdapter duiBiaoAdapter;
    private YaoDaiYanAdapter daiYanAdapter;
    private YaoXcAdapter xcAdapter;
    private YaoTitleAdapter titleAdapter;

    /**
     * isF is the state being asked for, 1 to follow and 0 to unfollow. Network errors go to the
     * shared RxErrorHandler and do not change the label here.
     */
    private void requestFollow(String id, int isF) {
        // The request runs on the IO scheduler and is delivered on the main thread so views can be
        // touched. It is tied to this activity's lifecycle, and doFinally also ends any
        // pull-to-refresh in progress.
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).starCollection(id, isF)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> smartRefreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        handleResult(noResult);
                    }

                    // Code 0 shows the requested state and any other code the state from before
                    // the request; the server message is toasted in both cases.
                    private void handleResult(NoResult noResult) {
                        ToastUtils.show(getApplicationContext(), noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            updateFollowState(isF);
                        } else {
                            updateFollowState(isF == 1 ? 0 : 1);
                        }
                    }

                });
    }

    /**
     * Keeps the button text, its color and info's collection flag in step. Any value other than 1
     * counts as not followed, and info must be non-null here.
     */
    private void updateFollowState(int isF) {
        if (isF == 1) {
            tvGz.setText("已关注");
            tvGz.setTextColor(Color.parseColor("#999999"));
            info.setCollection(1);
        } else {
            info.setCollection(0);
            tvGz.setText("关注");
            tvGz.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Star id taken from the launching intent and sent with the details, follow and cooperation
     * requests.
     */
    private String yaoId;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, YaoDetailsActivity.class);
        // The key must match the "id" read in initData.
        intent.putExtra("id", id);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Fetches the star details for yaoId. It runs at start and on each pull-to-refresh, which
     * doFinally then stops.
     */
    private void loadDetails() {
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).getStarInfo(yaoId)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> smartRefreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<YaoDetails>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(YaoDetails yaoDetails) {
                        handleDetails(yaoDetails);
                    }

                    private void handleDetails(YaoDetails yaoDetails) {
                        // A non-zero code changes nothing. On the first load the list stays hidden
                        // and info stays null; on a refresh the earlier data remains on screen.
                        if (yaoDetails.getCode() == 0) {
                            rcvList.setVisibility(View.VISIBLE);
                            info = yaoDetails.getInfo();

                            // Every data section receives the new info. The inline header adapters
                            // read the info field when clicked, so they need no update here.
                            headAdapter.setInfo(info);
                            detailsAdapter.bindInfo(info);
                            jbAdapter.bindInfo(info);
                            tvAdapter.loadVideosFromInfo(info);
                            xcAdapter.setImages(info);
                            daiYanAdapter.setPinpai(info);
                            duiBiaoAdapter.setInfo(info);

                            title.setText(info.getName());

                            // Sets the follow button from the server's collection flag, where 1
                            // means followed.
                            updateFollowState(info.getCollection());
                        }
                    }

                });
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_yao_details;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle bundle) {
        yaoId = getIntent().getStringExtra("id");
        // Hidden until the first load with code 0; laid out meanwhile, so that the details rows
        // are bound before the load fills them in.
        rcvList.setVisibility(View.INVISIBLE);

        // Fades the toolbar from transparent to white as the list scrolls under it. Once it is
        // fully opaque, it switches to the dark icons and shows the title.
        rcvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is negative when scrolling back toward the top, so scrollY falls again. A
                // refresh does not reset it.
                scrollY += dy;
                int alphaMax = toolbar.getBottom();
                // Example: with the toolbar bottom at 200 px and scrollY at 100, alpha is 100 /
                // 200 * 255 = 127.5, cast to 127, a half-transparent white. Past 200 px the solid
                // white color resource takes over.
                if (scrollY <= alphaMax) {
                    float alpha = (float) scrollY / alphaMax * 255;
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    toolbarBack.setImageResource(R.mipmap.fabhui_bai);
                    ivShare.setImageResource(R.mipmap.nav_fenxiang_white);
                    title.setVisibility(View.INVISIBLE);
                } else {
                    toolbar.setBackgroundResource(R.color.white);
                    toolbarBack.setImageResource(R.mipmap.fanhui);
                    ivShare.setImageResource(R.mipmap.nav_fenxiang);
                    title.setVisibility(View.VISIBLE);
                }
            }
        });

        adapters = new ArrayList<>();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rcvList.setLayoutManager(layoutManager);
        // A pool of its own for this list, keeping up to 20 spare views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rcvList.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rcvList.setAdapter(delegateAdapter);

        // Sections are added in on-screen order: head, details, jb, works header, videos, album
        // header, album, brand header, brands, duiBiao.
        headAdapter = new YaoHeadAdapter(this, appComponent.imageLoader());
        adapters.add(headAdapter);

        detailsAdapter = new YaoDetailsAdapter(this);
        adapters.add(detailsAdapter);

        jbAdapter = new YaoJBAdapter(this);
        adapters.add(jbAdapter);

        // Header for the works section. Its more link opens the full video list only once details
        // have loaded and carry a video list.
        titleAdapter = new YaoTitleAdapter(this, "影视作品", view -> {
            if (info != null && info.getVideo() != null) {
                TvListActivity.start(YaoDetailsActivity.this, (ArrayList) info.getVideo());
            }
        });

        titleAdapter.enableMore();
        adapters.add(titleAdapter);

        tvAdapter = new YaoTvAdapter(this, appComponent.imageLoader());
        adapters.add(tvAdapter);

        YaoTitleAdapter albumHeader = new YaoTitleAdapter(this, "艺人相册", view -> {
            if (info != null && info.getImage() != null) {
                ArtistAlbumActivity.start(YaoDetailsActivity.this, (ArrayList) info.getImage());
            }
        });

        albumHeader.enableMore();
        adapters.add(albumHeader);

        xcAdapter = new YaoXcAdapter(this, appComponent.imageLoader());
        adapters.add(xcAdapter);

        YaoTitleAdapter brandHeader = new YaoTitleAdapter(this, "代言品牌", view -> {
            // Unlike the other headers, this one also ignores an empty brand list.
            if (info != null && info.getPinpai() != null && info.getPinpai().size() != 0) {
                YaoDaiListActivity.start(YaoDetailsActivity.this, (ArrayList) info.getPinpai());
            }
        });

        brandHeader.enableMore();
        adapters.add(brandHeader);

        daiYanAdapter = new YaoDaiYanAdapter(this, appComponent.imageLoader());
        adapters.add(daiYanAdapter);

        duiBiaoAdapter = new YaoDuiBiaoAdapter(this, appComponent.imageLoader());
        adapters.add(duiBiaoAdapter);

        // Registers all sections at once; they get their data only when loadDetails succeeds.
        delegateAdapter.setAdapters(adapters);

        // Pull-to-refresh reloads the details, and the request's doFinally stops the spinner.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadDetails());

        // The first load runs after the adapters exist, because handleDetails calls into each of
        // them.
        loadDetails();
    }

    @OnClick({R.id.tv_gz, R.id.tv_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gz:
                // Before the first successful load there is nothing to toggle, so the tap is
                // ignored.
                if (info == null) {
                    break;
                }
                // Asks for the opposite of the stored state: a collection of 1 sends 0, and any
                // other value sends 1.
                if (info.getCollection() == 1) {
                    //取消关注
                    requestFollow(yaoId, 0);
                } else {
                    //关注
                    requestFollow(yaoId, 1);
                }

                updateFollowState(1);
                break;
            case R.id.tv_add_friend:
                // Opens the cooperation screen for the same star id; this works even before the
                // details load.
                YaoCooperationActivity.start(YaoDetailsActivity.this, yaoId);
                break;
        }
    }
}
