/*
 * Bundles a skill's info with its comment list and its recommended list, and parcels all three by
 * delegating to SkillItem and SkillComment, so each nested object writes and reads itself through
 * its own CREATOR.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One skill, with its comments and the skills recommended with it (tui).
 */
public class SkillDetail implements Parcelable {
    private SkillItem info;
    private List<SkillComment> comment;
    private List<SkillItem> tui;

    public SkillDetail() {
    }

    protected SkillDetail(Parcel in) {
        // Uses SkillItem's class loader so readParcelable can find SkillItem's CREATOR. The three
        // reads follow the order of writeToParcel: info, comment, tui.
        info = in.readParcelable(SkillItem.class.getClassLoader());
        comment = in.createTypedArrayList(SkillComment.CREATOR);
        tui = in.createTypedArrayList(SkillItem.CREATOR);
    }

    public static final Creator<SkillDetail> CREATOR = new Creator<SkillDetail>() {
        @Override
        public SkillDetail createFromParcel(Parcel in) {
            return new SkillDetail(in);
        }

        @Override
        public SkillDetail[] newArray(int size) {
            return new SkillDetail[size];
        }
    };

    public SkillItem getInfo() {
        return info;
    }

    public List<SkillComment> getComment() {
        return comment;
    }

    public List<SkillItem> getTui() {
        return tui;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on to the nested item unchanged.
        dest.writeParcelable(info, flags);
        dest.writeTypedList(comment);
        dest.writeTypedList(tui);
    }
}
