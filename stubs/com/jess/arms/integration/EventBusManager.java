package com.jess.arms.integration;

import java.lang.reflect.Method;

/**
 * Stand-in for MVPArms' EventBusManager: registers a subscriber with AndroidEventBus and, when
 * its class has a greenrobot @Subscribe method (greenrobot rejects a subscriber without one),
 * with greenrobot EventBus too.
 */
public final class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Registers with AndroidEventBus unconditionally, and with greenrobot whenever a
        // @Subscribe method is found; MVPArms registers with each bus only when that library is on
        // the classpath.
        org.simple.eventbus.EventBus.getDefault().register(subscriber);
        if (hasGreenrobotSubscriber(subscriber.getClass())) {
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        org.simple.eventbus.EventBus.getDefault().unregister(subscriber);
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    private static boolean hasGreenrobotSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
