/*
 * Decoded reply listing group summaries. Each entry is read-only and, unlike Group, is not
 * parcelable, so passing one between screens needs its fields copied out.
 */
package com.selvonia.drama.data.entity;

import java.util.List;

/**
 * Reply listing the user's groups.
 */
public class MyGroup {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One group, owned by uid. */
    public static class ListBean {
        private String groupid;
        private String name;
        private String logo;
        /**
         * gnum, groupifcheck and groupmaxcount are strings, so any numeric or yes/no test on them
         * needs a conversion first.
         */
        private String gnum;
        private String groupifcheck;
        private String groupmaxcount;
        private String uid;

        public String getGroupid() {
            return groupid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getGnum() {
            return gnum;
        }

        public String getGroupifcheck() {
            return groupifcheck;
        }

        public String getGroupmaxcount() {
            return groupmaxcount;
        }

        public String getUid() {
            return uid;
        }
    }
}
