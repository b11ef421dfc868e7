/*
 * Holds one chat record as twelve fields, all strings except the int id, with plain getters and
 * setters that store values unchanged. Extending LitePal's DataSupport lets it be saved and
 * queried as a database row, and implementing Serializable lets it go wherever Java serialization
 * is used.
 */
package com.selvonia.drama.data.entity.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ChatMessage extends DataSupport implements Serializable {

    /**
     * An int, so it reads 0 until assigned; LitePal treats a field named id as the row's primary
     * key.
     */
    private int id;

    private String chat_type;

    private String type;

    private String groupid;

    private String groupheadlink;

    private String groupname;

    private String userid;

    private String username;

    private String facelink;

    private String groupownerid;

    private String groupifcheck;

    /**
     * Kept as a String like the other group fields, so any use as a number must parse it and cope
     * with null or non-numeric text.
     */
    private String groupmaxcount;

    public int getId() {
        return id;
    }

    /**
     * Overwrites the value LitePal uses as this row's key.
     */
    public void setId(int id){
        this.id = id;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupheadlink() {
        return groupheadlink;
    }

    public void setGroupheadlink(String groupheadlink) {
        this.groupheadlink = groupheadlink;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFacelink() {
        return facelink;
    }

    public void setFacelink(String facelink) {
        this.facelink = facelink;
    }

    public String getGroupownerid() {
        return groupownerid;
    }

    public void setGroupownerid(String groupownerid) {
        this.groupownerid = groupownerid;
    }

    public String getGroupifcheck() {
        return groupifcheck;
    }

    public void setGroupifcheck(String groupifcheck) {
        this.groupifcheck = groupifcheck;
    }

    public String getGroupmaxcount() {
        return groupmaxcount;
    }

    public void setGroupmaxcount(String groupmaxcount) {
        this.groupmaxcount = groupmaxcount;
    }

    /**
     * Prints all fields except id, so two records that differ only by id print the same; an unset
     * field shows as the text null inside its quotes, for example groupname='null'.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "chat_type='" + chat_type + '\'' +
                ", type='" + type + '\'' +
                ", groupid='" + groupid + '\'' +
                ", groupheadlink='" + groupheadlink + '\'' +
                ", groupname='" + groupname + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", facelink='" + facelink + '\'' +
                ", groupownerid='" + groupownerid + '\'' +
                ", groupifcheck='" + groupifcheck + '\'' +
                ", groupmaxcount='" + groupmaxcount + '\'' +
                '}';
    }
}
