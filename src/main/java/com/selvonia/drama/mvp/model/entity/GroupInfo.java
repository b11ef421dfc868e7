/*
 * Holds a single-group detail response: an integer status code, a message and one `InfoBean`
 * carrying the group's fields. `InfoBean` nests a `NoticeBean` and a list of members typed as
 * `Friends.ListBean`. Because that element type is `Parcelable`, the member list can be handed to
 * other screens without conversion. Everything else is plain getters and setters with no logic.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class GroupInfo {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The group's details. Most values are strings; only `zflag` and `adminnum` are ints.
     */
    public static class InfoBean {

        private String uname;
        private String id;
        private String groupid;
        private String uid;
        private String qid;
        private String name;
        private String logo;
        private String gid;
        /**
         * `NoticeBean` declares no fields, so this reference carries only whether it is null or
         * not, never any content.
         */
        private NoticeBean notice;
        /**
         * Both ints default to 0 until set, so an unset value cannot be told apart from a real 0.
         */
        private int zflag;
        private int adminnum;
        private String face;
        private String role;
        private String sflag;
        /**
         * Kept as a string; a caller needing a number must parse it and handle non-numeric or null
         * text.
         */
        private String groupmaxcount;
        private String flag;
        private String num;
        private String groupifcheck;
        private String erweima;
        private String sign;
        /**
         * A list of plain strings, unlike the other list fields, which hold objects.
         */
        private List<String> type;
        /**
         * Members are typed as `Friends.ListBean` rather than the nested `ListBean` below. They
         * therefore carry all 16 friend fields and can be parcelled with
         * `Friends.ListBean.CREATOR`.
         */
        private List<Friends.ListBean> list;

        public String getUname() {
            return uname;
        }

        public String getId() {
            return id;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getUid() {
            return uid;
        }

        public String getQid() {
            return qid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getGid() {
            return gid;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public int getZflag() {
            return zflag;
        }

        public int getAdminnum() {
            return adminnum;
        }

        public String getFace() {
            return face;
        }

        public String getRole() {
            return role;
        }

        public String getSflag() {
            return sflag;
        }

        public String getGroupmaxcount() {
            return groupmaxcount;
        }

        public String getFlag() {
            return flag;
        }

        public String getNum() {
            return num;
        }

        public String getGroupifcheck() {
            return groupifcheck;
        }

        public String getErweima() {
            return erweima;
        }

        public String getSign() {
            return sign;
        }

        public List<String> getType() {
            return type;
        }

        public List<Friends.ListBean> getList() {
            return list;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public void setZflag(int zflag) {
            this.zflag = zflag;
        }

        public void setAdminnum(int adminnum) {
            this.adminnum = adminnum;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSflag(String sflag) {
            this.sflag = sflag;
        }

        public void setGroupmaxcount(String groupmaxcount) {
            this.groupmaxcount = groupmaxcount;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setGroupifcheck(String groupifcheck) {
            this.groupifcheck = groupifcheck;
        }

        public void setErweima(String erweima) {
            this.erweima = erweima;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public void setList(List<Friends.ListBean> list) {
            this.list = list;
        }

        /**
         * Empty holder; adding fields here is the only way for a notice to carry data.
         */
        public static class NoticeBean {
        }

        /**
         * A smaller person record with just `name`, `id`, `uid` and `face`. It is not
         * `Parcelable`, unlike `Friends.ListBean`.
         */
        public static class ListBean {

            private String name;
            private String id;
            private String uid;
            private String face;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getFace() {
                return face;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setFace(String face) {
                this.face = face;
            }
        }
    }
}
