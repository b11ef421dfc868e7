/*
 * Holds one circle post as a flat set of fields plus nested parcelables and lists, and carries it
 * between Android components through Parcel. writeToParcel writes every field in a fixed order,
 * and the protected Parcel constructor reads them back in that same order, so the two must always
 * be edited together. CREATOR is what Android calls to reach that constructor. Apart from getZnum,
 * which formats the like count, the getters and setters hand the stored values and references in
 * and out unchanged.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//圈子内容
    public class DynContent implements Parcelable {
    /**
     * Written first with writeParcelable and read back using Red's class loader; a null value
     * survives the round trip as null.
     */
    private Red rinfo;
    private String name;
    private int level;
    private String face;
//文章类型
        private String type;
        private String id;
//样式
        private int subtype;
//图片尺寸比例
        private String width;
        /**
         * Width and height are kept as strings, so any ratio math must parse them first; this
         * class never parses or checks them.
         */
        private String height;
        private String uid;
//权限标识0 登录可见 1所有人可见
        private int flag;
//评论帖子正文
        private String text;
        private String time;
//点赞数
        private int znum;

        private String watch;
//        文章行家被评论数
        private String cnum;
//        经纬度
        private String lat;
        /**
         * Latitude and longitude stay as raw strings; nothing here converts or validates them.
         */
        private String lng;
// 发·通告地址
        private String address;
//        联系电话
        private String amobile;
//        联系人
        private String aname;

//        报名人数
        private String snum;

//        拍摄时间
        private String tv_name;
//        拍摄费
        private String money;
//        拍摄人数
        private String num;
//        视频
        private String video;
//        宣传海报
        private String post;

//        vip标识
        private int vip;
//        文章类别 用这个判断是视频,文章
        private int ctype;
//删除动态0代表未删除，1为删除
        private int dflag;




//        评论帖子正文
        private List<Approval> content;

//        帖子数组
        private ArrayList<String> image;
        /**
         * image, image_s and image_m are three independent lists, and nothing in this class keeps
         * their sizes in step, so an index that is valid for one may be out of range for another.
         */
        private ArrayList<String> image_s;
        private ArrayList<String> image_m;

//        点赞列表
        private List<Approval> approval;
//        评论列表
        private List<Comment> comments;
        /**
         * Each of the four nested objects is parceled on its own and may be null; this class does
         * not decide which of them is filled.
         */
        private DynSkill skillinfo;
        private DynNotice tinfo;
        private DynDoing hinfo;
        private DynUser uinfo;

        /**
         * Rebuilds a post from a Parcel produced by writeToParcel. Every read must match the type
         * and position of the matching write; if one read is added, dropped or swapped, every
         * later field is read from the wrong bytes.
         */
        protected DynContent(Parcel in) {
                rinfo = in.readParcelable(Red.class.getClassLoader());
                name = in.readString();
                level = in.readInt();
                face = in.readString();
                type = in.readString();
                id = in.readString();
                subtype = in.readInt();
                width = in.readString();
                height = in.readString();
                uid = in.readString();
                flag = in.readInt();
                text = in.readString();
                time = in.readString();
                // The raw int count is restored here; the 万 formatting happens only when getZnum
                // is called.
                znum = in.readInt();
                watch = in.readString();
                cnum = in.readString();
                lat = in.readString();
                lng = in.readString();
                address = in.readString();
                amobile = in.readString();
                aname = in.readString();
                snum = in.readString();
                tv_name = in.readString();
                money = in.readString();
                num = in.readString();
                video = in.readString();
                post = in.readString();
                vip = in.readInt();
                ctype = in.readInt();
                dflag = in.readInt();
                // content and approval are both rebuilt with Approval.CREATOR.
                // createTypedArrayList returns null when a null list was written, so these fields
                // can come back null rather than empty.
                content = in.createTypedArrayList(Approval.CREATOR);
                // createStringArrayList likewise returns null for a list written as null.
                image = in.createStringArrayList();
                image_s = in.createStringArrayList();
                image_m = in.createStringArrayList();
                approval = in.createTypedArrayList(Approval.CREATOR);
                comments = in.createTypedArrayList(Comment.CREATOR);
                // The nested objects come last and are read as skillinfo, tinfo, hinfo, uinfo,
                // mirroring the end of writeToParcel.
                skillinfo = in.readParcelable(DynSkill.class.getClassLoader());
                tinfo = in.readParcelable(DynNotice.class.getClassLoader());
                hinfo = in.readParcelable(DynDoing.class.getClassLoader());
                uinfo = in.readParcelable(DynUser.class.getClassLoader());
        }

        /**
         * Factory that Parcel and Intent extras use to rebuild DynContent. createFromParcel
         * delegates to the protected constructor, and newArray returns a typed array of the
         * requested size with every slot null.
         */
        public static final Creator<DynContent> CREATOR = new Creator<DynContent>() {
                @Override
                public DynContent createFromParcel(Parcel in) {
                        return new DynContent(in);
                }

                @Override
                public DynContent[] newArray(int size) {
                        return new DynContent[size];
                }
        };

        /**
         * Leaves every reference field null and every int zero until the setters fill them.
         */
        public DynContent() { }

        @Override
        public int describeContents() {
                // No file descriptors are written, so the content flags are zero.
                return 0;
        }

        public String getAddress() {
                return address;
        }

        public String getAmobile() {
                return amobile;
        }

        public String getAname() {
                return aname;
        }

        public List<Approval> getApproval() {
                // Returns the stored list itself, not a copy, so changes the caller makes show up
                // in this object and in any later parcel of it.
                return approval;
        }

        public String getCnum() {
                return cnum;
        }

        public List<Comment> getComments() {
                return comments;
        }

        public List<Approval> getContent() {
                return content;
        }

        public int getCtype() {
                return ctype;
        }

        public int getDflag() {
                return dflag;
        }

        public String getFace() {
                return face;
        }

        public int getFlag() {
                return flag;
        }

        public String getHeight() {
                return height;
        }

        public DynDoing getHinfo() {
                return hinfo;
        }

        public String getId() {
                return id;
        }

        public ArrayList<String> getImage() {
                // Same list reference as stored; the caller shares it with this object.
                return image;
        }

        public ArrayList<String> getImage_m() {
                return image_m;
        }

        public ArrayList<String> getImage_s() {
                return image_s;
        }

        public String getLat() {
                return lat;
        }

        public int getLevel() {
                return level;
        }

        public String getLng() {
                return lng;
        }

        public String getMoney() {
                return money;
        }

        public String getName() {
                return name;
        }

        public String getNum() {
                return num;
        }

        public String getPost() {
                return post;
        }

        public Red getRinfo() {
                return rinfo;
        }

        public DynSkill getSkillinfo() {
                return skillinfo;
        }

        public String getSnum() {
                return snum;
        }

        public int getSubtype() {
                return subtype;
        }

        public String getText() {
                return text;
        }

        public String getTime() {
                return time;
        }

        public DynNotice getTinfo() {
                return tinfo;
        }

        public String getTv_name() {
                return tv_name;
        }

        public String getType() {
                return type;
        }

        public String getUid() {
                return uid;
        }

        public DynUser getUinfo() {
                return uinfo;
        }

        public String getVideo() {
                return video;
        }

        public int getVip() {
                return vip;
        }

        public String getWatch() {
                return watch;
        }

        public String getWidth() {
                return width;
        }

        // 点赞数达到一万及以上时以"万"为单位显示
        public String getZnum() {
                // Both branches overwrite number, so the initial empty value is never returned.
                String number = "";
                // Integer division drops the remainder. For example, 25000 gives 2万 and 19999
                // gives 1万, while 9999 stays 9999. Negative counts fall to the else branch and
                // print as they are.
                if(znum >= 10000){
                        number = znum / 10000 + "万";
                }else{
                        // Concatenating with an empty string turns the int into its decimal text.
                        number = znum + "";
                }
                return number;
        }

        public void setAddress(String address) {
                this.address = address;
        }

        public void setAmobile(String amobile) {
                this.amobile = amobile;
        }

        public void setAname(String aname) {
                this.aname = aname;
        }

        public void setApproval(List<Approval> approval) {
                this.approval = approval;
        }

        public void setCnum(String cnum) {
                this.cnum = cnum;
        }

        public void setComments(List<Comment> comments) {
                this.comments = comments;
        }

        public void setContent(List<Approval> content) {
                this.content = content;
        }

        public void setCtype(int ctype) {
                this.ctype = ctype;
        }

        public void setDflag(int dflag) {
                this.dflag = dflag;
        }

        public void setFace(String face) {
                this.face = face;
        }

        public void setFlag(int flag) {
                this.flag = flag;
        }

        public void setHeight(String height) {
                this.height = height;
        }

        public void setHinfo(DynDoing hinfo) {
                this.hinfo = hinfo;
        }

        public void setId(String id) {
                this.id = id;
        }

        /**
         * Stores the caller's list reference, so later changes to that list are visible here.
         */
        public void setImage(ArrayList<String> image) {
                this.image = image;
        }

        public void setImage_m(ArrayList<String> image_m) {
                this.image_m = image_m;
        }

        public void setImage_s(ArrayList<String> image_s) {
                this.image_s = image_s;
        }

        public void setLat(String lat) {
                this.lat = lat;
        }

        public void setLevel(int level) {
                this.level = level;
        }

        public void setLng(String lng) {
                this.lng = lng;
        }

        public void setMoney(String money) {
                this.money = money;
        }

        public void setName(String name) {
                this.name = name;
        }

        public void setNum(String num) {
                this.num = num;
        }

        public void setPost(String post) {
                this.post = post;
        }

        public void setRinfo(Red rinfo) {
                this.rinfo = rinfo;
        }

        public void setSkillinfo(DynSkill skillinfo) {
                this.skillinfo = skillinfo;
        }

        public void setSnum(String snum) {
                this.snum = snum;
        }

        public void setSubtype(int subtype) {
                this.subtype = subtype;
        }

        public void setText(String text) {
                this.text = text;
        }

        public void setTime(String time) {
                this.time = time;
        }

        public void setTinfo(DynNotice tinfo) {
                this.tinfo = tinfo;
        }

        public void setTv_name(String tv_name) {
                this.tv_name = tv_name;
        }

        public void setType(String type) {
                this.type = type;
        }

        public void setUid(String uid) {
                this.uid = uid;
        }

        public void setUinfo(DynUser uinfo) {
                this.uinfo = uinfo;
        }

        public void setVideo(String video) {
                this.video = video;
        }

        public void setVip(int vip) {
                this.vip = vip;
        }

        public void setWatch(String watch) {
                this.watch = watch;
        }

        public void setWidth(String width) {
                this.width = width;
        }

        /**
         * The setter takes the raw int while getZnum returns formatted text. Values of 10000 or
         * more therefore cannot be read back and set again; 25000 would be read as 2万.
         */
        public void setZnum(int znum) {
                this.znum = znum;
        }

        @Override
        public String toString() {
                // Builds a debug string that nests the toString output of the lists and nested
                // objects. String fields are wrapped in single quotes, and nulls print as null.
                return "DynContent{" +
                        "rinfo=" + rinfo +
                        ", name='" + name + '\'' +
                        ", level=" + level +
                        ", face='" + face + '\'' +
                        ", type='" + type + '\'' +
                        ", id='" + id + '\'' +
                        ", subtype=" + subtype +
                        ", width='" + width + '\'' +
                        ", height='" + height + '\'' +
                        ", uid='" + uid + '\'' +
                        ", flag=" + flag +
                        ", text='" + text + '\'' +
                        ", time='" + time + '\'' +
                        ", znum=" + znum +
                        ", cnum='" + cnum + '\'' +
                        ", lat='" + lat + '\'' +
                        ", lng='" + lng + '\'' +
                        ", address='" + address + '\'' +
                        ", amobile='" + amobile + '\'' +
                        ", aname='" + aname + '\'' +
                        ", snum='" + snum + '\'' +
                        ", tv_name='" + tv_name + '\'' +
                        ", money='" + money + '\'' +
                        ", num='" + num + '\'' +
                        ", video='" + video + '\'' +
                        ", post='" + post + '\'' +
                        ", vip=" + vip +
                        ", ctype=" + ctype +
                        ", dflag=" + dflag +
                        ", content=" + content +
                        ", image=" + image +
                        ", image_s=" + image_s +
                        ", image_m=" + image_m +
                        ", approval=" + approval +
                        ", comments=" + comments +
                        ", skillinfo=" + skillinfo +
                        ", tinfo=" + tinfo +
                        ", hinfo=" + hinfo +
                        ", uinfo=" + uinfo +
                        '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // Writes the fields in exactly the order the Parcel constructor reads them.
                // Adding, removing or reordering a field here needs the same change there.
                dest.writeParcelable(rinfo, flags);
                dest.writeString(name);
                dest.writeInt(level);
                dest.writeString(face);
                dest.writeString(type);
                dest.writeString(id);
                dest.writeInt(subtype);
                dest.writeString(width);
                dest.writeString(height);
                dest.writeString(uid);
                dest.writeInt(flag);
                dest.writeString(text);
                dest.writeString(time);
                // The raw count is written here, not the text from getZnum.
                dest.writeInt(znum);
                dest.writeString(watch);
                dest.writeString(cnum);
                dest.writeString(lat);
                dest.writeString(lng);
                dest.writeString(address);
                dest.writeString(amobile);
                dest.writeString(aname);
                dest.writeString(snum);
                dest.writeString(tv_name);
                dest.writeString(money);
                dest.writeString(num);
                dest.writeString(video);
                dest.writeString(post);
                dest.writeInt(vip);
                dest.writeInt(ctype);
                dest.writeInt(dflag);
                // writeTypedList and writeStringList write a -1 length for a null list, which the
                // reading side turns back into null.
                dest.writeTypedList(content);
                dest.writeStringList(image);
                dest.writeStringList(image_s);
                dest.writeStringList(image_m);
                dest.writeTypedList(approval);
                dest.writeTypedList(comments);
                // The caller's flags are passed down, so nested objects are written with the same
                // flags.
                dest.writeParcelable(skillinfo, flags);
                dest.writeParcelable(tinfo, flags);
                dest.writeParcelable(hinfo, flags);
                dest.writeParcelable(uinfo, flags);
        }
    }
