/*
 * Carries one user record from a list and moves it between Android components through the
 * Parcelable contract. writeToParcel lays the eighteen fields down in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order, so the two
 * must stay aligned field by field. Only face and check can be changed after construction, through
 * their setters.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.selvonia.drama.base.BaseEntity;

/**
 * A user as a list shows them (likes, contacts, group members): role in a group (1 owner, 2 administrator, 3 member), check while picked in a list.
 */
public class ApprovalEntity extends BaseEntity implements Parcelable {
    private String id;
    private String uid;
    private String name;
    private String namePinYin;
    private String face;
    private String image;
    private int level;
    private int vip;
    private int role;
    private String type;
    private String subtype;
    private String post;
    private String money;
    private String text;
    private String title;
    private String time;
    private int num;
    private boolean check;

    public ApprovalEntity() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; Parcel values carry no names,
     * so inserting, removing or reordering a field here without the same change there shifts every
     * later value into the wrong field.
     */
    protected ApprovalEntity(Parcel in) {
        id = in.readString();
        uid = in.readString();
        name = in.readString();
        namePinYin = in.readString();
        face = in.readString();
        image = in.readString();
        level = in.readInt();
        vip = in.readInt();
        role = in.readInt();
        type = in.readString();
        subtype = in.readString();
        post = in.readString();
        money = in.readString();
        text = in.readString();
        title = in.readString();
        time = in.readString();
        num = in.readInt();
        check = in.readByte() != 0;
    }

    /**
     * Lets Parcel, Intent extras and typed-list readers such as createTypedArrayList, which
     * DynContent and DynamicItem use, rebuild instances and arrays of this class.
     */
    public static final Creator<ApprovalEntity> CREATOR = new Creator<ApprovalEntity>() {
        @Override
        public ApprovalEntity createFromParcel(Parcel in) {
            return new ApprovalEntity(in);
        }

        @Override
        public ApprovalEntity[] newArray(int size) {
            return new ApprovalEntity[size];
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

    public String getNamePinYin() {
        return namePinYin;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public int getVip() {
        return vip;
    }

    public int getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPost() {
        return post;
    }

    public String getMoney() {
        return money;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * check is the only mutable state besides face, and it is written by writeToParcel, so a
     * picked state survives being passed in a Parcel.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(namePinYin);
        dest.writeString(face);
        dest.writeString(image);
        dest.writeInt(level);
        dest.writeInt(vip);
        dest.writeInt(role);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(post);
        dest.writeString(money);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeInt(num);
        // check is stored as byte 1 or 0, which the constructor turns back into a boolean by
        // testing for non-zero.
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
