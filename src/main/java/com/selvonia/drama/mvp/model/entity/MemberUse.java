/*
 * Holds one membership benefit entry: image strings (`banner`, `bimg`, `image`), `type`,
 * `recoment`, `star`, an int `num` and `text`. It is `Parcelable` so lists of these can travel
 * inside `MemberUseInfo`. The `Parcel` constructor and `writeToParcel` share one fixed order of
 * seven strings and one int.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberUse implements Parcelable {

    private String banner;
    private String bimg;
    private String type;
    private String image;
    private String recoment;
    /**
     * `star` is a string, so any numeric rating must be parsed by the caller.
     */
    private String star;
    /**
     * The one int of the entry. It sits seventh in the parcel, between `star` and `text`.
     */
    private int num;
    private String text;

    public MemberUse() {
    }

    public String getBanner() {
        return banner;
    }

    public String getBimg() {
        return bimg;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getRecoment() {
        return recoment;
    }

    public String getStar() {
        return star;
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBimg(String bimg) {
        this.bimg = bimg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRecoment(String recoment) {
        this.recoment = recoment;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Mirrors `writeToParcel`: six strings, the int `num`, then `text`. Both sides must change
     * together, or `text` and later values are read from the wrong bytes.
     */
    protected MemberUse(Parcel in) {
        banner = in.readString();
        bimg = in.readString();
        type = in.readString();
        image = in.readString();
        recoment = in.readString();
        star = in.readString();
        num = in.readInt();
        text = in.readString();
    }

    public static final Creator<MemberUse> CREATOR = new Creator<MemberUse>() {
        @Override
        public MemberUse createFromParcel(Parcel in) {
            return new MemberUse(in);
        }

        @Override
        public MemberUse[] newArray(int size) {
            return new MemberUse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout; `text` is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banner);
        dest.writeString(bimg);
        dest.writeString(type);
        dest.writeString(image);
        dest.writeString(recoment);
        dest.writeString(star);
        dest.writeInt(num);
        dest.writeString(text);
    }
}
