package com.jess.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ThirdViewUtil;

import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Stand-in for MVPArms' BaseFragment (support Fragment). onCreate: registration with the event
 * buses when useEventBus(), setupFragmentComponent (which injects mPresenter); onCreateView:
 * initView, then ButterKnife binding of the view; onActivityCreated: initData. onDestroyView
 * unbinds and ends the streams bound with RxLifecycleUtils (they update the view); onDestroy
 * unregisters and destroys the presenter.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment, Lifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    private BehaviorSubject<Object> mLifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;
    private boolean mRegistered;
    @Nullable
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
            mRegistered = true;
        }
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mLifecycleSubject.hasValue()) {
            // A new view after the old one was destroyed: streams bound from now on live with it.
            mLifecycleSubject = BehaviorSubject.create();
        }
        View view = initView(inflater, container, savedInstanceState);
        if (view != null) {
            mUnbinder = ThirdViewUtil.bindTarget(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /** Does nothing unless the fragment takes data from its host. */
    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public Subject<Object> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(Boolean.TRUE);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        this.mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(Boolean.TRUE);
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
