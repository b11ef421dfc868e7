package com.jess.arms.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for MVPArms' BaseActivity. onCreate: setupActivityComponent (which injects
 * mPresenter), setContentView(initView()) with ButterKnife binding when initView returns a layout,
 * registration with the event buses when useEventBus(), then initData. onDestroy undoes them,
 * destroys the presenter and ends the streams bound with RxLifecycleUtils.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity, Lifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    private final Subject<Object> mLifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;
    private boolean mRegistered;
    @Nullable
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        // Any exception from initView escapes onCreate here, and initData is not reached. MVPArms'
        // BaseActivity catches and prints exceptions other than InflateException, then still runs
        // initData.
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
            mRegistered = true;
        }
        initData(savedInstanceState);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Subject<Object> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(Boolean.TRUE);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        this.mUnbinder = null;
        if (mRegistered) {
            EventBusManager.getInstance().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
        super.onDestroy();
    }
}
