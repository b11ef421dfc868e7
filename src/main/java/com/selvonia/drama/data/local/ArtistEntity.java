/*
 * Holds three strings and passes them between Android components as a Parcelable, with plain
 * getters and setters and no checks.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistEntity implements Parcelable{
    private String auname;
    private String auface;
    private String auid;
    /**
     * Explicit because the Parcel constructor removes the implicit no-argument one; fields start
     * null.
     */
    public ArtistEntity() {
    }

    public String getAuface() {
        return auface;
    }

    public String getAuid() {
        return auid;
    }

    public String getAuname() {
        return auname;
    }

    public void setAuface(String auface) {
        this.auface = auface;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setAuname(String auname) {
        this.auname = auname;
    }

    @Override
    public String toString() {
        return "ArtistEntity{" +
                "auname='" + auname + '\'' +
                ", auface='" + auface + '\'' +
                ", auid='" + auid + '\'' +
                '}';
    }

    /**
     * Reads auname, auface, auid in the order writeToParcel writes them; swapping two lines would
     * swap those values silently since all are strings.
     */
    protected ArtistEntity(Parcel in) {
        auname = in.readString();
        auface = in.readString();
        auid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auname);
        dest.writeString(auface);
        dest.writeString(auid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by Android under the name CREATOR to rebuild instances; newArray returns nulls.
     */
    public static final Creator<ArtistEntity> CREATOR = new Creator<ArtistEntity>() {
        @Override
        public ArtistEntity createFromParcel(Parcel in) {
            return new ArtistEntity(in);
        }

        @Override
        public ArtistEntity[] newArray(int size) {
            return new ArtistEntity[size];
        }
    };
}
