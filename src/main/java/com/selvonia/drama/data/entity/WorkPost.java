/*
 * Parcelable tree of posts: each node writes its title, value and children. The children are
 * written and read with this same class's CREATOR, so a whole subtree travels in one parcel.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A post (job) and its sub-posts.
 */
public class WorkPost implements Parcelable {
    private String title;
    private String value;
    private List<WorkPost> child;

    public WorkPost() {
    }

    protected WorkPost(Parcel in) {
        title = in.readString();
        value = in.readString();
        // Recursion ends at nodes whose child list is null or empty. A null list round-trips as
        // null, so callers must check before walking the tree.
        child = in.createTypedArrayList(WorkPost.CREATOR);
    }

    public static final Creator<WorkPost> CREATOR = new Creator<WorkPost>() {
        @Override
        public WorkPost createFromParcel(Parcel in) {
            return new WorkPost(in);
        }

        @Override
        public WorkPost[] newArray(int size) {
            return new WorkPost[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public List<WorkPost> getChild() {
        return child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeTypedList(child);
    }
}
