/*
 * Holds the full detail of one record. It has many string fields, a list of city strings, a list
 * of image strings, a list of Actors plus a single Actors, an OtherUserInfo, and a list of further
 * NoticeDetail objects in tui, so one detail can contain others. Unlike Notice, it has no Parcel
 * support here. Its only logic is getAllCity, which joins the city list into one string;
 * everything else is getters and setters.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class NoticeDetail extends BaseEntity {


    private String id;
    private String title;
    private String image;
    private String copyright;
    private String address;
    private String mobile;
    private String email;
    /**
     * cflag is the only int field, so it reads as 0 until set, while every other scalar field is a
     * String and reads as null.
     */
    private int cflag;
    private String type;
    private String jtime;
    private String jtsdayime;
    private String text;
    /**
     * This class has no direct getter for city. Inside the class, city is read only through
     * getAllCity, and setCity stores the given list exactly as passed.
     */
    private List<String> city;
    private String time;
    private String stype;
    private String bigstype;
    private String smalltype;
    private String showflag;
    private String remark;
    private String flags;
    private String ifapply;
    private String successnum;
    private String ifapplys;
    private String connect;
    private List<Actors> actors;
    private OtherUserInfo uinfo;
    private String pcycle;
    private List<String> images;
    private String sday;
    /**
     * tui nests NoticeDetail inside NoticeDetail, and nothing in this class limits how deep that
     * nesting goes.
     */
    private List<NoticeDetail> tui;
    private String rflag;
    /**
     * ainfo holds a single Actors, separate from the actors list.
     */
    private Actors ainfo;

    public List<Actors> getActors() {
        return actors;
    }

    public String getAddress() {
        return address;
    }

    public Actors getAinfo() {
        return ainfo;
    }

    /**
     * Appends every city followed by the separator p, so the result keeps a trailing separator.
     * For example, city ["A", "B"] with p ", " returns "A, B, ". A null or empty list returns "".
     * StringBuilder.append turns a null p, or a null entry, into the text "null".
     */
    public String getAllCity(String p) {
        // s is only replaced in the else branch. The null or empty case returns "" directly,
        // without touching s.
        String s = "";
        if (city == null || city.size() == 0) {
            return "";
        } else {
            StringBuilder allCity = new StringBuilder();
            for (int i = 0; i < city.size(); i++) {
                allCity.append(city.get(i)).append(p);
            }
            s = allCity.toString();
        }
        return s;
    }

    public String getBigstype() {
        return bigstype;
    }

    public int getCflag() {
        return cflag;
    }

    public String getConnect() {
        return connect;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getEmail() {
        return email;
    }

    public String getFlags() {
        return flags;
    }

    public String getId() {
        return id;
    }

    public String getIfapply() {
        return ifapply;
    }

    public String getIfapplys() {
        return ifapplys;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getJtime() {
        return jtime;
    }

    public String getJtsdayime() {
        return jtsdayime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPcycle() {
        return pcycle;
    }

    /**
     * ptime is declared at the bottom of the class, below this getter and its setter. Java does
     * not care where a field is declared.
     */
    public String getPtime() {
        return ptime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRflag() {
        return rflag;
    }

    public String getSday() {
        return sday;
    }

    public String getShowflag() {
        return showflag;
    }

    public String getSmalltype() {
        return smalltype;
    }

    public String getStype() {
        return stype;
    }

    public String getSuccessnum() {
        return successnum;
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

    public List<NoticeDetail> getTui() {
        return tui;
    }

    public String getType() {
        return type;
    }

    public OtherUserInfo getUinfo() {
        return uinfo;
    }

    public void setActors(List<Actors> actors) {
        this.actors = actors;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAinfo(Actors ainfo) {
        this.ainfo = ainfo;
    }

    public void setBigstype(String bigstype) {
        this.bigstype = bigstype;
    }

    public void setCflag(int cflag) {
        this.cflag = cflag;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfapply(String ifapply) {
        this.ifapply = ifapply;
    }

    public void setIfapplys(String ifapplys) {
        this.ifapplys = ifapplys;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public void setJtsdayime(String jtsdayime) {
        this.jtsdayime = jtsdayime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPcycle(String pcycle) {
        this.pcycle = pcycle;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRflag(String rflag) {
        this.rflag = rflag;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public void setSmalltype(String smalltype) {
        this.smalltype = smalltype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSuccessnum(String successnum) {
        this.successnum = successnum;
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

    public void setTui(List<NoticeDetail> tui) {
        this.tui = tui;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUinfo(OtherUserInfo uinfo) {
        this.uinfo = uinfo;
    }

    /**
     * Field backing getPtime and setPtime. It sits here after the setters, but its position has no
     * effect.
     */
    private String ptime;
}
