/*
 * Wraps one feed row of any kind and moves it through Android's Parcelable contract. writeToParcel
 * always writes subtype followed by all seven content slots, set or not, and the Parcel
 * constructor reads the same eight values back in the same order, so the parcel layout does not
 * depend on subtype. Each slot has its own setter, and nothing ties the setters together: changing
 * subtype leaves the slots as they are.
 */
package com.selvonia.drama.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A row of the dynamics feed: subtype names which content field is set (1 content, 3, 4, 9, 10, 14 or 15 the field with that number).
 */
public class DynamicItem implements Parcelable {
    private int subtype;
    private DynContent content;
    private DynContent3 content3;
    private DynContent4 content4;
    private List<ApprovalEntity> content9;
    private DynContent10 content10;
    private DynContent14 content14;
    private List<DynContent15> content15;

    public DynamicItem() {
    }

    protected DynamicItem(Parcel in) {
        subtype = in.readInt();
        // Single objects are read with their own class loaders and the two lists through their
        // element CREATORs, mirroring writeParcelable and writeTypedList in writeToParcel.
        content = in.readParcelable(DynContent.class.getClassLoader());
        content3 = in.readParcelable(DynContent3.class.getClassLoader());
        content4 = in.readParcelable(DynContent4.class.getClassLoader());
        content9 = in.createTypedArrayList(ApprovalEntity.CREATOR);
        content10 = in.readParcelable(DynContent10.class.getClassLoader());
        content14 = in.readParcelable(DynContent14.class.getClassLoader());
        content15 = in.createTypedArrayList(DynContent15.CREATOR);
    }

    public static final Creator<DynamicItem> CREATOR = new Creator<DynamicItem>() {
        @Override
        public DynamicItem createFromParcel(Parcel in) {
            return new DynamicItem(in);
        }

        @Override
        public DynamicItem[] newArray(int size) {
            return new DynamicItem[size];
        }
    };

    public int getSubtype() {
        return subtype;
    }

    /**
     * Does not clear or check the content slots; a caller that switches, say, from 3 to 14 must
     * also call setContent14 so the matching field is filled.
     */
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public DynContent getContent() {
        return content;
    }

    public void setContent(DynContent content) {
        this.content = content;
    }

    public DynContent3 getContent3() {
        return content3;
    }

    public void setContent3(DynContent3 content3) {
        this.content3 = content3;
    }

    public DynContent4 getContent4() {
        return content4;
    }

    public void setContent4(DynContent4 content4) {
        this.content4 = content4;
    }

    public List<ApprovalEntity> getContent9() {
        return content9;
    }

    public void setContent9(List<ApprovalEntity> content9) {
        this.content9 = content9;
    }

    public DynContent10 getContent10() {
        return content10;
    }

    public void setContent10(DynContent10 content10) {
        this.content10 = content10;
    }

    public DynContent14 getContent14() {
        return content14;
    }

    public void setContent14(DynContent14 content14) {
        this.content14 = content14;
    }

    public List<DynContent15> getContent15() {
        return content15;
    }

    public void setContent15(List<DynContent15> content15) {
        this.content15 = content15;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a new row type means adding its slot at the same position both here and in the
        // constructor, because readers take the values purely by position.
        dest.writeInt(subtype);
        dest.writeParcelable(content, flags);
        dest.writeParcelable(content3, flags);
        dest.writeParcelable(content4, flags);
        dest.writeTypedList(content9);
        dest.writeParcelable(content10, flags);
        dest.writeParcelable(content14, flags);
        dest.writeTypedList(content15);
    }
}
