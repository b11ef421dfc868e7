package com.selvonia.drama.mvp.pickcontacts;

/**
 * The contact picker's presenter: it binds itself to the screen and makes no requests.
 */
public class PickContactsPresenter implements PickContactsContract.DynamicPresenter {

    private final PickContactsContract.DynamicView view;

    public PickContactsPresenter(PickContactsContract.DynamicView view) {
        this.view = view;
        view.bindPresenter(this);
    }
}
