/*
 * Shows one red envelope's details: a summary header plus a list of receivers. getHeaderView
 * inflates the header and keeps references to its views. createCall builds the request from rid,
 * using the base class's subscriber. onDataLoaded stores the response in redInfo, and
 * setFooterTheEnd then binds the header and picks a binding branch by envelope type. The chosen
 * branch sets the hint text, the claimed amount, the wallet button and the receiver list. onResume
 * calls onRefresh, so the data is fetched and rebound every time the screen returns to the
 * foreground.
 */
package com.selvonia.drama.mvp.main.dynamic.red.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.Random;

/**
 * 红包详情页
 *
 */

public class RedDetailActivity extends BaseListActivity<RedCheck> {

    /**
     * Read from the "rid" extra in onViewReady and passed to getRedDetail on each load.
     */
    private String rid;
    private TextView nameView, contentView3, qmoneyView, formButton, hintView, yunView;
    private BaseRecycleAdapter adapter;
    private ImageView headImage;
    private ImageView leftButton;
    private View rootView;
    /**
     * Assigned only when the response code is 0. Every bind method and the adapter's convert read
     * it, so they run only after a successful load.
     */
    private RedCheck.InfoBean redInfo;

    /**
     * Type "1" takes the normal branch. Types "2" and "5" take the luck branch and hide yunView.
     * Any other type binds only the header.
     */
    private void setFooterTheEnd() {
        bindHeader();
        String type = redInfo.getType();
        if (type.equals("1")) {//普通
            bindNormalType();
        } else if (type.equals("2") || type.equals("5")) {//拼手气
            bindPlayDetails();
            yunView.setVisibility(View.GONE);
        }
    }

    // 绑定header头部信息
    private void bindHeader() {
        // Each header field is written only when it is non-empty, so an empty value leaves the
        // text or image already shown.
        String face = redInfo.getFace();
        if (StringUtils2.isNotEmpty(face)) {
            ImageLoader2.getInstance().load(this, headImage, face);
        }
        String name = redInfo.getName();
        if (StringUtils2.isNotEmpty(name)) {
            nameView.setText(name + getString(R.string.app_red_envelopes));
        }
        String note = redInfo.getNote();
        if (StringUtils2.isNotEmpty(note)) {
            contentView3.setText(note);
        }
    }

    /**
     * Only over == "0" counts as still open and goes on to the waiting state. Any other value,
     * including an empty or null one, shows the expired hint.
     */
    private void bindOverState() {
        // 是否手慢了
        String over = redInfo.getOver();
        if (StringUtils2.isNotEmpty(over) && over.equals("0")) {// 未手慢
            bindWaitingState();
        } else {// 已手慢
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.app_red_expired);
        }
    }

    /**
     * When redInfo's uid equals the current user's uid, the receiver list is shown and the amount,
     * yun, hint and wallet views are hidden. For any other user the hint is hidden and the claim
     * views are shown.
     */
    private void bindOwnership() {
        String uid = redInfo.getUid();
        if (StringUtils2.isNotEmpty(uid) && uid.equals(UserManager.getInstance().getUid())) {
            bindReceiverList();
            qmoneyView.setVisibility(View.GONE);
            yunView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            formButton.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            formButton.setVisibility(View.VISIBLE);
            qmoneyView.setVisibility(View.VISIBLE);
            yunView.setVisibility(View.VISIBLE);

        }
    }

    private void bindReceiverList() {
        // A null or empty list leaves the adapter's items untouched, so rows from an earlier load
        // stay in place.
        if (redInfo.getList() != null && redInfo.getList().size() != 0) {
            adapter.setItems(redInfo.getList());
        }
    }


    /**
     * ynum "0" shows the waiting hint with the money value, but only when money is non-empty. Any
     * other ynum, empty included, goes on to bind the claimed amount.
     */
    private void bindWaitingState() {
        String ynum = redInfo.getYnum();
        // 有没有领过红包
        if (StringUtils2.isNotEmpty(ynum) && ynum.equals("0")) {
            String money = redInfo.getMoney();
            if (StringUtils2.isNotEmpty(money)) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(String.format(getString(R.string.app_waiting_receive), money));
            }
        } else {// 领过
            bindQmoney();
        }
    }

    private void bindQmoney() {
        String qmoney = redInfo.getQmoney();
        // qmoney "0" hides both the amount and the wallet button. Any other value, including an
        // empty one, is written to qmoneyView. The button text is then drawn from index 0, 1 or 2
        // of RED_FORM_TEXTS, so that array needs at least three entries.
        if (StringUtils2.isNotEmpty(qmoney) && qmoney.equals("0")) {
            qmoneyView.setVisibility(View.GONE);
            formButton.setVisibility(View.GONE);
        } else {
            qmoneyView.setText(qmoney);
            int nextInt = new Random().nextInt(3);
            String s = AppConfig.RED_FORM_TEXTS[nextInt];
            formButton.setText(s);
        }
    }

    /**
     * For luck envelopes this binds, in order, the claim views by subtype, the hint text and the
     * receiver list.
     */
    private void bindPlayDetails() {
        bindSubtype();
        bindHint();
        bindReceiverList();
    }

    /**
     * Subtype "1" hides the amount and wallet button. Subtype "2" shows them and fills them
     * through bindQmoney. Any other subtype leaves their visibility unchanged.
     */
    private void bindSubtype() {
        String subtype = redInfo.getSubtype();
        // 红包类型
        if (StringUtils2.isNotEmpty(subtype) && subtype.equals("1")) {
            setDetailVisible(false);
        } else if (StringUtils2.isNotEmpty(subtype) && subtype.equals("2")) {
            setDetailVisible(true);
            bindQmoney();
            nameView.setCompoundDrawablePadding(10);
        }
    }
    //普通红包

    private void bindNormalType() {
        // bindOwnership runs first because it sets hintView GONE in both branches. bindOverState
        // can then make it visible again in the waiting and expired cases.
        bindOwnership();
        bindOverState();
    }

    /**
     * over "0" with endtime "0" formats ynum, num, ymoney and money. For example, ynum "3" and num
     * "5" fill the first two slots with 3 and 5. over "0" with any other endtime formats num,
     * money and endtime. over "1" formats ynum of num. Any other over value leaves the hint text
     * unchanged.
     */
    private void bindHint() {
        String over = redInfo.getOver();
        if (StringUtils2.isNotEmpty(over) && over.equals("0")) {
            String endtime = redInfo.getEndtime();
            if (StringUtils2.isNotEmpty(endtime) && endtime.equals("0")) {
                hintView.setText(String.format(getString(R.string.app_already_total_yuan), redInfo.getYnum(),
                        redInfo.getNum(), redInfo.getYmoney(), redInfo.getMoney()));
            } else {
                hintView.setText(String.format(getString(R.string.app_red_grab_ends),
                        redInfo.getNum(), redInfo.getMoney(), redInfo.getEndtime()));
            }
        } else if (StringUtils2.isNotEmpty(over) && over.equals("1")) {
            hintView.setText(String.format(getString(R.string.app_have_envelope),
                    redInfo.getYnum(), redInfo.getNum()));
        }
    }

    /**
     * Puts the id under "rid", the key onViewReady reads it from.
     */
    public static void start(Context c, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("rid", id);
        IntentUtils.startActivity(c, RedDetailActivity.class, bundle);
    }

    private void setDetailVisible(boolean detailVisible) {
        if (detailVisible) {
            formButton.setVisibility(View.VISIBLE);
            qmoneyView.setVisibility(View.VISIBLE);
        } else {
            formButton.setVisibility(View.GONE);
            qmoneyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RetrofitRequest<RedCheck> createCall(ResultSubscriber subscriber) {
        return new RetrofitRequest<RedCheck>() {
            @Override
            public rx.Observable getObservable(ApiService apiService) {
                return apiService.getRedDetail(rid);
            }

            @Override
            public rx.Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(RedCheck red) {
        // The code is compared as an int here. A non-zero code shows msg as a toast and leaves
        // redInfo and the views unchanged.
        if (red.getCode() == 0) {
            redInfo = red.getInfo();
            setFooterTheEnd();
            // rootView is made visible here, after the header has been bound, and only on a
            // successful load.
            rootView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(this, red.getMsg());
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. Then the back icon closes the screen and the wallet button
        // opens MyWalletActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_red_form:
                MyWalletActivity.start(this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from MyWalletActivity, so counts and the
        // receiver list are rebound each time.
        onRefresh();
    }

    @Override
    public void onContentReady() {
        // Uses leftButton and formButton, which are bound in getHeaderView, so that method must
        // have run before this one.
        leftButton.setOnClickListener(this);
        formButton.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        rid = getIntent().getStringExtra("rid");
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is created once and cached in the field, so createAdapter and
        // bindReceiverList work on the same instance.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<RedCheck.ListEntity>(currentActivity, R.layout.adapter_red_itme, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, RedCheck.ListEntity entity, int position) {
                    ImageView view = (ImageView) holder.findView(R.id.iv_head);
                    ImageLoader2.getInstance().load(RedDetailActivity.this, view, entity.getFace());
                    holder.setText2(R.id.tv_name, entity.getName());
                    holder.setText2(R.id.tv_time, entity.getTime());
                    holder.setText2(R.id.tv_money, entity.getMoney() + RedDetailActivity.this.getString(R.string.app_play_yuan));
                    // Visibility is set in both branches, so a row that was bound before does not
                    // keep its earlier best-luck badge. Only flag 1 shows the badge.
                    if (entity.getFlag() == 1) {
                        holder.findView(R.id.tv_best_luck).setVisibility(View.VISIBLE);
                    } else {
                        holder.findView(R.id.tv_best_luck).setVisibility(View.GONE);
                    }
                    // Shows view_sing and view only for type "1" envelopes. For other types these
                    // views are left as they were.
                    if (redInfo.getType().equals("1")) {
                        holder.setVisible(R.id.view_sing, true);
                        holder.setVisible(R.id.view, true);
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load-more is turned off because the whole receiver list comes in the single detail
        // response.
        return false;
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent and kept in rootView so onDataLoaded can show it. The view
        // references stored below are the ones every bind method writes to.
        rootView = LayoutInflater.from(this).inflate(R.layout.fragment_red_detail, null);
        headImage = (ImageView) rootView.findViewById(R.id.iv_red_detail_head);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        contentView3 = (TextView) rootView.findViewById(R.id.tv_red_content);
        qmoneyView = (TextView) rootView.findViewById(R.id.tv_qmoney);
        formButton = (TextView) rootView.findViewById(R.id.tv_red_form);
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        yunView = (TextView) rootView.findViewById(R.id.tv_yun);
        leftButton = (ImageView) rootView.findViewById(R.id.iv_left);
        return rootView;
    }
}
