/*
 * Describes one share, either to an outside platform or into a chat, and passes it between Android
 * components as a Parcelable. A caller fills it through the setters. The Parcel constructor and
 * writeToParcel move all eleven fields in the same fixed order, including the optional Bitmap.
 * wxShareType has a setter but no getter, so it is read back only through the parcel.
 */
package com.selvonia.drama.mvp.model.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared: to a platform (shareName, wxShareType) or into a chat (to, chatType). sharetype
 * names the kind of record and id its id.
 */
public class Share implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    /**
     * Travels inside the parcel itself, so a large bitmap makes the parcel large as well. It may
     * be null.
     */
    private Bitmap imageData;
    private String sharetype;
    private String shareName;
    private int wxShareType;
    private String to;
    private int chatType;

    public Share() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Inserting or moving a field on one side
     * only shifts every later value into the wrong field.
     */
    protected Share(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        // Uses the Bitmap class loader so the framework can rebuild the bitmap. A null written by
        // writeParcelable reads back as null.
        imageData = in.readParcelable(Bitmap.class.getClassLoader());
        sharetype = in.readString();
        shareName = in.readString();
        wxShareType = in.readInt();
        to = in.readString();
        chatType = in.readInt();
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setWxShareType(int wxShareType) {
        this.wxShareType = wxShareType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        // writeParcelable also handles a null bitmap, so the image is optional.
        dest.writeParcelable(imageData, flags);
        dest.writeString(sharetype);
        dest.writeString(shareName);
        // The two ints are written between strings. Their position must match the readInt calls in
        // the constructor.
        dest.writeInt(wxShareType);
        dest.writeString(to);
        dest.writeInt(chatType);
    }
}
