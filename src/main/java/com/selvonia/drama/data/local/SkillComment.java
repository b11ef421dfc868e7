/*
 * Holds one comment's author (name, face, level), its type, stars, text and time, and the reply
 * target tuid and tname. All are strings with getters only, and the comment crosses components as
 * a Parcelable of nine strings.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a skill or an order, with its stars; as a reply to tuid (tname) when tname is set.
 */
public class SkillComment implements Parcelable {
    private String name;
    private String face;
    private String level;
    private String type;
    /**
     * The star rating is kept as text; callers must parse it before doing arithmetic.
     */
    private String star;
    private String text;
    private String time;
    private String tuid;
    private String tname;

    public SkillComment() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. Since every field is a
     * String, a mismatch in order would not fail; it would put values into the wrong fields.
     */
    protected SkillComment(Parcel in) {
        name = in.readString();
        face = in.readString();
        level = in.readString();
        type = in.readString();
        star = in.readString();
        text = in.readString();
        time = in.readString();
        tuid = in.readString();
        tname = in.readString();
    }

    public static final Creator<SkillComment> CREATOR = new Creator<SkillComment>() {
        @Override
        public SkillComment createFromParcel(Parcel in) {
            return new SkillComment(in);
        }

        @Override
        public SkillComment[] newArray(int size) {
            return new SkillComment[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getStar() {
        return star;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTuid() {
        return tuid;
    }

    public String getTname() {
        return tname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; keep both in step when adding a
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(level);
        dest.writeString(type);
        dest.writeString(star);
        dest.writeString(text);
        dest.writeString(time);
        dest.writeString(tuid);
        dest.writeString(tname);
    }
}
