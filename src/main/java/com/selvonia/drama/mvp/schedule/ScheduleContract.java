package com.selvonia.drama.mvp.schedule;

import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.net.subscriber.ResultSubscriber;

import java.util.List;
import java.util.Map;

/**
 * The schedule calendar: the screen gives the month to request (getRequestParams) and the picked
 * day (getDate), and the presenter hands back the month's schedules.
 */
public interface ScheduleContract {

    interface ScheduleView {
        Map<String, String> getRequestParams();

        String getDate();

        void showSchedules(List<Schedule> schedules, String pageFrom);

        void setPresenter(Object presenter);
    }

    interface Presenter {
        /** Requests the month named by the view's getRequestParams. */
        void refreshSchedules(ResultSubscriber subscriber);

        /** Requests the list of the view's picked day (getDate). */
        void requestSchedules(ResultSubscriber subscriber);
    }
}
