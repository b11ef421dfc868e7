package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.NoticeDetail;

/**
 * Reply with one notice or invitation in full.
 */
public class NoticeDetailData {
    private int code;
    private String msg;
    private NoticeDetail info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public NoticeDetail getInfo() {
        return info;
    }
}
