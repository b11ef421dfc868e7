/*
 * Represents one entry of the feed, where subtype tells which of three payloads to read: content
 * for a post, content9 for a list of Approval entries, or content14 for a DynAd. All three
 * payloads are parceled whatever the subtype, in the order subtype, content, content9, content14,
 * and the Parcel constructor reads them back in that order. Nothing here enforces that only the
 * payload matching subtype is set.
 */
package com.selvonia.drama.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//朋友圈
public class DynamicItem extends BaseEntity implements Parcelable {

    //普通类型
    public static final int TEXT = 1;

    //广告类型
    public static final int TYPE_ADVERTISING = 14;

//  subtype 1动态详情
//    2征片详情
//    3通告详情
//    4拍摄详情
//    8个人名片详情
//    9点赞接口
//    10剧本详情
//    13征片动(需求征片)

    private int subtype;

    /**
     * Post payload; it stays null if the entry carries a different payload.
     */
    private DynContent content;

    //点赞推荐
    private List<Approval> content9;

    //广告推荐
    private DynAd content14;

    /**
     * Leaves subtype at 0, which matches neither TEXT nor TYPE_ADVERTISING, and leaves every
     * payload null.
     */
    public DynamicItem() {
    }


    protected DynamicItem(Parcel in) {
        subtype = in.readInt();
        content = in.readParcelable(DynContent.class.getClassLoader());
        // createTypedArrayList gives null if content9 was written as null.
        content9 = in.createTypedArrayList(Approval.CREATOR);
        content14 = in.readParcelable(DynAd.class.getClassLoader());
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

    @Override
    public int describeContents() {
        return 0;
    }

    public DynContent getContent() {
        return content;
    }

    public DynAd getContent14() {
        return content14;
    }

    public List<Approval> getContent9() {
        return content9;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setContent(DynContent content) {
        this.content = content;
    }

    public void setContent14(DynAd content14) {
        this.content14 = content14;
    }

    public void setContent9(List<Approval> content9) {
        this.content9 = content9;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public String toString() {
        return "DynamicItem{" +
                "subtype=" + subtype +
                ", content=" + content +
                ", content9=" + content9 +
                ", content14=" + content14 +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // subtype goes first so a reader knows the kind before the payloads; the order must match
        // the constructor.
        dest.writeInt(subtype);
        dest.writeParcelable(content, flags);
        dest.writeTypedList(content9);
        dest.writeParcelable(content14, flags);
    }
}
