package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: activities (演艺活动) that an operator publishes for an organiser's
 * account, and the sign-ups (orders) the app's users pay for.
 * <ul>
 * <li>"admin/adddoing" (operator: uid = the organiser's account, title, stype (one of
 * {@link #TYPES}), province, city, address, time (the activity's date and hour as shown), money
 * (price per person in yuan; "0" or none: free), text, images (JSON array of {image, width,
 * height})): table "doings"; answers its id. The record also holds type "5", the kind of item
 * the app's follow list opens as an activity, so that followed activities list there
 * (ProfileRoutes.FOLLOWABLE).</li>
 * <li>"shoptype": the activity types; "shoplist" (page, and the filters city + province,
 * type): published activities, newest first, 10 a page (empty city: everywhere).</li>
 * <li>"shopinfo" (id): one activity with its organiser (uinfo), views (vnum, counted here),
 * followers (cnum; follows are NoticeRoutes' "collection" / "delcollection" with type "2"),
 * cflag 1 when the caller follows it, ifapply "1" when the caller has a paid sign-up. money is
 * the price as shown ("免费" or "50.00元"); moneynum and pcycle are the price per person (the
 * order screen multiplies a typed quantity by pcycle).</li>
 * <li>"myannunciatelist" (tid): the activities of the organiser tid.</li>
 * <li>"invitpacket" (id, num): a sign-up for num persons: an unpaid order ("doing_orders": id,
 * did, uid, num, cents, paid, time, paytime) and a bill for price x num to the organiser
 * (WalletRoutes.bill), answered as the pay screen's PayData. Once paid, the order counts and the
 * system account tells the buyer (a pay notice) and the organiser (an income notice) in chat
 * (ChatRoutes.payNotice).</li>
 * <li>"myinvitlist" (page): my paid sign-ups, newest first, as list rows (id = the order's);
 * "invitorderinfo" (id): one of mine.</li>
 * </ul>
 */
public final class DoingRoutes {
    /** The activity types (reference data an operator would enter). */
    static final List<String> TYPES = Arrays.asList("演出", "展览", "讲座", "培训", "沙龙", "比赛");
    private static final String DOINGS = "doings";
    private static final String ORDERS = "doing_orders";
    private static final int PAGE = 10;

    public DoingRoutes(DramaServer server) {
        ProfileRoutes.FOLLOWABLE.add(DOINGS);
        server.route("admin/adddoing", this::add);
        server.route("shoptype", request -> Json.ok("list", new ArrayList<>(TYPES)));
        server.route("shoplist", this::list);
        server.route("shopinfo", this::detail);
        server.route("myannunciatelist", request -> {
            request.user();
            String organiser = request.required("tid");
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec doing : request.store.table(DOINGS).values()) {
                if (organiser.equals(doing.str("uid"))) list.add(0, row(doing, doing.str("id")));
            }
            return Json.ok("list", list);
        });
        server.route("invitpacket", this::signUp);
        server.route("myinvitlist", request -> {
            String uid = request.uid();
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec order : request.store.table(ORDERS).values()) {
                if (uid.equals(order.str("uid")) && Boolean.TRUE.equals(order.get("paid"))) {
                    list.add(0, row(request.store.table(DOINGS).get(order.str("did")), order.str("id")));
                }
            }
            return Json.ok("list", Json.page(list, request.intParam("page", 1), PAGE));
        });
        server.route("invitorderinfo", this::order);
    }

    private Object add(Request request) {
        Store.Rec organiser = request.store.users.get(request.required("uid"));
        if (organiser == null) return Json.fail(1, "用户不存在");
        List<Map<String, Object>> images = new Gson().fromJson(request.param("images", "[]"),
                new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        String id = request.store.nextId();
        request.store.table(DOINGS).put(id, Store.Rec.of("id", Integer.parseInt(id), "uid", organiser.str("uid"),
                "title", request.required("title"), "stype", request.param("stype", ""), "type", "5",
                "image", images.isEmpty() ? "" : String.valueOf(images.get(0).get("image")), "images", images,
                "province", request.param("province", ""), "city", request.param("city", ""),
                "address", request.param("address", ""), "time", request.param("time", ""),
                "cents", Math.round(Double.parseDouble(request.param("money", "0")) * 100),
                "text", request.param("text", ""), "vnum", 0));
        return Json.ok("id", id);
    }

    private Object list(Request request) {
        request.user();
        String city = request.param("city", "");
        String province = request.param("province", "");
        String type = request.param("type", "");
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec doing : request.store.table(DOINGS).values()) {
            if ((city.isEmpty() || (city.equals(doing.str("city")) && (province.isEmpty() || province.equals(doing.str("province")))))
                    && (type.isEmpty() || type.equals(doing.str("stype")))) {
                list.add(0, row(doing, doing.str("id")));
            }
        }
        return Json.ok("list", Json.page(list, request.intParam("page", 1), PAGE));
    }

    private Object detail(Request request) {
        String uid = request.uid();
        Store store = request.store;
        Store.Rec doing = store.table(DOINGS).get(request.required("id"));
        if (doing == null) return Json.fail(1, "活动不存在");
        String id = doing.str("id");
        doing.put("vnum", doing.num("vnum") + 1);
        int followers = 0;
        for (Store.Rec follow : store.table("collections").values()) {
            if ("2".equals(follow.str("type")) && id.equals(follow.str("targetid"))) followers++;
        }
        int signedUp = 0;
        boolean mine = false;
        for (Store.Rec order : store.table(ORDERS).values()) {
            if (id.equals(order.str("did")) && Boolean.TRUE.equals(order.get("paid"))) {
                signedUp += order.num("num");
                mine |= uid.equals(order.str("uid"));
            }
        }
        Store.Rec organiser = store.users.get(doing.str("uid"));
        long cents = ((Number) doing.get("cents")).longValue();
        String price = WalletRoutes.yuan(cents);
        Store.Rec info = doing.pick("id", "title", "stype", "city", "address", "time", "text", "image", "images")
                .with("money", cents == 0 ? "免费" : price + "元", "moneynum", price, "pcycle", price,
                        "cnum", String.valueOf(followers), "vnum", String.valueOf(doing.num("vnum")),
                        "cflag", store.table("collections").containsKey(uid + ":2:" + id) ? 1 : 0,
                        "ifapply", mine ? "1" : "0", "successnum", String.valueOf(signedUp),
                        "uinfo", Store.Rec.of("id", organiser.str("uid"), "name", organiser.str("name"), "face", organiser.str("face"),
                                "level", String.valueOf(organiser.get("level")), "type", organiser.str("type")));
        return Json.ok("info", info);
    }

    private Object signUp(Request request) {
        String uid = request.uid();
        Store store = request.store;
        Store.Rec doing = store.table(DOINGS).get(request.required("id"));
        if (doing == null) return Json.fail(1, "活动不存在");
        int num = request.intParam("num", 0);
        if (num < 1) return Json.fail(1, "请输入正确的数量");
        long cents = ((Number) doing.get("cents")).longValue() * num;
        String id = store.nextId();
        Store.Rec order = Store.Rec.of("id", id, "did", doing.str("id"), "uid", uid, "num", num, "cents", cents,
                "paid", false, "time", now(), "paytime", "");
        store.table(ORDERS).put(id, order);
        return Json.ok("info", WalletRoutes.bill(store, uid, doing.str("uid"), cents / 100.0, "活动报名：" + doing.str("title"),
                (s, bill) -> paid(s, order, doing)));
    }

    /** A paid sign-up: the order counts from now, and the system account tells the buyer and the organiser in chat. */
    private static void paid(Store store, Store.Rec order, Store.Rec doing) {
        order.put("paid", true);
        order.put("paytime", now());
        String total = WalletRoutes.yuan(((Number) order.get("cents")).longValue());
        Map<String, String> lines = new LinkedHashMap<>();
        lines.put("活动", doing.str("title"));
        lines.put("人数", order.str("num"));
        lines.put("时间", doing.str("time"));
        Store.Rec organiser = store.users.get(doing.str("uid"));
        Store.Rec buyer = store.users.get(order.str("uid"));
        Store.Rec detail = Store.Rec.of("title", doing.str("title"), "type", doing.str("stype"), "subtype", doing.str("stype"),
                "city", doing.str("city"), "money", WalletRoutes.yuan(((Number) doing.get("cents")).longValue()),
                "image", doing.str("image"), "allmoney", total);
        ChatRoutes.payNotice(store, order.str("uid"), "2", "活动报名成功", "你已报名「" + doing.str("title") + "」", total, lines,
                "在线支付", doing.str("id"), detail.with("name", organiser.str("name")));
        ChatRoutes.payNotice(store, doing.str("uid"), "7", "活动报名收入", buyer.str("name") + "报名了「" + doing.str("title") + "」", total, lines,
                "活动报名", doing.str("id"), detail.with("name", buyer.str("name")));
    }

    private Object order(Request request) {
        String uid = request.uid();
        Store.Rec order = request.store.table(ORDERS).get(request.required("id"));
        if (order == null || !uid.equals(order.str("uid")) || !Boolean.TRUE.equals(order.get("paid"))) {
            return Json.fail(1, "订单不存在");
        }
        Store.Rec doing = request.store.table(DOINGS).get(order.str("did"));
        return Json.ok("info", Store.Rec.of("orderid", order.str("id"), "title", doing.str("title"), "image", doing.str("image"),
                "money", WalletRoutes.yuan(((Number) order.get("cents")).longValue()), "num", order.str("num"),
                "stype", doing.str("stype"), "date", doing.str("time"), "time", order.str("time"),
                "address", doing.str("city") + doing.str("address"), "paytime", order.str("paytime")));
    }

    /** A list row (the app's Doing entity) for the activity, under the given id. */
    private static Store.Rec row(Store.Rec doing, String id) {
        return doing.pick("title", "image", "stype", "city", "address", "time").with("id", id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
