package com.selvonia.drama.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selvonia.drama.app.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in: the feed of dynamics (posts) and what hangs on them.
 * <ul>
 * <li>"topicid" reserves the id of a post to come; "createtopic" publishes it (text, image = JSON
 * array of upload keys or video = one key, place); the topics (#name#) in its text are counted in
 * "topics", its place kept in "locations".</li>
 * <li>"newtopiclist" (page, filters where / sex / type / vip / level) and "mytopiclist" (targetid,
 * page): pages of the feed, newest first, as DynamicItem rows; "topicinfo": one post with its
 * comments, replies and likers (each call counts a view).</li>
 * <li>"approval" (type 3) likes or, a second time, unlikes a post; "approvallist" pages its likers.</li>
 * <li>"commentopic" comments on a post, "replaycommen" replies to a comment or reply,
 * "canclecomment" deletes one's own comment (or any on one's own post), "cancleself" one's own post.</li>
 * <li>"rewardmoney" suggests tips; "areward" bills a tip through the wallet ({@link WalletRoutes#bill});
 * once paid, the tip lands in the author's wallet, the system account tells the author in chat (an
 * income notice, ChatRoutes.payNotice) and the tip shows on the post as a comment with its amount.</li>
 * <li>"themlist" lists topics, "poilist" / "searchpoi" places near the user or matching a word (the
 * AMap stand-in's place list and the places of earlier posts), "share" counts a share of a post,
 * "reporterror" records a report (type 1 post, 3 user, 4 notice, 5 skill).</li>
 * </ul>
 * Tables: "dynamics" (id, uid, text, time, image, video, address, aname, amobile, lat, lng, watch,
 * snum), "comments" (id, did, pid = the top comment of a reply or "", uid, tuid, text, money, time),
 * "likes" (did/uid), "tips" (did/uid), "dynids", "topics", "locations", "shares", "reports".
 */
public final class DynamicRoutes {
    private static final int PAGE = 10;
    /** Suggested tips: amount, message (reference data an operator would enter). */
    private static final String[][] REWARDS = {
            {"1.88", "赞一个，继续加油~"},
            {"6.66", "太棒了，666！"},
            {"8.88", "发发发，支持你！"},
            {"5.20", "喜欢你的作品"},
            {"9.99", "请你喝杯咖啡"},
    };
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

    public DynamicRoutes(DramaServer server) {
        server.route("topicid", request -> {
            String id = request.store.nextId();
            request.store.table("dynids").put(id, Store.Rec.of("id", id, "uid", request.uid()));
            return Json.ok("id", id);
        });
        server.route("createtopic", this::create);
        server.route("newtopiclist", request -> Json.ok("list", feed(request, null)));
        server.route("mytopiclist", request -> Json.ok("list", feed(request, request.required("targetid"))));
        server.route("topicinfo", request -> {
            String me = request.uid();
            Store.Rec dynamic = request.store.table("dynamics").get(request.required("id"));
            if (dynamic == null) return Json.fail(1, "该动态已被删除");
            dynamic.put("watch", dynamic.num("watch") + 1);
            return Json.ok("info", content(request.store, dynamic, me, false));
        });
        server.route("approval", this::like);
        server.route("approvallist", request -> {
            request.uid();
            String did = request.required("id");
            List<Store.Rec> likers = new ArrayList<>();
            for (Store.Rec like : request.store.table("likes").values()) {
                if (did.equals(like.str("did"))) likers.add(0, person(request.store, like.str("uid")));
            }
            return Json.ok("list", Json.page(likers, request.intParam("page", 1), 20));
        });
        server.route("commentopic", request -> {
            Store.Rec dynamic = dynamic(request, request.required("id"));
            return Json.ok("msg", "评论成功", "info", comment(request, dynamic.str("id"), "", dynamic.str("uid"), "0.00", null));
        });
        server.route("replaycommen", request -> {
            Store.Rec to = request.store.table("comments").get(request.required("id"));
            if (to == null) return Json.fail(1, "该评论已被删除");
            Store.Rec dynamic = dynamic(request, to.str("did"));
            String top = to.str("pid").isEmpty() ? to.str("id") : to.str("pid");
            return Json.ok("msg", "回复成功", "info", comment(request, dynamic.str("id"), top, request.param("tuid", to.str("uid")), "0.00", null));
        });
        server.route("canclecomment", request -> {
            String me = request.uid();
            Map<String, Store.Rec> comments = request.store.table("comments");
            Store.Rec comment = comments.get(request.required("id"));
            if (comment == null) return Json.fail(1, "该评论已被删除");
            Store.Rec dynamic = request.store.table("dynamics").get(comment.str("did"));
            if (!me.equals(comment.str("uid")) && (dynamic == null || !me.equals(dynamic.str("uid")))) {
                return Json.fail(1, "只能删除自己的评论");
            }
            String id = comment.str("id");
            comments.values().removeIf(c -> c.str("id").equals(id) || c.str("pid").equals(id));
            return Json.ok("msg", "删除成功");
        });
        server.route("cancleself", request -> {
            Store.Rec dynamic = dynamic(request, request.required("id"));
            if (!request.uid().equals(dynamic.str("uid"))) return Json.fail(1, "只能删除自己的动态");
            String id = dynamic.str("id");
            request.store.table("dynamics").remove(id);
            for (String table : new String[]{"comments", "likes", "tips"}) {
                request.store.table(table).values().removeIf(rec -> id.equals(rec.str("did")));
            }
            return Json.ok("msg", "删除成功");
        });
        server.route("rewardmoney", request -> {
            List<Store.Rec> list = new ArrayList<>();
            for (String[] reward : REWARDS) list.add(Store.Rec.of("money", reward[0], "txt", reward[1]));
            return Store.Rec.of("code", "0", "msg", "成功", "list", list);
        });
        server.route("areward", this::reward);
        server.route("themlist", request -> {
            String text = request.param("text", "").replace("#", "").trim();
            List<Store.Rec> topics = new ArrayList<>(request.store.table("topics").values());
            topics.sort((a, b) -> b.num("count") - a.num("count"));
            List<String> list = new ArrayList<>();
            for (Store.Rec topic : topics) {
                if (topic.str("name").contains(text)) list.add("#" + topic.str("name") + "#");
            }
            return Json.ok("list", list);
        });
        server.route("poilist", request -> places(request, ""));
        server.route("searchpoi", request -> places(request, request.required("where").trim()));
        server.route("share", request -> {
            String me = request.uid();
            String type = request.required("type");
            String tid = request.required("tid");
            if ("3".equals(type)) {
                Store.Rec dynamic = dynamic(request, tid);
                dynamic.put("snum", dynamic.num("snum") + 1);
            }
            String id = request.store.nextId();
            request.store.table("shares").put(id, Store.Rec.of("id", id, "uid", me, "type", type, "tid", tid));
            return Json.ok("msg", "分享成功");
        });
        server.route("reporterror", request -> {
            String me = request.uid();
            String type = request.required("type");
            String target = request.required("targetid");
            if ("1".equals(type)) dynamic(request, target);
            String id = request.store.nextId();
            request.store.table("reports").put(id, Store.Rec.of("id", id, "uid", me, "type", type, "targetid", target,
                    "text", request.param("text2", ""), "image", keys(request.param("image")), "time", now()));
            return Json.ok("msg", "举报成功，我们会尽快处理");
        });
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static Store.Rec dynamic(Request request, String id) {
        Store.Rec dynamic = request.store.table("dynamics").get(id);
        if (dynamic == null) throw new DramaServer.ServerError(1, "该动态已被删除");
        return dynamic;
    }

    /** The upload keys of a JSON array text (or of one key), as the URLs they are served at. */
    private static List<String> keys(String json) {
        List<String> urls = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return urls;
        JsonElement parsed = json.trim().startsWith("[") ? new JsonParser().parse(json) : null;
        if (parsed instanceof JsonArray) {
            for (JsonElement key : (JsonArray) parsed) urls.add(url(key.getAsString()));
        } else {
            urls.add(url(json.trim()));
        }
        return urls;
    }

    private static String url(String key) {
        return key.startsWith("http") ? key : AppConfig.getBaseUrl() + "/" + key;
    }

    private Object create(Request request) {
        Store store = request.store;
        String me = request.uid();
        Store.Rec reserved = store.table("dynids").get(request.required("id"));
        if (reserved == null || !me.equals(reserved.str("uid"))) return Json.fail(1, "动态编号无效，请重新发布");
        String text = request.required("text");
        store.table("dynids").remove(reserved.str("id"));
        String video = request.param("video", "");
        Store.Rec dynamic = Store.Rec.of("id", reserved.str("id"), "uid", me, "text", text, "time", now(),
                "image", keys(request.param("image")), "video", video.isEmpty() ? "" : url(video),
                "address", request.param("address", ""), "aname", request.param("aname", ""),
                "amobile", request.param("amobile", ""), "lat", request.param("lat", ""), "lng", request.param("lng", ""),
                "watch", 0, "snum", 0);
        store.table("dynamics").put(dynamic.str("id"), dynamic);
        Matcher topic = TOPIC.matcher(text);
        while (topic.find()) {
            String name = topic.group(1).trim();
            if (name.isEmpty()) continue;
            Store.Rec rec = store.table("topics").get(name);
            if (rec == null) store.table("topics").put(name, rec = Store.Rec.of("name", name, "count", 0));
            rec.put("count", rec.num("count") + 1);
        }
        String place = dynamic.str("aname");
        if (!place.isEmpty() && !store.table("locations").containsKey(place + "|" + dynamic.str("address"))) {
            store.table("locations").put(place + "|" + dynamic.str("address"), Store.Rec.of("title", place,
                    "address", dynamic.str("address"), "lat", dynamic.str("lat"), "lng", dynamic.str("lng"), "mobile", dynamic.str("amobile")));
        }
        return Json.ok("msg", "发布成功", "id", dynamic.str("id"));
    }

    /** One page of the feed (of one author when given), newest first, after the filters sent. */
    private List<Store.Rec> feed(Request request, String author) {
        Store store = request.store;
        String me = request.uid();
        String where = request.param("where", "").trim();
        String sex = request.param("sex", "2");
        String types = request.param("type", "0");
        boolean vipOnly = "1".equals(request.param("vip"));
        boolean levelOnly = "1".equals(request.param("level"));
        List<Store.Rec> items = new ArrayList<>();
        List<Store.Rec> dynamics = new ArrayList<>(store.table("dynamics").values());
        Collections.reverse(dynamics);
        for (Store.Rec dynamic : dynamics) {
            Store.Rec user = store.users.get(dynamic.str("uid"));
            if (user == null || (author != null && !author.equals(dynamic.str("uid")))) continue;
            if (!where.isEmpty() && !dynamic.str("text").contains(where)) continue;
            if (!"2".equals(sex) && !sex.equals(user.str("sex"))) continue;
            if (!"0".equals(types) && !("," + types + ",").contains(",1,")) continue;
            if ((vipOnly && user.num("vip") == 0) || (levelOnly && user.num("level") == 0)) continue;
            items.add(Store.Rec.of("subtype", 1, "content", content(store, dynamic, me, true)));
        }
        return Json.page(items, request.intParam("page", 1), PAGE);
    }

    /** Who someone is, as the app's rows show a person. */
    private static Store.Rec person(Store store, String uid) {
        Store.Rec user = store.users.get(uid);
        if (user == null) user = Store.Rec.of("name", "", "face", "", "level", 0, "vip", 0, "type", "");
        return Store.Rec.of("uid", uid, "name", user.str("name"), "face", user.str("face"), "level", user.num("level"),
                "vip", user.num("vip"), "type", String.valueOf(user.get("type")));
    }

    /**
     * The app's DynContent of a post for the viewer: flag = the viewer likes it, dflag = the viewer
     * tipped it, money = the tips it got. In the feed (preview) its newest three comments, newest
     * first; in full its comments oldest first, each with its replies, and its likers newest first.
     */
    static Store.Rec content(Store store, Store.Rec dynamic, String viewer, boolean preview) {
        String id = dynamic.str("id");
        Store.Rec content = person(store, dynamic.str("uid"));
        content.remove("type");
        Store.Rec author = store.users.get(dynamic.str("uid"));
        content.with("id", id, "post", author == null ? "" : String.valueOf(author.get("type")), "ctype", 1, "subtype", 1);
        for (String key : new String[]{"text", "time", "image", "video", "address", "aname", "amobile", "lat", "lng"}) {
            content.put(key, dynamic.get(key));
        }
        List<Store.Rec> comments = new ArrayList<>();
        Map<String, List<Store.Rec>> replies = new LinkedHashMap<>();
        int count = 0;
        long money = 0;
        for (Store.Rec c : store.table("comments").values()) {
            if (!id.equals(c.str("did"))) continue;
            count++;
            money += Math.round(Double.parseDouble(c.str("money")) * 100);
            if (c.str("pid").isEmpty()) {
                comments.add(commentRec(store, c));
            } else {
                replies.computeIfAbsent(c.str("pid"), k -> new ArrayList<>()).add(commentRec(store, c));
            }
        }
        for (Store.Rec c : comments) {
            c.put("replylist", replies.containsKey(c.str("id")) ? replies.get(c.str("id")) : new ArrayList<Store.Rec>());
        }
        if (preview) {
            Collections.reverse(comments);
            comments = new ArrayList<>(comments.subList(0, Math.min(3, comments.size())));
        }
        List<Store.Rec> likers = new ArrayList<>();
        for (Store.Rec like : store.table("likes").values()) {
            if (id.equals(like.str("did"))) likers.add(0, person(store, like.str("uid")));
        }
        content.with("comments", comments, "approval", likers, "cnum", String.valueOf(count), "znum", likers.size(),
                "watch", String.valueOf(dynamic.num("watch")), "snum", String.valueOf(dynamic.num("snum")),
                "money", WalletRoutes.yuan(money),
                "flag", store.table("likes").containsKey(id + "/" + viewer) ? 1 : 0,
                "dflag", store.table("tips").containsKey(id + "/" + viewer) ? 1 : 0);
        return content;
    }

    private static Store.Rec commentRec(Store store, Store.Rec c) {
        Store.Rec rec = person(store, c.str("uid"));
        Store.Rec to = store.users.get(c.str("tuid"));
        long time = Long.parseLong(c.str("time"));
        return rec.with("id", c.str("id"), "text", c.str("text"), "money", c.str("money"), "tuid", c.str("tuid"),
                "tname", to == null ? "" : to.str("name"), "time", c.str("time"),
                "times", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)));
    }

    /** Writes a comment (a reply when pid is a comment id) by the caller and answers it. */
    private static Store.Rec comment(Request request, String did, String pid, String tuid, String money, String id) {
        String me = request.uid();
        String text = request.required("text");
        Store.Rec c = Store.Rec.of("id", id == null ? request.store.nextId() : id, "did", did, "pid", pid, "uid", me,
                "tuid", tuid, "text", text, "money", money, "time", now());
        request.store.table("comments").put(c.str("id"), c);
        return commentRec(request.store, c);
    }

    private Object like(Request request) {
        String me = request.uid();
        if (!"3".equals(request.required("type"))) return Json.fail(1, "不支持的点赞类型");
        Store.Rec dynamic = dynamic(request, request.required("tid"));
        Map<String, Store.Rec> likes = request.store.table("likes");
        String key = dynamic.str("id") + "/" + me;
        boolean liked = likes.remove(key) == null;
        if (liked) likes.put(key, Store.Rec.of("did", dynamic.str("id"), "uid", me, "time", now()));
        int count = 0;
        for (Store.Rec like : likes.values()) {
            if (dynamic.str("id").equals(like.str("did"))) count++;
        }
        return Json.ok("msg", liked ? "点赞成功" : "已取消点赞", "num", count);
    }

    /**
     * A tip (id, money, text): a wallet bill from the caller to the author. Once it is paid the
     * author hears of the income in chat and the tip shows on the post as the caller's comment
     * with its amount (cinfo, whose id it keeps).
     */
    private Object reward(Request request) {
        String me = request.uid();
        Store.Rec dynamic = dynamic(request, request.required("id"));
        double money;
        try {
            money = Double.parseDouble(request.required("money"));
        } catch (NumberFormatException e) {
            return Json.fail(1, "请输入打赏金额");
        }
        if (money <= 0 || money > 99) return Json.fail(1, "打赏金额须在0到99元之间");
        String text = request.param("text", "");
        String did = dynamic.str("id");
        String cid = request.store.nextId();
        Store.Rec info = WalletRoutes.bill(request.store, me, dynamic.str("uid"), money, "动态打赏", (store, bill) -> {
            String amount = WalletRoutes.yuan(bill.num("cents"));
            Store.Rec tipper = store.users.get(me);
            List<?> images = (List<?>) dynamic.get("image");
            Map<String, String> lines = new LinkedHashMap<>();
            lines.put("动态", dynamic.str("text"));
            lines.put("留言", text);
            ChatRoutes.payNotice(store, dynamic.str("uid"), "7", "动态打赏收入", tipper.str("name") + "打赏了你的动态", amount, lines,
                    "动态打赏", did, Store.Rec.of("name", tipper.str("name"), "title", dynamic.str("text"), "type", "动态",
                            "subtype", "打赏", "city", dynamic.str("address"), "money", amount,
                            "image", images.isEmpty() ? "" : String.valueOf(images.get(0)), "allmoney", amount));
            if (!store.table("dynamics").containsKey(did)) return;
            Store.Rec c = Store.Rec.of("id", cid, "did", did, "pid", "", "uid", me, "tuid", dynamic.str("uid"),
                    "text", text, "money", amount, "time", now());
            store.table("comments").put(cid, c);
            store.table("tips").put(did + "/" + me, Store.Rec.of("did", did, "uid", me));
        });
        Store.Rec cinfo = Store.Rec.of("id", cid, "text", text, "money", info.str("pmoney"), "time", now());
        return Json.ok("info", info, "cinfo", cinfo);
    }

    /**
     * Places for a post: those whose name or address holds the word (all when it is empty), from
     * the AMap stand-in's list and the places of earlier posts, nearest to lat/lng first.
     */
    private Object places(Request request, String word) {
        request.uid();
        double lat = number(request.param("lat"));
        double lng = number(request.param("lng"));
        List<Store.Rec> found = new ArrayList<>();
        for (int i = 0; i < ServiceRoutes.PLACES.length; i++) {
            String[] p = ServiceRoutes.PLACES[i];
            found.add(Store.Rec.of("title", p[0], "address", p[3] + p[4] + p[1], "lat", p[6], "lng", p[7], "mobile", ""));
        }
        found.addAll(request.store.table("locations").values());
        for (Iterator<Store.Rec> it = found.iterator(); it.hasNext(); ) {
            Store.Rec place = it.next();
            if (!word.isEmpty() && !(place.str("title") + place.str("address")).contains(word)) it.remove();
        }
        found.sort((a, b) -> Double.compare(far(a, lat, lng), far(b, lat, lng)));
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec place : Json.page(found, request.intParam("page", 1), 20)) {
            list.add(place.pick("title", "address", "lat", "lng", "mobile"));
        }
        return Json.ok("list", list);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Metres from the point; places without a position last. */
    private static double far(Store.Rec place, double lat, double lng) {
        double plat = number(place.str("lat"));
        double plng = number(place.str("lng"));
        if (Double.isNaN(plat) || Double.isNaN(plng) || Double.isNaN(lat) || Double.isNaN(lng)) return Double.MAX_VALUE;
        return ServiceRoutes.distance(lat, lng, plat, plng);
    }
}
