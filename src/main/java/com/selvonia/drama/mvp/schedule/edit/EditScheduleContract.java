package com.selvonia.drama.mvp.schedule.edit;

import java.util.Map;

/**
 * Saving changes to a schedule entry, or deleting it. The view gives the entry's id and fields
 * (getParams: the create form's fields plus id and flag), is told the outcome ("update" or "del"),
 * and is asked to confirm (onSaveSuccess) when the server wants it; it then saves again with flag
 * "2".
 */
public interface EditScheduleContract {

    interface DynamicView {
        Map<String, String> getParams();

        String getId();

        void onSuccess(String data);

        void onSaveSuccess(String text);

        void showToast(String text);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
    }
}
