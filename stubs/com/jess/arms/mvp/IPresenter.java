package com.jess.arms.mvp;

/** Stand-in for MVPArms' IPresenter. */
public interface IPresenter {
    /** Called from the constructor. */
    void onStart();

    /** Called when the view (activity or fragment) is destroyed. */
    void onDestroy();
}
