/*
 * Stores one user record in plain fields: uid, face, name, note, a friend string and the two ints
 * black and mflag. There is no logic beyond the getters and setters.
 */
package com.selvonia.drama.mvp.model.entity;

public class NoResultInfo {


    private String uid;
    private String face;
    private String name;
    private String note;
    /**
     * black and mflag are ints, so they read as 0 until set, while every String field reads as
     * null.
     */
    private int black;
    private String friend;
    private int mflag;

    public int getBlack() {
        return black;
    }

    public String getFace() {
        return face;
    }

    public String getFriend() {
        return friend;
    }

    public int getMflag() {
        return mflag;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getUid() {
        return uid;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public void setMflag(int mflag) {
        this.mflag = mflag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
