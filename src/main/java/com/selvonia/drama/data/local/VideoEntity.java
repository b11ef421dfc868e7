/*
 * A video record that LitePal can store as a table row, since it extends DataSupport, and that can
 * be passed between Android components as a Parcelable. It holds text fields such as url,
 * localPath, pic and tag, plus int fields for upload state and style, each with a plain getter and
 * setter. The Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.selvonia.drama.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class VideoEntity extends DataSupport implements Parcelable {

    private String url;
    private String time;
    private String size;
    private String pic;
    private String name;
    private String localPath;
    private int isUpload;//视频是否上传了
    private String uid;
    private int id;
    private String videoSetId;
    private int uploadStatus;
    private int style;
    private String tag;

    public VideoEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: uid, id, videoSetId, url,
     * time, size, pic, name, localPath, isUpload, uploadStatus, style, tag. A new field has to be
     * added at the same position in both methods; otherwise every later value is read into the
     * wrong field.
     */
    protected VideoEntity(Parcel in) {
        uid = in.readString();
        id = in.readInt();
        videoSetId = in.readString();
        url = in.readString();
        time = in.readString();
        size = in.readString();
        pic = in.readString();
        name = in.readString();
        localPath = in.readString();
        isUpload = in.readInt();
        uploadStatus = in.readInt();
        style = in.readInt();
        tag = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel, for example when one is
     * passed as an Intent extra.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoSetId() {
        return videoSetId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoSetId(String videoSetId) {
        this.videoSetId = videoSetId;
    }

    /**
     * Shows only url, time, size, pic, name, localPath and isUpload.
     */
    @Override
    public String toString() {
        return "VideoEntity{" +
                "url='" + url + '\'' +
                ", time='" + time + '\'' +
                ", size='" + size + '\'' +
                ", pic='" + pic + '\'' +
                ", name='" + name + '\'' +
                ", localPath='" + localPath + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }

    /**
     * Returns 0 because the parcel contains only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, one value per field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(id);
        dest.writeString(videoSetId);
        dest.writeString(url);
        dest.writeString(time);
        dest.writeString(size);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(localPath);
        dest.writeInt(isUpload);
        dest.writeInt(uploadStatus);
        dest.writeInt(style);
        dest.writeString(tag);
    }
}
