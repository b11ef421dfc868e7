/*
 * Holds a detailed profile response and moves it between Android components as a Parcel.
 * YaoDetails wraps a status code, a message and one InfoBean. InfoBean carries the profile's text
 * fields, two image URL lists and three typed lists (VideoBean, PinpaiBean and BiaoUser entries).
 * Each Parcelable class writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same order, and nested objects are parcelled by delegating to their own
 * writeToParcel and CREATOR. The no-argument constructors and setters let the object also be
 * filled field by field.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.util.List;

/**
 * Top-level response object; it and its nested beans are mutable holders with no validation, so
 * any field, including info, can be null.
 */
public class YaoDetails implements Parcelable{

    private int code;
    private InfoBean info;
    private String msg;

    public YaoDetails() {
    }

    /**
     * Reads the three fields in the order writeToParcel writes them: int, then Parcelable, then
     * String. Reordering either side without the other makes every following read take the wrong
     * bytes.
     */
    protected YaoDetails(Parcel in) {
        code = in.readInt();
        // The InfoBean class loader resolves the class name that writeParcelable stored; a null
        // info written by writeToParcel reads back as null here.
        info = in.readParcelable(InfoBean.class.getClassLoader());
        msg = in.readString();
    }

    /**
     * Android looks up the public static field named CREATOR to rebuild the object, so the field
     * name and its static final modifiers must stay as they are.
     */
    public static final Creator<YaoDetails> CREATOR = new Creator<YaoDetails>() {
        @Override
        public YaoDetails createFromParcel(Parcel in) {
            return new YaoDetails(in);
        }

        @Override
        public YaoDetails[] newArray(int size) {
            return new YaoDetails[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Zero means the parcelled contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // writeParcelable writes info's class name followed by InfoBean.writeToParcel's output,
        // passing the caller's flags through.
        dest.writeParcelable(info, flags);
        dest.writeString(msg);
    }

    /**
     * Profile payload. Its parcel layout does not follow the field declaration order, so when
     * adding a field put its write in writeToParcel and its read in the Parcel constructor at the
     * same position.
     */
    public static class InfoBean implements Parcelable{

        private String id;
        private String name;
        private String sex;
        private String height;
        private String weight;
        private String birthday;
        private String constellation;
        private String city;
        private String type;
        private String sign;
        private String face;
        private String business;
        private String inum;
        private String fensi;
        private String time;
        private String burl;
        private String daiyan;
        private int collection;
        private String duibi;
        private List<String> image;
        private List<String> topimage;
        private List<VideoBean> video;
        private List<PinpaiBean> pinpai;
        private List<BiaoUser> biao;

        public InfoBean() {
        }

        /**
         * Parcel order: eleven strings id through face, then image and topimage, then six strings
         * business through daiyan, then collection, then the video, pinpai and biao lists, with
         * duibi last.
         */
        protected InfoBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            sex = in.readString();
            height = in.readString();
            weight = in.readString();
            birthday = in.readString();
            constellation = in.readString();
            city = in.readString();
            type = in.readString();
            sign = in.readString();
            face = in.readString();
            // createStringArrayList gives null when writeStringList was handed a null list, so
            // image and topimage can be null both before and after a round trip.
            image = in.createStringArrayList();
            topimage = in.createStringArrayList();
            business = in.readString();
            inum = in.readString();
            fensi = in.readString();
            time = in.readString();
            burl = in.readString();
            daiyan = in.readString();
            // collection is the only int in the payload; readInt must line up with the writeInt in
            // writeToParcel, or every later field shifts.
            collection = in.readInt();
            // Each typed list is rebuilt by calling the element type's CREATOR once per element,
            // and it pairs with a writeTypedList call in writeToParcel; a null list written there
            // reads back as null.
            video = in.createTypedArrayList(VideoBean.CREATOR);
            pinpai = in.createTypedArrayList(PinpaiBean.CREATOR);
            biao = in.createTypedArrayList(BiaoUser.CREATOR);
            duibi = in.readString();
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Returns "男" only when sex passes hasText and equals exactly "1"; every other value, for
         * example "0" or "2", falls through to "女".
         */
        public String getSexString() {
            return (TextDisplayUtils.hasText(sex) && sex.equals("1")) ? "男" : "女";
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getInum() {
            return inum;
        }

        public void setInum(String inum) {
            this.inum = inum;
        }

        public String getFensi() {
            return fensi;
        }

        public void setFensi(String fensi) {
            this.fensi = fensi;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBurl() {
            return burl;
        }

        public void setBurl(String burl) {
            this.burl = burl;
        }

        public String getDaiyan() {
            return daiyan;
        }

        public void setDaiyan(String daiyan) {
            this.daiyan = daiyan;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public String getDuibi() {
            return duibi;
        }

        public void setDuibi(String duibi) {
            this.duibi = duibi;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public List<String> getTopimage() {
            return topimage;
        }

        public void setTopimage(List<String> topimage) {
            this.topimage = topimage;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public List<PinpaiBean> getPinpai() {
            return pinpai;
        }

        public void setPinpai(List<PinpaiBean> pinpai) {
            this.pinpai = pinpai;
        }

        public List<BiaoUser> getBiao() {
            return biao;
        }

        public void setBiao(List<BiaoUser> biao) {
            this.biao = biao;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(sex);
            dest.writeString(height);
            dest.writeString(weight);
            dest.writeString(birthday);
            dest.writeString(constellation);
            dest.writeString(city);
            dest.writeString(type);
            dest.writeString(sign);
            dest.writeString(face);
            dest.writeStringList(image);
            dest.writeStringList(topimage);
            dest.writeString(business);
            dest.writeString(inum);
            dest.writeString(fensi);
            dest.writeString(time);
            dest.writeString(burl);
            dest.writeString(daiyan);
            dest.writeInt(collection);
            dest.writeTypedList(video);
            dest.writeTypedList(pinpai);
            dest.writeTypedList(biao);
            dest.writeString(duibi);
        }

        /**
         * Prints all fields, lists included, through the lists' own toString; VideoBean and
         * PinpaiBean do not override toString, so their elements appear as class name and hash
         * code.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", city='" + city + '\'' +
                    ", type='" + type + '\'' +
                    ", sign='" + sign + '\'' +
                    ", face='" + face + '\'' +
                    ", image=" + image +
                    ", topimage=" + topimage +
                    ", business='" + business + '\'' +
                    ", inum='" + inum + '\'' +
                    ", fensi='" + fensi + '\'' +
                    ", time='" + time + '\'' +
                    ", burl='" + burl + '\'' +
                    ", daiyan='" + daiyan + '\'' +
                    ", collection=" + collection +
                    ", video=" + video +
                    ", pinpai=" + pinpai +
                    ", biao=" + biao +
                    ", duibi='" + duibi + '\'' +
                    '}';
        }

        /**
         * One entry in the profile's video list; its seven strings are parcelled in declaration
         * order, title first and piao last, in both the constructor and writeToParcel.
         */
        public static class VideoBean implements Parcelable{

            private String title;
            private String type;
            private String role;
            private String docto;
            private String image;
            private String bo;
            private String piao;

            public VideoBean() {
            }

            protected VideoBean(Parcel in) {
                title = in.readString();
                type = in.readString();
                role = in.readString();
                docto = in.readString();
                image = in.readString();
                bo = in.readString();
                piao = in.readString();
            }

            public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
                @Override
                public VideoBean createFromParcel(Parcel in) {
                    return new VideoBean(in);
                }

                @Override
                public VideoBean[] newArray(int size) {
                    return new VideoBean[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getDocto() {
                return docto;
            }

            public void setDocto(String docto) {
                this.docto = docto;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getBo() {
                return bo;
            }

            public void setBo(String bo) {
                this.bo = bo;
            }

            public String getPiao() {
                return piao;
            }

            public void setPiao(String piao) {
                this.piao = piao;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(type);
                dest.writeString(role);
                dest.writeString(docto);
                dest.writeString(image);
                dest.writeString(bo);
                dest.writeString(piao);
            }
        }

        /**
         * One entry in the pinpai list, parcelled as two strings, title and then image; the
         * constructor reads them in that same order.
         */
        public static class PinpaiBean implements Parcelable{

            private String title;
            private String image;

            public PinpaiBean() {
            }

            protected PinpaiBean(Parcel in) {
                title = in.readString();
                image = in.readString();
            }

            public static final Creator<PinpaiBean> CREATOR = new Creator<PinpaiBean>() {
                @Override
                public PinpaiBean createFromParcel(Parcel in) {
                    return new PinpaiBean(in);
                }

                @Override
                public PinpaiBean[] newArray(int size) {
                    return new PinpaiBean[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(image);
            }
        }
    }
}
