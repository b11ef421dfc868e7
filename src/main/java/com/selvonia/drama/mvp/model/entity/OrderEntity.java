/*
 * Holds one order record: a large set of string fields, a list of strings in wimage, and a nested
 * OtherUserInfo, and it can be written to an Android Parcel and rebuilt from one. writeToParcel
 * and the Parcel constructor handle all twenty-nine fields in the same sequence, and that sequence
 * differs from the declaration order. A new field must go into that shared sequence on both sides,
 * not just into the field list. OrderDetailData carries it nested, using readParcelable and
 * writeParcelable.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntity implements Parcelable {

    private String title;
    private String time;
    private String subtype;
    /**
     * money and amoney are both Strings. Nothing here parses or checks them as numbers, so callers
     * must convert them themselves.
     */
    private String money;
    private String name;
    private String face;
    private String level;
    private String id;
    private String city;
    private String uid;
    private String stime;
    private String etime;
    private String orderid;



    private String cid;
    private String sid;
    private String text;
    private String flag;
    private String amoney;
    private String pnum;


    private String tuid;
    private String num;
    private String paypwd;
    private String day;
    private String why;
    /**
     * wimage is the only list field. It is parcelled with writeStringList and rebuilt with
     * createStringArrayList, which gives back a new ArrayList, or null if null was written.
     */
    private List<String> wimage;
    private String yflag;

    /**
     * uinfo is the only nested object. writeParcelable and readParcelable require OtherUserInfo to
     * implement Parcelable for this field to parcel.
     */
    private OtherUserInfo uinfo;
    private String state;
    private String waring;


    /**
     * The no-argument constructor leaves every field null.
     */
    public OrderEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, starting with name and
     * ending with city. Every value except wimage and uinfo is a String. So if two string reads
     * are swapped, parsing still succeeds, but the values land in the wrong fields.
     */
    protected OrderEntity(Parcel in) {
        name = in.readString();
        face = in.readString();
        level = in.readString();
        id = in.readString();
        uid = in.readString();
        cid = in.readString();
        orderid = in.readString();
        sid = in.readString();
        title = in.readString();
        subtype = in.readString();
        flag = in.readString();
        tuid = in.readString();
        num = in.readString();
        money = in.readString();
        amoney = in.readString();
        paypwd = in.readString();
        pnum = in.readString();
        day = in.readString();
        why = in.readString();
        wimage = in.createStringArrayList();
        yflag = in.readString();
        // The class loader of OtherUserInfo lets readParcelable create the nested instance named
        // in the Parcel. A uinfo that was written as null comes back as null.
        uinfo = in.readParcelable(OtherUserInfo.class.getClassLoader());
        state = in.readString();
        waring = in.readString();
        stime = in.readString();
        etime = in.readString();
        time = in.readString();
        text = in.readString();
        city = in.readString();
    }

    /**
     * Framework entry point for rebuilding orders. createFromParcel hands off to the protected
     * constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    public String getAmoney() {
        return amoney;
    }

    public String getCid() {
        return cid;
    }

    public String getCity() {
        return city;
    }

    public String getDay() {
        return day;
    }

    public String getEtime() {
        return etime;
    }

    public String getFace() {
        return face;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public String getPnum() {
        return pnum;
    }

    public String getSid() {
        return sid;
    }

    public String getState() {
        return state;
    }

    public String getStime() {
        return stime;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTuid() {
        return tuid;
    }

    public String getUid() {
        return uid;
    }

    public OtherUserInfo getUinfo() {
        return uinfo;
    }

    public String getWaring() {
        return waring;
    }

    public String getWhy() {
        return why;
    }

    public List<String> getWimage() {
        return wimage;
    }

    public String getYflag() {
        return yflag;
    }

    public void setAmoney(String amoney) {
        this.amoney = amoney;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUinfo(OtherUserInfo uinfo) {
        this.uinfo = uinfo;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public void setWimage(List<String> wimage) {
        this.wimage = wimage;
    }

    public void setYflag(String yflag) {
        this.yflag = yflag;
    }

    /**
     * Returning zero means none of the parcelled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor: the same twenty-nine values in the same order. Adding a
     * field means one write here and one read there at the matching position; otherwise every
     * later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(level);
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(cid);
        dest.writeString(orderid);
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(subtype);
        dest.writeString(flag);
        dest.writeString(tuid);
        dest.writeString(num);
        dest.writeString(money);
        dest.writeString(amoney);
        dest.writeString(paypwd);
        dest.writeString(pnum);
        dest.writeString(day);
        dest.writeString(why);
        dest.writeStringList(wimage);
        dest.writeString(yflag);
        // Passes the incoming flags on, so the nested OtherUserInfo is written with the same write
        // flags as this order.
        dest.writeParcelable(uinfo, flags);
        dest.writeString(state);
        dest.writeString(waring);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(time);
        dest.writeString(text);
        dest.writeString(city);
    }
}
