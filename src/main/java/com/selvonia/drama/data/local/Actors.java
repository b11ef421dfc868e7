/*
 * Holds thirteen string fields with plain getters and setters and moves them between Android
 * components as a Parcelable. Nothing is parsed or checked, so values such as num and money stay
 * text and may be null. The Parcel constructor and writeToParcel walk the fields in one shared
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 剧中演员的参数，作为传参使用
 */

public class Actors implements Parcelable{
    /**
     * Parcelled first, but not included in toString.
     */
    private String id;
    private String name;//演员名字
    private String sign;//演员标识签名
    /**
     * Like money below, held as text; arithmetic on it needs parsing and must handle null.
     */
    private String num;//演员个数
    private String money;//演员价格
    private String flag;//是否需要面试

    private String type;//主角之类的
    private String sex;

    private String other;//是否其它
    private String negoti;
    private String aid;
    private String snum;
    private String ifapply;


    /**
     * Declared because the Parcel constructor removes Java's implicit no-argument constructor; all
     * fields start null.
     */
    public Actors() {
    }

    public String getAid() {
        return aid;
    }

    public String getFlag() {
        return flag;
    }

    public String getId(){
        return id;
    }

    public String getIfapply() {
        return ifapply;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNegoti() {
        return negoti;
    }

    public String getNum() {
        return num;
    }

    public String getOther() {
        return other;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSnum() {
        return snum;
    }

    public String getType() {
        return type;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setIfapply(String ifapply) {
        this.ifapply = ifapply;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegoti(String negoti) {
        this.negoti = negoti;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSnum(String snum) {
        this.snum = snum;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Starts at name and leaves out id, so two Actors differing only in id print alike; null
     * fields print as 'null'.
     */
    @Override
    public String toString() {
        return "Actors{" +
                "name='" + name + '\'' +
                ", sign='" + sign + '\'' +
                ", num='" + num + '\'' +
                ", money='" + money + '\'' +
                ", flag='" + flag + '\'' +
                ", type='" + type + '\'' +
                ", sex='" + sex + '\'' +
                ", other='" + other + '\'' +
                ", negoti='" + negoti + '\'' +
                ", aid='" + aid + '\'' +
                ", snum='" + snum + '\'' +
                ", ifapply='" + ifapply + '\'' +
                '}';
    }

    /**
     * Reads id, name, sign, num, money, flag, type, sex, other, negoti, aid, snum, ifapply, the
     * order writeToParcel writes them; as every value is a String, a mismatch swaps values between
     * fields rather than failing.
     */
    protected Actors(Parcel in) {
        id = in.readString();
        name = in.readString();
        sign = in.readString();
        num = in.readString();
        money = in.readString();
        flag = in.readString();
        type = in.readString();
        sex = in.readString();
        other = in.readString();
        negoti = in.readString();
        aid = in.readString();
        snum = in.readString();
        ifapply = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString pairs with the readString at the same position in the Parcel
        // constructor; flags is not used, and null values are written as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sign);
        dest.writeString(num);
        dest.writeString(money);
        dest.writeString(flag);
        dest.writeString(type);
        dest.writeString(sex);
        dest.writeString(other);
        dest.writeString(negoti);
        dest.writeString(aid);
        dest.writeString(snum);
        dest.writeString(ifapply);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to unparcel an Actors; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<Actors> CREATOR = new Creator<Actors>() {
        @Override
        public Actors createFromParcel(Parcel in) {
            return new Actors(in);
        }

        @Override
        public Actors[] newArray(int size) {
            return new Actors[size];
        }
    };
}
