/*
 * Carries one work case between screens by parcelling five strings and a picture list in a fixed
 * order. The fields have getters only, so an instance is filled reflectively or by the Parcel
 * constructor.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A work case on a profile: the work (move), the company, the post played, a text and pictures.
 */
public class CaseEntity implements Parcelable {
    private String id;
    private String move;
    private String company;
    private String post;
    private String text;
    /**
     * images stays null when absent, and writeStringList and createStringArrayList keep that null
     * across a parcel round trip.
     */
    private ArrayList<String> images;

    /**
     * Leaves all fields null.
     */
    public CaseEntity() {
    }

    protected CaseEntity(Parcel in) {
        id = in.readString();
        move = in.readString();
        company = in.readString();
        post = in.readString();
        text = in.readString();
        images = in.createStringArrayList();
    }

    public static final Creator<CaseEntity> CREATOR = new Creator<CaseEntity>() {
        @Override
        public CaseEntity createFromParcel(Parcel in) {
            return new CaseEntity(in);
        }

        @Override
        public CaseEntity[] newArray(int size) {
            return new CaseEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getMove() {
        return move;
    }

    public String getCompany() {
        return company;
    }

    public String getPost() {
        return post;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(move);
        dest.writeString(company);
        dest.writeString(post);
        dest.writeString(text);
        dest.writeStringList(images);
    }
}
