package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvonia.drama.app.AppConfig;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: casting notices (通告), their roles, the applications to them and
 * follows (collections).
 * <p>
 * Tables and their records (other areas may read them):
 * <ul>
 * <li>"notices": one record per notice, in the shape of the app's Notice entity (a list row):
 * id (int), uid (the publisher), title, stype / style / bigstype (the notice type word, one of
 * {@link #TYPES}), type ("1": a notice, as MyFocus tells kinds apart), image (first image URL),
 * images (image URLs), city (the areas joined with "、"), cities (the areas, a list), ptime
 * (shooting date yyyy-MM-dd), pcycle, jtime (deadline yyyy-MM-dd), sday (days left to the deadline,
 * "0" once passed), copyright, text, connect, mobile, email, time (publish time, ms), anum (number
 * of roles), num (number of applications, a String), newNum (pending applications the publisher
 * has not looked at), successnum (accepted applications), name / face / level (the publisher's).
 * {@link #notice(Store, String)} gives a record with sday brought up to date.</li>
 * <li>"notice_roles": the roles of a notice, in the shape of the app's Actors entity: id, aid
 * (the notice's id), name, sign, num, money ("面议" when negotiable), flag ("1" an audition in
 * person, "2" none), other (requirement), negoti ("1" negotiable).</li>
 * <li>"notice_applies": id, nid (notice id), aid (role id), uid (applicant), flag ("0" pending,
 * "1" accepted, "2" refused), seen (whether the publisher has looked at it), time.</li>
 * <li>"collections": what each account follows: uid, targetid, type ("1" a user, "2" a notice or
 * an activity, ...), time; keyed uid + ":" + type + ":" + targetid.</li>
 * </ul>
 * Paths: "anotag" (the browse tabs), "grouptypelists" (type "10": the notice types),
 * "annunciatesearch" (style = tab, order 1 composite / 2 newest / 3 closing soon, stime = shooting
 * on or after, city, flag = audition 1 in person / 2,3 none, ltime = deadline within 1 a week /
 * 2 a month / 3 three months; 10 a page), "anninciateinfo" (id), "collection" / "delcollection"
 * (targetid, type), "applyactors" (id = notice, aid = role), "addannoactor" (the send form; images
 * a JSON array of upload keys), "myannouncements" (page: the notices I published),
 * "annunactorlist" (id, flag, page: the applications to my notice with that flag, one row per
 * role), "annunactorupdateflag" (id, flag 1 accept / 2 refuse, tid: JSON [{first: role id,
 * second: uid}]), "collectionusers" (tid as above: follow those applicants), "myannouncement"
 * (flag, page: my applications with that flag).
 */
public final class NoticeRoutes {
    /** The notice types (reference data), the words of the app's app_notice_* strings. */
    static final List<String> TYPES = Arrays.asList("电影", "电视剧", "话剧", "综艺", "音乐", "展会", "广告", "直播", "培训");
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    public NoticeRoutes(DramaServer server) {
        server.route("anotag", request -> Json.ok("list", new ArrayList<>(TYPES)));
        server.route("grouptypelists", request -> {
            List<Store.Rec> list = new ArrayList<>();
            if ("10".equals(request.param("type"))) {
                for (int i = 0; i < TYPES.size(); i++) list.add(Store.Rec.of("id", String.valueOf(i + 1), "value", TYPES.get(i)));
            }
            return Json.ok("list", list);
        });
        server.route("annunciatesearch", this::search);
        server.route("anninciateinfo", this::detail);
        server.route("collection", request -> {
            String uid = request.uid();
            String target = request.required("targetid");
            String type = request.required("type");
            if (request.store.table("collections").containsKey(uid + ":" + type + ":" + target)) {
                return Json.fail(1, "已关注");
            }
            request.store.table("collections").put(uid + ":" + type + ":" + target,
                    Store.Rec.of("uid", uid, "targetid", target, "type", type, "time", System.currentTimeMillis()));
            return Json.ok("msg", "关注成功");
        });
        server.route("delcollection", request -> {
            String key = request.uid() + ":" + request.required("type") + ":" + request.required("targetid");
            if (request.store.table("collections").remove(key) == null) {
                return Json.fail(1, "尚未关注");
            }
            return Json.ok("msg", "取消成功");
        });
        server.route("applyactors", this::apply);
        server.route("addannoactor", this::publish);
        server.route("myannouncements", request -> {
            String uid = request.uid();
            List<Store.Rec> mine = new ArrayList<>();
            for (Store.Rec rec : request.store.table("notices").values()) {
                if (uid.equals(rec.str("uid"))) mine.add(0, fresh(rec));
            }
            return Json.ok("list", Json.page(mine, request.intParam("page", 1), PAGE));
        });
        server.route("annunactorlist", this::applicants);
        server.route("annunactorupdateflag", this::decide);
        server.route("collectionusers", request -> {
            String uid = request.uid();
            for (Map<String, String> pair : pairs(request)) {
                request.store.table("collections").put(uid + ":1:" + pair.get("second"),
                        Store.Rec.of("uid", uid, "targetid", pair.get("second"), "type", "1", "time", System.currentTimeMillis()));
            }
            return Json.ok("msg", "关注成功");
        });
        server.route("myannouncement", this::myApplies);
    }

    /** The notice with that id, its sday brought up to date, or null. */
    public static Store.Rec notice(Store store, String id) {
        Store.Rec rec = id == null ? null : store.table("notices").get(id);
        return rec == null ? null : fresh(rec);
    }

    private static Store.Rec fresh(Store.Rec rec) {
        long days = 0;
        try {
            days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(rec.str("jtime"))));
        } catch (DateTimeParseException e) {
            // a deadline that is no date counts as passed
        }
        rec.put("sday", String.valueOf(days));
        return rec;
    }

    private static String url(String key) {
        return key.startsWith("http") ? key : AppConfig.getBaseUrl() + "/" + key;
    }

    private static List<Store.Rec> roles(Store store, String nid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec role : store.table("notice_roles").values()) {
            if (nid.equals(role.str("aid"))) list.add(role);
        }
        return list;
    }

    private static List<Store.Rec> applies(Store store, String nid, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec apply : store.table("notice_applies").values()) {
            if ((nid == null || nid.equals(apply.str("nid"))) && (uid == null || uid.equals(apply.str("uid")))) list.add(apply);
        }
        return list;
    }

    /** The signed-in account's own notice, or a {"code":1} answer. */
    private static Store.Rec own(Request request) {
        Store.Rec notice = notice(request.store, request.required("id"));
        if (notice == null) throw new DramaServer.ServerError(1, "通告不存在");
        if (!request.uid().equals(notice.str("uid"))) throw new DramaServer.ServerError(1, "这不是你发布的通告");
        return notice;
    }

    private static List<Map<String, String>> pairs(Request request) {
        List<Map<String, String>> list = GSON.fromJson(request.required("tid"), new TypeToken<List<Map<String, String>>>() { }.getType());
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    private Object search(Request request) {
        request.user();
        String style = request.param("style", "推荐");
        String stime = request.param("stime", "");
        String city = request.param("city", "");
        String flag = request.param("flag", "0");
        int ltime = request.intParam("ltime", 0);
        List<Store.Rec> found = new ArrayList<>();
        for (Store.Rec rec : request.store.table("notices").values()) {
            fresh(rec);
            if (!"推荐".equals(style) && !style.equals(rec.str("stype"))) continue;
            if (!stime.isEmpty() && rec.str("ptime").compareTo(stime) < 0) continue;
            if (!city.isEmpty() && !inCity(rec, city)) continue;
            if (!"0".equals(flag) && !hasAudition(request.store, rec, "1".equals(flag) ? "1" : "2")) continue;
            int days = rec.num("sday");
            if (ltime > 0 && (days == 0 || days > new int[]{0, 7, 30, 90}[Math.min(ltime, 3)])) continue;
            found.add(rec);
        }
        // newest first; composite: most applications first, then newest; closing soon: open ones by deadline
        Collections.sort(found, Comparator.comparingInt((Store.Rec rec) -> rec.num("id")).reversed());
        String order = request.param("order", "1");
        if ("1".equals(order)) {
            Collections.sort(found, Comparator.comparingInt((Store.Rec rec) -> rec.num("num")).reversed());
        } else if ("3".equals(order)) {
            Collections.sort(found, Comparator.comparing((Store.Rec rec) -> rec.num("sday") == 0).thenComparing(rec -> rec.str("jtime")));
        }
        return Json.ok("list", Json.page(found, request.intParam("page", 1), PAGE));
    }

    @SuppressWarnings("unchecked")
    private static boolean inCity(Store.Rec rec, String city) {
        for (Object area : (List<Object>) rec.get("cities")) {
            if (city.contains(String.valueOf(area)) || String.valueOf(area).contains(city)) return true;
        }
        return false;
    }

    private static boolean hasAudition(Store store, Store.Rec rec, String flag) {
        for (Store.Rec role : roles(store, rec.str("id"))) {
            if (flag.equals(role.str("flag"))) return true;
        }
        return false;
    }

    private Object detail(Request request) {
        Store.Rec viewer = request.user();
        String uid = viewer.str("uid");
        Store.Rec notice = notice(request.store, request.required("id"));
        if (notice == null) {
            return Json.fail(1, "通告不存在");
        }
        String nid = notice.str("id");
        Store.Rec info = new Store.Rec();
        for (String key : new String[]{"id", "title", "image", "images", "copyright", "mobile", "email", "type", "jtime",
                "text", "time", "stype", "bigstype", "ptime", "pcycle", "sday", "connect"}) {
            info.put(key, notice.get(key));
        }
        info.put("city", notice.get("cities"));
        info.put("smalltype", "");
        info.put("successnum", String.valueOf(notice.num("successnum")));
        info.put("cflag", request.store.table("collections").containsKey(uid + ":2:" + nid) ? 1 : 0);
        List<Store.Rec> mine = applies(request.store, nid, uid);
        boolean accepted = false;
        for (Store.Rec apply : mine) accepted |= "1".equals(apply.str("flag"));
        info.put("ifapply", mine.isEmpty() ? "0" : "1");
        info.put("ifapplys", accepted ? "1" : "0");
        List<Store.Rec> actors = new ArrayList<>();
        for (Store.Rec role : roles(request.store, nid)) {
            boolean applied = false;
            for (Store.Rec apply : mine) applied |= role.str("id").equals(apply.str("aid"));
            Store.Rec actor = new Store.Rec();
            actor.putAll(role);
            actors.add(actor.with("ifapply", applied ? "1" : "0"));
        }
        info.put("actors", actors);
        Store.Rec publisher = request.store.users.get(notice.str("uid"));
        int count = 0;
        int succ = 0;
        for (Store.Rec rec : request.store.table("notices").values()) {
            if (notice.str("uid").equals(rec.str("uid"))) {
                count++;
                succ += rec.num("successnum");
            }
        }
        info.put("uinfo", Store.Rec.of("id", publisher.str("uid"), "uid", publisher.str("uid"), "name", publisher.str("name"),
                "face", publisher.str("face"), "type", publisher.str("type"), "level", publisher.str("level"), "vip", publisher.num("vip"),
                "count", String.valueOf(count), "succnum", String.valueOf(succ)));
        // other open notices of the same type
        List<Store.Rec> tui = new ArrayList<>();
        for (Store.Rec rec : request.store.table("notices").values()) {
            if (!nid.equals(rec.str("id")) && notice.str("stype").equals(rec.str("stype")) && fresh(rec).num("sday") > 0 && tui.size() < 6) {
                tui.add(rec.pick("id", "title", "image"));
            }
        }
        info.put("tui", tui);
        return Json.ok("info", info);
    }

    private Object apply(Request request) {
        String uid = request.uid();
        Store.Rec notice = notice(request.store, request.required("id"));
        Store.Rec role = request.store.table("notice_roles").get(request.required("aid"));
        if (notice == null || role == null || !notice.str("id").equals(role.str("aid"))) {
            return Json.fail(1, "角色不存在");
        }
        if (uid.equals(notice.str("uid"))) {
            return Json.fail(1, "不能申请自己发布的通告");
        }
        if (notice.num("sday") == 0) {
            return Json.fail(1, "通告已截止");
        }
        for (Store.Rec apply : applies(request.store, notice.str("id"), uid)) {
            if (role.str("id").equals(apply.str("aid"))) return Json.fail(1, "你已申请过该角色");
        }
        String id = request.store.nextId();
        request.store.table("notice_applies").put(id, Store.Rec.of("id", id, "nid", notice.str("id"), "aid", role.str("id"),
                "uid", uid, "flag", "0", "seen", false, "time", System.currentTimeMillis()));
        notice.put("num", String.valueOf(Integer.parseInt(notice.str("num")) + 1));
        notice.put("newNum", notice.num("newNum") + 1);
        return Json.ok("msg", "申请成功");
    }

    private Object publish(Request request) {
        Store.Rec user = request.user();
        String type = request.required("stype");
        if (!TYPES.contains(type)) {
            return Json.fail(1, "通告类型不存在");
        }
        List<Map<String, Object>> actors = GSON.fromJson(request.required("actors"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (actors == null || actors.isEmpty()) {
            return Json.fail(1, "请添加角色");
        }
        List<String> images = new ArrayList<>();
        for (String key : GSON.<List<String>>fromJson(request.param("images", "[]"), new TypeToken<List<String>>() { }.getType())) {
            images.add(url(key));
        }
        List<String> cities = Arrays.asList(request.required("city").split("、"));
        String id = request.store.nextId();
        Store.Rec notice = Store.Rec.of("id", Integer.parseInt(id), "uid", user.str("uid"), "title", request.required("title"),
                "stype", type, "style", type, "bigstype", type, "type", "1", "image", images.isEmpty() ? "" : images.get(0),
                "images", images, "city", String.join("、", cities), "cities", cities, "ptime", request.required("ptime"),
                "pcycle", request.required("pcycle"), "jtime", request.required("jtime"), "copyright", request.param("copyright", ""),
                "text", request.required("text"), "connect", request.required("connect"), "mobile", request.required("mobile"),
                "email", request.param("email", ""), "time", System.currentTimeMillis(), "anum", actors.size(), "num", "0",
                "newNum", 0, "successnum", 0, "name", user.str("name"), "face", user.str("face"), "level", user.str("level"));
        request.store.table("notices").put(id, fresh(notice));
        for (Map<String, Object> actor : actors) {
            String roleId = request.store.nextId();
            boolean negotiable = "1".equals(actor.get("negoti"));
            request.store.table("notice_roles").put(roleId, Store.Rec.of("id", roleId, "aid", id, "name", actor.get("name"),
                    "sign", actor.get("sign"), "num", actor.get("num"), "money", negotiable ? "面议" : actor.get("money"),
                    "flag", actor.get("flag"), "other", actor.get("other"), "negoti", negotiable ? "1" : "0"));
        }
        return Json.ok("msg", "发布成功", "id", id);
    }

    /** The applications to my notice with that flag: one row per role, its applicants in ulist. */
    private Object applicants(Request request) {
        Store.Rec notice = own(request);
        String flag = request.param("flag", "0");
        List<Store.Rec> rows = new ArrayList<>();
        for (Store.Rec role : roles(request.store, notice.str("id"))) {
            List<Store.Rec> ulist = new ArrayList<>();
            for (Store.Rec apply : applies(request.store, notice.str("id"), null)) {
                if (!role.str("id").equals(apply.str("aid")) || !flag.equals(apply.str("flag"))) continue;
                Store.Rec user = request.store.users.get(apply.str("uid"));
                ulist.add(Store.Rec.of("id", apply.str("id"), "aid", role.str("id"), "uid", user.str("uid"), "name", user.str("name"),
                        "face", user.str("face"), "type", user.str("type"), "level", user.str("level"), "flag", user.str("level"),
                        "vip", user.num("vip"), "role", role.str("name")));
                if (!Boolean.TRUE.equals(apply.get("seen"))) {
                    apply.put("seen", true);
                    notice.put("newNum", Math.max(0, notice.num("newNum") - 1));
                }
            }
            if (!ulist.isEmpty()) {
                rows.add(Store.Rec.of("actorname", role.str("name"), "aid", role.str("id"), "targetid", notice.str("id"), "ulist", ulist));
            }
        }
        return Json.ok("list", Json.page(rows, request.intParam("page", 1), PAGE));
    }

    private Object decide(Request request) {
        Store.Rec notice = own(request);
        String flag = request.required("flag");
        if (!"1".equals(flag) && !"2".equals(flag)) {
            return Json.fail(1, "参数错误");
        }
        int changed = 0;
        for (Map<String, String> pair : pairs(request)) {
            for (Store.Rec apply : applies(request.store, notice.str("id"), pair.get("second"))) {
                if (apply.str("aid").equals(pair.get("first")) && "0".equals(apply.str("flag"))) {
                    apply.put("flag", flag);
                    changed++;
                }
            }
        }
        if (changed == 0) {
            return Json.fail(1, "没有待处理的申请");
        }
        if ("1".equals(flag)) {
            notice.put("successnum", notice.num("successnum") + changed);
        }
        return Json.ok("msg", "1".equals(flag) ? "已同意" : "已拒绝");
    }

    /** My applications with that flag: one row each, the notice in alist. */
    private Object myApplies(Request request) {
        String uid = request.uid();
        String flag = request.param("flag", "0");
        List<Store.Rec> rows = new ArrayList<>();
        for (Store.Rec apply : applies(request.store, null, uid)) {
            if (!flag.equals(apply.str("flag"))) continue;
            Store.Rec notice = notice(request.store, apply.str("nid"));
            Store.Rec role = request.store.table("notice_roles").get(apply.str("aid"));
            Store.Rec alist = notice.pick("title", "image", "num", "stype", "sday", "uid", "name", "face", "level", "type")
                    .with("id", notice.str("id"), "aid", role.str("id"), "role", role.str("name"), "flag", apply.str("flag"));
            rows.add(0, Store.Rec.of("actorname", role.str("name"), "aid", role.str("id"), "targetid", notice.str("id"),
                    "alist", Collections.singletonList(alist)));
        }
        return Json.ok("list", Json.page(rows, request.intParam("page", 1), PAGE));
    }
}
