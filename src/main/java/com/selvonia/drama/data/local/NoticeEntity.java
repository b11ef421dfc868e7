/*
 * Holds one notice record made only of strings and string lists, and lets Android pass it between
 * components as a Parcelable. With no nested Parcelable objects, writeToParcel and the Parcel
 * constructor handle only strings and string lists, in one shared sequence that both must keep.
 * That sequence differs from the field declarations: invaddress moves up to sit straight after
 * city. getAllCity flattens the city list into one string, and toString prints most but not all
 * fields.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeEntity implements Parcelable {

    private String id;
    private String title;
    private String stype;
    private String ptime;
    private String pcycle;
    private List<String> city;
    private String copyright;
    private String jtime;
    private String text;
    private String connect;
    private String mobile;
    private String email;
    private String remark;
    private List<String> images;
    private String address;
    private String time;
    private String type;
    private String showflag;
    private String snum;
    private String bigstype;
    private String smalltype;
    private String sday;
    private String image;
    private String uid;
    private String acid;
    private String acname;
    private String money;
    private List<String> invaddress;

    /**
     * Leaves every field null until the setters assign values, unlike the Parcel constructor,
     * which fills all of them.
     */
    public NoticeEntity() {
    }

    /**
     * Each read must line up with the matching write in writeToParcel, because a Parcel stores
     * values by position only. A mismatch does not fail here; it silently shifts every later value
     * into the wrong field.
     */
    protected NoticeEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        stype = in.readString();
        ptime = in.readString();
        pcycle = in.readString();
        city = in.createStringArrayList();
        invaddress = in.createStringArrayList();
        copyright = in.readString();
        jtime = in.readString();
        text = in.readString();
        connect = in.readString();
        mobile = in.readString();
        email = in.readString();
        remark = in.readString();
        // createStringArrayList pairs with writeStringList, and a list written as null reads back
        // as null, not as an empty list.
        images = in.createStringArrayList();
        address = in.readString();
        time = in.readString();
        type = in.readString();
        showflag = in.readString();
        snum = in.readString();
        bigstype = in.readString();
        smalltype = in.readString();
        sday = in.readString();
        image = in.readString();
        uid = in.readString();
        acid = in.readString();
        acname = in.readString();
        money = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of null slots.
     */
    public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStype() {
        return stype;
    }

    public String getPtime() {
        return ptime;
    }

    public String getPcycle() {
        return pcycle;
    }

    /**
     * Returns the stored list without copying it, so changes made by a caller show up in
     * getAllCity and in the next parcel write.
     */
    public List<String> getCity() {
        return city;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getJtime() {
        return jtime;
    }

    public String getText() {
        return text;
    }

    public String getConnect() {
        return connect;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getImages() {
        return images;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getShowflag() {
        return showflag;
    }

    public String getSnum() {
        return snum;
    }

    public String getBigstype() {
        return bigstype;
    }

    public String getSmalltype() {
        return smalltype;
    }

    public String getSday() {
        return sday;
    }

    public String getImage() {
        return image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setPcycle(String pcycle) {
        this.pcycle = pcycle;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public void setBigstype(String bigstype) {
        this.bigstype = bigstype;
    }

    public void setSmalltype(String smalltype) {
        this.smalltype = smalltype;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUid() {
        return uid;
    }

    public String getAcid() {
        return acid;
    }

    public String getAcname() {
        return acname;
    }

    public String getMoney() {
        return money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public void setAcname(String acname) {
        this.acname = acname;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the stored list itself, with the same sharing as getCity.
     */
    public List<String> getInvaddress() {
        return invaddress;
    }

    public void setInvaddress(List<String> invaddress) {
        this.invaddress = invaddress;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(stype);
        dest.writeString(ptime);
        dest.writeString(pcycle);
        dest.writeStringList(city);
        // Written here, not after money, so that it keeps the same position as the read in the
        // constructor.
        dest.writeStringList(invaddress);
        dest.writeString(copyright);
        dest.writeString(jtime);
        dest.writeString(text);
        dest.writeString(connect);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(remark);
        dest.writeStringList(images);
        dest.writeString(address);
        dest.writeString(time);
        dest.writeString(type);
        dest.writeString(showflag);
        dest.writeString(snum);
        dest.writeString(bigstype);
        dest.writeString(smalltype);
        dest.writeString(sday);
        dest.writeString(image);
        dest.writeString(uid);
        dest.writeString(acid);
        dest.writeString(acname);
        dest.writeString(money);
    }


    /**
     * Adds fh after each city, the last one included, so ["X"] with "/" gives "X/". A null or
     * empty list yields the empty string, and a null entry becomes the text null.
     */
    public String getAllCity(String fh) {
        String al = "";
        if (getCity() != null && getCity().size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getCity().size(); i++) {
                sb.append(getCity().get(i));
                sb.append(fh);
            }
            al = sb.toString();
        }
        return al;
    }

    @Override
    public String toString() {
        // Labels the text DynNoticeEntity rather than the class name, and leaves out uid, acid,
        // acname, money and invaddress. city prints as the list's bracketed text wrapped in
        // quotes.
        return "DynNoticeEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", stype='" + stype + '\'' +
                ", ptime='" + ptime + '\'' +
                ", pcycle='" + pcycle + '\'' +
                ", city='" + city + '\'' +
                ", copyright='" + copyright + '\'' +
                ", jtime='" + jtime + '\'' +
                ", text='" + text + '\'' +
                ", connect='" + connect + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", remark='" + remark + '\'' +
                ", images=" + images +
                ", address='" + address + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", showflag='" + showflag + '\'' +
                ", snum='" + snum + '\'' +
                ", bigstype='" + bigstype + '\'' +
                ", smalltype='" + smalltype + '\'' +
                ", sday='" + sday + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
