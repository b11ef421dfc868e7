/*
 * Carries one server reply made of a status code, a message and a list of CaseEntity records, and
 * lets it move between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the three fields in one fixed order: int, then string, then typed list.
 * CREATOR is the entry point the platform uses to rebuild instances from a Parcel.
 */
package com.selvonia.drama.data.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvonia.drama.data.local.CaseEntity;

import java.util.List;

public class WorkCaseList implements Parcelable {
    public static final Creator<WorkCaseList> CREATOR = new Creator<WorkCaseList>() {
        @Override
        public WorkCaseList createFromParcel(Parcel in) {
            return new WorkCaseList(in);
        }

        @Override
        public WorkCaseList[] newArray(int size) {
            return new WorkCaseList[size];
        }
    };
    private int code;
    private String msg;
    private List<CaseEntity> list;

    public WorkCaseList() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; any change to one side
     * must be mirrored on the other, or every later value is read from the wrong place. Elements
     * are rebuilt through CaseEntity.CREATOR.
     */
    protected WorkCaseList(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.list = in.createTypedArrayList(CaseEntity.CREATOR);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CaseEntity> getList() {
        return list;
    }

    public void setList(List<CaseEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // A null list is written as a marker that createTypedArrayList in the constructor turns
        // back into null, so a missing list survives the round trip.
        dest.writeTypedList(this.list);
    }

    @Override
    public String toString() {
        return "WorkCaseList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }
}
