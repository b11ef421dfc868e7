/*
 * One recommended artist as sent by the server. The identity and body figures are strings, and
 * four int markers default to 0 when the reply omits them.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * Recommended artist. level, hflag, qianflag and shangflag are badges shown when 1.
 */
public class StarPush {

    private String uid;
    private String name;
    private String face;
    /**
     * Age, height and weight are strings, so they must be parsed before any comparison or
     * arithmetic.
     */
    private String age;
    private String height;
    private String weight;
    private int level;
    private int hflag;
    private int qianflag;
    private int shangflag;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getLevel() {
        return level;
    }

    public int getHflag() {
        return hflag;
    }

    public int getQianflag() {
        return qianflag;
    }

    public int getShangflag() {
        return shangflag;
    }
}
