package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;

/**
 * The signed-in user, and the base of a profile (PersonalCenter). It is the stored LitePal user of
 * data.entity.db with what this version adds: vipflag, and the sex as a word.
 */
public class User extends com.selvonia.drama.data.entity.db.User {

    /**
     * 1 while the VIP membership runs; set back to 0 when it ends.
     */
    private int vipflag;

    public User() {
    }

    /**
     * Reads the stored user's fields first, then vipflag, as writeToParcel writes them.
     */
    protected User(Parcel in) {
        super(in);
        vipflag = in.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public int getVipflag() {
        return vipflag;
    }

    public void setVipflag(int vipflag) {
        this.vipflag = vipflag;
    }

    /**
     * sex "0" is 男 and "1" is 女, the words the profile editor turns back into the code; any
     * other value gives "".
     */
    public String getSexString() {
        if ("0".equals(getSex())) {
            return "男";
        } else if ("1".equals(getSex())) {
            return "女";
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(vipflag);
    }
}
