package com.selvonia.drama.mvp.pickcontacts;

/**
 * Picking phone contacts: the screen is bound to its presenter, which has no requests of its own.
 */
public interface PickContactsContract {

    interface DynamicView {
        void bindPresenter(DynamicPresenter presenter);
    }

    interface DynamicPresenter {
    }
}
