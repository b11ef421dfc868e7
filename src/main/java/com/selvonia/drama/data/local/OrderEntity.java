/*
 * Holds one order record, mostly strings plus an image list and a nested OtherUserInfo, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in that same order. Any new field
 * must therefore go into both at matching positions. Unlike the notice classes, city is a single
 * string here, and there is no toString or joining helper.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntity implements Parcelable {

    private String name;
    private String face;
    private String level;
    private String id;
    private String uid;
    private String cid;
    private String orderid;
    private String sid;
    private String title;
    private String subtype;
    private String flag;
    private String tuid;
    private String num;
    private String money;
    private String amoney;
    private String paypwd;
    private String pnum;
    private String day;
    private String why;
    private List<String> wimage;
    private String yflag;
    /**
     * The only nested object. It is parceled through writeParcelable, which also records its class
     * name, and the read side resolves that name with the class loader of OtherUserInfo.
     */
    private OtherUserInfo uinfo;
    private String state;
    private String waring;
    private String stime;
    private String etime;
    private String time;
    private String text;
    private String city;

    /**
     * Leaves every field null until the setters run.
     */
    public OrderEntity() {
    }

    /**
     * Reads by position only, so each line must match the write at the same position in
     * writeToParcel. Otherwise every later field receives a neighbour's value.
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
        // Pairs with writeStringList, and a list written as null comes back as null.
        wimage = in.createStringArrayList();
        yflag = in.readString();
        // A null uinfo written by writeParcelable reads back as null here.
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
     * Android finds this public static field by name. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of null slots.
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

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getCid() {
        return cid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getFlag() {
        return flag;
    }

    public String getDay() {
        return day;
    }

    public String getTuid() {
        return tuid;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getAmoney() {
        return amoney;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public String getPnum() {
        return pnum;
    }

    public String getWhy() {
        return why;
    }

    /**
     * Returns the stored list without copying it, so a caller's edits change this order and its
     * next parcel write.
     */
    public List<String> getWimage() {
        return wimage;
    }

    public String getYflag() {
        return yflag;
    }

    public OtherUserInfo getUinfo() {
        return uinfo;
    }

    public String getState() {
        return state;
    }

    public String getWaring() {
        return waring;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public String getCity() {
        return city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setAmoney(String amoney) {
        this.amoney = amoney;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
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

    public void setUinfo(OtherUserInfo uinfo) {
        this.uinfo = uinfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the contents.
        return 0;
    }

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
        // Sits between yflag and state, the same position the constructor reads it from, so the
        // nested object's bytes end exactly where state begins.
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
