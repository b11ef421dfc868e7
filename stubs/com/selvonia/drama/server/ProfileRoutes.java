package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvonia.drama.app.AppConfig;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: profiles (the account records of store.users, to which this adds
 * the profile's fields), a user's page, follows, visitors, works, education, albums, videos,
 * certification and the rule pages.
 * <ul>
 * <li>"otherinfo" (id, type = where the page was opened from): the page of account id as the
 * app's PersonalCenter, seen by the signed-in account: flags "1" when they are friends ("friends"
 * of ChatRoutes), cflag "1" when it follows id ("collections" of NoticeRoutes, type "1"), friends
 * = the friends they have in common, otherlog = the latest visitors, study, image (videos and
 * album photos), mali = the influence (below), source = its total. Opening another account's page
 * leaves a visit there.</li>
 * <li>"otherinfo2": info = {money: the wallet's balance (WalletRoutes), num: visits not yet seen}.</li>
 * <li>"reloglist" (type, page): type 1 the visits not yet seen (they are seen then), type 2 all
 * visits, newest first, 10 a page; subtype says where the visitor came from.</li>
 * <li>"collectionlist" (page): what I follow, newest first: info in the shape of the app's Notice
 * (type "2" a person; the records of the tables in {@link #FOLLOWABLE} as they are), uinfo its
 * owner.</li>
 * <li>"updateuserinfo": the profile form (birthday yyyy-MM-dd, kept in seconds; face an upload
 * key); "updateusercontent" (email, wei).</li>
 * <li>"createedu", "updateedu" (id, company, post, edu, stime, etime); "createcase",
 * "updatecase" (id, company, subtype, stime, director, role, post); "canclework" (id) deletes
 * either; "caselist" my works, "caselist2" (tid, page) an account's works by year.</li>
 * <li>"addimages" (title, content = JSON upload keys) makes an album; "photolists" (tid) the
 * albums; "picslist" (id) an album's photos; "updatephotoname" (title, id); "deletephoto" (id =
 * JSON album ids); "opervideo" (id, style 1 add / 2 remove, content JSON): type "1" the photos of
 * album id (keys to add, URLs to remove), else the videos of the account (id = its vid, the uid):
 * [{name, url, pic, time, size}], removed by url; "photolists2" (tid) the videos.</li>
 * <li>"createv" (type 1 real name: icid, image; type 2 profession: image, text) asks for certification,
 * one at a time per type; an operator decides with "admin/verify" (uid, type, pass 1/0): level
 * (type 1) or pflag (type 2) becomes "1". "openflag" (type, openid, openname, flag) with a
 * verified Weibo account certifies the profession at once.</li>
 * <li>"share/standard", "share/redCardRule", "share/efectStategy": the community rules, red-card
 * rules and influence guide as small HTML pages.</li>
 * </ul>
 * Tables: "visits" (key owner:visitor: uid, vid, time in seconds, subtype, seen), "studies",
 * "works", "albums" (pics: URLs), "videos" (uid, title, url, pic, size, time), "verifies".
 * Influence, each 0..100: major the profile's completeness, money the wallet's balance, hot the
 * visits, art works, albums and videos, fsource the followers; star (= source) their mean.
 */
public final class ProfileRoutes {
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();
    /** Where a visitor came from, by the "type" of otherinfo. */
    private static final Map<String, String> SOURCES = new java.util.HashMap<>();
    /**
     * Other areas' tables whose records have the shape of the app's Notice entity (id, type, title,
     * text, image, uid) and can be followed: "collectionlist" finds a followed id in them.
     */
    public static final List<String> FOLLOWABLE = new java.util.concurrent.CopyOnWriteArrayList<>(Arrays.asList("notices"));
    private static final String[] PROFILE_FIELDS = {"name", "face", "sex", "birthday", "height", "weight", "city",
            "home", "type", "company", "sign", "tag", "biao"};
    private static final String[][] PAGES = {
            {"share/standard", "抓马社区规范", "尊重他人，不发布违法、色情、暴力或侮辱他人的内容。",
                    "发布的通告、技能和动态须真实，不冒用他人身份或作品。", "不以任何形式骚扰其他用户，不私下索取费用。",
                    "违反规范的内容将被删除，情节严重的账号会被处以红牌。"},
            {"share/redCardRule", "红牌规则", "一次违规给予黄牌警告，并删除违规内容。",
                    "累计两张黄牌或一次严重违规给予红牌。", "红牌期间不能发布通告、技能和动态，也不能私信他人。",
                    "对处罚有异议的，可在设置中的意见反馈里申诉。"},
            {"share/efectStategy", "影响力攻略", "影响力由五项组成，每项满分100：",
                    "专业：资料填写越完整越高；人气：主页被访问越多越高；", "艺术：作品经历、相册和视频越多越高；粉丝：关注你的人越多越高；",
                    "财富：钱包余额越多越高。总影响力是五项的平均值。"},
    };

    static {
        SOURCES.put("1", "动态");
        SOURCES.put("2", "通告");
        SOURCES.put("3", "活动");
        SOURCES.put("5", "艺人推荐");
    }

    public ProfileRoutes(DramaServer server) {
        server.route("otherinfo", this::otherInfo);
        server.route("otherinfo2", request -> {
            String uid = request.uid();
            int fresh = 0;
            for (Store.Rec visit : request.store.table("visits").values()) {
                if (uid.equals(visit.str("uid")) && !Boolean.TRUE.equals(visit.get("seen"))) fresh++;
            }
            String money = String.format(Locale.US, "%.2f", WalletRoutes.balance(request.store, uid));
            return Json.ok("info", Store.Rec.of("money", money, "num", String.valueOf(fresh)));
        });
        server.route("reloglist", this::visitors);
        server.route("collectionlist", this::follows);
        server.route("updateuserinfo", this::updateProfile);
        server.route("updateusercontent", request -> {
            Store.Rec user = request.user();
            String email = request.param("email");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail(1, "邮箱格式不正确");
            if (email != null) user.put("email", email);
            if (request.param("wei") != null) user.put("wei", request.param("wei"));
            return Json.ok("msg", "修改成功");
        });
        server.route("createedu", request -> saveStudy(request, null));
        server.route("updateedu", request -> saveStudy(request, own(request, "studies", request.required("id"))));
        server.route("createcase", request -> saveWork(request, null));
        server.route("updatecase", request -> saveWork(request, own(request, "works", request.required("id"))));
        server.route("canclework", request -> {
            String id = request.required("id");
            for (String table : new String[]{"works", "studies"}) {
                Store.Rec rec = request.store.table(table).get(id);
                if (rec != null && request.uid().equals(rec.str("uid"))) {
                    request.store.table(table).remove(id);
                    return Json.ok("msg", "删除成功");
                }
            }
            return Json.fail(1, "记录不存在");
        });
        server.route("caselist", request -> {
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec work : byYear(request.store, request.uid())) list.add(work);
            return Json.ok("list", list);
        });
        server.route("caselist2", request -> {
            List<Store.Rec> years = new ArrayList<>();
            for (Store.Rec work : byYear(request.store, request.required("tid"))) {
                Store.Rec year = years.isEmpty() ? null : years.get(years.size() - 1);
                if (year == null || !year.str("time").equals(work.str("time"))) {
                    year = Store.Rec.of("time", work.str("time"), "caselist", new ArrayList<Store.Rec>());
                    years.add(year);
                }
                ((List<Store.Rec>) year.get("caselist")).add(work.pick("company", "director", "post", "role"));
            }
            return Json.ok("list", Json.page(years, request.intParam("page", 1), PAGE));
        });
        server.route("addimages", request -> {
            String uid = request.uid();
            String title = request.required("title");
            String id = request.store.nextId();
            request.store.table("albums").put(id, Store.Rec.of("id", id, "uid", uid, "title", title,
                    "pics", urls(request.required("content")), "time", System.currentTimeMillis()));
            return Json.ok("id", id, "msg", "创建成功");
        });
        server.route("photolists", request -> {
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec album : albums(request.store, request.required("tid"))) {
                List<String> pics = pics(album);
                list.add(Store.Rec.of("id", album.str("id"), "title", album.str("title"),
                        "num", String.valueOf(pics.size()), "pic", pics.isEmpty() ? "" : pics.get(0)));
            }
            return Json.ok("list", list);
        });
        server.route("picslist", request -> {
            Store.Rec album = request.store.table("albums").get(request.required("id"));
            if (album == null) return Json.fail(1, "相册不存在");
            return Json.ok("list", new ArrayList<>(pics(album)));
        });
        server.route("updatephotoname", request -> {
            own(request, "albums", request.required("id")).put("title", request.required("title"));
            return Json.ok("msg", "修改成功");
        });
        server.route("deletephoto", request -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : GSON.fromJson(request.required("id"), JsonArray.class)) ids.add(id.getAsString());
            for (String id : ids) own(request, "albums", id);
            for (String id : ids) request.store.table("albums").remove(id);
            return Json.ok("msg", "删除成功");
        });
        server.route("opervideo", this::operate);
        server.route("photolists2", request -> {
            String tid = request.required("tid");
            return Json.ok("vid", tid, "list", videos(request.store, tid));
        });
        server.route("createv", this::askVerify);
        server.route("admin/verify", this::decideVerify);
        server.route("openflag", request -> {
            Store.Rec user = request.user();
            request.required("openid");
            if (!"1".equals(request.param("flag"))) return Json.fail(1, "未认证的微博账号不能用于认证");
            String id = request.store.nextId();
            request.store.table("verifies").put(id, Store.Rec.of("id", id, "uid", user.str("uid"), "type", "2",
                    "openid", request.param("openid"), "openname", request.param("openname", ""), "state", "1",
                    "time", System.currentTimeMillis()));
            user.put("pflag", "1");
            return Json.ok("msg", "认证成功");
        });
        for (String[] page : PAGES) {
            server.route(page[0], request -> {
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(page[1]).append("</title></head><body><h1>").append(page[1]).append("</h1>");
                for (int i = 2; i < page.length; i++) html.append("<p>").append(page[i]).append("</p>");
                return new Store.File(html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8),
                        "text/html; charset=utf-8");
            });
        }
    }

    /** The account's page as the viewer sees it; a visit is left when the viewer is someone else. */
    private Object otherInfo(Request request) {
        Store.Rec viewer = request.user();
        Store store = request.store;
        Store.Rec user = store.users.get(request.required("id"));
        if (user == null) return Json.fail(1, "用户不存在");
        String uid = user.str("uid");
        String me = viewer.str("uid");
        boolean own = uid.equals(me);
        if (!own) {
            store.table("visits").remove(uid + ":" + me);
            store.table("visits").put(uid + ":" + me, Store.Rec.of("uid", uid, "vid", me,
                    "time", System.currentTimeMillis() / 1000, "subtype", SOURCES.getOrDefault(request.param("type", "0"), "主页"),
                    "seen", false));
        }
        Store.Rec page = new Store.Rec();
        page.putAll(user);
        page.remove("token");
        for (String field : new String[]{"birthday", "bflag", "height", "weight", "level", "pflag", "rflag"}) {
            if (page.get(field) == null || "".equals(page.get(field))) page.put(field, "0");
        }
        page.put("level", page.str("level"));
        if (!own) page.put("mobile", "");
        page.put("yyjl", "0".equals(page.str("rflag")) ? "无" : "有");
        page.put("age", age(page.str("birthday")));
        page.put("flags", store.table("friends").containsKey(me + ":" + uid) ? "1" : "0");
        page.put("cflag", store.table("collections").containsKey(me + ":1:" + uid) ? "1" : "0");
        List<Store.Rec> common = new ArrayList<>();
        for (Store.Rec friend : store.table("friends").values()) {
            String fid = friend.str("fid");
            if (me.equals(friend.str("uid")) && !own && store.table("friends").containsKey(uid + ":" + fid)) {
                common.add(comment(store.users.get(fid)));
            }
        }
        page.put("friends", common);
        List<Store.Rec> visitors = new ArrayList<>();
        for (Store.Rec visit : newest(store.table("visits").values(), uid)) {
            if (visitors.size() < 10) visitors.add(comment(store.users.get(visit.str("vid"))));
        }
        page.put("otherlog", visitors);
        List<Store.Rec> studies = new ArrayList<>();
        for (Store.Rec study : store.table("studies").values()) {
            if (uid.equals(study.str("uid"))) studies.add(study);
        }
        page.put("study", studies);
        List<Store.Rec> images = new ArrayList<>();
        for (Store.Rec video : videos(store, uid)) {
            images.add(Store.Rec.of("type", "1", "url", video.str("url"), "bimage", video.str("pic")));
        }
        for (Store.Rec album : albums(store, uid)) {
            for (String pic : pics(album)) images.add(Store.Rec.of("type", "2", "url", pic, "bimage", pic));
        }
        page.put("image", images.size() > 10 ? new ArrayList<>(images.subList(0, 10)) : images);
        page.put("schedule", new ArrayList<>());
        page.put("aiman", Store.Rec.of("burl", "", "newurl", ""));
        Store.Rec mali = influence(store, user);
        page.put("mali", mali);
        page.put("source", String.valueOf(mali.num("star")));
        user.put("source", mali.num("star"));
        return Json.ok("info", page);
    }

    /** The five parts of an account's influence and their mean. */
    static Store.Rec influence(Store store, Store.Rec user) {
        String uid = user.str("uid");
        int filled = 0;
        for (String field : PROFILE_FIELDS) {
            String value = user.str(field);
            if (value != null && !value.isEmpty() && !"0".equals(value)) filled++;
        }
        int major = filled * 100 / PROFILE_FIELDS.length;
        int money = (int) Math.min(100, WalletRoutes.balance(store, uid));
        int hot = Math.min(100, 5 * count(store.table("visits").values(), uid));
        int art = Math.min(100, 10 * count(store.table("works").values(), uid) + 5 * albums(store, uid).size()
                + 10 * videos(store, uid).size());
        int followers = 0;
        for (Store.Rec follow : store.table("collections").values()) {
            if ("1".equals(follow.str("type")) && uid.equals(follow.str("targetid"))) followers++;
        }
        int fsource = Math.min(100, 10 * followers);
        int star = (major + money + hot + art + fsource) / 5;
        return Store.Rec.of("major", major, "money", money, "hot", hot, "art", art, "fsource", fsource, "star", star,
                "text", "专业" + major + " 财富" + money + " 人气" + hot + " 艺术" + art + " 粉丝" + fsource);
    }

    private Object visitors(Request request) {
        String uid = request.uid();
        Store store = request.store;
        List<Store.Rec> visits = newest(store.table("visits").values(), uid);
        if (request.intParam("type", 2) == 1) {
            for (Iterator<Store.Rec> it = visits.iterator(); it.hasNext(); ) {
                Store.Rec visit = it.next();
                if (Boolean.TRUE.equals(visit.get("seen"))) it.remove();
            }
        }
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec visit : Json.page(visits, request.intParam("page", 1), PAGE)) {
            visit.put("seen", true);
            Store.Rec user = store.users.get(visit.str("vid"));
            Store.Rec row = person(user);
            row.with("id", visit.str("vid"), "time", String.valueOf(visit.get("time")), "times", String.valueOf(visit.get("time")),
                    "subtype", visit.str("subtype"), "friend", store.table("friends").containsKey(uid + ":" + visit.str("vid")) ? 1 : 0,
                    "post", user.str("type"), "source", String.valueOf(user.num("source")), "first", "", "flag", "0");
            list.add(row);
        }
        return Json.ok("list", list, "where", "");
    }

    private Object follows(Request request) {
        String uid = request.uid();
        Store store = request.store;
        List<Store.Rec> follows = new ArrayList<>();
        for (Store.Rec follow : store.table("collections").values()) {
            if (uid.equals(follow.str("uid"))) follows.add(0, follow);
        }
        follows.sort((a, b) -> Long.compare(((Number) b.get("time")).longValue(), ((Number) a.get("time")).longValue()));
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec follow : Json.page(follows, request.intParam("page", 1), PAGE)) {
            String target = follow.str("targetid");
            Store.Rec info = null;
            Store.Rec owner = null;
            if ("1".equals(follow.str("type"))) {
                owner = store.users.get(target);
                if (owner != null) {
                    info = Store.Rec.of("id", owner.num("uid"), "type", "2", "title", owner.str("name"),
                            "text", has(owner.str("sign")) ? owner.str("sign") : owner.str("type"), "image", owner.str("face"));
                }
            } else {
                for (String table : FOLLOWABLE) {
                    Store.Rec rec = store.table(table).get(target);
                    if (rec != null) {
                        info = rec;
                        owner = store.users.get(rec.str("uid"));
                        break;
                    }
                }
            }
            if (info != null && owner != null) list.add(Store.Rec.of("info", info, "uinfo", person(owner)));
        }
        return Json.ok("list", list);
    }

    private Object updateProfile(Request request) {
        Store.Rec user = request.user();
        request.required("name");
        for (String field : new String[]{"name", "sex", "constellation", "height", "weight", "home", "city", "tag", "biao",
                "type", "company", "sign", "bflag", "rflag", "tflag"}) {
            if (request.param(field) != null) user.put(field, request.param(field));
        }
        String birthday = request.param("birthday");
        if (has(birthday)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                user.put("birthday", String.valueOf(format.parse(birthday).getTime() / 1000));
            } catch (ParseException e) {
                return Json.fail(1, "生日格式不正确");
            }
        }
        if (has(request.param("face"))) user.put("face", url(request.param("face")));
        return Json.ok("msg", "保存成功");
    }

    private Object saveStudy(Request request, Store.Rec study) {
        String uid = request.uid();
        if (study == null) {
            String id = request.store.nextId();
            study = Store.Rec.of("id", id, "uid", uid);
            request.store.table("studies").put(id, study);
        }
        study.with("company", request.required("company"), "post", request.required("post"),
                "edu", request.param("edu", ""), "startime", request.param("stime", ""), "endtime", request.param("etime", ""));
        return Json.ok("msg", "保存成功");
    }

    private Object saveWork(Request request, Store.Rec work) {
        String uid = request.uid();
        if (work == null) {
            String id = request.store.nextId();
            work = Store.Rec.of("id", id, "uid", uid);
            request.store.table("works").put(id, work);
        }
        work.with("company", request.required("company"), "subtype", request.required("subtype"),
                "time", request.required("stime"), "director", request.param("director", ""),
                "role", request.param("role", ""), "post", request.param("post", ""));
        return Json.ok("msg", "保存成功");
    }

    private Object operate(Request request) {
        String uid = request.uid();
        boolean add = "1".equals(request.required("style"));
        JsonArray content = GSON.fromJson(request.required("content"), JsonArray.class);
        if ("1".equals(request.param("type"))) {
            List<String> pics = pics(own(request, "albums", request.required("id")));
            for (JsonElement item : content) {
                if (add) pics.add(url(item.getAsString()));
                else pics.remove(item.getAsString());
            }
            return Json.ok("msg", add ? "上传成功" : "删除成功");
        }
        if (!uid.equals(request.required("id"))) return Json.fail(1, "无权操作");
        for (JsonElement element : content) {
            JsonObject item = element.getAsJsonObject();
            String url = text(item, "url");
            if (add) {
                if (!has(url)) return Json.fail(1, "请填写视频链接");
                String id = request.store.nextId();
                String pic = text(item, "pic");
                request.store.table("videos").put(id, Store.Rec.of("id", id, "uid", uid, "title", text(item, "name"),
                        "url", url(url), "pic", has(pic) ? url(pic) : "", "size", text(item, "size"), "time", text(item, "time")));
            } else {
                request.store.table("videos").values().removeIf(video -> uid.equals(video.str("uid")) && url.equals(video.str("url")));
            }
        }
        return Json.ok("msg", add ? "上传成功" : "删除成功");
    }

    private Object askVerify(Request request) {
        Store.Rec user = request.user();
        String type = request.required("type");
        if (!"1".equals(type) && !"2".equals(type)) return Json.fail(1, "没有这种认证");
        if ("1".equals(type) && !request.required("icid").matches("\\d{17}[\\dXx]")) return Json.fail(1, "身份证号码不正确");
        if ("1".equals(user.str("1".equals(type) ? "level" : "pflag"))) return Json.fail(1, "已认证");
        for (Store.Rec verify : request.store.table("verifies").values()) {
            if (user.str("uid").equals(verify.str("uid")) && type.equals(verify.str("type")) && "0".equals(verify.str("state"))) {
                return Json.fail(1, "已提交，请等待审核");
            }
        }
        String id = request.store.nextId();
        request.store.table("verifies").put(id, Store.Rec.of("id", id, "uid", user.str("uid"), "type", type,
                "icid", request.param("icid", ""), "text", request.param("text", ""), "image", url(request.required("image")), "state", "0",
                "time", System.currentTimeMillis()));
        return Json.ok("msg", "已提交，请等待审核");
    }

    /** Operator: decides the account's open request of that type. */
    private Object decideVerify(Request request) {
        String uid = request.required("uid");
        String type = request.required("type");
        boolean pass = "1".equals(request.required("pass"));
        for (Store.Rec verify : request.store.table("verifies").values()) {
            if (uid.equals(verify.str("uid")) && type.equals(verify.str("type")) && "0".equals(verify.str("state"))) {
                verify.put("state", pass ? "1" : "2");
                if (pass) request.store.users.get(uid).put("1".equals(type) ? "level" : "pflag", "1");
                return Json.ok();
            }
        }
        return Json.fail(1, "没有待审核的认证");
    }

    /** The record of the table with that id, when the signed-in account owns it. */
    private static Store.Rec own(Request request, String table, String id) {
        Store.Rec rec = request.store.table(table).get(id);
        if (rec == null || !request.uid().equals(rec.str("uid"))) throw new DramaServer.ServerError(1, "记录不存在");
        return rec;
    }

    private static List<Store.Rec> byYear(Store store, String uid) {
        List<Store.Rec> works = new ArrayList<>();
        for (Store.Rec work : store.table("works").values()) {
            if (uid.equals(work.str("uid"))) works.add(0, work);
        }
        works.sort((a, b) -> b.str("time").compareTo(a.str("time")));
        return works;
    }

    private static List<Store.Rec> albums(Store store, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec album : store.table("albums").values()) {
            if (uid.equals(album.str("uid"))) list.add(0, album);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> pics(Store.Rec album) {
        return (List<String>) album.get("pics");
    }

    private static List<Store.Rec> videos(Store store, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec video : store.table("videos").values()) {
            if (uid.equals(video.str("uid"))) list.add(0, video.pick("title", "url", "pic", "size", "time"));
        }
        return list;
    }

    /** The visits of the account's page, newest first. */
    private static List<Store.Rec> newest(Iterable<Store.Rec> visits, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec visit : visits) {
            if (uid.equals(visit.str("uid"))) list.add(visit);
        }
        Collections.reverse(list);
        return list;
    }

    private static int count(Iterable<Store.Rec> recs, String uid) {
        int n = 0;
        for (Store.Rec rec : recs) {
            if (uid.equals(rec.str("uid"))) n++;
        }
        return n;
    }

    /** An account as the app's User in a list. */
    private static Store.Rec person(Store.Rec user) {
        return Store.Rec.of("uid", user.str("uid"), "name", user.str("name"), "face", user.str("face"),
                "type", user.str("type"), "level", String.valueOf(user.num("level")), "pflag", user.str("pflag") == null ? "0" : user.str("pflag"),
                "vip", String.valueOf(user.num("vip")));
    }

    /** An account as the app's Comment (the page's visitor and common-friend heads). */
    private static Store.Rec comment(Store.Rec user) {
        return Store.Rec.of("uid", user.str("uid"), "name", user.str("name"), "face", user.str("face"),
                "type", user.str("type"), "level", user.num("level"), "vip", user.num("vip"));
    }

    private static List<String> urls(String json) {
        List<String> list = new ArrayList<>();
        for (JsonElement key : GSON.fromJson(json, JsonArray.class)) list.add(url(key.getAsString()));
        return list;
    }

    private static String url(String key) {
        return key.startsWith("http") ? key : AppConfig.getBaseUrl() + "/" + key;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String age(String birthday) {
        if (!has(birthday) || "0".equals(birthday)) return "";
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(Long.parseLong(birthday) * 1000);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return String.valueOf(age);
    }

    private static boolean has(String text) {
        return text != null && !text.isEmpty();
    }
}
