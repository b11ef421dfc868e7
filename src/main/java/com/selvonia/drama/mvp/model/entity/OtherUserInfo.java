/*
 * Carries one user's profile details, mostly as strings, plus an int vip value and an int
 * position, and flattens them into an Android Parcel so a record can be passed between components.
 * The Parcel constructor and writeToParcel must list the fields in exactly the same order and with
 * the same types, because a Parcel stores values by position and not by name. CREATOR rebuilds
 * instances through that constructor. writeToParcel writes only the fields declared in this class
 * and makes no call to the superclass.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherUserInfo extends BaseEntity implements Parcelable {
    private String name;
    private String face;
    private String type;
    private String level;
    private String id;
    private String count;
    private String succnum;
    private String uid;
    private String anum;
    private String url;
    private String num;
    private String age;
    private String countpic;
    private String image;
    private String post;
    private String iflike;
    private String distance;

    private String source;
    /**
     * vip is a primitive int, so an unset value is 0, both in memory and after a Parcel round
     * trip.
     */
    private int vip;

    /**
     * Not among the fields printed by toString, but it is still carried through the Parcel as the
     * last int, after vip.
     */
    private int position;

    public OtherUserInfo() {
    }

    /**
     * The read order differs from the field declarations (distance comes right after age, before
     * image and countpic) and matches writeToParcel exactly. Moving a line in one method without
     * the other shifts every later value into the wrong field.
     */
    protected OtherUserInfo(Parcel in) {
        name = in.readString();
        face = in.readString();
        type = in.readString();
        level = in.readString();
        id = in.readString();
        count = in.readString();
        succnum = in.readString();
        uid = in.readString();
        anum = in.readString();
        url = in.readString();
        num = in.readString();
        age = in.readString();
        distance = in.readString();
        image = in.readString();
        countpic = in.readString();
        post = in.readString();
        iflike = in.readString();
        source = in.readString();
        // The two ints come last, and reading them any earlier would consume data that belongs to
        // a string, corrupting both values.
        vip = in.readInt();
        position = in.readInt();
    }

    public static final Creator<OtherUserInfo> CREATOR = new Creator<OtherUserInfo>() {
        @Override
        public OtherUserInfo createFromParcel(Parcel in) {
            return new OtherUserInfo(in);
        }

        @Override
        public OtherUserInfo[] newArray(int size) {
            return new OtherUserInfo[size];
        }
    };

    public String getAge() {
        return age;
    }

    public String getAnum() {
        return anum;
    }

    public String getCount() {
        return count;
    }

    public String getCountpic() {
        return countpic;
    }

    public String getDistance() {
        return distance;
    }

    public String getFace() {
        return face;
    }

    public String getId() {
        return id;
    }

    public String getIflike() {
        return iflike;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPost() {
        return post;
    }

    public String getSource() {
        return source;
    }

    public String getSuccnum() {
        return succnum;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public int getVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountpic(String countpic) {
        this.countpic = countpic;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIflike(String iflike) {
        this.iflike = iflike;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSuccnum(String succnum) {
        this.succnum = succnum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Prints only the fields from name through distance; image, countpic, post, iflike, source,
     * vip and position are left out of the text.
     */
    @Override
    public String toString() {
        return "OtherUserInfo{" +
                "name='" + name + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", id='" + id + '\'' +
                ", count='" + count + '\'' +
                ", succnum='" + succnum + '\'' +
                ", uid='" + uid + '\'' +
                ", anum='" + anum + '\'' +
                ", url='" + url + '\'' +
                ", num='" + num + '\'' +
                ", age='" + age + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }

    /**
     * Zero means the Parcel holds no file descriptors, which holds here because only strings and
     * ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused, because no field is itself a Parcelable that would need it. writeString
     * records null as a null marker and readString returns null for it, so unset fields survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(level);
        dest.writeString(id);
        dest.writeString(count);
        dest.writeString(succnum);
        dest.writeString(uid);
        dest.writeString(anum);
        dest.writeString(url);
        dest.writeString(num);
        dest.writeString(age);
        dest.writeString(distance);
        dest.writeString(image);
        dest.writeString(countpic);
        dest.writeString(post);
        dest.writeString(iflike);
        dest.writeString(source);
        dest.writeInt(vip);
        dest.writeInt(position);
    }
}
