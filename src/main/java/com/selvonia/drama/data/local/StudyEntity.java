/*
 * Holds one education entry's id, school, subject, degree, start and end years and free text. All
 * are strings with getters only, passed through a Parcel as seven strings in a fixed order.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An education entry of a profile: school (company), subject (post), degree (edu) and years.
 */
public class StudyEntity implements Parcelable {
    private String id;
    private String company;
    private String post;
    private String edu;
    /**
     * Years are kept as text, so ordering or comparing them needs parsing first.
     */
    private String startime;
    private String endtime;
    private String text;

    public StudyEntity() {
    }

    /**
     * Reads id, company, post, edu, startime, endtime, text in the order writeToParcel writes
     * them. Since all seven are strings, changing one side alone would shift values into the wrong
     * fields without an error.
     */
    protected StudyEntity(Parcel in) {
        id = in.readString();
        company = in.readString();
        post = in.readString();
        edu = in.readString();
        startime = in.readString();
        endtime = in.readString();
        text = in.readString();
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

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company);
        dest.writeString(post);
        dest.writeString(edu);
        dest.writeString(startime);
        dest.writeString(endtime);
        dest.writeString(text);
    }
}
