/*
 * Extends User with extra detail for a personal profile: flag strings, counts, a remark, image
 * strings and lists of typed sub-records such as tags, comments and a schedule. Parcelling is
 * layered. writeToParcel first lets User write its own fields and then appends these. The Parcel
 * constructor calls super(in) first, so User consumes its part before the fields here are read.
 * Most list fields start as empty ArrayLists so a freshly built object can be iterated without
 * null checks, but schedule has no initial value.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.mvp.model.entity.TypesEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenter extends User
{
    private String language;
    private String anum;
    private String cnum;
    private String moreskill;
    private String remarkid;
    private String remark;
    private String note;
    private String flags;
    private String tnum;
    private String blackflag;
    /**
     * Starts empty. It is declared early but parcelled with writeTypedList after tags, so it sits
     * near the end of the stream.
     */
    private ArrayList<CommonFriend> friends = new ArrayList<>();
    private String topicflag;
    private String topicflag2;
    private String blackflag2;
    private String imageflag;
    private String userurl;
    /**
     * Plain strings, parcelled with writeStringList and read back with createStringArrayList.
     */
    private ArrayList<String> image = new ArrayList<>();
    private ArrayList<TypesEntity> types = new ArrayList<>();
    private ArrayList<StudyEntity> study = new ArrayList<>();
    private ArrayList<ApprovalEntity> approval = new ArrayList<>();
    private ArrayList<CommentsEntity> comments = new ArrayList<>();
    private ArrayList<TagsEntity> tags = new ArrayList<>();
    /**
     * Not initialised here, so it is null after the no-argument constructor until setSchedule
     * runs. It is parcelled with the untyped writeList.
     */
    private List<Schedule> schedule;

    /**
     * Leaves schedule null and every other list empty; the User part holds whatever User's own
     * no-argument constructor sets.
     */
    public PersonalCenter()
    {

    }

    /**
     * super(in) must run first because writeToParcel calls super.writeToParcel before writing
     * anything of its own. Reading a local field before it would consume User's bytes.
     */
    protected PersonalCenter(Parcel in)
    {
        super(in);
        language = in.readString();
        anum = in.readString();
        cnum = in.readString();
        moreskill = in.readString();
        remarkid = in.readString();
        remark = in.readString();
        note = in.readString();
        flags = in.readString();
        tnum = in.readString();
        blackflag = in.readString();
        topicflag = in.readString();
        topicflag2 = in.readString();
        blackflag2 = in.readString();
        imageflag = in.readString();
        userurl = in.readString();
        // createStringArrayList and createTypedArrayList build new lists that replace the empty
        // defaults. A list that was null when written comes back null, not empty.
        image = in.createStringArrayList();
        types = in.createTypedArrayList(TypesEntity.CREATOR);
        study = in.createTypedArrayList(StudyEntity.CREATOR);
        approval = in.createTypedArrayList(ApprovalEntity.CREATOR);
        comments = in.createTypedArrayList(CommentsEntity.CREATOR);
        tags = in.createTypedArrayList(TagsEntity.CREATOR);
        // Friends are read after tags because writeToParcel writes them in that position, not in
        // declaration order.
        friends = in.createTypedArrayList(CommonFriend.CREATOR);
        // A fresh list is created first because readList only appends into an existing list, so
        // schedule is never null after unparcelling.
        schedule = new ArrayList<Schedule>();
        // The Schedule class loader lets readList resolve the class of each stored element.
        in.readList(schedule, Schedule.class.getClassLoader());
    }

    /**
     * Declared on this class so that reading through it rebuilds a PersonalCenter with all its
     * extra fields.
     */
    public static final Parcelable.Creator<PersonalCenter> CREATOR = new Parcelable.Creator<PersonalCenter>()
    {
        @Override
        public PersonalCenter createFromParcel(Parcel in)
        {
            return new PersonalCenter(in);
        }

        @Override
        public PersonalCenter[] newArray(int size)
        {
            return new PersonalCenter[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAnum()
    {
        return anum;
    }

    public ArrayList<ApprovalEntity> getApproval()
    {
        return approval;
    }

    public String getBlackflag()
    {
        return blackflag;
    }

    public String getBlackflag2()
    {
        return blackflag2;
    }

    public String getCnum()
    {
        return cnum;
    }

    public ArrayList<CommentsEntity> getComments()
    {
        return comments;
    }

    public String getFlags()
    {
        return flags;
    }

    public ArrayList<CommonFriend> getFriends()
    {
        return friends;
    }

    public ArrayList<String> getImage()
    {
        return image;
    }

    public String getImageflag()
    {
        return imageflag;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getMoreskill()
    {
        return moreskill;
    }

    public String getNote()
    {
        return note;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getRemarkid()
    {
        return remarkid;
    }

    public List<Schedule> getSchedule()
    {
        return schedule;
    }

    public ArrayList<StudyEntity> getStudy()
    {
        return study;
    }

    public ArrayList<TagsEntity> getTags()
    {
        return tags;
    }

    public String getTnum()
    {
        return tnum;
    }

    public String getTopicflag()
    {
        return topicflag;
    }

    public String getTopicflag2()
    {
        return topicflag2;
    }

    public ArrayList<TypesEntity> getTypes()
    {
        return types;
    }

    public String getUserurl()
    {
        return userurl;
    }

    public void setAnum(String anum)
    {
        this.anum = anum;
    }

    public void setApproval(ArrayList<ApprovalEntity> approval)
    {
        this.approval = approval;
    }

    public void setBlackflag(String blackflag)
    {
        this.blackflag = blackflag;
    }

    public void setBlackflag2(String blackflag2)
    {
        this.blackflag2 = blackflag2;
    }

    public void setCnum(String cnum)
    {
        this.cnum = cnum;
    }

    public void setComments(ArrayList<CommentsEntity> comments)
    {
        this.comments = comments;
    }

    public void setFlags(String flags)
    {
        this.flags = flags;
    }

    public void setFriends(ArrayList<CommonFriend> friends)
    {
        this.friends = friends;
    }

    public void setImage(ArrayList<String> image)
    {
        this.image = image;
    }

    public void setImageflag(String imageflag)
    {
        this.imageflag = imageflag;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setMoreskill(String moreskill)
    {
        this.moreskill = moreskill;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setRemarkid(String remarkid)
    {
        this.remarkid = remarkid;
    }

    public void setSchedule(List<Schedule> schedule)
    {
        this.schedule = schedule;
    }

    public void setStudy(ArrayList<StudyEntity> study)
    {
        this.study = study;
    }

    public void setTags(ArrayList<TagsEntity> tags)
    {
        this.tags = tags;
    }

    public void setTnum(String tnum)
    {
        this.tnum = tnum;
    }

    public void setTopicflag(String topicflag)
    {
        this.topicflag = topicflag;
    }

    public void setTopicflag2(String topicflag2)
    {
        this.topicflag2 = topicflag2;
    }

    public void setTypes(ArrayList<TypesEntity> types)
    {
        this.types = types;
    }

    public void setUserurl(String userurl)
    {
        this.userurl = userurl;
    }

    /**
     * Lists this class's own fields only; nothing from User is included.
     */
    @Override
    public String toString()
    {
        return "PersonalCenter{" +
                "language='" + language + '\'' +
                ", anum='" + anum + '\'' +
                ", cnum='" + cnum + '\'' +
                ", moreskill='" + moreskill + '\'' +
                ", remarkid='" + remarkid + '\'' +
                ", remark='" + remark + '\'' +
                ", note='" + note + '\'' +
                ", flags='" + flags + '\'' +
                ", tnum='" + tnum + '\'' +
                ", blackflag='" + blackflag + '\'' +
                ", topicflag='" + topicflag + '\'' +
                ", topicflag2='" + topicflag2 + '\'' +
                ", blackflag2='" + blackflag2 + '\'' +
                ", imageflag='" + imageflag + '\'' +
                ", userurl='" + userurl + '\'' +
                ", image=" + image +
                ", types=" + types +
                ", study=" + study +
                ", approval=" + approval +
                ", comments=" + comments +
                ", tags=" + tags +
                ", friends=" + friends +
                ", schedule=" + schedule +
                '}';
    }

    /**
     * Appends after super.writeToParcel in this order: the strings, then image, then the typed
     * lists types, study, approval, comments, tags and friends, then schedule. This is the format
     * the constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(language);
        dest.writeString(anum);
        dest.writeString(cnum);
        dest.writeString(moreskill);
        dest.writeString(remarkid);
        dest.writeString(remark);
        dest.writeString(note);
        // The parameter flags shadows the field, so this.flags is needed to write the String field
        // rather than the int parameter.
        dest.writeString(this.flags);
        dest.writeString(tnum);
        dest.writeString(blackflag);
        dest.writeString(topicflag);
        dest.writeString(topicflag2);
        dest.writeString(blackflag2);
        dest.writeString(imageflag);
        dest.writeString(userurl);
        dest.writeStringList(image);
        dest.writeTypedList(types);
        dest.writeTypedList(study);
        dest.writeTypedList(approval);
        dest.writeTypedList(comments);
        dest.writeTypedList(tags);
        dest.writeTypedList(friends);
        // writeList stores each element with writeValue together with its type. writeTypedList, by
        // contrast, relies on the CREATOR that is supplied when reading.
        dest.writeList(schedule);
    }
}
