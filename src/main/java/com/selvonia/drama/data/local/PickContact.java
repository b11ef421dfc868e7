/*
 * Describes one selectable contact entry that extends BasePinYinSort, holding a checked state, a
 * head string, a name, a sum string and an id. Parcelling is layered. writeToParcel writes the
 * superclass part first, and the Parcel constructor reads that part with super(in) before the
 * fields declared here.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

public class PickContact extends BasePinYinSort
{
    /**
     * Selection state of the entry, parcelled as a single byte.
     */
    private boolean isCheckBox;
    private String head;
    /**
     * 名称
     */
    private String name; // 名称
    private String sum;
    private String id;

    public PickContact()
    {

    }

    /**
     * super(in) runs first so it consumes exactly what the parent's writeToParcel wrote.
     */
    protected PickContact(Parcel in)
    {
        super(in);
        // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so true round-trips as
        // 1 and false as 0.
        isCheckBox = in.readByte() != 0;
        head = in.readString();
        name = in.readString();
        sum = in.readString();
        id = in.readString();
    }

    /**
     * Declared on this class so that reading through it rebuilds a PickContact rather than the
     * parent type.
     */
    public static final Parcelable.Creator<PickContact> CREATOR = new Parcelable.Creator<PickContact>()
    {
        @Override
        public PickContact createFromParcel(Parcel in)
        {
            return new PickContact(in);
        }

        @Override
        public PickContact[] newArray(int size)
        {
            return new PickContact[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getHead()
    {
        return head;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getSum()
    {
        return sum;
    }

    public boolean isCheckBox()
    {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox)
    {
        isCheckBox = checkBox;
    }

    public void setHead(String head)
    {
        this.head = head;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSum(String sum)
    {
        this.sum = sum;
    }

    @Override
    public String toString()
    {
        return "PickContact{" +
                "isCheckBox=" + isCheckBox +
                ", head='" + head + '\'' +
                ", name='" + name + '\'' +
                ", sum='" + sum + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * The isCheckBox byte follows the parent's data directly, matching the constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isCheckBox ? 1 : 0));
        dest.writeString(head);
        dest.writeString(name);
        dest.writeString(sum);
        dest.writeString(id);
    }
}
