/*
 * Backs a sign-up screen. It loads a city list, uploads an avatar with a token the server returns,
 * submits registration data, logs in and completes a profile. Each of these is one request whose
 * result reaches the view on the main thread. A 60-second countdown runs on a Handler by reposting
 * countdownTask every second, and countdown is the state the task and startCountdown share.
 * onDestroy removes pending ticks and nulls the handler and task, which startCountdown checks
 * before posting.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.os.Handler;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.Login;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

public class RegisteredPresenter extends BasePresenter<CityLoginContract.Model, CityLoginContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Created with the constructing thread's looper, so the countdown ticks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left. Each tick lowers it, and it is reset to 60 when it runs out.
     */
    private int countdown = 60; // 初始倒计时为60秒

    public RegisteredPresenter(CityLoginContract.Model model, CityLoginContract.View2 rootView,
                               RxErrorHandler handler, Application application,
                               ImageLoader imageLoader, AppManager appManager) {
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
        // Pending ticks are removed before the handler is dropped, so no tick runs after
        // destruction.
        handler.removeCallbacks(countdownTask);
        handler = null;
        countdownTask = null;
    }

    /**
     * 加载所有城市
     */
    public void loadCities(int cityId) {
        mModel.getCityList(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CityList>(errorHandler) {
                    @Override
                    public void onNext(@NonNull CityList entities) {
                        // A non-zero code shows the server message instead of a list.
                        if(entities.getCode()==0){
                            mRootView.showCityList(entities);
                        }else{
                            mRootView.showMessage(entities.getMsg());
                        }
                    }

                });
    }


    /**
     * 上传头像
     * @param filePath 图片路径
     */
    public void uploadAvatar(String filePath) {
        // A code-0 result from this call carries the upload token; the image file is then sent to
        // ImageUploader with that token.
        mModel.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult entity) {
                        if (entity!=null&&entity.getCode() == 0) {
                            // The callback gets the uploaded URL. A successful upload passes it to
                            // the view, and a failed one shows the uploader's error text.
                            ImageUploader.getInstance().uploadImage(filePath, entity.getToken(), (url, result, extra)->{
                                Timber.d("上传骑牛成功= " + result.toString(), new Object[0]);
                                if(result.isOK()){
                                    mRootView.onAvatarUploaded(url);
                                }else{

                                    mRootView.showMessage(result.error);
                                }
                            });
                        } else {
                            // A null result or a non-zero code shows the fixed failure text.
                            mRootView.showMessage("上传失败");
                        }

                    }
                });
    }

    // 创建一个Runnable对象来处理倒计时任务
    Runnable countdownTask = () -> {
        // Trace: the first tick after startCountdown shows 59 and posts again. The sixtieth tick
        // shows 0, resets countdown to 60 and sends -1 to the view.
        countdown--;
        mRootView.showCount(countdown);
        if (countdown >= 1) {
            startCountdown();
        } else {
            // 倒计时结束，停止定时任务
            countdown = 60;
            mRootView.showCount(-1);
        }
    };

    public void startCountdown() {
        // Both are null after onDestroy(), so late calls are ignored.
        if(handler!=null&&countdownTask!=null){
            // Each call schedules one tick a second later; the task calls this again until the
            // count reaches 0.
            handler.postDelayed(countdownTask, 1000);
        }
    }



    /**
     * 提交注册
     */
    public void submitRegister(HashMap map) {
        mModel.submitInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult result) {
                        // Codes map one to one. 0 shows the message and calls showProgress; 2
                        // calls hideProgress; 3 calls onCodeSent; any other code shows the server
                        // message. Codes 2 and 3 show no text.
                        if(result.getCode()==0){
                            mRootView.showMessage(result.getMsg());
                            mRootView.showProgress();
                        }else
                        if(result.getCode()==2){
                            mRootView.hideProgress();
                        }else if(result.getCode()==3){
                            mRootView.onCodeSent();
                        }else{
                            mRootView.showMessage(result.getMsg());
                        }
                    }


                });
    }

    /**
     * 登录
     */
    public void login(Map map) {
        mModel.loginWithPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Login>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Login login) {
                        if(login.getCode()==0){
                            mRootView.onLoginFailure();
                        }
                        // The server message is shown for every code, after the code-0 callback
                        // has run.
                        mRootView.showMessage(login.getMsg());
                    }


                });
    }



    public void completeProfile(HashMap<String,String> params){
        mModel.loginWithCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Login>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Login login) {
                        if(login.getCode()==0){
                            // Code 0 stores true under key_is_complete_data through SPUtils before
                            // the view is told.
                            SPUtils.put(application,"key_is_complete_data",true);
                            mRootView.onSendSuccess();
                        }
                        mRootView.showMessage(login.getMsg());
                    }

                });
    }
}
