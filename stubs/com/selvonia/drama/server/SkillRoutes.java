package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvonia.drama.app.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: skills, their bookings (appointments, the app's skill orders) and
 * the ratings of orders.
 * <p>
 * Tables (other areas may read them):
 * <ul>
 * <li>"skills": id, uid (the owner), title, text, money (price per unit, "0.00" negotiable), subtype
 * / pre (the unit), type (a {@link #TYPES} id), typestr, city, images (URLs), image (the first),
 * time (ms). {@link #skill(Store, Store.Rec)} adds the owner's name and face, the stars (the
 * average of the orders' ratings, "0.0" before any) and snum (orders completed).</li>
 * <li>"appointments": id, orderid (the order number, which the pay password names), sid (the
 * skill), uid (the buyer), tuid (the seller), title, money (unit price), subtype, num, amoney
 * (total), stime (the booked time as typed), city (the place and address), text, flag (below),
 * time (ms), paid, rid (its bill), etime (ms: when it is due to be completed), yflag ("1" once
 * extended), why / wimage (the reason and images of the last cancel or refund request), cid (its
 * rating's id, "0" before one).</li>
 * <li>"skill_comments": id, sid, aid, uid, star, text, time.</li>
 * </ul>
 * An order's flag: 0 waiting for the seller, 1 accepted (to pay), 2 refused, 3 completed, 4 paid
 * (in progress), 5 refund asked, 6 refunded, 7 the buyer asks to cancel, 9 refund refused, 10
 * cancelled (the seller agreed), 11 the seller refused to cancel, 12 the seller asks to cancel a
 * paid order, 13 cancelled, 14 the buyer refused to cancel, 17 the seller asks to cancel an unpaid
 * order. The money of a paid order waits with the platform: it goes to the seller when the buyer
 * completes the order and back to the buyer on a refund or a cancel; the system account tells
 * the one it goes to in chat (an income or a refund notice, ChatRoutes.payNotice).
 * <p>
 * Paths: "choiselist" (type 5: the skill types), "createskill", "allskilllist" (order 0 most sold,
 * 3 cheapest, 4 in my city, 5 best rated, 6 newest; page), "skillinfo" (targetid: the skill and up
 * to four suggestions of its type first), "delskill" (id: my own), "skilllist" (targetid, page:
 * one account's skills), "appointment" (book), "appointmentlist" (type 1 as buyer / 2 as seller,
 * flag = the list's tab 1-5, page, limit), "appointmentinfo" (targetid), "appointmentstate"
 * (targetid, flag: the buttons' moves; num = the new flag), "appointmentspay" (targetid: the pay
 * screen's bill), "extendappointments" (targetid: once, seven more days), "cancleappointment" (aid,
 * type 2 buyer cancels / 1, 3, 5 seller cancels / 4 refund, text, image = a JSON array of upload
 * keys; or sid, aid, text, star: the buyer's rating), "commentinfo" (targetid = the rating's id).
 * The pay password's types 4 (the buyer completes the order "id" = its orderid) and 3 (the seller
 * agrees to the refund) go through WalletRoutes' "checkpaypwd".
 */
public final class SkillRoutes {
    /** The skill types (reference data an operator would enter): id, name. */
    static final String[][] TYPES = {
            {"1", "表演"}, {"2", "主持"}, {"3", "模特"}, {"4", "配音"},
            {"5", "摄影"}, {"6", "化妆"}, {"7", "舞蹈"}, {"8", "其他"}};
    private static final String SKILLS = "skills";
    private static final String ORDERS = "appointments";
    private static final String COMMENTS = "skill_comments";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int PAGE = 20;
    /** The flags of each tab of the order list (1 to 5). */
    private static final List<List<String>> TABS = Arrays.asList(
            Arrays.asList("0"), Arrays.asList("1"), Arrays.asList("4"),
            Arrays.asList("2", "3", "6", "10", "13", "16"),
            Arrays.asList("5", "7", "9", "11", "12", "14", "15", "17"));
    private static final Gson GSON = new Gson();

    public SkillRoutes(DramaServer server) {
        server.route("choiselist", request -> {
            List<Store.Rec> list = new ArrayList<>();
            if ("5".equals(request.param("type"))) {
                for (String[] type : TYPES) list.add(Store.Rec.of("id", type[0], "title", type[1], "value", type[1]));
            }
            return Json.ok("list", list);
        });
        server.route("createskill", this::create);
        server.route("allskilllist", this::all);
        server.route("skillinfo", this::info);
        server.route("delskill", request -> {
            Store.Rec skill = request.store.table(SKILLS).get(request.required("id"));
            if (skill == null || !request.uid().equals(skill.str("uid"))) return Json.fail(1, "只能删除自己的技能");
            request.store.table(SKILLS).remove(skill.str("id"));
            return Json.ok("msg", "删除成功");
        });
        server.route("skilllist", request -> {
            request.user();
            String uid = request.required("targetid");
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec skill : newestFirst(request.store.table(SKILLS).values())) {
                if (uid.equals(skill.str("uid"))) list.add(skill(request.store, skill));
            }
            return Json.ok("list", Json.page(list, request.intParam("page", 1), PAGE));
        });
        server.route("appointment", this::book);
        server.route("appointmentlist", this::orders);
        server.route("appointmentinfo", request -> {
            String uid = request.uid();
            Store.Rec order = request.store.table(ORDERS).get(request.param("targetid", ""));
            if (order == null || !(uid.equals(order.str("uid")) || uid.equals(order.str("tuid")))) {
                return Json.fail(1, "订单不存在");
            }
            return Json.ok("info", view(request.store, order, uid));
        });
        server.route("appointmentstate", this::move);
        server.route("appointmentspay", request -> {
            String uid = request.uid();
            Store.Rec order = request.store.table(ORDERS).get(request.param("targetid", ""));
            if (order == null || !uid.equals(order.str("uid")) || !"1".equals(order.str("flag"))) {
                return Json.fail(1, "订单状态已改变，请刷新");
            }
            Store.Rec bill = WalletRoutes.findBill(request.store, order.str("rid"));
            if (bill != null && !Boolean.TRUE.equals(bill.get("paid"))) {
                return Json.ok("info", WalletRoutes.payInfo(request.store, bill));
            }
            Store.Rec info = WalletRoutes.bill(request.store, uid, null, Double.parseDouble(order.str("amoney")),
                    "预约技能：" + order.str("title"), (store, paid) -> {
                        if ("1".equals(order.str("flag"))) {
                            order.with("flag", "4", "paid", true, "etime", System.currentTimeMillis() + 7 * DAY);
                        }
                    });
            order.put("rid", info.str("rid"));
            return Json.ok("info", info);
        });
        server.route("extendappointments", request -> {
            String uid = request.uid();
            Store.Rec order = request.store.table(ORDERS).get(request.param("targetid", ""));
            if (order == null || !uid.equals(order.str("uid")) || !"4".equals(order.str("flag"))) {
                return Json.fail(1, "订单状态已改变，请刷新");
            }
            if (!"0".equals(order.str("yflag"))) return Json.fail(1, "只能使用一次延期处理");
            order.with("yflag", "1", "etime", ((Number) order.get("etime")).longValue() + 7 * DAY);
            return Json.ok("msg", "已延期七天");
        });
        server.route("cancleappointment", request -> request.params.containsKey("star") ? rate(request) : cancel(request));
        server.route("commentinfo", request -> {
            request.user();
            Store.Rec comment = request.store.table(COMMENTS).get(request.param("targetid", ""));
            if (comment == null) return Json.fail(1, "评价不存在");
            return Json.ok("info", comment.pick("star", "text"));
        });
        WalletRoutes.onPayPassword("4", (request, uid, orderid) -> {
            Store.Rec order = byOrderId(request.store, orderid);
            if (order == null || !uid.equals(order.str("uid")) || !"4".equals(order.str("flag"))) {
                return Json.fail(1, "订单状态已改变，请刷新");
            }
            WalletRoutes.move(request.store, null, order.str("tuid"), Double.parseDouble(order.str("amoney")), "技能订单收入：" + order.str("title"));
            notice(request.store, order, order.str("tuid"), "7", "技能订单收入", "买家已确认交易完成：" + order.str("title"), "技能订单");
            order.put("flag", "3");
            return Json.ok("msg", "交易完成");
        });
        WalletRoutes.onPayPassword("3", (request, uid, orderid) -> {
            Store.Rec order = byOrderId(request.store, orderid);
            if (order == null || !uid.equals(order.str("tuid")) || !"5".equals(order.str("flag"))) {
                return Json.fail(1, "订单状态已改变，请刷新");
            }
            refund(request.store, order, "技能订单退款：");
            order.put("flag", "6");
            return Json.ok("msg", "退款成功");
        });
    }

    // ---- skills ----

    private Object create(Request request) {
        String uid = request.uid();
        String typeId = request.required("type");
        String typestr = null;
        for (String[] type : TYPES) {
            if (type[0].equals(typeId)) typestr = type[1];
        }
        if (typestr == null) return Json.fail(1, "请选择技能类型");
        double money;
        try {
            money = Double.parseDouble(request.param("money", "0"));
        } catch (NumberFormatException e) {
            return Json.fail(1, "请输入正确的价格");
        }
        if (money < 0) return Json.fail(1, "请输入正确的价格");
        List<String> images = new ArrayList<>();
        for (String key : keys(request.param("image", "[]"))) images.add(url(key));
        if (images.isEmpty()) return Json.fail(1, "请至少上传一张图片");
        String id = request.store.nextId();
        request.store.table(SKILLS).put(id, Store.Rec.of("id", id, "uid", uid, "title", request.required("title"),
                "text", request.required("text"), "money", WalletRoutes.yuan(Math.round(money * 100)),
                "subtype", request.param("subtype", ""), "pre", request.param("subtype", ""), "type", typeId,
                "typestr", typestr, "city", request.required("city"), "images", images, "image", images.get(0),
                "time", System.currentTimeMillis()));
        return Json.ok("msg", "发布成功", "id", id);
    }

    private Object all(Request request) {
        Store.Rec user = request.user();
        int order = request.intParam("order", 0);
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec skill : newestFirst(request.store.table(SKILLS).values())) {
            String city = user.str("city");
            if (order == 4 && city != null && !city.isEmpty() && !skill.str("city").contains(city)) continue;
            list.add(skill(request.store, skill));
        }
        Comparator<Store.Rec> sort = null;
        if (order == 0) {
            sort = Comparator.comparingInt((Store.Rec s) -> -Integer.parseInt(s.str("snum")));
        } else if (order == 3) {
            sort = Comparator.comparingDouble((Store.Rec s) -> Double.parseDouble(s.str("money")));
        } else if (order == 5) {
            sort = Comparator.comparingDouble((Store.Rec s) -> -Double.parseDouble(s.str("star")));
        }
        if (sort != null) list.sort(sort);
        return Json.ok("list", Json.page(list, request.intParam("page", 1), PAGE));
    }

    private Object info(Request request) {
        request.user();
        Store.Rec found = request.store.table(SKILLS).get(request.param("targetid", ""));
        if (found == null) return Json.fail(1, "该技能已删除");
        List<Store.Rec> same = new ArrayList<>();
        List<Store.Rec> other = new ArrayList<>();
        for (Store.Rec skill : newestFirst(request.store.table(SKILLS).values())) {
            if (skill == found) continue;
            (skill.str("type").equals(found.str("type")) ? same : other).add(skill(request.store, skill));
        }
        same.addAll(other);
        return Json.ok("info", Store.Rec.of("info", skill(request.store, found), "tui", Json.page(same, 1, 4)));
    }

    /** A skill as the app shows it: the record plus the owner's name and face, its stars and orders completed. */
    static Store.Rec skill(Store store, Store.Rec skill) {
        Store.Rec owner = store.users.get(skill.str("uid"));
        double sum = 0;
        int count = 0;
        for (Store.Rec comment : store.table(COMMENTS).values()) {
            if (skill.str("id").equals(comment.str("sid"))) {
                sum += Double.parseDouble(comment.str("star"));
                count++;
            }
        }
        int sold = 0;
        for (Store.Rec order : store.table(ORDERS).values()) {
            if (skill.str("id").equals(order.str("sid")) && "3".equals(order.str("flag"))) sold++;
        }
        Store.Rec view = new Store.Rec();
        view.putAll(skill);
        return view.with("name", owner == null ? "" : owner.str("name"), "face", owner == null ? "" : owner.str("face"),
                "star", String.format(Locale.US, "%.1f", count == 0 ? 0 : sum / count), "snum", String.valueOf(sold));
    }

    // ---- orders ----

    private Object book(Request request) {
        Store.Rec user = request.user();
        Store.Rec skill = request.store.table(SKILLS).get(request.param("sid", ""));
        if (skill == null) return Json.fail(1, "该技能已删除");
        if (user.str("uid").equals(skill.str("uid"))) return Json.fail(1, "不能预约自己的技能");
        int num = request.intParam("num", 0);
        if (num < 1 || num > 99) return Json.fail(1, "请输入正确的数量");
        long cents = Math.round(Double.parseDouble(skill.str("money")) * 100) * num;
        String id = request.store.nextId();
        long now = System.currentTimeMillis();
        request.store.table(ORDERS).put(id, Store.Rec.of("id", id,
                "orderid", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + id, "sid", skill.str("id"),
                "uid", user.str("uid"), "tuid", skill.str("uid"), "title", skill.str("title"), "money", skill.str("money"),
                "subtype", skill.str("subtype"), "num", String.valueOf(num), "amoney", WalletRoutes.yuan(cents),
                "stime", request.required("stime"), "city", request.required("city") + request.param("address", ""),
                "text", request.param("text", ""), "flag", "0", "time", now, "paid", false, "rid", "", "etime", 0L,
                "yflag", "0", "why", "", "wimage", new ArrayList<String>(), "cid", "0"));
        return Json.ok("msg", "预约成功，请等待对方确认");
    }

    private Object orders(Request request) {
        String uid = request.uid();
        boolean buyer = !"2".equals(request.param("type"));
        int tab = request.intParam("flag", 1);
        List<String> flags = tab >= 1 && tab <= TABS.size() ? TABS.get(tab - 1) : Collections.<String>emptyList();
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec order : newestFirst(request.store.table(ORDERS).values())) {
            if (uid.equals(order.str(buyer ? "uid" : "tuid")) && flags.contains(order.str("flag"))) {
                list.add(view(request.store, order, uid));
            }
        }
        return Json.ok("list", Json.page(list, request.intParam("page", 1), request.intParam("limit", PAGE)));
    }

    /**
     * The moves of the order's buttons, by who may make them from which flag: the seller accepts
     * (0 to 1) or refuses (0 to 2) a booking, agrees to (7 to 10) or refuses (7 to 11) the buyer's
     * cancel, refuses a refund (5 to 9) and asks to cancel again (14 to 12); the buyer cancels a
     * booking not yet accepted (0 to 13), agrees to (12, 17 to 13) or refuses (12, 17 to 14) the
     * seller's cancel, asks to cancel again (11 to 7) or for the refund again (9 to 5).
     */
    private Object move(Request request) {
        String uid = request.uid();
        Store.Rec order = request.store.table(ORDERS).get(request.param("targetid", ""));
        if (order == null) return Json.fail(1, "订单不存在");
        String from = order.str("flag");
        String to = request.required("flag");
        String[][] moves = uid.equals(order.str("tuid"))
                ? new String[][]{{"0", "1"}, {"0", "2"}, {"7", "10"}, {"7", "11"}, {"5", "9"}, {"14", "12"}}
                : uid.equals(order.str("uid"))
                ? new String[][]{{"0", "13"}, {"12", "13"}, {"17", "13"}, {"12", "14"}, {"17", "14"}, {"11", "7"}, {"9", "5"}}
                : new String[0][];
        boolean allowed = false;
        for (String[] move : moves) {
            if (move[0].equals(from) && move[1].equals(to)) allowed = true;
        }
        if (!allowed) return Json.fail(1, "订单状态已改变，请刷新");
        if (("10".equals(to) || "13".equals(to)) && Boolean.TRUE.equals(order.get("paid"))) {
            refund(request.store, order, "技能订单取消退款：");
        }
        order.put("flag", to);
        return Json.ok("msg", "操作成功", "num", Integer.parseInt(to));
    }

    /** A cancel (type 2 the buyer; 1, 3, 5 the seller) or refund (type 4, the buyer of a paid order) with its reason and images. */
    private Object cancel(Request request) {
        String uid = request.uid();
        Store.Rec order = request.store.table(ORDERS).get(request.param("aid", ""));
        if (order == null) return Json.fail(1, "订单不存在");
        String text = request.required("text");
        String type = request.param("type", "");
        String flag = order.str("flag");
        boolean buyer = uid.equals(order.str("uid"));
        boolean seller = uid.equals(order.str("tuid"));
        String to = null;
        if ("2".equals(type) && buyer && ("1".equals(flag) || "4".equals(flag))) {
            to = "7";
        } else if ("4".equals(type) && buyer && "4".equals(flag)) {
            to = "5";
        } else if (("1".equals(type) || "3".equals(type) || "5".equals(type)) && seller) {
            to = "4".equals(flag) ? "12" : "1".equals(flag) ? "17" : null;
        }
        if (to == null) return Json.fail(1, "订单状态已改变，请刷新");
        List<String> images = new ArrayList<>();
        for (String key : keys(request.param("image", "[]"))) images.add(url(key));
        if (images.size() > 9) return Json.fail(1, "最多上传9张图片");
        order.with("flag", to, "why", text, "wimage", images);
        return Json.ok("msg", "5".equals(to) ? "退款申请已提交" : "取消申请已提交", "num", Integer.parseInt(to));
    }

    /** The buyer's rating of a completed order (once): stars 1 to 5 and a text. */
    private Object rate(Request request) {
        String uid = request.uid();
        Store.Rec order = request.store.table(ORDERS).get(request.param("aid", ""));
        if (order == null || !uid.equals(order.str("uid")) || !"3".equals(order.str("flag"))) {
            return Json.fail(1, "订单完成后才能评价");
        }
        if (!"0".equals(order.str("cid"))) return Json.fail(1, "已经评价过了");
        double star;
        try {
            star = Double.parseDouble(request.required("star"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) return Json.fail(1, "请打分");
        String id = request.store.nextId();
        request.store.table(COMMENTS).put(id, Store.Rec.of("id", id, "sid", order.str("sid"), "aid", order.str("id"),
                "uid", uid, "star", String.format(Locale.US, "%.1f", star), "text", request.required("text"),
                "time", System.currentTimeMillis()));
        order.put("cid", id);
        return Json.ok("msg", "评价成功");
    }

    /** An order as the viewer sees it (the app's OrderEntity): the other side's name and face, the buyer as uinfo. */
    private static Store.Rec view(Store store, Store.Rec order, String viewer) {
        boolean buyer = viewer.equals(order.str("uid"));
        Store.Rec other = store.users.get(order.str(buyer ? "tuid" : "uid"));
        Store.Rec client = store.users.get(order.str("uid"));
        Store.Rec view = order.pick("id", "orderid", "sid", "uid", "tuid", "title", "money", "subtype", "num", "amoney",
                "stime", "city", "text", "flag", "yflag", "why", "wimage", "cid");
        String etime = ((Number) order.get("etime")).longValue() == 0 ? "" : date(((Number) order.get("etime")).longValue());
        String flag = order.str("flag");
        return view.with("name", other.str("name"), "face", other.str("face"), "level", String.valueOf(other.num("level")),
                "time", date(((Number) order.get("time")).longValue()), "etime", etime,
                "paypwd", WalletRoutes.hasPayPassword(store, viewer) ? "1" : "0", "state", state(flag),
                "waring", "4".equals(flag) ? "服务完成后请确认交易完成，款项将在 " + etime + " 自动转给对方"
                        : "5".equals(flag) ? "买家申请退款，请尽快处理" : "",
                "uinfo", Store.Rec.of("id", client.str("uid"), "uid", client.str("uid"), "name", client.str("name"),
                        "face", client.str("face"), "type", client.str("type"), "level", String.valueOf(client.num("level"))));
    }

    private static String state(String flag) {
        switch (flag) {
            case "0": return "等待卖家接单";
            case "1": return "等待买家付款";
            case "2": return "卖家已拒绝";
            case "3": return "交易成功";
            case "4": return "服务进行中";
            case "5": return "退款申请中";
            case "6": return "退款成功";
            case "7": return "买家申请取消";
            case "9": return "卖家拒绝退款";
            case "11": return "卖家拒绝取消";
            case "12":
            case "17": return "卖家申请取消";
            case "14": return "买家拒绝取消";
            default: return "订单已取消";
        }
    }

    /** Gives a paid order's money, kept by the platform, back to the buyer, who hears of it in chat. */
    private static void refund(Store store, Store.Rec order, String note) {
        WalletRoutes.move(store, null, order.str("uid"), Double.parseDouble(order.str("amoney")), note + order.str("title"));
        notice(store, order, order.str("uid"), "8", "技能订单退款", note + order.str("title"), "退回钱包");
        order.put("paid", false);
    }

    /** Tells uid of the order's income (subtype "7") or refund ("8") in chat (ChatRoutes.payNotice), naming the other side. */
    private static void notice(Store store, Store.Rec order, String uid, String subtype, String title, String subtitle, String payType) {
        Store.Rec other = store.users.get(order.str(uid.equals(order.str("uid")) ? "tuid" : "uid"));
        Store.Rec skill = store.table(SKILLS).getOrDefault(order.str("sid"), Store.Rec.of("typestr", "", "image", ""));
        Map<String, String> lines = new LinkedHashMap<>();
        lines.put("技能", order.str("title"));
        lines.put("数量", order.str("num"));
        lines.put("订单号", order.str("orderid"));
        ChatRoutes.payNotice(store, uid, subtype, title, subtitle, order.str("amoney"), lines, payType, order.str("id"),
                Store.Rec.of("name", other.str("name"), "title", order.str("title"), "type", skill.str("typestr"),
                        "subtype", order.str("subtype"), "city", order.str("city"), "money", order.str("money"),
                        "image", skill.str("image"), "allmoney", order.str("amoney")));
    }

    private static Store.Rec byOrderId(Store store, String orderid) {
        for (Store.Rec order : store.table(ORDERS).values()) {
            if (order.str("orderid").equals(orderid)) return order;
        }
        return null;
    }

    private static List<Store.Rec> newestFirst(Iterable<Store.Rec> recs) {
        List<Store.Rec> list = Store.list(recs);
        Collections.reverse(list);
        return list;
    }

    private static List<String> keys(String json) {
        try {
            List<String> keys = GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
            return keys == null ? new ArrayList<String>() : keys;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private static String url(String key) {
        return key.startsWith("http") ? key : AppConfig.getBaseUrl() + "/" + key;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
