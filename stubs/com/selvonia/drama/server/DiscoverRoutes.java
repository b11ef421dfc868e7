package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: the discover tab and search.
 * <ul>
 * <li>"admin/addbanner" (operator: type, image, flag, tid, url, content) and "artlist" (type): the
 * banners of one place, table "banners".</li>
 * <li>"admin/addstar" (operator: name, sex, height, weight, birthday, constellation, city, type,
 * sign, face, business, fensi, time, burl, zuopin, style; image and topimage comma-separated;
 * video and pinpai JSON arrays) fills table "stars". "starinvit" (page, limit, where) lists them,
 * "starsinfo" shows one with its counts, the caller's favourite flag and the stars of its type to
 * compare with, "starsinfo2" one's figures, "samestarlist" the others of its type,
 * "collectionstar" (id, type 1/0) favourites one ("starcollections"), "invitationstar" keeps a
 * cooperation invitation ("starinvitations").</li>
 * <li>"userrecoment2" (page) and "userlist" (type, page, order and the filter popup's fields):
 * accounts from store.users; "usertag" and "taglist" the reference categories and tags below.</li>
 * <li>"annunciaterecoment": the notices of the notices area's table "notices" with the most
 * applications.</li>
 * <li>"indexsearch" (type, where) searches accounts, posts, notices, activities and skills; each keyword is
 * counted in "searchkeys", and "hotsearchkey" lists the most searched.</li>
 * </ul>
 */
public final class DiscoverRoutes {
    /** The artist categories of the artist screen's tabs (usertag): the performers' posts of the post picker. */
    private static final String[] CATEGORIES = {"演员", "模特", "歌手", "舞者", "主持人", "导演", "编剧", "摄影师", "化妆师", "配音演员"};
    /** taglist: type "1" the style tags a profile can carry, "2" the specialities. */
    private static final String[] STYLES = {"阳光", "帅气", "甜美", "知性", "霸气", "文艺", "搞笑", "古典"};
    private static final String[] SPECIALITIES = {"唱歌", "跳舞", "乐器", "武术", "相声", "小品", "主持", "配音"};
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();

    public DiscoverRoutes(DramaServer server) {
        server.route("admin/addbanner", request -> {
            String id = request.store.nextId();
            request.store.table("banners").put(id, Store.Rec.of("id", id, "type", request.required("type"),
                    "image", request.required("image"), "flag", request.param("flag", ""), "tid", request.param("tid", ""),
                    "url", request.param("url", ""), "content", request.param("content", "")));
            return Json.ok("id", id);
        });
        server.route("artlist", request -> {
            String type = request.param("type", "");
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec banner : request.store.table("banners").values()) {
                if (type.equals(banner.str("type"))) list.add(banner.pick("tid", "flag", "image", "url", "content"));
            }
            return Json.ok("list", list);
        });
        server.route("admin/addstar", this::addStar);
        server.route("starinvit", this::stars);
        server.route("starsinfo", this::starInfo);
        server.route("starsinfo2", request -> {
            Store.Rec star = star(request, request.required("id"));
            return Json.ok("info", Store.Rec.of("name", star.str("name"), "business", star.str("business"),
                    "fensi", star.str("fensi"), "inum", count(star.get("video")), "daiyan", count(star.get("pinpai"))));
        });
        server.route("samestarlist", request -> {
            Store.Rec star = star(request, request.required("id"));
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec other : sameType(request, star)) list.add(yaoItem(other));
            return Json.ok("list", list);
        });
        server.route("collectionstar", request -> {
            String uid = request.uid();
            Store.Rec star = star(request, request.required("id"));
            Map<String, Store.Rec> table = request.store.table("starcollections");
            if ("1".equals(request.param("type"))) {
                table.put(uid + ":" + star.str("id"), Store.Rec.of("uid", uid, "id", star.str("id")));
                return Json.ok("msg", "关注成功");
            }
            table.remove(uid + ":" + star.str("id"));
            return Json.ok("msg", "已取消关注");
        });
        server.route("invitationstar", request -> {
            String uid = request.uid();
            Store.Rec star = star(request, request.required("id"));
            String id = request.store.nextId();
            Store.Rec invitation = Store.Rec.of("id", id, "uid", uid, "star", star.str("id"));
            for (String key : new String[]{"type", "money", "content", "stime", "etime", "city", "connect", "mobile"}) {
                invitation.put(key, request.required(key));
            }
            for (String key : new String[]{"email", "wei", "company"}) {
                invitation.put(key, request.param(key, ""));
            }
            request.store.table("starinvitations").put(id, invitation);
            return Json.ok("msg", "邀约已发送");
        });
        server.route("userrecoment2", request -> {
            String uid = request.uid();
            List<Store.Rec> users = new ArrayList<>();
            for (Store.Rec user : request.store.users.values()) {
                if (!uid.equals(user.str("uid")) && has(user.str("name"))) users.add(user);
            }
            Collections.reverse(users);
            return Json.ok("list", starPushes(Json.page(users, request.intParam("page", 1), PAGE_SIZE)));
        });
        server.route("usertag", request -> {
            List<Store.Rec> list = new ArrayList<>();
            for (String title : CATEGORIES) list.add(Store.Rec.of("title", title));
            return Json.ok("list", list);
        });
        server.route("taglist", request -> Json.ok("list",
                new ArrayList<>(Arrays.asList("2".equals(request.param("type")) ? SPECIALITIES : STYLES))));
        server.route("userlist", this::userList);
        server.route("annunciaterecoment", this::hotNotices);
        server.route("indexsearch", this::search);
        server.route("hotsearchkey", request -> {
            List<Store.Rec> keys = new ArrayList<>(request.store.table("searchkeys").values());
            Collections.sort(keys, (a, b) -> b.num("count") - a.num("count"));
            List<String> list = new ArrayList<>();
            for (Store.Rec key : keys.subList(0, Math.min(10, keys.size()))) list.add(key.str("key"));
            return Json.ok("list", list);
        });
    }

    private static boolean has(String text) {
        return text != null && !text.trim().isEmpty();
    }

    private static int count(Object list) {
        return list instanceof Collection ? ((Collection<?>) list).size() : 0;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).replaceAll("[^0-9.]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- stars

    private Object addStar(Request request) {
        String id = request.store.nextId();
        Store.Rec star = Store.Rec.of("id", id, "name", request.required("name"), "type", request.required("type"));
        for (String key : new String[]{"sex", "height", "weight", "birthday", "constellation", "city", "sign", "face",
                "business", "fensi", "time", "burl", "zuopin", "style"}) {
            star.put(key, request.param(key, ""));
        }
        star.put("image", split(request.param("image", "")));
        star.put("topimage", split(request.param("topimage", "")));
        List<Map<String, Object>> none = new ArrayList<>();
        star.put("video", request.param("video") == null ? none
                : gson.<List<Map<String, Object>>>fromJson(request.param("video"), new TypeToken<List<Map<String, Object>>>() { }.getType()));
        star.put("pinpai", request.param("pinpai") == null ? none
                : gson.<List<Map<String, Object>>>fromJson(request.param("pinpai"), new TypeToken<List<Map<String, Object>>>() { }.getType()));
        request.store.table("stars").put(id, star);
        return Json.ok("id", id);
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        for (String part : text.split(",")) {
            if (has(part)) list.add(part.trim());
        }
        return list;
    }

    private static Store.Rec star(Request request, String id) {
        Store.Rec star = request.store.table("stars").get(id);
        if (star == null) throw new DramaServer.ServerError(1, "该明星不存在");
        return star;
    }

    private static List<Store.Rec> sameType(Request request, Store.Rec star) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec other : request.store.table("stars").values()) {
            if (!other.str("id").equals(star.str("id")) && other.str("type").equals(star.str("type"))) list.add(other);
        }
        return list;
    }

    private static Store.Rec yaoItem(Store.Rec star) {
        return star.pick("id", "name", "type", "zuopin", "face").with("style", (int) number(star.get("style")));
    }

    /** One page of the stars, those whose name, type or works hold "where" when it is given. */
    private Object stars(Request request) {
        request.user();
        String where = request.param("where", "").trim();
        List<Store.Rec> found = new ArrayList<>();
        for (Store.Rec star : request.store.table("stars").values()) {
            if (where.isEmpty() || (star.str("name") + " " + star.str("type") + " " + star.str("zuopin")).contains(where)) {
                found.add(yaoItem(star));
            }
        }
        return Json.ok("list", Json.page(found, request.intParam("page", 1), Math.max(1, request.intParam("limit", PAGE_SIZE))));
    }

    private Object starInfo(Request request) {
        String uid = request.uid();
        Store.Rec star = star(request, request.required("id"));
        Store.Rec info = new Store.Rec();
        info.putAll(star);
        info.remove("zuopin");
        info.remove("style");
        info.put("inum", String.valueOf(count(star.get("video"))));
        info.put("daiyan", String.valueOf(count(star.get("pinpai"))));
        info.put("collection", request.store.table("starcollections").containsKey(uid + ":" + star.str("id")) ? 1 : 0);
        List<Store.Rec> biao = new ArrayList<>();
        for (Store.Rec other : sameType(request, star)) biao.add(other.pick("id", "name", "face"));
        info.put("biao", biao);
        info.put("duibi", biao.isEmpty() ? "" : biao.get(0).str("id"));
        return Json.ok("info", info);
    }

    // ---------------------------------------------------------------- people

    /** Years since the birthday (seconds since 1970, or a date beginning with its year); -1 when unknown. */
    private static int age(String birthday) {
        if (!has(birthday)) return -1;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        try {
            if (birthday.matches("\\d{9,}")) {
                born.setTimeInMillis(Long.parseLong(birthday) * 1000);
            } else {
                String[] parts = birthday.split("[^0-9]+");
                born.set(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0,
                        parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
            }
        } catch (RuntimeException e) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    private static List<Store.Rec> starPushes(List<Store.Rec> users) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec user : users) {
            int age = age(user.str("birthday"));
            list.add(Store.Rec.of("uid", user.str("uid"), "name", user.str("name"), "face", user.str("face"),
                    "age", age < 0 ? "" : age + "岁", "height", has(user.str("height")) ? user.str("height") + "cm" : "",
                    "weight", has(user.str("weight")) ? user.str("weight") + "kg" : "", "level", user.num("level"),
                    "hflag", user.num("hflag"), "qianflag", user.num("qianflag"), "shangflag", user.num("shangflag")));
        }
        return list;
    }

    /** Whether the value lies in [low, high), a bound of 0 (or none) leaving that side open. */
    private static boolean within(double value, Request request, String low, String high) {
        double from = number(request.param(low, "0"));
        double to = number(request.param(high, "0"));
        if (from == 0 && to == 0) return true;
        return value > 0 && value >= from && (to == 0 || value < to);
    }

    /** Whether the text holds one of the comma-separated choices (none given: any text). */
    private static boolean holdsOneOf(String text, String choices) {
        List<String> wanted = split(choices == null ? "" : choices);
        if (wanted.isEmpty()) return true;
        for (String choice : wanted) {
            if (text != null && text.contains(choice)) return true;
        }
        return false;
    }

    /**
     * The artist list of one category tab ("推荐": every category), filtered by the filter popup's
     * fields (sex 2 = any; height, weight and age ranges; cities; style tags), in the order of the
     * sort popup (0 as registered, 1 newest first, 2 most popular, 3 most influence: the parts "hot" and
     * "star" of ProfileRoutes' influence).
     */
    private Object userList(Request request) {
        String uid = request.uid();
        String type = request.param("type", "");
        String sex = request.param("sex", "2");
        List<Store.Rec> found = new ArrayList<>();
        for (Store.Rec user : request.store.users.values()) {
            if (uid.equals(user.str("uid")) || !has(user.str("name"))) continue;
            if (!type.isEmpty() && !"推荐".equals(type) && !type.equals(user.str("type"))) continue;
            if (!"2".equals(sex) && !sex.equals(user.str("sex"))) continue;
            if (!within(number(user.get("height")), request, "height", "height1")) continue;
            if (!within(number(user.get("weight")), request, "weight", "weight1")) continue;
            if (!within(age(user.str("birthday")), request, "age", "age1")) continue;
            if (!holdsOneOf(user.str("city"), request.param("city")) || !holdsOneOf(user.str("biao"), request.param("style"))) continue;
            found.add(user);
        }
        String order = request.param("order", "0");
        if ("1".equals(order)) {
            Collections.reverse(found);
        } else if ("2".equals(order) || "3".equals(order)) {
            final String part = "2".equals(order) ? "hot" : "star";
            final Store store = request.store;
            Collections.sort(found, (a, b) -> ProfileRoutes.influence(store, b).num(part) - ProfileRoutes.influence(store, a).num(part));
        }
        return Json.ok("list", starPushes(Json.page(found, request.intParam("page", 1), PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- notices and search

    /** A notice record of the notices area (NoticeRoutes), in the shape of the app's Notice entity. */
    private static Store.Rec notice(Request request, Store.Rec record) {
        return NoticeRoutes.notice(request.store, record.str("id")).pick("id", "title", "stype", "image", "copyright",
                "city", "jtime", "jtsdayime", "type", "anum", "text", "num", "style", "sday", "name", "face", "level", "newNum");
    }

    /** The notices with the most applications first, newest first among equals; ten at most. */
    private Object hotNotices(Request request) {
        request.user();
        List<Store.Rec> notices = new ArrayList<>(request.store.table("notices").values());
        Collections.reverse(notices);
        Collections.sort(notices, (a, b) -> b.num("num") - a.num("num"));
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec record : notices.subList(0, Math.min(10, notices.size()))) list.add(notice(request, record));
        return Json.ok("list", list);
    }

    private static boolean matches(Map<String, Object> record, String keyword, String... fields) {
        for (String field : fields) {
            Object value = record.get(field);
            if (value != null && String.valueOf(value).toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    /**
     * Type 0 all, 1 accounts (list3), 2 posts (list2, DynamicRoutes), 3 notices (list1, NoticeRoutes),
     * 4 activities (list4, DoingRoutes), 5 skills (list5, SkillRoutes);
     * the keyword is counted for the hot keywords. An empty keyword finds nothing.
     */
    private Object search(Request request) {
        String uid = request.uid();
        String keyword = request.param("where", "").trim().toLowerCase(Locale.ROOT);
        int type = request.intParam("type", 0);
        Store.Rec answer = Json.ok("type", type);
        if (keyword.isEmpty()) return answer;
        Map<String, Store.Rec> keys = request.store.table("searchkeys");
        Store.Rec key = keys.get(keyword);
        if (key == null) keys.put(keyword, key = Store.Rec.of("key", request.param("where").trim(), "count", 0));
        key.put("count", key.num("count") + 1);
        if (type == 0 || type == 1) {
            List<Store.Rec> users = new ArrayList<>();
            for (Store.Rec user : request.store.users.values()) {
                if (!uid.equals(user.str("uid")) && has(user.str("name")) && matches(user, keyword, "name", "type")) {
                    users.add(user.pick("uid", "id", "name", "face", "type", "level", "vip")
                            .with("source", ProfileRoutes.influence(request.store, user).str("star")));
                }
            }
            answer.put("list3", users);
        }
        if (type == 0 || type == 2) {
            List<Store.Rec> posts = new ArrayList<>();
            for (Store.Rec dynamic : request.store.table("dynamics").values()) {
                if (matches(dynamic, keyword, "text", "address")) {
                    posts.add(Store.Rec.of("subtype", 1, "content", DynamicRoutes.content(request.store, dynamic, uid, true)));
                }
            }
            answer.put("list2", posts);
        }
        if (type == 0 || type == 3) {
            List<Store.Rec> notices = new ArrayList<>();
            for (Store.Rec record : request.store.table("notices").values()) {
                if (matches(record, keyword, "title", "text", "type", "city")) notices.add(notice(request, record));
            }
            answer.put("list1", notices);
        }
        if (type == 0 || type == 4) {
            List<Store.Rec> doings = new ArrayList<>();
            for (Store.Rec doing : request.store.table("doings").values()) {
                if (matches(doing, keyword, "title", "stype", "city")) {
                    Store.Rec organiser = request.store.users.get(doing.str("uid"));
                    doings.add(doing.pick("id", "title", "image", "stype", "city")
                            .with("sday", doing.str("time"), "name", organiser.str("name"), "face", organiser.str("face")));
                }
            }
            answer.put("list4", doings);
        }
        if (type == 0 || type == 5) {
            List<Store.Rec> skills = new ArrayList<>();
            for (Store.Rec skill : request.store.table("skills").values()) {
                if (matches(skill, keyword, "title", "text", "typestr", "city")) skills.add(SkillRoutes.skill(request.store, skill));
            }
            answer.put("list5", skills);
        }
        return answer;
    }
}
