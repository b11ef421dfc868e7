/*
 * Extends User with extra profile data (strings, int flags, typed lists, a Py, a Mali and a
 * schedule list) and makes it Parcelable so a whole instance can pass between Android components.
 * writeToParcel first delegates to User, then writes every field in a fixed sequence, and the
 * Parcel constructor reads them back in exactly that sequence, so the two must always be edited
 * together. Some getters derive display text instead of returning the raw field: getAge adds a
 * suffix, getDateYYYY and getUpdataYYYY turn a birthday in seconds into formatted dates with the
 * per-instance formatters, and getYyjl recomputes yyjl from rflag.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalCenter extends User {
    /**
     * Calls User's parcel constructor first so the superclass fields are consumed before this
     * class's. Field initializers then run, and this body overwrites the lists and formatters with
     * what was read. Each read must mirror writeToParcel step for step: swapping two readString
     * calls silently swaps values, and mixing a readInt with a readString shifts every later
     * field.
     */
    protected PersonalCenter(Parcel in) {
        super(in);
        language = in.readString();
        anum = in.readString();
        cnum = in.readString();
        moreskill = in.readString();
        remarkid = in.readString();
        remark = in.readString();
        note = in.readString();
        flags = in.readString();
        cflag = in.readString();
        tnum = in.readString();
        blackflag = in.readString();
        topicflag = in.readString();
        tag = in.readString();
        biao = in.readString();
        topicflag2 = in.readString();
        blackflag2 = in.readString();
        imageflag = in.readString();
        userurl = in.readString();
        mflag = in.readInt();
        sflag = in.readInt();
        age = in.readString();
        rflag = in.readInt();
        yyjl = in.readString();
        // readParcelable gives null where null was written, so aiman, like mali below, can come
        // back null.
        aiman = in.readParcelable(Py.class.getClassLoader());
        // createTypedArrayList yields null for a list written as null, so these lists are non-null
        // after a round trip only if they were non-null when written.
        image = in.createTypedArrayList(ImageUserList.CREATOR);
        types = in.createTypedArrayList(TypesEntity.CREATOR);
        study = in.createTypedArrayList(StudyEntity.CREATOR);
        approval = in.createTypedArrayList(Approval.CREATOR);
        comments = in.createTypedArrayList(Comment.CREATOR);
        tags = in.createTypedArrayList(TagsEntity.CREATOR);
        friends = in.createTypedArrayList(Comment.CREATOR);
        otherlog = in.createTypedArrayList(Comment.CREATOR);
        // readList fills an existing list, so one is created first; Schedule's class loader lets
        // its untyped entries be rebuilt.
        schedule = new ArrayList<>();
        in.readList(schedule, Schedule.class.getClassLoader());
        mali = in.readParcelable(Mali.class.getClassLoader());
        // The formatters travel as Serializable objects, so these casts rely on writeToParcel
        // having put SimpleDateFormat instances at this position.
        ddMM = (SimpleDateFormat) in.readSerializable();
        yyyyDDMM = (SimpleDateFormat) in.readSerializable();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<PersonalCenter> CREATOR = new Creator<PersonalCenter>() {

        @Override
        public PersonalCenter createFromParcel(Parcel in) {
            return new PersonalCenter(in);
        }

        @Override
        public PersonalCenter[] newArray(int size) {
            return new PersonalCenter[size];
        }
    };

    /**
     * The lists start empty, so on an instance from the no-arg constructor their getters return
     * non-null lists until a setter stores null.
     */
    private ArrayList<ImageUserList> image  = new ArrayList<>();
    private ArrayList<TypesEntity> types = new ArrayList<>();
    private ArrayList<StudyEntity> study = new ArrayList<StudyEntity>();
    private ArrayList<Approval> approval = new ArrayList<Approval>();
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    private ArrayList<TagsEntity> tags = new ArrayList<TagsEntity>();
    private ArrayList<Comment> friends = new ArrayList<Comment>();
    private ArrayList<Comment> otherlog = new ArrayList<Comment>();

    private String language;
    private String anum;
    private String cnum;
    private String moreskill;
    private String remarkid;
    private String remark;
    private String note;
    private String flags;
    private String cflag;
    private String tnum;
    private String blackflag;
    private String topicflag;
    private String tag;
    private String biao;
    private String topicflag2;
    private String blackflag2;
    private String imageflag;
    private String userurl;
    private int mflag;
    private int sflag;
    private String age;
    private int rflag;

    private String yyjl;
    private Py aiman;
    /**
     * Unlike the lists above, schedule has no initializer and stays null unless set or read from a
     * Parcel.
     */
    private List<Schedule> schedule;
    private Mali mali;

    /**
     * Leaves fields at their initial values: empty lists, null strings and schedule, zero int
     * flags and fresh formatters.
     */
    public PersonalCenter() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // User's fields go first, matching the constructor calling super(in) before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeString(language);
        dest.writeString(anum);
        dest.writeString(cnum);
        dest.writeString(moreskill);
        dest.writeString(remarkid);
        dest.writeString(remark);
        dest.writeString(note);
        // The parameter named flags shadows the field, so this.flags is needed to write the string
        // field; the writeParcelable calls below pass the int parameter instead.
        dest.writeString(this.flags);
        dest.writeString(cflag);
        dest.writeString(tnum);
        dest.writeString(blackflag);
        dest.writeString(topicflag);
        dest.writeString(tag);
        dest.writeString(biao);
        dest.writeString(topicflag2);
        dest.writeString(blackflag2);
        dest.writeString(imageflag);
        dest.writeString(userurl);
        dest.writeInt(mflag);
        dest.writeInt(sflag);
        dest.writeString(age);
        dest.writeInt(rflag);
        dest.writeString(yyjl);
        dest.writeParcelable(aiman, flags);
        dest.writeTypedList(image);
        dest.writeTypedList(types);
        dest.writeTypedList(study);
        dest.writeTypedList(approval);
        dest.writeTypedList(comments);
        dest.writeTypedList(tags);
        dest.writeTypedList(friends);
        dest.writeTypedList(otherlog);
        dest.writeList(schedule);
        dest.writeParcelable(mali, flags);
        dest.writeSerializable(ddMM);
        dest.writeSerializable(yyyyDDMM);
    }

    /**
     * When TextDisplayUtils.hasText accepts age, the suffix "岁" is appended, so "25" becomes
     * "25岁"; otherwise age is returned unchanged, which may be null or empty.
     */
    public String getAge() {
        if (TextDisplayUtils.hasText(age)) return age + "岁";
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    public Py getAiman() {
        return aiman;
    }

    public void setAiman(Py aiman) {
        this.aiman = aiman;
    }

    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public ArrayList<Approval> getApproval() {
        return approval;
    }

    public void setApproval(ArrayList<Approval> approval) {
        this.approval = approval;
    }

    public String getBiao() {
        return biao;
    }

    public void setBiao(String biao) {
        this.biao = biao;
    }

    public String getBlackflag() {
        return blackflag;
    }

    public void setBlackflag(String blackflag) {
        this.blackflag = blackflag;
    }

    public String getBlackflag2() {
        return blackflag2;
    }

    public void setBlackflag2(String blackflag2) {
        this.blackflag2 = blackflag2;
    }

    public String getCflag() {
        return cflag;
    }

    public void setCflag(String cflag) {
        this.cflag = cflag;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * Both formatters are held per instance and use the default time zone, so the same timestamp
     * can format to a different day on another device. Transient: no answer carries them, and Gson
     * may not look inside java.text's classes on Java 17.
     */
    private transient SimpleDateFormat ddMM = new SimpleDateFormat("MM-dd");
    private transient SimpleDateFormat yyyyDDMM = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Returns an empty string when the birthday is "0". Otherwise a bflag of "0" selects the
     * yyyy-MM-dd pattern and any other value MM-dd. Example with a UTC default zone: birthday
     * "86400" gives 86400000 ms, formatted as "1970-01-02" or "01-02".
     */
    public String getDateYYYY() {
        String data = "";
        if (!"0".equals(getBirthday())) {
            // birthday is stored in seconds
            long bitrhday = Long.parseLong(getBirthday());
            // Scaling seconds by 1000 gives the milliseconds that DateFormat.format expects when
            // handed a Number.
            long listtime = bitrhday * 1000;

            // getBflag() is dereferenced directly, so it must be non-null whenever the birthday is
            // not "0".
            if (getBflag().equals("0")) {
                data = yyyyDDMM.format(Long.valueOf(listtime));
            } else
                data = ddMM.format(Long.valueOf(listtime));
        }
        return data;
    }

    /**
     * Always uses yyyy-MM-dd and has no "0" guard, so a birthday of "0" formats as the epoch day,
     * "1970-01-01" in a UTC zone; a null or non-numeric birthday makes Long.parseLong throw
     * NumberFormatException.
     */
    public String getUpdataYYYY() {
        String time = "";
        long bitrhday = Long.parseLong(getBirthday());
        long listtime = bitrhday * 1000;
        time = yyyyDDMM.format(Long.valueOf(listtime));
        return time;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public ArrayList<Comment> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<Comment> friends) {
        this.friends = friends;
    }

    public ArrayList<ImageUserList> getImage() {
        return image;
    }

    /**
     * List setters store the given list itself, null included, so later changes the caller makes
     * to it show through this object.
     */
    public void setImage(ArrayList<ImageUserList> image) {
        this.image = image;
    }

    public String getImageflag() {
        return imageflag;
    }

    public void setImageflag(String imageflag) {
        this.imageflag = imageflag;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Mali getMali() {
        return mali;
    }

    public void setMali(Mali mali) {
        this.mali = mali;
    }

    public int getMflag() {
        return mflag;
    }

    public void setMflag(int mflag) {
        this.mflag = mflag;
    }

    public String getMoreskill() {
        return moreskill;
    }

    public void setMoreskill(String moreskill) {
        this.moreskill = moreskill;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<Comment> getOtherlog() {
        return otherlog;
    }

    public void setOtherlog(ArrayList<Comment> otherlog) {
        this.otherlog = otherlog;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkid() {
        return remarkid;
    }

    public void setRemarkid(String remarkid) {
        this.remarkid = remarkid;
    }

    public int getRflag() {
        return rflag;
    }

    public void setRflag(int rflag) {
        this.rflag = rflag;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

    public int getSflag() {
        return sflag;
    }

    public void setSflag(int sflag) {
        this.sflag = sflag;
    }

    public ArrayList<StudyEntity> getStudy() {
        return study;
    }

    public void setStudy(ArrayList<StudyEntity> study) {
        this.study = study;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsEntity> tags) {
        this.tags = tags;
    }

    public String getTnum() {
        return tnum;
    }

    public void setTnum(String tnum) {
        this.tnum = tnum;
    }

    public String getTopicflag() {
        return topicflag;
    }

    public void setTopicflag(String topicflag) {
        this.topicflag = topicflag;
    }

    public String getTopicflag2() {
        return topicflag2;
    }

    public void setTopicflag2(String topicflag2) {
        this.topicflag2 = topicflag2;
    }

    public ArrayList<TypesEntity> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<TypesEntity> types) {
        this.types = types;
    }

    public String getUserurl() {
        return userurl;
    }

    public void setUserurl(String userurl) {
        this.userurl = userurl;
    }


    /**
     * Overwrites the yyjl field on every call: rflag 1 gives "有" and any other value "无". Whatever
     * yyjl held from a Parcel is discarded here, and toString prints the stored field, which
     * follows this mapping only once this getter has run.
     */
    public String getYyjl() {
        if (rflag == 1) {
            yyjl = "有";
        } else
            yyjl = "无";
        return yyjl;
    }

    /**
     * The lists and formatters are printed through their own toString, so output grows with the
     * size of each list.
     */
    @Override
    public String toString() {
        return "PersonalCenter{" +
                "language='" + language + '\'' +
                ", anum='" + anum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", moreskill='" + moreskill + '\'' +
                ", remarkid='" + remarkid + '\'' +
                ", remark='" + remark + '\'' +
                ", note='" + note + '\'' +
                ", flags='" + flags + '\'' +
                ", cflag='" + cflag + '\'' +
                ", tnum='" + tnum + '\'' +
                ", blackflag='" + blackflag + '\'' +
                ", topicflag='" + topicflag + '\'' +
                ", tag='" + tag + '\'' +
                ", biao='" + biao + '\'' +
                ", topicflag2='" + topicflag2 + '\'' +
                ", blackflag2='" + blackflag2 + '\'' +
                ", imageflag='" + imageflag + '\'' +
                ", userurl='" + userurl + '\'' +
                ", mflag=" + mflag +
                ", sflag=" + sflag +
                ", age='" + age + '\'' +
                ", rflag=" + rflag +
                ", yyjl='" + yyjl + '\'' +
                ", aiman=" + aiman +
                ", image=" + image +
                ", types=" + types +
                ", study=" + study +
                ", approval=" + approval +
                ", comments=" + comments +
                ", tags=" + tags +
                ", friends=" + friends +
                ", otherlog=" + otherlog +
                ", schedule=" + schedule +
                ", mali=" + mali +
                ", ddMM=" + ddMM +
                ", yyyyDDMM=" + yyyyDDMM +
                '}';
    }
}
