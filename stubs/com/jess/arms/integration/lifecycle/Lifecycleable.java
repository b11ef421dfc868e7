package com.jess.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

/**
 * Stand-in for MVPArms' Lifecycleable: an activity or fragment whose subject emits once it is
 * destroyed (RxLifecycleUtils ends bound streams on that emission).
 */
public interface Lifecycleable {
    Subject<Object> provideLifecycleSubject();
}
