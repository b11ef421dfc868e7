/*
 * Lets one notice be parcelled, either on its own or nested inside a Group. It writes six strings
 * and one int and reads them back in the same order through CREATOR.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group notice in a list; ifat 1 when it names the user.
 */
public class GroupNoticeItem implements Parcelable {
    private String id;
    private String title;
    private String content;
    /**
     * gflag is stored as a string here, unlike the int gflag of GroupInfoBean.
     */
    private String gflag;
    private String uname;
    private String time;
    private int ifat;

    /**
     * The empty constructor leaves all strings null and ifat 0.
     */
    public GroupNoticeItem() {
    }

    protected GroupNoticeItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        gflag = in.readString();
        uname = in.readString();
        time = in.readString();
        // ifat is read last because writeToParcel writes it last, and the strings and the int must
        // keep this sequence. For example, moving ifat before time would make readString consume
        // the int's bytes.
        ifat = in.readInt();
    }

    public static final Creator<GroupNoticeItem> CREATOR = new Creator<GroupNoticeItem>() {
        @Override
        public GroupNoticeItem createFromParcel(Parcel in) {
            return new GroupNoticeItem(in);
        }

        @Override
        public GroupNoticeItem[] newArray(int size) {
            return new GroupNoticeItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGflag() {
        return gflag;
    }

    public String getUname() {
        return uname;
    }

    public String getTime() {
        return time;
    }

    public int getIfat() {
        return ifat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(gflag);
        dest.writeString(uname);
        dest.writeString(time);
        dest.writeInt(ifat);
    }
}
