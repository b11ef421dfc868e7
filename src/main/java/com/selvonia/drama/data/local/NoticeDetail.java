/*
 * Holds one notice record as a set of string fields plus several lists and nested objects, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the fields in a
 * fixed sequence, and the Parcel constructor reads them back in that same sequence, so the two
 * must always change together. Nested Actors and OtherUserInfo objects travel through their own
 * CREATOR or class loader, and tui carries further NoticeDetail instances recursively. Getters and
 * setters store and return references without copying, and getAllCity and toString build text from
 * whatever the fields hold at the time.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeDetail implements Parcelable {

    private String id;
    private String title;
    private String stype;
    private String ptime;
    private String pcycle;
    /**
     * Kept as a list of separate entries; getAllCity flattens it into one string with a separator
     * the caller chooses.
     */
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
    private String ifapplys;
    private String successnum;
    private String bigstype;
    private String smalltype;
    private String sday;
    private String image;
    private String ifapply;
    private String flags;
    private String rflag;
    private List<Actors> actors;
    private OtherUserInfo uinfo;
    private Actors ainfo;
    /**
     * Holds more instances of this same class. Each is parceled through CREATOR and may carry its
     * own tui list, so the parcel grows with both the depth and the width of this tree.
     */
    private List<NoticeDetail> tui;

    /**
     * Leaves every field null. Values arrive only through the setters, unlike the Parcel
     * constructor, which assigns all of them.
     */
    public NoticeDetail() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so adding, removing or moving a read here without the same change there shifts every later
     * value into the wrong field without raising an error.
     */
    protected NoticeDetail(Parcel in) {
        id = in.readString();
        title = in.readString();
        stype = in.readString();
        ptime = in.readString();
        pcycle = in.readString();
        city = in.createStringArrayList();
        copyright = in.readString();
        jtime = in.readString();
        text = in.readString();
        connect = in.readString();
        mobile = in.readString();
        email = in.readString();
        remark = in.readString();
        images = in.createStringArrayList();
        address = in.readString();
        time = in.readString();
        type = in.readString();
        showflag = in.readString();
        ifapplys = in.readString();
        successnum = in.readString();
        bigstype = in.readString();
        smalltype = in.readString();
        sday = in.readString();
        image = in.readString();
        ifapply = in.readString();
        flags = in.readString();
        rflag = in.readString();
        // Typed lists are rebuilt through the element type's CREATOR, and a list written as null
        // comes back as null rather than empty.
        actors = in.createTypedArrayList(Actors.CREATOR);
        // readParcelable needs a class loader that can resolve the nested class, so the loader of
        // OtherUserInfo is used here and the loader of Actors on the next line.
        uinfo = in.readParcelable(OtherUserInfo.class.getClassLoader());
        ainfo = in.readParcelable(Actors.class.getClassLoader());
        // Passes this class's own CREATOR, which makes the read recursive for each nested notice.
        tui = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android finds this public static field by name when recreating instances from a Parcel.
     * createFromParcel hands off to the protected constructor, and newArray only allocates an
     * array whose slots are null.
     */
    public static final Creator<NoticeDetail> CREATOR = new Creator<NoticeDetail>() {
        @Override
        public NoticeDetail createFromParcel(Parcel in) {
            return new NoticeDetail(in);
        }

        @Override
        public NoticeDetail[] newArray(int size) {
            return new NoticeDetail[size];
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
     * Returns the stored list itself, so a caller that adds or removes entries changes this object
     * and what getAllCity and writeToParcel later see.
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

    public String getIfapplys() {
        return ifapplys;
    }

    public String getSuccessnum() {
        return successnum;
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

    public List<Actors> getActors() {
        return actors;
    }

    public OtherUserInfo getUinfo() {
        return uinfo;
    }

    public String getImage() {
        return image;
    }

    public Actors getAinfo() {
        return ainfo;
    }

    public List<NoticeDetail> getTui() {
        return tui;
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

    public void setIfapplys(String ifapplys) {
        this.ifapplys = ifapplys;
    }

    public void setSuccessnum(String successnum) {
        this.successnum = successnum;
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

    public void setActors(List<Actors> actors) {
        this.actors = actors;
    }

    public void setUinfo(OtherUserInfo uinfo) {
        this.uinfo = uinfo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAinfo(Actors ainfo) {
        this.ainfo = ainfo;
    }

    public void setTui(List<NoticeDetail> tui) {
        this.tui = tui;
    }

    public String getIfapply() {
        return ifapply;
    }

    public String getFlags() {
        return flags;
    }

    public void setIfapply(String ifapply) {
        this.ifapply = ifapply;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getRflag() {
        return rflag;
    }

    public void setRflag(String rflag) {
        this.rflag = rflag;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parceled contents.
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
        dest.writeString(ifapplys);
        dest.writeString(successnum);
        dest.writeString(bigstype);
        dest.writeString(smalltype);
        dest.writeString(sday);
        dest.writeString(image);
        dest.writeString(ifapply);
        // The parameter named flags hides the field of the same name, so this.flags is needed to
        // write the field. The bare flags on the following lines is the parcel flag value, passed
        // on to the nested writes.
        dest.writeString(this.flags);
        dest.writeString(rflag);
        // writeTypedList and writeParcelable accept null and mark it, and the matching create and
        // read calls in the constructor turn that mark back into null.
        dest.writeTypedList(actors);
        dest.writeParcelable(uinfo, flags);
        dest.writeParcelable(ainfo, flags);
        dest.writeTypedList(tui);
    }

    /**
     * Appends fh after every city entry, including the last, so ["A", "B"] with "," gives "A,B,".
     * A null or empty list gives the empty string, and a null entry is appended as the text null.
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
        // Leaves out image, ifapply, flags, rflag, ainfo and tui, so a nested tui tree never shows
        // up in this text. actors and uinfo print through their own toString.
        return "NoticeDetail{" +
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
                ", ifapplys='" + ifapplys + '\'' +
                ", successnum='" + successnum + '\'' +
                ", bigstype='" + bigstype + '\'' +
                ", smalltype='" + smalltype + '\'' +
                ", sday='" + sday + '\'' +
                ", actors=" + actors +
                ", uinfo=" + uinfo +
                '}';
    }
}
