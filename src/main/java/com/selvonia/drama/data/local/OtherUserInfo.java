/*
 * Holds one profile record of another user as string fields plus two int fields, and lets it
 * travel inside an Android Bundle or Intent as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair. A Parcel carries no field names, so the constructor must read the
 * values in exactly the order and with the same types that writeToParcel writes them. CREATOR is
 * what the platform uses to rebuild instances, and RoleApply nests this type through it. Apart
 * from parcelling, the getters and setters only store and return values.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.base.BaseEntity;

public class OtherUserInfo extends BaseEntity implements Parcelable
{
    private String name;
    private String face;
    private String type;
    private String level;
    private String id;
    private String count;
    private String succnum;
    private String uid;
    private String anum;
    private String url;
    private String num;
    private String age;
    private String distance;
    private String image;
    private String countpic;
    private String post;
    private String iflike;
    private String source;
    /**
     * Kept as an int rather than a String, so it is parcelled with writeInt and is 0 when no
     * setter has run.
     */
    private int vip;
    /**
     * Written last in the parcel; like vip, it stays 0 unless setPosition assigns it.
     */
    private int position;

    /**
     * Leaves every String null and both ints 0, for code that fills the object through setters.
     */
    public OtherUserInfo()
    {

    }

    /**
     * Reads the eighteen strings and then the two ints in the sequence writeToParcel emits. If a
     * field is added to one method but not the other, every later value shifts; for example, age
     * would receive the distance text.
     */
    protected OtherUserInfo(Parcel in)
    {
        name = in.readString();
        face = in.readString();
        type = in.readString();
        level = in.readString();
        id = in.readString();
        count = in.readString();
        succnum = in.readString();
        uid = in.readString();
        anum = in.readString();
        url = in.readString();
        num = in.readString();
        age = in.readString();
        distance = in.readString();
        image = in.readString();
        countpic = in.readString();
        post = in.readString();
        iflike = in.readString();
        source = in.readString();
        vip = in.readInt();
        position = in.readInt();
    }

    /**
     * Looked up by Parcel.readParcelable and by Bundle or Intent extras to recreate instances.
     * createFromParcel delegates to the protected constructor, and newArray allocates typed arrays
     * for array reads.
     */
    public static final Creator<OtherUserInfo> CREATOR = new Creator<OtherUserInfo>()
    {
        @Override
        public OtherUserInfo createFromParcel(Parcel in)
        {
            return new OtherUserInfo(in);
        }

        @Override
        public OtherUserInfo[] newArray(int size)
        {
            return new OtherUserInfo[size];
        }
    };

    public String getAge()
    {
        return age;
    }

    public String getAnum()
    {
        return anum;
    }

    public String getCount()
    {
        return count;
    }

    public String getCountpic()
    {
        return countpic;
    }

    public String getDistance()
    {
        return distance;
    }

    public String getFace()
    {
        return face;
    }

    public String getId()
    {
        return id;
    }

    public String getIflike()
    {
        return iflike;
    }

    public String getImage()
    {
        return image;
    }

    public String getLevel()
    {
        return level;
    }

    public String getName()
    {
        return name;
    }

    public String getNum()
    {
        return num;
    }

    public int getPosition()
    {
        return position;
    }

    public String getPost()
    {
        return post;
    }

    public String getSource()
    {
        return source;
    }

    public String getSuccnum()
    {
        return succnum;
    }

    public String getType()
    {
        return type;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUrl()
    {
        return url;
    }

    public int getVip()
    {
        return vip;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public void setAnum(String anum)
    {
        this.anum = anum;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public void setCountpic(String countpic)
    {
        this.countpic = countpic;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public void setFace(String face)
    {
        this.face = face;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIflike(String iflike)
    {
        this.iflike = iflike;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setPost(String post)
    {
        this.post = post;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setSuccnum(String succnum)
    {
        this.succnum = succnum;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVip(int vip)
    {
        this.vip = vip;
    }

    @Override
    public String toString()
    {
        // Prints only the fields from name through distance, so image, countpic, post, iflike,
        // source, vip and position do not appear in the text.
        return "OtherUserInfo{" +
                "name='" + name + '\'' +
                ", face='" + face + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", id='" + id + '\'' +
                ", count='" + count + '\'' +
                ", succnum='" + succnum + '\'' +
                ", uid='" + uid + '\'' +
                ", anum='" + anum + '\'' +
                ", url='" + url + '\'' +
                ", num='" + num + '\'' +
                ", age='" + age + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * writeString also encodes null, so a field that is null here comes back as null. The two ints
     * come after all strings, matching the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(face);
        dest.writeString(type);
        dest.writeString(level);
        dest.writeString(id);
        dest.writeString(count);
        dest.writeString(succnum);
        dest.writeString(uid);
        dest.writeString(anum);
        dest.writeString(url);
        dest.writeString(num);
        dest.writeString(age);
        dest.writeString(distance);
        dest.writeString(image);
        dest.writeString(countpic);
        dest.writeString(post);
        dest.writeString(iflike);
        dest.writeString(source);
        dest.writeInt(vip);
        dest.writeInt(position);
    }
}
