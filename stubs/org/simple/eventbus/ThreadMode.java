package org.simple.eventbus;

/** Stand-in for AndroidEventBus' ThreadMode: the thread a @Subscriber method is called on. */
public enum ThreadMode {
    /** On the main thread (inline when the poster is already on it). */
    MAIN,
    /** On the thread that posts the event. */
    POST,
    /** On a background thread. */
    ASYNC
}
