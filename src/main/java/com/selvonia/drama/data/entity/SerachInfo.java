package com.selvonia.drama.data.entity;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * One section of a search: type the kind of result, more whether more exist.
 */
public class SerachInfo {
    private int type;
    private int more;
    private List<JsonObject> info;

    public int getType() {
        return type;
    }

    public int getMore() {
        return more;
    }

    public List<JsonObject> getInfo() {
        return info;
    }
}
