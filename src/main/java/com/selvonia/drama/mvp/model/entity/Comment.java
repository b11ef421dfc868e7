/*
 * Holds one comment record, with its own nested replies, and moves it between Android components
 * as a Parcel. The parcel constructor and writeToParcel must handle the fields in the same
 * sequence: twelve strings, then level and vip as ints, then the reply list last. Replies are
 * themselves Comment objects, so writing a comment writes its whole reply tree, and CREATOR
 * rebuilds that tree by recursing through the same constructor.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Comment extends BaseEntity implements Parcelable {
    private String id;
    private String tname;
    private String money;
    private String name;
    private String face;
    private String type;
    private String tuid;
    private String uid;
    private String time;
    private String times;
    private String text;
    private String repText;
    private int level;
    private int vip;
    /**
     * Nested replies of the same type; may be null, and each element carries its own replylist, so
     * the structure forms a tree rather than a flat list.
     */
    private List<Comment> replylist;

    /**
     * Leaves every field at its default: strings and replylist null, level and vip zero.
     */
    public Comment() {
    }

    /**
     * Rebuilds a comment from a Parcel produced by writeToParcel; each read must match the write
     * at the same position, or every later field receives shifted data.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        tname = in.readString();
        money = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
        tuid = in.readString();
        uid = in.readString();
        time = in.readString();
        times = in.readString();
        text = in.readString();
        repText = in.readString();
        level = in.readInt();
        vip = in.readInt();
        // Reads the replies with this class's own CREATOR, recursing into each reply; a list
        // written as null comes back as null rather than as an empty list.
        replylist = in.createTypedArrayList(Comment.CREATOR);
    }

    /**
     * Android looks up this static field to recreate Comment instances and arrays of them,
     * including the nested replies read above.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getFace() {
        return face;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRepText() {
        return repText;
    }

    public List<Comment> getReplylist() {
        return replylist;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTimes() {
        return times;
    }

    public String getTname() {
        return tname;
    }

    public String getTuid() {
        return tuid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getVip() {
        return vip;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepText(String repText) {
        this.repText = repText;
    }

    public void setReplylist(List<Comment> replylist) {
        this.replylist = replylist;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the parcel constructor exactly; a new field has to be inserted at
        // the same position in both methods.
        dest.writeString(id);
        dest.writeString(tname);
        dest.writeString(money);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(tuid);
        dest.writeString(uid);
        dest.writeString(time);
        dest.writeString(times);
        dest.writeString(text);
        dest.writeString(repText);
        dest.writeInt(level);
        dest.writeInt(vip);
        // Replies go last, each through its own writeToParcel; a null list is marked so the reader
        // gets null back.
        dest.writeTypedList(replylist);
    }
}
