/*
 * Carries one advert row and moves it through Android's Parcelable contract, writing its nine
 * fields in a fixed order that the Parcel constructor reads back unchanged. The picture list
 * travels with writeStringList and comes back from createStringArrayList as an ArrayList. Only
 * znum and flag have setters, so those two are the values a screen can update in place after a
 * like.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Feed row of an advert: its link, pictures and counts; flag 1 when liked.
 */
public class DynContent14 implements Parcelable {
    private String id;
    private String name;
    private String face;
    private String text;
    private String url;
    private List<String> image;
    private String znum;
    private String cnum;
    private int flag;

    public DynContent14() {
    }

    protected DynContent14(Parcel in) {
        id = in.readString();
        name = in.readString();
        face = in.readString();
        text = in.readString();
        url = in.readString();
        image = in.createStringArrayList();
        znum = in.readString();
        cnum = in.readString();
        flag = in.readInt();
    }

    public static final Creator<DynContent14> CREATOR = new Creator<DynContent14>() {
        @Override
        public DynContent14 createFromParcel(Parcel in) {
            return new DynContent14(in);
        }

        @Override
        public DynContent14[] newArray(int size) {
            return new DynContent14[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImage() {
        return image;
    }

    public String getZnum() {
        return znum;
    }

    public void setZnum(String znum) {
        this.znum = znum;
    }

    public String getCnum() {
        return cnum;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Only flag changes here; no other field is adjusted with it, so a caller that also shows a
     * count must set that itself.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(text);
        dest.writeString(url);
        // Writes the picture list right after url and before znum; the constructor reads it at
        // that same position.
        dest.writeStringList(image);
        dest.writeString(znum);
        dest.writeString(cnum);
        dest.writeInt(flag);
    }
}
