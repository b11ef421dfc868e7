/*
 * Carries one dynamic with its author, media, counts, red packet, comments and likers, and passes
 * the whole tree through Android's Parcelable contract. writeToParcel writes the twenty-three
 * fields in a fixed order, nesting Red with writeParcelable and the CommentsEntity and
 * ApprovalEntity lists with writeTypedList; the Parcel constructor reads them back in the same
 * order using Red's class loader and the two CREATORs. The setters for cnum, znum, flag and
 * comments let a screen update counts, the like state and the comment list in place.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.selvonia.drama.mvp.model.entity.Red;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's dynamic: text, pictures or video, place, red packet (rinfo) and counts; flag 1 when the user has liked it.
 */
public class DynContent implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String face;
    private int level;
    private int vip;
    private String post;
    private String text;
    private ArrayList<String> image;
    private String video;
    private String time;
    private String address;
    private String aname;
    private String amobile;
    private String cnum;
    private String znum;
    private String snum;
    private int flag;
    private Red rinfo;
    private List<CommentsEntity> comments;
    private String money;
    private String num;
    private List<ApprovalEntity> approval;

    public DynContent() {
    }

    /**
     * Reads in the exact sequence writeToParcel writes, including the list and nested-object
     * slots; any mismatch throws off every later read.
     */
    protected DynContent(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        face = in.readString();
        level = in.readInt();
        vip = in.readInt();
        post = in.readString();
        text = in.readString();
        // image was written with writeStringList and is rebuilt here as an ArrayList of strings.
        image = in.createStringArrayList();
        video = in.readString();
        time = in.readString();
        address = in.readString();
        aname = in.readString();
        amobile = in.readString();
        cnum = in.readString();
        znum = in.readString();
        snum = in.readString();
        flag = in.readInt();
        // Red's class loader lets readParcelable resolve the Red class named in the parcel, since
        // Red lives outside this package.
        rinfo = in.readParcelable(Red.class.getClassLoader());
        // The typed lists rely on CommentsEntity.CREATOR and ApprovalEntity.CREATOR, so a change
        // to either element class's parcel layout also changes how these lists are read.
        comments = in.createTypedArrayList(CommentsEntity.CREATOR);
        money = in.readString();
        num = in.readString();
        approval = in.createTypedArrayList(ApprovalEntity.CREATOR);
    }

    public static final Creator<DynContent> CREATOR = new Creator<DynContent>() {
        @Override
        public DynContent createFromParcel(Parcel in) {
            return new DynContent(in);
        }

        @Override
        public DynContent[] newArray(int size) {
            return new DynContent[size];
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

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public String getPost() {
        return post;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getAname() {
        return aname;
    }

    public String getAmobile() {
        return amobile;
    }

    public String getCnum() {
        return cnum;
    }

    /**
     * cnum and znum stay strings, so a caller that bumps a count must parse, add and format it
     * back, for example turning "4" into "5".
     */
    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getZnum() {
        return znum;
    }

    public void setZnum(String znum) {
        this.znum = znum;
    }

    public String getSnum() {
        return snum;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Setting flag changes only the like state; no count field is adjusted alongside it, so a
     * caller that shows a count must update it separately.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Red getRinfo() {
        return rinfo;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    /**
     * Replaces the whole comments list reference; the new list is what writeTypedList sends on the
     * next parcel.
     */
    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public List<ApprovalEntity> getApproval() {
        return approval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(face);
        dest.writeInt(level);
        dest.writeInt(vip);
        dest.writeString(post);
        dest.writeString(text);
        dest.writeStringList(image);
        dest.writeString(video);
        dest.writeString(time);
        dest.writeString(address);
        dest.writeString(aname);
        dest.writeString(amobile);
        dest.writeString(cnum);
        dest.writeString(znum);
        dest.writeString(snum);
        dest.writeInt(flag);
        // flags is passed on so the nested Red writes itself with the same parcel flags as this
        // object.
        dest.writeParcelable(rinfo, flags);
        dest.writeTypedList(comments);
        dest.writeString(money);
        dest.writeString(num);
        dest.writeTypedList(approval);
    }
}
