/*
 * Holds six integer scores plus a `text` string and makes them `Parcelable`. The `Parcel`
 * constructor and `writeToParcel` agree on one fixed order: `art`, `fsource`, `major`, `money`,
 * `hot`, `star`, `text`. `toString` prints every field for logging.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Mali implements Parcelable {
    /**
     * All six scores are ints and read 0 until set or unparcelled.
     */
    private int art;
    private int fsource;
    private int major;
    private int money;
    private int hot;
    private int star;
    private String text;

    public Mali() {
    }

    public int getArt() {
        return art;
    }

    public int getFsource() {
        return fsource;
    }

    public int getMajor() {
        return major;
    }

    public int getMoney() {
        return money;
    }

    public int getHot() {
        return hot;
    }

    public int getStar() {
        return star;
    }

    public String getText() {
        return text;
    }

    public void setArt(int art) {
        this.art = art;
    }

    public void setFsource(int fsource) {
        this.fsource = fsource;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Lists every field, including `text`, which is quoted, so a null shows as `'null'`.
     */
    @Override
    public String toString() {
        return "Mali{" +
                "art=" + art +
                ", fsource=" + fsource +
                ", major=" + major +
                ", money=" + money +
                ", hot=" + hot +
                ", star=" + star +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Reads six ints and then one string, matching `writeToParcel`. Inserting a field on only one
     * side shifts every later value; for example `text` would be read from int data.
     */
    protected Mali(Parcel in) {
        art = in.readInt();
        fsource = in.readInt();
        major = in.readInt();
        money = in.readInt();
        hot = in.readInt();
        star = in.readInt();
        // `text` is the final value in the parcel, so new fields can be appended after it on both
        // sides without disturbing the earlier ones.
        text = in.readString();
    }

    public static final Creator<Mali> CREATOR = new Creator<Mali>() {
        @Override
        public Mali createFromParcel(Parcel in) {
            return new Mali(in);
        }

        @Override
        public Mali[] newArray(int size) {
            return new Mali[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout the constructor above relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(art);
        dest.writeInt(fsource);
        dest.writeInt(major);
        dest.writeInt(money);
        dest.writeInt(hot);
        dest.writeInt(star);
        dest.writeString(text);
    }
}
