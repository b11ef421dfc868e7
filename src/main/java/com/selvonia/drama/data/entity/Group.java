/*
 * Carries one chat group between screens by flattening its fields into an Android Parcel and
 * rebuilding them on the other side. writeToParcel and the Parcel constructor walk the same
 * seventeen fields in the same order, so adding or moving a field means changing both. CREATOR is
 * the entry Android uses to call that constructor. The nested notice and member list travel
 * through their own Parcelable code, so their classes must stay Parcelable.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat group: role of the user in it (1 owner, 2 administrator, 3 member), its members, tags (type), latest notice and settings (flag, sflag, zflag).
 */
public class Group implements Parcelable {
    private String gid;
    private String groupid;
    private String name;
    private String logo;
    private String face;
    private String sign;
    private String erweima;
    private int role;
    /**
     * Counts such as num and ynum are kept as strings, so any arithmetic on them needs a parse
     * first.
     */
    private String num;
    private String ynum;
    private String admianum;
    private ArrayList<String> type;
    private int flag;
    private int sflag;
    private int zflag;
    private GroupNoticeItem notice;
    private List<ApprovalEntity> list;

    /**
     * Leaves every field null or 0, so an instance can be built empty and then filled
     * reflectively.
     */
    public Group() {
    }

    protected Group(Parcel in) {
        gid = in.readString();
        groupid = in.readString();
        name = in.readString();
        logo = in.readString();
        face = in.readString();
        sign = in.readString();
        erweima = in.readString();
        role = in.readInt();
        num = in.readString();
        ynum = in.readString();
        admianum = in.readString();
        // createStringArrayList returns null when the writer wrote a null list, so type may be
        // null after a round trip.
        type = in.createStringArrayList();
        flag = in.readInt();
        sflag = in.readInt();
        zflag = in.readInt();
        // The GroupNoticeItem class loader lets the parcel find that class when it is unparceled;
        // a null notice comes back null.
        notice = in.readParcelable(GroupNoticeItem.class.getClassLoader());
        // Members are rebuilt with ApprovalEntity.CREATOR, matching writeTypedList below; a null
        // list round-trips as null.
        list = in.createTypedArrayList(ApprovalEntity.CREATOR);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public String getGid() {
        return gid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getFace() {
        return face;
    }

    public String getSign() {
        return sign;
    }

    public String getErweima() {
        return erweima;
    }

    public int getRole() {
        return role;
    }

    public String getNum() {
        return num;
    }

    public String getYnum() {
        return ynum;
    }

    public String getAdmianum() {
        return admianum;
    }

    public ArrayList<String> getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getSflag() {
        return sflag;
    }

    public int getZflag() {
        return zflag;
    }

    public GroupNoticeItem getNotice() {
        return notice;
    }

    public List<ApprovalEntity> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(groupid);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(face);
        dest.writeString(sign);
        dest.writeString(erweima);
        dest.writeInt(role);
        dest.writeString(num);
        dest.writeString(ynum);
        dest.writeString(admianum);
        dest.writeStringList(type);
        dest.writeInt(flag);
        dest.writeInt(sflag);
        dest.writeInt(zflag);
        // writeParcelable records the notice's class name before its fields, and readParcelable
        // above uses that name to pick the creator.
        dest.writeParcelable(notice, flags);
        dest.writeTypedList(list);
    }
}
