/*
 * Parcelable model of one role from a notice, so it can be passed between screens; the parcel
 * constructor and writeToParcel must agree on field order.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A role wanted by a notice: its name, sign, count and pay, whether an audition is needed (flag),
 * whether it is negotiable and whether the user has applied.
 */
public class Actors implements Parcelable {

    /**
     * All ten fields are strings, num and money included, so a reader must parse counts and
     * amounts before doing any arithmetic with them.
     */
    private String id;
    private String aid;
    private String name;
    private String sign;
    private String num;
    private String money;
    private String flag;
    private String other;
    private String negoti;
    private String ifapply;

    /**
     * The empty constructor leaves every field null until the setters fill it.
     */
    public Actors() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, aid, name, sign, num,
     * money, flag, other, negoti, ifapply. A new field has to go in at the same position on both
     * sides.
     */
    protected Actors(Parcel in) {
        id = in.readString();
        aid = in.readString();
        name = in.readString();
        sign = in.readString();
        num = in.readString();
        money = in.readString();
        flag = in.readString();
        other = in.readString();
        negoti = in.readString();
        ifapply = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an Actors from a parcel; newArray only allocates, so every
     * slot starts null.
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

    /**
     * Within this class, id and aid are assigned only by the parcel constructor, since they have
     * getters but no setters.
     */
    public String getId() {
        return id;
    }

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setNegoti(String negoti) {
        this.negoti = negoti;
    }

    public String getIfapply() {
        return ifapply;
    }

    public void setIfapply(String ifapply) {
        this.ifapply = ifapply;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not read, and every field is written; writeString also accepts null, which reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(aid);
        dest.writeString(name);
        dest.writeString(sign);
        dest.writeString(num);
        dest.writeString(money);
        dest.writeString(flag);
        dest.writeString(other);
        dest.writeString(negoti);
        dest.writeString(ifapply);
    }
}
