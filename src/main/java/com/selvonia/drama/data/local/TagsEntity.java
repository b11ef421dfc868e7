/*
 * Pairs a tag's text with its approval count and passes both through a Parcel, the string before
 * the int.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a profile and how many approved it.
 */
public class TagsEntity implements Parcelable {
    private String tag;
    /**
     * Starts at 0 for an instance built with the empty constructor.
     */
    private int approval;

    public TagsEntity() {
    }

    /**
     * Reads tag then approval, the order writeToParcel uses; swapping them would read the count
     * from string data.
     */
    protected TagsEntity(Parcel in) {
        tag = in.readString();
        approval = in.readInt();
    }

    public static final Creator<TagsEntity> CREATOR = new Creator<TagsEntity>() {
        @Override
        public TagsEntity createFromParcel(Parcel in) {
            return new TagsEntity(in);
        }

        @Override
        public TagsEntity[] newArray(int size) {
            return new TagsEntity[size];
        }
    };

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getApproval() {
        return approval;
    }

    /**
     * No bound check: any int, including a negative one, is stored as given.
     */
    public void setApproval(int approval) {
        this.approval = approval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeInt(approval);
    }
}
