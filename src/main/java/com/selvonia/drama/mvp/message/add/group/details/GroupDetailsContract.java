package com.selvonia.drama.mvp.message.add.group.details;

import android.app.Activity;

/**
 * A group's details: the presenter saves the group's QR code picture to the phone's gallery and
 * tells the screen when it is saved.
 */
public interface GroupDetailsContract {

    interface DynamicView {
        void setPresenter(DynamicPresenter presenter);

        void showSaveSuccess();
    }

    interface DynamicPresenter {
        void saveQrCode(String url, Activity activity);
    }
}
