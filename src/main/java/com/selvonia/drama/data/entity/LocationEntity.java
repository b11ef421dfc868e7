/*
 * Decoded place list whose entries double as a draft post. Each ListBean pairs a location with the
 * text, media, contact and share choices attached to it, and can be parcelled whole to pass that
 * draft along. Unlike the other reply types it exposes setters for almost every field, so an entry
 * can be filled field by field. writeToParcel and the Parcel constructor cover twenty fields in
 * one fixed order, and both must change together.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.selvonia.drama.mvp.model.entity.Red;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply listing places. ListBean is a place (cityOrlocate tells a city from a spot, isSelect marks the picked one) and also carries a dynamic being published from it (text, images or video, red packet, contacts); DramaApplication.locationList queues those for DynIntentService.
 */
public class LocationEntity {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A place, and the dynamic being published there. */
    public static class ListBean implements Parcelable {
        private String title;
        private String address;
        private String city;
        /**
         * lat and lng are kept as strings, so they must be parsed before any distance or map
         * calculation.
         */
        private String lat;
        private String lng;
        private int type;
        private int cityOrlocate;
        /**
         * isSelect is a string rather than a boolean, so its marker value is whatever text the
         * setter is given.
         */
        private String isSelect;
        private String dynId;
        private String text;
        /**
         * contentoffset has a getter but no setter, so outside parcelling it keeps whatever value
         * was decoded, or null.
         */
        private String contentoffset;
        private ArrayList<String> images;
        private String videoPath;
        private String aname;
        private String amobile;
        private String mobile;
        /**
         * rid and red are separate: rid is a plain int that defaults to 0, while red is a
         * Parcelable object that may be null.
         */
        private int rid;
        private Red red;
        /**
         * The two share choices are booleans, which writeToParcel stores as single bytes, 1 for
         * true and 0 for false.
         */
        private boolean isShareWb;
        private boolean shareWx;

        /**
         * The empty constructor gives a blank entry: strings, images and red null, ints 0,
         * booleans false.
         */
        public ListBean() {
        }

        protected ListBean(Parcel in) {
            title = in.readString();
            address = in.readString();
            city = in.readString();
            lat = in.readString();
            lng = in.readString();
            type = in.readInt();
            cityOrlocate = in.readInt();
            isSelect = in.readString();
            dynId = in.readString();
            text = in.readString();
            contentoffset = in.readString();
            // images comes back null if it was null when written, so callers must check it before
            // iterating.
            images = in.createStringArrayList();
            videoPath = in.readString();
            aname = in.readString();
            amobile = in.readString();
            mobile = in.readString();
            rid = in.readInt();
            // Red's class loader lets the parcel find that class; a null red stays null.
            red = in.readParcelable(Red.class.getClassLoader());
            // Any nonzero byte reads as true, matching the 1 or 0 written below.
            isShareWb = in.readByte() != 0;
            shareWx = in.readByte() != 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCityOrlocate() {
            return cityOrlocate;
        }

        public void setCityOrlocate(int cityOrlocate) {
            this.cityOrlocate = cityOrlocate;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getDynId() {
            return dynId;
        }

        public void setDynId(String dynId) {
            this.dynId = dynId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getContentoffset() {
            return contentoffset;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        /**
         * Stores the caller's list object itself, so later changes to that list show up in this
         * entry.
         */
        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getAmobile() {
            return amobile;
        }

        public void setAmobile(String amobile) {
            this.amobile = amobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public Red getRed() {
            return red;
        }

        public boolean getIsShareWb() {
            return isShareWb;
        }

        public void setIsShareWb(boolean isShareWb) {
            this.isShareWb = isShareWb;
        }

        public boolean getShareWx() {
            return shareWx;
        }

        public void setShareWx(boolean shareWx) {
            this.shareWx = shareWx;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(address);
            dest.writeString(city);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeInt(type);
            dest.writeInt(cityOrlocate);
            dest.writeString(isSelect);
            dest.writeString(dynId);
            dest.writeString(text);
            dest.writeString(contentoffset);
            dest.writeStringList(images);
            dest.writeString(videoPath);
            dest.writeString(aname);
            dest.writeString(amobile);
            dest.writeString(mobile);
            dest.writeInt(rid);
            // writeParcelable stores Red's class name first so readParcelable can choose its
            // creator.
            dest.writeParcelable(red, flags);
            dest.writeByte((byte) (isShareWb ? 1 : 0));
            dest.writeByte((byte) (shareWx ? 1 : 0));
        }
    }
}
