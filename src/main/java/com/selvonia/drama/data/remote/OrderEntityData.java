package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.OrderEntity;
import java.util.List;

/**
 * Reply listing orders.
 */
public class OrderEntityData {
    private int code;
    private List<OrderEntity> list;

    public int getCode() {
        return code;
    }

    public List<OrderEntity> getList() {
        return list;
    }
}
