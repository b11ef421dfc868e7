/*
 * Shows two entries side by side across four metrics. The first entry arrives whole in the
 * launching Intent, and the second is fetched from the network by the id that the first entry's
 * getDuibi returns. start packs the InfoBean and initData unpacks it, then fills the left column
 * and left title at once. It then calls getStarInfo2 and fills the right column, right title and
 * per-row comparison only when the reply's code is 0. Two invite labels each open
 * YaoCooperationActivity, one with the first entry's id and one with the getDuibi id.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.DuiBi;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.selvonia.drama.mvp.ui.widget.YaoComparedView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class YaoComparedActivity extends BaseActivity {

    /**
     * The four rows share YaoComparedView: each takes a title, one display value per side through
     * setOneVlaue and setTwoValue, and the two raw values through setCompareValues.
     */
    private YaoComparedView fensiView;
    private YaoComparedView businessView;
    private YaoComparedView filmView;
    private YaoComparedView endorsementView;
    private YaoDetails.InfoBean yaoInfo;
    /**
     * Stays null until a reply with code 0 arrives; only the subscriber in initData writes it.
     */
    DuiBi.InfoBean compareInfo;
    private TextView tvOneTitle;
    private TextView tvTwoTitle;

    /**
     * The whole InfoBean goes under the key "id", and initData reads it back with getParcelableExtra. So
     * InfoBean must be Parcelable and both sides must use the same key.
     */
    public static void start(Activity activity, YaoDetails.InfoBean info) {
        Intent intent = new Intent(activity, YaoComparedActivity.class);
        intent.putExtra("id", info);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_artist_compariosn;
    }

    /**
     * Holds the AppComponent, not a presenter; here it supplies the Retrofit service lookup and
     * the shared rxErrorHandler.
     */
    AppComponent presenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
    }

    private TextView inviteOneText;
    private TextView inviteTwoText;

    @Override
    public void initData(Bundle bundle) {
        // Every step below dereferences yaoInfo, so the Intent must carry an InfoBean under "id",
        // as start puts it.
        yaoInfo = getIntent().getParcelableExtra("id");

        fensiView = findViewById(R.id.yao_wb);
        businessView = findViewById(R.id.yao_shang_ye);
        filmView = findViewById(R.id.yao_ys_zp);
        endorsementView = findViewById(R.id.yao_dai_yan);

        tvOneTitle = findViewById(R.id.tv_one_title);
        tvTwoTitle = findViewById(R.id.tv_two_title);

        inviteOneText = findViewById(R.id.tv_yao_one);
        inviteTwoText = findViewById(R.id.tv_yao_two);

        tvOneTitle.setText(yaoInfo.getName());

        fensiView.setItmeTitle("微博粉丝");
        businessView.setItmeTitle("商业价值");
        filmView.setItmeTitle("影视作品");
        endorsementView.setItmeTitle("代言品牌");

        // Follower and endorsement counts go through formatCountInBrackets, while business and
        // film values are wrapped by hand; with getInum returning 12 the film row shows "(12部)".
        fensiView.setOneVlaue(TextDisplayUtils.formatCountInBrackets(yaoInfo.getFensi()));
        businessView.setOneVlaue(String.format("(%s)", yaoInfo.getBusiness()));
        filmView.setOneVlaue(String.format("(%s部)", yaoInfo.getInum()));
        endorsementView.setOneVlaue(TextDisplayUtils.formatCountInBrackets(yaoInfo.getDaiyan()));

        inviteOneText.setText("邀约" + yaoInfo.getName());

        // loadingTransformer is composed before the thread switch; the request runs on the io
        // scheduler, results come back on the main thread, and bindToLifecycle ties the
        // subscription to this activity.
        presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                .getStarInfo2(yaoInfo.getDuibi())
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DuiBi>(presenter.rxErrorHandler()) {
                    @Override
                    public void onNext(DuiBi duiBi) {
                        handleCompareInfo(duiBi);
                    }

                    private void handleCompareInfo(DuiBi duiBi) {
                        // A non-zero code is dropped without a message: the right column and title
                        // stay empty and compareInfo stays null.
                        if (duiBi.getCode() == 0) {
                            compareInfo = duiBi.getInfo();

                            fensiView.setTwoValue(TextDisplayUtils.formatCountInBrackets(compareInfo.getFensi()));
                            businessView.setTwoValue(String.format("(%s)", compareInfo.getBusiness()));
                            filmView.setTwoValue(String.format("(%s部)", compareInfo.getInum()));
                            endorsementView.setTwoValue(TextDisplayUtils.formatCountInBrackets(compareInfo.getDaiyan()));

                            tvTwoTitle.setText(duiBi.getInfo().getName());

                            // The comparison takes the raw getter values from both sides, not the
                            // bracketed strings shown above.
                            fensiView.setCompareValues(yaoInfo.getFensi(), compareInfo.getFensi());
                            businessView.setCompareValues(yaoInfo.getBusiness(), compareInfo.getBusiness());
                            filmView.setCompareValues(yaoInfo.getInum(), compareInfo.getInum());
                            endorsementView.setCompareValues(yaoInfo.getDaiyan(), compareInfo.getDaiyan());

                            inviteTwoText.setText("邀约" + compareInfo.getName());
                        }
                    }
                });

        // The listeners read yaoInfo at click time, and the second passes the same getDuibi id
        // used for the fetch, so it does not wait for the reply.
        inviteOneText.setOnClickListener(view -> YaoCooperationActivity.start(this, yaoInfo.getId()));
        inviteTwoText.setOnClickListener(view -> YaoCooperationActivity.start(this, yaoInfo.getDuibi()));
    }
}
