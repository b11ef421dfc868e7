/*
 * Shows the details of one red envelope. The presenter loads it by the id from the start intent
 * and returns it through showInfo, which stores it in redInfo and fills the header. showInfo then
 * branches on the envelope's type to decide which amount, form link and hint views are visible.
 * The presenter also supplies the list adapter through setAdapter, and the refresh and load-more
 * gestures are passed straight to it. The private display helpers all read redInfo, so they only
 * mean something after showInfo has run.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.RandomRedTips;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.component.RedDetailComponentImpl;
import com.selvonia.drama.di.module.RedDetailModule;
import com.selvonia.drama.mvp.contract.RedCheckContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.presenter.RedDetailPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Random;

public class RedDetailActivity extends BaseActivity<RedDetailPresenter> implements RedCheckContract.View2, OnLoadMoreListener, OnRefreshListener {

    /**
     * Taken from the app component in setupActivityComponent. showRedInfo uses it to fetch the
     * avatar, so it must be set before any showInfo call.
     */
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    @BindView(R.id.red_face)
    RoundedImageView redFace;//红包头像
    @BindView(R.id.tv_name)
    TextView tvName;//谁的红包
    @BindView(R.id.tv_red_content)
    TextView tvRedContent;//红包内容
    @BindView(R.id.tv_qmoney)
    TextView tvQmoney;//领取多少钱
    @BindView(R.id.tv_yun)
    TextView tvYun;
    @BindView(R.id.tv_red_form)
    TextView tvRedForm;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private String redId;//红包的id
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Holds the latest detail from the presenter and is replaced on every showInfo call. Every
     * private display helper below reads it instead of taking a parameter.
     */
    private RedCheck.InfoBean redInfo;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_red_detail;
    }
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        RedDetailComponentImpl.builder()
                .initialize(appComponent)
                .redDetailModule(new RedDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadNextPage();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(this, rlTitle);
        // One setter per interface receives this activity. It
        // implements both interfaces.
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // The key must match REDID used by start. If the activity is opened without this extra,
        // the presenter receives null.
        redId = getIntent().getStringExtra("rid");
        mPresenter.loadRedDetail(redId);
    }

    @Override
    public void showInfo(RedCheck.InfoBean info) {
        redInfo = info;
        showRedInfo();
        // Type "1" runs the ownership and open/expired checks. Types "2" and "5" run the subtype
        // and hint checks and hide tvYun. Any other type leaves only the header from showRedInfo
        // filled in.
        String type = info.getType();
        if (type.equals("1")){
            updateStatus();
        }else if (type.equals("2") || type.equals("5")){
            initRedView();
            tvYun.setVisibility(View.GONE);
        }
    }

    private void initRedView() {
        updateBySubtype();
        showHintText();
    }

    /**
     * Subtype "1" hides the amount and the form link. Subtype "2" first makes both visible, then
     * lets showQmoneyAndForm hide them again when the amount is "0", so this order matters. Any
     * other subtype leaves their visibility as an earlier call or the layout set it.
     */
    private void updateBySubtype() {
        String subtype = redInfo.getSubtype();
        if (TextDisplayUtils.hasText(subtype) && subtype.equals("1")){
            setFormVisible(false);
        }else if (TextDisplayUtils.hasText(subtype) && subtype.equals("2")){
            setFormVisible(true);
            showQmoneyAndForm();
            tvName.setCompoundDrawablePadding(10);
        }
    }

    /**
     * An amount of "0" hides both views. Any other value is written to tvQmoney and paired with a
     * tip chosen by nextInt(3), so the index is 0, 1 or 2 and RandomRedTips.tips must hold at
     * least three entries. This method never makes the views visible itself.
     */
    private void showQmoneyAndForm() {
        String qmoney = redInfo.getQmoney();
        if (TextDisplayUtils.hasText(qmoney) && qmoney.equals("0")){
            tvQmoney.setVisibility(View.GONE);
            tvRedForm.setVisibility(View.GONE);
        }else {
            tvQmoney.setText(qmoney);
            // 随机显示一条提示文字
            int random = new Random().nextInt(3);
            tvRedForm.setText(RandomRedTips.tips[random]);
        }
    }

    /**
     * Chooses one of three format strings from over and endtime. Over "0" with endtime "0" uses
     * ynum, num, ymoney and money. Over "0" with any other endtime uses num, money and endtime.
     * Over "1" uses ynum and num. The argument order must match the placeholders in each string
     * resource, and any other over value leaves tvHint unchanged.
     */
    private void showHintText() {
        String over = redInfo.getOver();
        if (TextDisplayUtils.hasText(over) && over.equals("0")){
            String endtime = redInfo.getEndtime();
            if (TextDisplayUtils.hasText(endtime) && endtime.equals("0")){
                tvHint.setText(String.format(getString(R.string.app_already_total_yuan),redInfo.getYnum(),redInfo.getNum(),redInfo.getYmoney(),redInfo.getMoney()));
            }else {
                tvHint.setText(String.format(getString(R.string.app_red_grab_ends),redInfo.getNum(),redInfo.getMoney(),redInfo.getEndtime()));
            }
        }else if (TextDisplayUtils.hasText(over) && over.equals("1")){
            tvHint.setText(String.format(getString(R.string.app_have_envelope),redInfo.getYnum(),redInfo.getNum()));
        }
    }

    private void setFormVisible(boolean isVisible){
        if (isVisible){
            tvRedForm.setVisibility(View.VISIBLE);
            tvQmoney.setVisibility(View.VISIBLE);
        }else{
            tvRedForm.setVisibility(View.GONE);
            tvQmoney.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar, name and note are each set only when hasText accepts the value, so an empty field
     * keeps what the view already shows. A failed image load shows R.mipmap.ic_default.
     */
    private void showRedInfo() {
        String face = redInfo.getFace(); // 红包拥有者的头像地址
        if (TextDisplayUtils.hasText(face)){
            imageLoader.loadImage(this, DramaImageConfigImpl.builder().url(face).imageView(redFace).errorPic(R.mipmap.ic_default).build());
        }
        String name = redInfo.getName();
        if (TextDisplayUtils.hasText(name)){
            tvName.setText(name + getString(R.string.app_red_envelopes));
        }
        String note = redInfo.getNote();
        if (TextDisplayUtils.hasText(note)){
            tvRedContent.setText(note);
        }
    }

    /**
     * Ownership must run first because it hides tvHint in both branches. showOpenOrExpired can
     * then make the hint visible again, which reversing the calls would undo.
     */
    private void updateStatus() {
        updateOwnership();
        showOpenOrExpired();
    }

    /**
     * Over "0" hands off to showWaitingReceive. Any other value, including a missing one, shows
     * the expired text.
     */
    private void showOpenOrExpired() {
        String over = redInfo.getOver();
        if (TextDisplayUtils.hasText(over) && over.equals("0")){
            showWaitingReceive();
        }else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(R.string.app_red_expired);
        }
    }

    /**
     * When ynum is "0", the hint shows money formatted into app_waiting_receive, but only if money
     * has text. Any other ynum falls through to showQmoneyAndForm.
     */
    private void showWaitingReceive() {
        String ynum = redInfo.getYnum();
        if (TextDisplayUtils.hasText(ynum) && ynum.equals("0")){
            String money = redInfo.getMoney();
            if (TextDisplayUtils.hasText(money)){
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(String.format(getString(R.string.app_waiting_receive),money));
            }
        }else {
            showQmoneyAndForm();
        }
    }

    private void updateOwnership() {
        // 当前用户自己的红包时隐藏领取信息
        String uid = redInfo.getUid();
        // Requires a current user, because its uid is read directly. An envelope whose uid has no
        // text is treated as another user's.
        if (TextDisplayUtils.hasText(uid) && uid.equals(UserManager.getInstance().getCurrentUser(this).getUid())){
            tvQmoney.setVisibility(View.GONE);
            tvYun.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            tvRedForm.setVisibility(View.GONE);
        }else {
            tvHint.setVisibility(View.GONE);
            tvRedForm.setVisibility(View.VISIBLE);
            tvQmoney.setVisibility(View.VISIBLE);
            tvYun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must stay equal to the "rid" key read in initData.
     */
    private static final String REDID = "rid";

    /**
     * The envelope id travels under REDID and is read back in initData.
     */
    public static void start(Context context, String redId) {
        Intent intent = new Intent(context, RedDetailActivity.class);
        intent.putExtra(REDID, redId);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_red_form})
    public void onViewClicked(View view) {
        // Back closes the screen. Tapping the tip text opens the wallet screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_red_form:
                MyWalletActivity.start(this);
                break;
        }
    }

    @Override
    public void setAdapter(CommonAdapter<RedCheck.ListEntity> adapter) {
        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshDetail();
    }

    @Override
    public void hideLoading() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {
    }

}
