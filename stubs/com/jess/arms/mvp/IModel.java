package com.jess.arms.mvp;

/** Stand-in for MVPArms' IModel. */
public interface IModel {
    /** Called when the presenter is destroyed. */
    void onDestroy();
}
