/*
 * Holds a reply with the works grouped per year: a status code and a list of ListBean, each a year
 * string with its CaselistBean works. Unlike WorksList.Works, a CaselistBean has only company,
 * director, post and role. It is not Parcelable, and it has getters only.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

/**
 * Work history grouped by year.
 */
public class WorksMyList {

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One year and its works.
     */
    public static class ListBean {

        private String time;
        /**
         * The works filed under the year held in time.
         */
        private List<CaselistBean> caselist;

        public String getTime() {
            return time;
        }

        public List<CaselistBean> getCaselist() {
            return caselist;
        }

        /**
         * One work.
         */
        public static class CaselistBean {

            private String company;
            private String director;
            private String post;
            private String role;

            public String getCompany() {
                return company;
            }

            public String getDirector() {
                return director;
            }

            public String getPost() {
                return post;
            }

            public String getRole() {
                return role;
            }
        }
    }
}
