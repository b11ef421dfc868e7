package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.OtherUserInfo;
import java.util.List;

/**
 * Reply listing the users the user has blocked.
 */
public class BlackListData {
    private int code;
    private List<OtherUserInfo> list;

    public int getCode() {
        return code;
    }

    public List<OtherUserInfo> getList() {
        return list;
    }
}
