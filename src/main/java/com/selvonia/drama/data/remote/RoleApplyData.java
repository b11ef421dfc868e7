package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.RoleApply;
import java.util.List;

/**
 * Reply listing the applications for a role.
 */
public class RoleApplyData {
    private int code;
    private List<RoleApply> list;

    public int getCode() {
        return code;
    }

    public List<RoleApply> getList() {
        return list;
    }
}
