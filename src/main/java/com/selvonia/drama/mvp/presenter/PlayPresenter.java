/*
 * Serves the playback screen's reward feature. loadRewards caches the server's list of preset
 * rewards, and fillRandomReward copies a randomly chosen preset into two input fields. requestPay
 * submits a reward and passes successful payment data to the view. fillRandomReward does nothing
 * until a loadRewards call has succeeded.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.widget.EditText;

import com.selvonia.drama.mvp.contract.RewardContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.RewardMoney;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Random;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

//APP--播放界面数据处理类
public class PlayPresenter extends BasePresenter<RewardContract.Model, RewardContract.View2> {

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    private ImageLoader imageLoader;
    /**
     * Preset rewards from the last successful loadRewards. It stays null until then and is
     * replaced, not merged, on each later success.
     */
    List<RewardMoney.ListBean> rewardList;

    public PlayPresenter(RewardContract.Model model, RewardContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Fills the amount and text inputs from one random preset and puts each cursor at the end of
     * its text. Example: with four presets nextInt(4) yields 0 to 3, and if it yields 2, preset 2
     * supplies both the money and the txt values.
     */
    public void fillRandomReward(EditText moneyInput, EditText textInput) {
        // Returns with both inputs untouched when no presets have been loaded or the list is
        // empty; nextInt would throw on a bound of 0.
        if (rewardList == null || rewardList.size() == 0) return;
        int index = new Random().nextInt(rewardList.size());
        if (index < rewardList.size()) {
            String money = rewardList.get(index).getMoney();
            moneyInput.setText(money);
            moneyInput.setSelection(money.length());
            textInput.setText(rewardList.get(index).getTxt());
            textInput.setSelection(rewardList.get(index).getTxt().length());
        }
    }

    public void requestPay(Map<String, String> fields) {
        mModel.submitReward(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handlePayData((PayData) data);
                    }

                    public void handlePayData(@NonNull PayData result) {
                        // Non-zero codes are dropped without a message.
                        if (result.getCode() == 0) {
                            mRootView.showPayData(result);
                        }
                    }
                });
    }

    public void loadRewards() {
        mModel.getRewardMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handleRewards((RewardMoney) data);
                    }

                    public void handleRewards(@NonNull RewardMoney result) {
                        // This response carries its code as a string, so success is the text "0"
                        // rather than the number 0. A load with any other code keeps the previous
                        // list.
                        if (result.getCode().equals("0")) {
                            rewardList = result.getList();
                        }
                    }
                });
    }
}
