/*
 * One education entry, stored in fields named id, uid, company, post, edu, startime and endtime,
 * and carried between Android components as a Parcelable. There are no setters. Values come only
 * from the Parcel constructor or remain null after the public constructor. writeToParcel and the
 * Parcel constructor handle the seven strings in one shared order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One education entry: school, major, degree and dates.
 */
public class StudyEntity implements Parcelable {

    private String id;
    private String uid;
    private String company;
    private String post;
    private String edu;
    private String startime;
    private String endtime;

    public StudyEntity() {
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them. Swapping two lines on
     * one side silently swaps those values, because all fields are strings and no error is raised.
     */
    protected StudyEntity(Parcel in) {
        id = in.readString();
        uid = in.readString();
        company = in.readString();
        post = in.readString();
        edu = in.readString();
        startime = in.readString();
        endtime = in.readString();
    }

    public static final Creator<StudyEntity> CREATOR = new Creator<StudyEntity>() {
        @Override
        public StudyEntity createFromParcel(Parcel in) {
            return new StudyEntity(in);
        }

        @Override
        public StudyEntity[] newArray(int size) {
            return new StudyEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getCompany() {
        return company;
    }

    public String getPost() {
        return post;
    }

    public String getEdu() {
        return edu;
    }

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(company);
        dest.writeString(post);
        dest.writeString(edu);
        dest.writeString(startime);
        dest.writeString(endtime);
    }
}
