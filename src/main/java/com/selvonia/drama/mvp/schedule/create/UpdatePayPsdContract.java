package com.selvonia.drama.mvp.schedule.create;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * Saving a new schedule event: the screen gives the event's fields (getRequestParams) and is told
 * the outcome, or asked to confirm when the server asks for it.
 */
public interface UpdatePayPsdContract {

    interface DynamicView {
        Map<String, String> getRequestParams();

        void showConfirmDialog(String msg);

        void onSaveSuccess(String successMsg);

        void onSaveError(String errMsg);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        void saveSchedule(ResultSubscriber subscriber);
    }
}
