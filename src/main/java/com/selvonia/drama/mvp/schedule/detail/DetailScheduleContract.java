package com.selvonia.drama.mvp.schedule.detail;

import com.selvonia.drama.data.local.Schedule;

/**
 * One schedule entry, loaded by id (getScheduleId) and shown by the screen. ScheduleInfo is the
 * server's answer: code, msg and the entry as info.
 */
public interface DetailScheduleContract {

    interface DynamicView {
        String getScheduleId();

        void showSchedule(Schedule schedule);

        void showToast(String text);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
    }

    class ScheduleInfo {
        private int code;
        private String msg;
        private Schedule info;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Schedule getInfo() {
            return info;
        }
    }
}
