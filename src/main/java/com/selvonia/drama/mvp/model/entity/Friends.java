/*
 * Holds a friend-list response: a status code, a message, a `where` value and a list of `ListBean`
 * entries, each entry being one person's profile and relation fields. Both the outer class and
 * `ListBean` implement `Parcelable`, so a whole response, or a single entry, can be passed through
 * a `Bundle` or `Intent`. The outer parcel writes its three strings and then the typed list, and
 * each list element is flattened by `ListBean.writeToParcel`. Reading must follow exactly the same
 * order in both classes.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Friends implements Parcelable {

    /**
     * Unlike the sibling response classes, which use `int code`, this one keeps `code` as a
     * `String`, so callers compare it as text.
     */
    private String code;
    private String msg;
    private String where;
    private List<ListBean> list;
    public Friends() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getWhere() {
        return where;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Rebuilds the object in the exact order `writeToParcel` writes it: `code`, `msg`, `where`,
     * then the list. Changing one side without the other makes every later field read the wrong
     * bytes.
     */
    protected Friends(Parcel in) {
        code = in.readString();
        msg = in.readString();
        where = in.readString();
        // `writeTypedList` writes a count of -1 for a null list, so `createTypedArrayList` gives
        // back null rather than an empty list. A null `list` therefore survives a round trip as
        // null.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android finds this factory by the exact field name `CREATOR` when unparcelling, so it must
     * stay public, static and so named.
     */
    public static final Creator<Friends> CREATOR = new Creator<Friends>() {
        @Override
        public Friends createFromParcel(Parcel in) {
            return new Friends(in);
        }

        @Override
        public Friends[] newArray(int size) {
            return new Friends[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(where);
        // Each element is written through its own `writeToParcel` without a class name, which is
        // why the reader must supply `ListBean.CREATOR` to rebuild it.
        dest.writeTypedList(list);
    }

    /**
     * One entry of the list, flattened field by field. The parcel holds 15 strings and one int, in
     * declaration order.
     */
    public static class ListBean implements Parcelable {

        private String name;
        private String vip;
        /**
         * Starts as an empty string when built with the no-argument constructor. The `Parcel`
         * constructor overwrites it with whatever was written, which may be null.
         */
        private String type ="";
        private String level;
        private String pflag;
        private String face;
        private String source;
        private String id;
        private String post;
        private String times;
        private String time;
        private String uid;
        private String first;
        private String flag;
        /**
         * The only numeric field of the entry. It stays 0 until set and is written with `writeInt`
         * between `flag` and `subtype`.
         */
        private int friend;
        private String subtype;

        public ListBean() {
        }

        public String getName() {
            return name;
        }

        public String getVip() {
            return vip;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getPflag() {
            return pflag;
        }

        public String getFace() {
            return face;
        }

        public String getSource() {
            return source;
        }

        public String getId() {
            return id;
        }

        public String getPost() {
            return post;
        }

        public String getTimes() {
            return times;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public String getFirst() {
            return first;
        }

        public String getFlag() {
            return flag;
        }

        public int getFriend() {
            return friend;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPflag(String pflag) {
            this.pflag = pflag;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        /**
         * Reads the 16 values in the same order `writeToParcel` writes them. Adding a field means
         * inserting it at the same position on both sides.
         */
        protected ListBean(Parcel in) {
            name = in.readString();
            vip = in.readString();
            type = in.readString();
            level = in.readString();
            pflag = in.readString();
            face = in.readString();
            source = in.readString();
            id = in.readString();
            post = in.readString();
            times = in.readString();
            time = in.readString();
            uid = in.readString();
            first = in.readString();
            flag = in.readString();
            // A `readInt` sits among the string reads. Swapping it with a neighbouring
            // `readString` would misalign `subtype` and any later reads.
            friend = in.readInt();
            subtype = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the parcel format shared with the `Parcel` constructor
            // above: `name` first, `friend` fifteenth, `subtype` last.
            dest.writeString(name);
            dest.writeString(vip);
            dest.writeString(type);
            dest.writeString(level);
            dest.writeString(pflag);
            dest.writeString(face);
            dest.writeString(source);
            dest.writeString(id);
            dest.writeString(post);
            dest.writeString(times);
            dest.writeString(time);
            dest.writeString(uid);
            dest.writeString(first);
            dest.writeString(flag);
            dest.writeInt(friend);
            dest.writeString(subtype);
        }
    }
}
