/*
 * Subclass that adds no fields, only its own CREATOR, so unparceling yields a ShareEntity and not
 * a bare Share. Its state is read by Share's Parcel constructor.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;

import com.selvonia.drama.mvp.model.entity.Share;

/**
 * The program's {@link Share} under the name the older screens use.
 */
public class ShareEntity extends Share {

    public ShareEntity() {
    }

    protected ShareEntity(Parcel in) {
        super(in);
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
