/*
 * Holds a set of string identifiers, a time string, three actor-related name strings and an
 * embedded OtherUserInfo, and passes them between Android components as a Parcelable. The nested
 * profile is written with writeParcelable, so OtherUserInfo's own writeToParcel and CREATOR handle
 * its contents inside this stream. writeToParcel and the Parcel constructor share one field order
 * that must stay identical.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleApply implements Parcelable
{
    private String id;
    private String uid;
    private String targetid;
    private String flag;
    private String time;
    private String aid;
    private String actorname;
    private String accuname;
    private String actorsign;
    /**
     * Nested parcelable that may be null; writeParcelable and readParcelable carry a null through
     * the round trip.
     */
    private OtherUserInfo uinfo;

    public RoleApply()
    {

    }

    /**
     * The three actor fields are read between aid and uinfo, exactly where writeToParcel places
     * them.
     */
    protected RoleApply(Parcel in)
    {
        id = in.readString();
        uid = in.readString();
        targetid = in.readString();
        flag = in.readString();
        time = in.readString();
        aid = in.readString();
        actorname=in.readString();
        accuname=in.readString();
        actorsign=in.readString();
        // The OtherUserInfo class loader lets readParcelable find the nested class and its CREATOR
        // from the class name that writeParcelable stored.
        uinfo = in.readParcelable(OtherUserInfo.class.getClassLoader());
    }

    public static final Creator<RoleApply> CREATOR = new Creator<RoleApply>()
    {
        @Override
        public RoleApply createFromParcel(Parcel in)
        {
            return new RoleApply(in);
        }

        @Override
        public RoleApply[] newArray(int size)
        {
            return new RoleApply[size];
        }
    };

    public String getAccuname() {
        return accuname;
    }

    public String getActorname() {
        return actorname;
    }

    public String getActorsign() {
        return actorsign;
    }

    public String getAid()
    {
        return aid;
    }

    public String getFlag()
    {
        return flag;
    }

    public String getId()
    {
        return id;
    }

    public String getTargetid()
    {
        return targetid;
    }

    public String getTime()
    {
        return time;
    }

    public String getUid()
    {
        return uid;
    }

    public OtherUserInfo getUinfo()
    {
        return uinfo;
    }

    public void setAccuname(String accuname) {
        this.accuname = accuname;
    }

    public void setActorname(String actorname) {
        this.actorname = actorname;
    }

    public void setActorsign(String actorsign) {
        this.actorsign = actorsign;
    }

    public void setAid(String aid)
    {
        this.aid = aid;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setTargetid(String targetid)
    {
        this.targetid = targetid;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUinfo(OtherUserInfo uinfo)
    {
        this.uinfo = uinfo;
    }

    /**
     * Leaves out actorname, accuname and actorsign; uinfo is rendered through its own toString.
     */
    @Override
    public String toString()
    {
        return "RoleApply{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", targetid='" + targetid + '\'' +
                ", flag='" + flag + '\'' +
                ", time='" + time + '\'' +
                ", aid='" + aid + '\'' +
                ", uinfo=" + uinfo +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(targetid);
        dest.writeString(flag);
        dest.writeString(time);
        dest.writeString(aid);
        dest.writeString(actorname);
        dest.writeString(accuname);
        dest.writeString(actorsign);
        // writeParcelable writes the class name before the object's fields and passes flags on to
        // OtherUserInfo.writeToParcel.
        dest.writeParcelable(uinfo, flags);
    }
}
