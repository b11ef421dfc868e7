package com.selvonia.drama.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Part of the server stand-in: the answer envelopes the app's entities parse. */
public final class Json {
    private Json() {
    }

    /** {"code":0,"msg":"成功"} plus the given key/value pairs. */
    public static Store.Rec ok(Object... pairs) {
        Store.Rec rec = Store.Rec.of("code", 0, "msg", "成功");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            rec.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return rec;
    }

    public static Store.Rec fail(int code, String msg) {
        return Store.Rec.of("code", code, "msg", msg);
    }

    /** Page {@code page} (from 1) of {@code size} items. */
    public static <T> List<T> page(Collection<T> all, int page, int size) {
        List<T> list = new ArrayList<>(all);
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
