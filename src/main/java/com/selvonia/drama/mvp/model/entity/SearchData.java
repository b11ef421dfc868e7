/*
 * Server reply for a search, with six typed result lists. Only type has a setter-free getter pair
 * for the server's own code, and setType plus the list setters let the client build one SearchData
 * per result kind. Which list a caller reads must follow type.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.ArrayList;

/**
 * Search reply. The client splits it into one SearchData per non-empty list, with type 1 to 6
 * naming the list it holds: notices, posts, users, activities, skills, topic posts.
 */
public class SearchData {

    private int code;
    /**
     * Stays 0 until setType is called, so an instance read straight from the reply has no kind
     * set.
     */
    private int type;
    /**
     * list1 and list4 share the element type Notice, and list2 and list6 share DynamicItem. Only
     * type, not the element class, tells these pairs apart. Any list the reply lacks stays null.
     */
    private ArrayList<Notice> list1;
    private ArrayList<DynamicItem> list2;
    private ArrayList<User> list3;
    private ArrayList<Notice> list4;
    private ArrayList<SkillItem> list5;
    private ArrayList<DynamicItem> list6;

    public SearchData() {
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<Notice> getList1() {
        return list1;
    }

    public void setList1(ArrayList<Notice> list1) {
        this.list1 = list1;
    }

    public ArrayList<DynamicItem> getList2() {
        return list2;
    }

    public void setList2(ArrayList<DynamicItem> list2) {
        this.list2 = list2;
    }

    public ArrayList<User> getList3() {
        return list3;
    }

    public void setList3(ArrayList<User> list3) {
        this.list3 = list3;
    }

    public ArrayList<Notice> getList4() {
        return list4;
    }

    public void setList4(ArrayList<Notice> list4) {
        this.list4 = list4;
    }

    public ArrayList<SkillItem> getList5() {
        return list5;
    }

    public void setList5(ArrayList<SkillItem> list5) {
        this.list5 = list5;
    }

    public ArrayList<DynamicItem> getList6() {
        return list6;
    }

    public void setList6(ArrayList<DynamicItem> list6) {
        this.list6 = list6;
    }
}
