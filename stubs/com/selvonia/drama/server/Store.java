package com.selvonia.drama.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the server stand-in: its in-memory data. Accounts are kept here; each area keeps its own
 * records in {@link #table(String)}. Records are plain maps, sent as JSON as they are.
 */
public final class Store {
    private final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<String, Rec> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Login passwords by uid; kept apart so that a user's record can be sent as it is. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final Map<String, File> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Rec>> tables = new ConcurrentHashMap<>();

    synchronized void clear() {
        users.clear();
        tokens.clear();
        passwords.clear();
        files.clear();
        tables.clear();
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The named table of records by id, in insertion order. */
    public synchronized Map<String, Rec> table(String name) {
        Map<String, Rec> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    /**
     * Makes an account with the phone number and password. Its record holds the fields the app's
     * User entity reads; name and face stay empty until the profile is filled in.
     */
    public synchronized Rec addUser(String mobile, String password) {
        String uid = nextId();
        Rec user = Rec.of("uid", uid, "id", Integer.parseInt(uid), "mobile", mobile, "name", "", "face", "",
                "sex", "0", "type", "", "city", "", "level", 0, "pflag", "0", "flag", "0", "vip", 0, "vipflag", 0, "token", "");
        users.put(uid, user);
        passwords.put(uid, password);
        return user;
    }

    /** Issues a new login token for the account; the old one stops working. */
    public synchronized String signIn(Rec user) {
        tokens.values().remove(user.str("uid"));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.str("uid"));
        user.put("token", token);
        return token;
    }

    public Rec userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public Rec userByPhone(String phone) {
        for (Rec user : users.values()) {
            if (phone != null && phone.equals(user.str("mobile"))) return user;
        }
        return null;
    }

    /** A record: field name to value. */
    public static final class Rec extends LinkedHashMap<String, Object> {
        public static Rec of(Object... pairs) {
            Rec rec = new Rec();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                rec.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
            return rec;
        }

        public String str(String key) {
            Object value = get(key);
            return value == null ? null : String.valueOf(value);
        }

        public int num(String key) {
            Object value = get(key);
            if (value instanceof Number) return ((Number) value).intValue();
            try {
                return Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Rec with(Object... pairs) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
            return this;
        }

        /** A copy holding only the given fields. */
        public Rec pick(String... keys) {
            Rec rec = new Rec();
            for (String key : keys) rec.put(key, get(key));
            return rec;
        }
    }

    /** An uploaded file, served back at "/" + its key. */
    public static final class File {
        public final byte[] data;
        public final String type;

        public File(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    public static <T> List<T> list(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) list.add(item);
        return list;
    }
}
