/*
 * Carries one comment, all thirteen fields as strings, and passes it through Android's Parcelable
 * contract. writeToParcel writes the fields in one fixed order and the Parcel constructor, used by
 * CREATOR, reads them back in that same order. repText is the only field with a setter, so it is
 * the one value callers can change after the object is built.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment: by uid (name), as a reply to tuid (tname) when tname is set; money for a reward comment.
 */
public class CommentsEntity implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String face;
    private String level;
    private String type;
    private String text;
    private String repText;
    private String tuid;
    private String tname;
    private String money;
    private String time;
    private String times;

    public CommentsEntity() {
    }

    /**
     * Reads strictly in write order; since every field is a String, a misaligned read would not
     * fail but would silently shift values, for example a skipped line would put the tuid value
     * into repText.
     */
    protected CommentsEntity(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        level = in.readString();
        type = in.readString();
        text = in.readString();
        repText = in.readString();
        tuid = in.readString();
        tname = in.readString();
        money = in.readString();
        time = in.readString();
        // times is carried as its own string after time; nothing here derives one from the other.
        times = in.readString();
    }

    public static final Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel in) {
            return new CommentsEntity(in);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getRepText() {
        return repText;
    }

    /**
     * Changes only repText; because writeToParcel writes it, a value set here travels with the
     * object when it is parceled.
     */
    public void setRepText(String repText) {
        this.repText = repText;
    }

    public String getTuid() {
        return tuid;
    }

    public String getTname() {
        return tname;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getTimes() {
        return times;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(level);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(repText);
        dest.writeString(tuid);
        dest.writeString(tname);
        dest.writeString(money);
        dest.writeString(time);
        dest.writeString(times);
    }
}
