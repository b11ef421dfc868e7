/*
 * Holds a login response: an integer status code, a message and the logged-in `User` in `info`,
 * with a `toString` for logging.
 */
package com.selvonia.drama.mvp.model.entity;

public class Login {

    private int code;
    private String msg;
    private User info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setInfo(User info) {
        this.info = info;
    }

    /**
     * Labels itself `UserData`, not `Login`. String concatenation prints `info` through its own
     * `toString`, or the text "null" when no user is set.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }
}
