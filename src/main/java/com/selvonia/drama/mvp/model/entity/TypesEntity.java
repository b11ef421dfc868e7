/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcel round trip yields a new, empty instance.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A type of a profile.
 */
public class TypesEntity implements Parcelable {

    public TypesEntity() {
    }

    /**
     * If fields are added, they must be read here in the same order writeToParcel writes them.
     */
    protected TypesEntity(Parcel in) {
    }

    public static final Creator<TypesEntity> CREATOR = new Creator<TypesEntity>() {
        @Override
        public TypesEntity createFromParcel(Parcel in) {
            return new TypesEntity(in);
        }

        @Override
        public TypesEntity[] newArray(int size) {
            return new TypesEntity[size];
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
