/*
 * Represents one item with text, a url, several string fields, an int flag, a name, a face and a
 * list of image strings, and makes it Parcelable. The parcel constructor and writeToParcel handle
 * the same eleven fields in the same order, with flag as the only int and the image list last
 * through the string-list methods. getCREATOR exposes the same static creator through a method.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynAd implements Parcelable {
    private String text;
    private String url;
    private String id;
    private String time;
    private String znum;
    private String cnum;
    private String snum;
    private int flag;
    private String name;
    private String face;
    /**
     * Plain strings, so the list is parceled with writeStringList and createStringArrayList rather
     * than as a typed list; a null list reads back as null.
     */
    private List<String> image;

    public DynAd() {
    }


    /**
     * Reads fields in writeToParcel's order; flag must be read with readInt at its own position
     * between snum and name.
     */
    protected DynAd(Parcel in) {
        text = in.readString();
        url = in.readString();
        id = in.readString();
        time = in.readString();
        znum = in.readString();
        cnum = in.readString();
        snum = in.readString();
        flag = in.readInt();
        name = in.readString();
        face = in.readString();
        image = in.createStringArrayList();
    }

    public static final Creator<DynAd> CREATOR = new Creator<DynAd>() {
        @Override
        public DynAd createFromParcel(Parcel in) {
            return new DynAd(in);
        }

        @Override
        public DynAd[] newArray(int size) {
            return new DynAd[size];
        }
    };

    /**
     * Returns the same instance as the CREATOR field, for callers that reach it through a method.
     */
    public static Creator<DynAd> getCREATOR() {
        return CREATOR;
    }

    public String getCnum() {
        return cnum;
    }

    public String getFace() {
        return face;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSnum() {
        return snum;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getZnum() {
        return znum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZnum(String znum) {
        this.znum = znum;
    }

    @Override
    public String toString() {
        // Prints every field, with image shown through the list's own toString, for example [a,
        // b].
        return "DynAd{" +
                "text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", znum='" + znum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", snum='" + snum + '\'' +
                ", flag='" + flag + '\'' +
                ", name='" + name + '\'' +
                ", face='" + face + '\'' +
                ", image=" + image +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor exactly: seven strings, the int flag, two
        // strings, then the image list.
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(znum);
        dest.writeString(cnum);
        dest.writeString(snum);
        dest.writeInt(flag);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeStringList(image);
    }
}
