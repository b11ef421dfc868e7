/*
 * Holds one skill listing's seller (uid, name, face, vip, level), its type and subtype, title,
 * text, money, city, stars, sale counts and pictures, with getters only, and passes all nineteen
 * fields through a Parcel. Money and star are kept as text, so callers must parse them before any
 * arithmetic.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A skill offered for sale: price (money per subtype, e.g. per hour), pictures, stars and sales (snumstr).
 */
public class SkillItem implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String face;
    private String type;
    private String typestr;
    private String title;
    private String text;
    private String money;
    private String subtype;
    private String city;
    private String star;
    private String snumstr;
    /**
     * A single picture, kept apart from images; the two are written separately, and neither is
     * derived from the other here.
     */
    private String image;
    /**
     * Parcelled with writeStringList and rebuilt with createStringArrayList, so the list read back
     * is a new ArrayList rather than the one that was written.
     */
    private ArrayList<String> images;
    private String snum;
    /**
     * vip and level are the only int fields and are written with writeInt between snum and rflag;
     * the Parcel constructor must read them at the same positions.
     */
    private int vip;
    private int level;
    private String rflag;

    public SkillItem() {
    }

    /**
     * Reads the nineteen fields in the order writeToParcel writes them. Strings, the string list
     * and ints are mixed, so a read out of order misreads the Parcel rather than just swapping two
     * values.
     */
    protected SkillItem(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        type = in.readString();
        typestr = in.readString();
        title = in.readString();
        text = in.readString();
        money = in.readString();
        subtype = in.readString();
        city = in.readString();
        star = in.readString();
        snumstr = in.readString();
        image = in.readString();
        images = in.createStringArrayList();
        snum = in.readString();
        vip = in.readInt();
        level = in.readInt();
        rflag = in.readString();
    }

    public static final Creator<SkillItem> CREATOR = new Creator<SkillItem>() {
        @Override
        public SkillItem createFromParcel(Parcel in) {
            return new SkillItem(in);
        }

        @Override
        public SkillItem[] newArray(int size) {
            return new SkillItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getType() {
        return type;
    }

    public String getTypestr() {
        return typestr;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMoney() {
        return money;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getCity() {
        return city;
    }

    public String getStar() {
        return star;
    }

    public String getSnumstr() {
        return snumstr;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getSnum() {
        return snum;
    }

    public int getVip() {
        return vip;
    }

    public int getLevel() {
        return level;
    }

    public String getRflag() {
        return rflag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor: fourteen strings first, then images,
     * snum, vip, level, and rflag last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(typestr);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(money);
        dest.writeString(subtype);
        dest.writeString(city);
        dest.writeString(star);
        dest.writeString(snumstr);
        dest.writeString(image);
        dest.writeStringList(images);
        dest.writeString(snum);
        dest.writeInt(vip);
        dest.writeInt(level);
        dest.writeString(rflag);
    }
}
