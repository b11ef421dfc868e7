/*
 * Wraps one detail response, made of an integer code, a message and an InfoBean, and makes the
 * whole structure Parcelable so it can be passed between Android components. The outer class
 * writes code, then the InfoBean as a nested Parcelable, then the message. InfoBean in turn writes
 * its strings, an image list, an int and two nested Parcelable objects, DoingUser and Actors.
 * Every level relies on its parcel constructor reading in exactly the order its writeToParcel
 * wrote, and on the nested types having matching creators.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoingDetail  implements Parcelable {
    private int code;
    /**
     * Nested record written with writeParcelable, which stores the class name ahead of the data; a
     * null value is allowed and reads back as null.
     */
    private InfoBean info;
    private String msg;

    /**
     * Reads code, info and msg in the order writeToParcel wrote them; the InfoBean class loader is
     * passed so the class name stored by writeParcelable can be resolved.
     */
    protected DoingDetail(Parcel in) {
        code = in.readInt();
        info = in.readParcelable(InfoBean.class.getClassLoader());
        msg = in.readString();
    }

    /**
     * Creator Android uses to rebuild DoingDetail objects and arrays from a Parcel.
     */
    public static final Creator<DoingDetail> CREATOR = new Creator<DoingDetail>() {
        @Override
        public DoingDetail createFromParcel(Parcel in) {
            return new DoingDetail(in);
        }

        @Override
        public DoingDetail[] newArray(int size) {
            return new DoingDetail[size];
        }
    };

    /**
     * Leaves code at zero and info and msg null until the setters fill them.
     */
    public DoingDetail() {

    }


    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, info, msg must match the parcel constructor; flags is passed on so the
        // nested InfoBean writes with the same flags.
        dest.writeInt(code);
        dest.writeParcelable(info, flags);
        dest.writeString(msg);
    }

    /**
     * Detail fields carried by the response: mostly strings, with cflag as the only int, an image
     * list and two nested Parcelable objects.
     */
    public static class InfoBean implements Parcelable {
        private String id;
        private String title;
        private String stype;
        private String ptime;
        private String pcycle;
        private String city;
        private String copyright;
        private String jtime;
        private String text;
        private String connect;
        private String mobile;
        private String email;
        private String remark;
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
        private String money;
        private String cnum;
        private String vnum;
        private int cflag;
        private String moneynum;
        /**
         * Nested DoingUser, written with writeParcelable and read back with that class's loader;
         * may be null.
         */
        private DoingUser uinfo;
        private Actors ainfo;
        /**
         * Written with writeTypedList and rebuilt through ImageInfo.CREATOR; a null list stays
         * null after the round trip.
         */
        private List<ImageInfo> images;

        /**
         * Leaves all fields at defaults: strings, lists and nested objects null, cflag zero.
         */
        public InfoBean() {
        }


        /**
         * Mirrors writeToParcel read for read; any new field has to land at the same position on
         * both sides.
         */
        protected InfoBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            stype = in.readString();
            ptime = in.readString();
            pcycle = in.readString();
            city = in.readString();
            copyright = in.readString();
            jtime = in.readString();
            text = in.readString();
            connect = in.readString();
            mobile = in.readString();
            email = in.readString();
            remark = in.readString();
            // The images sit here in the stream, after remark and before address; moving this read
            // without moving the matching write shifts address and every later field.
            images = in.createTypedArrayList(ImageInfo.CREATOR);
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
            money = in.readString();
            cnum = in.readString();
            vnum = in.readString();
            // cflag is the one int in the stream; reading it as a string or at another position
            // would misalign every later read.
            cflag = in.readInt();
            moneynum = in.readString();
            // The nested objects come last; each read needs the class loader of its own type so
            // the stored class name resolves.
            uinfo = in.readParcelable(DoingUser.class.getClassLoader());
            ainfo = in.readParcelable(Actors.class.getClassLoader());
        }

        /**
         * Static creator that readParcelable locates when DoingDetail reads its info field.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        public String getAddress() {
            return address;
        }

        public Actors getAinfo() {
            return ainfo;
        }

        public String getBigstype() {
            return bigstype;
        }

        public int getCflag() {
            return cflag;
        }

        public String getCity() {
            return city;
        }

        public String getCnum() {
            return cnum;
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

        public List<ImageInfo> getImages() {
            return images;
        }

        public String getJtime() {
            return jtime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMoney() {
            return money;
        }

        public String getMoneynum() {
            return moneynum;
        }

        public String getPcycle() {
            return pcycle;
        }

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

        public String getType() {
            return type;
        }

        public DoingUser getUinfo() {
            return uinfo;
        }

        public String getVnum() {
            return vnum;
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

        public void setCity(String city) {
            this.city = city;
        }

        public void setCnum(String cnum) {
            this.cnum = cnum;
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

        public void setImages(List<ImageInfo> images) {
            this.images = images;
        }

        public void setJtime(String jtime) {
            this.jtime = jtime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setMoneynum(String moneynum) {
            this.moneynum = moneynum;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setUinfo(DoingUser uinfo) {
            this.uinfo = uinfo;
        }

        public void setVnum(String vnum) {
            this.vnum = vnum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the contract for the parcel constructor above, field for field.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(stype);
            dest.writeString(ptime);
            dest.writeString(pcycle);
            dest.writeString(city);
            dest.writeString(copyright);
            dest.writeString(jtime);
            dest.writeString(text);
            dest.writeString(connect);
            dest.writeString(mobile);
            dest.writeString(email);
            dest.writeString(remark);
            // Images are written between remark and address to match where the parcel constructor
            // reads them.
            dest.writeTypedList(images);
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
            // The bare name flags here would mean the int parameter, so the this qualifier is what
            // writes the string field of the same name rather than the parcel flags.
            dest.writeString(this.flags);
            dest.writeString(rflag);
            dest.writeString(money);
            dest.writeString(cnum);
            dest.writeString(vnum);
            dest.writeInt(cflag);
            dest.writeString(moneynum);
            // Here flags is the method's int parameter, forwarded so DoingUser and Actors write
            // with the same flags as this object.
            dest.writeParcelable(uinfo, flags);
            dest.writeParcelable(ainfo, flags);
        }
    }
}
