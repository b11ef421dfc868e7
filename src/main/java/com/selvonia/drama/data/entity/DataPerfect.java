/*
 * Holds a reply of a numeric code and an InfoBean of profile-completion values. The class only
 * exposes getters, so it hands the values on as they arrive and computes no total or percentage
 * itself.
 */
package com.selvonia.drama.data.entity;

/**
 * Reply telling how complete the user's profile is.
 */
public class DataPerfect {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /** 1 where a part of the profile is filled in: basic data, pictures, skills, works and so on. */
    public static class InfoBean {
        private int basic;
        private int basic2;
        private int image;
        private int level;
        private int pflag;
        private int schedule;
        private int skill;
        private int stu;
        private int upload;
        private int video;
        private int work;
        /**
         * Unlike the int flags around it, source is a String, and nothing in this class ties it to
         * any one of them.
         */
        private String source;

        /**
         * Each getter returns the raw int; no boolean view is offered, so callers do their own
         * comparison.
         */
        public int getBasic() {
            return basic;
        }

        public int getBasic2() {
            return basic2;
        }

        public int getImage() {
            return image;
        }

        public int getLevel() {
            return level;
        }

        public int getPflag() {
            return pflag;
        }

        public int getSchedule() {
            return schedule;
        }

        public int getSkill() {
            return skill;
        }

        public int getStu() {
            return stu;
        }

        public int getUpload() {
            return upload;
        }

        public int getVideo() {
            return video;
        }

        public int getWork() {
            return work;
        }

        public String getSource() {
            return source;
        }
    }
}
