/*
 * Keeps a user's profile and session values in thirty-nine fields, all strings except the ints id,
 * loginStatus and vip. Extending LitePal's DataSupport makes it a database row type, and
 * implementing Parcelable lets it travel between Android components. The getters and setters copy
 * values in and out with no checks or conversion, so values such as height and weight are stored
 * as text. A Parcel round trip works only while writeToParcel and the Parcel constructor keep the
 * same field order and types.
 */
package com.selvonia.drama.data.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 登录的用户对象
 */
public class User extends DataSupport implements Parcelable {

    /**
     * Defaults to 0 until set; LitePal treats a field named id as the row's primary key, and it is
     * the first value written to and read from a Parcel, as an int.
     */
    private int id;
    private String mobile;
    private String name;
    private String sex;
    private String face;
    private String type;
    /**
     * Kept as a String, so comparing levels needs parsing first, with null handled.
     */
    private String level;
    private String email;
    private String company;
    private String post;
    private String flag;
    private String address;
    private String qq;
    private String wei;
    private String text;
    private String source;
    private String snum;
    private String birthday;
    private String city;
    private String home;
    private String sign;
    private String pin;
    private String xuex;
    private String honny;
    private String school;
    private String constellation;
    private String xueli;
    private String height;
    private String weight;
    private String devicetoken;
    private String upload;
    private String uid;
    /**
     * Stored and parcelled like any other string, with no encoding; a null value stays null after
     * a Parcel round trip.
     */
    private String token;
    private String openId;
    private String openType;
    /**
     * The only int among the middle fields: in the Parcel it sits between the strings openType and
     * pflag and uses writeInt and readInt, so changing its type means changing both methods at
     * that spot.
     */
    private int loginStatus;
    private String pflag;
    /**
     * pflag and bflag are parcelled together right after loginStatus, in that order.
     */
    private String bflag;

    /**
     * Read and written last in the Parcel and not printed by toString; 0 until set.
     */
    private int vip;

    public String getAddress() {
        return address;
    }

    public String getBflag() {
        return bflag;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public String getEmail() {
        return email;
    }

    public String getFace() {
        return face;
    }

    public String getFlag() {
        return flag;
    }

    public String getHeight() {
        return height;
    }

    public String getHome() {
        return home;
    }

    public String getHonny() {
        return honny;
    }

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPflag() {
        return pflag;
    }

    public String getPin() {
        return pin;
    }

    public String getPost() {
        return post;
    }

    public String getQq() {
        return qq;
    }

    public String getSchool() {
        return school;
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

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpload() {
        return upload;
    }

    public int getVip() {
        return vip;
    }

    public String getWei() {
        return wei;
    }

    public String getWeight() {
        return weight;
    }

    public String getXueli() {
        return xueli;
    }

    public String getXuex() {
        return xuex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBflag(String bflag) {
        this.bflag = bflag;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHonny(String honny) {
        this.honny = honny;
    }

    /**
     * Changes the key LitePal uses for this row; no other field is touched.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Accepts any int; nothing here restricts the range.
     */
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPflag(String pflag) {
        this.pflag = pflag;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public void setXuex(String xuex) {
        this.xuex = xuex;
    }

    /**
     * Prints id and loginStatus unquoted and every string in single quotes, leaving out only vip;
     * a user with id 3 and only mobile set prints id=3, its mobile, and 'null' for every other
     * string.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", email='" + email + '\'' +
                ", company='" + company + '\'' +
                ", post='" + post + '\'' +
                ", flag='" + flag + '\'' +
                ", address='" + address + '\'' +
                ", qq='" + qq + '\'' +
                ", wei='" + wei + '\'' +
                ", text='" + text + '\'' +
                ", source='" + source + '\'' +
                ", snum='" + snum + '\'' +
                ", birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", home='" + home + '\'' +
                ", sign='" + sign + '\'' +
                ", pin='" + pin + '\'' +
                ", xuex='" + xuex + '\'' +
                ", honny='" + honny + '\'' +
                ", school='" + school + '\'' +
                ", constellation='" + constellation + '\'' +
                ", xueli='" + xueli + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", devicetoken='" + devicetoken + '\'' +
                ", upload='" + upload + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", openId='" + openId + '\'' +
                ", openType='" + openType + '\'' +
                ", loginStatus=" + loginStatus +
                ", pflag='" + pflag + '\'' +
                ", bflag='" + bflag + '\'' +
                '}';
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor; it leaves every String null and every int 0, so callers fill fields
     * through the setters.
     */
    public User() {
    }

    /**
     * Reads must match writeToParcel exactly: id, then 34 strings from mobile through openType,
     * then loginStatus, then pflag and bflag, then vip. One read out of place shifts every later value into
     * the wrong field. Because most values are strings, this gives wrong data rather than an
     * error.
     */
    protected User(Parcel in) {
        id = in.readInt();
        mobile = in.readString();
        name = in.readString();
        sex = in.readString();
        face = in.readString();
        type = in.readString();
        level = in.readString();
        email = in.readString();
        company = in.readString();
        post = in.readString();
        flag = in.readString();
        address = in.readString();
        qq = in.readString();
        wei = in.readString();
        text = in.readString();
        source = in.readString();
        snum = in.readString();
        birthday = in.readString();
        city = in.readString();
        home = in.readString();
        sign = in.readString();
        pin = in.readString();
        xuex = in.readString();
        honny = in.readString();
        school = in.readString();
        constellation = in.readString();
        xueli = in.readString();
        height = in.readString();
        weight = in.readString();
        devicetoken = in.readString();
        upload = in.readString();
        uid = in.readString();
        token = in.readString();
        openId = in.readString();
        openType = in.readString();
        // The only readInt between the two runs of strings; it must line up with
        // writeInt(loginStatus) in writeToParcel.
        loginStatus = in.readInt();
        pflag = in.readString();
        bflag = in.readString();
        // Any new field has to be added at the same position in both this constructor and
        // writeToParcel; appending after vip in both keeps every earlier position unchanged.
        vip = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild a User from a
     * Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            // Every unparcelled User comes through this call, so the constructor's read order
            // decides all field values.
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills the slots.
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the flattened form holds no file descriptors, which fits since every field is an
        // int or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same thirty-nine values in the order the Parcel constructor reads them; flags
        // is not used. writeString accepts null and readString gives back null, so unset fields
        // survive a round trip as null.
        dest.writeInt(id);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(level);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeString(post);
        dest.writeString(flag);
        dest.writeString(address);
        dest.writeString(qq);
        dest.writeString(wei);
        dest.writeString(text);
        dest.writeString(source);
        dest.writeString(snum);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeString(home);
        dest.writeString(sign);
        dest.writeString(pin);
        dest.writeString(xuex);
        dest.writeString(honny);
        dest.writeString(school);
        dest.writeString(constellation);
        dest.writeString(xueli);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(devicetoken);
        dest.writeString(upload);
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeString(openId);
        // openType closes the run of strings that starts at mobile; loginStatus follows as an int,
        // then the two strings pflag and bflag.
        dest.writeString(openType);
        dest.writeInt(loginStatus);
        dest.writeString(pflag);
        dest.writeString(bflag);
        // vip is written last, matching the last readInt in the constructor.
        dest.writeInt(vip);
    }
}
