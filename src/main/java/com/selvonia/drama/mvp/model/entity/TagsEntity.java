/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcel round trip yields a new, empty instance.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a profile.
 */
public class TagsEntity implements Parcelable {

    public TagsEntity() {
    }

    /**
     * If fields are added, they must be read here in the same order writeToParcel writes them.
     */
    protected TagsEntity(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
