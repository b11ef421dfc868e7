package com.selvonia.drama.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: the wallet (balance, pay password, transactions, red-packet records,
 * withdrawals), VIP, and the pay paths of the app's pay screen.
 *
 * <p>For other areas' routes (amounts in yuan; a uid of null is the platform / the outside world):
 * <ul>
 * <li>{@link #balance(Store, String)}: an account's balance.</li>
 * <li>{@link #move(Store, String, String, double, String)}: moves money between two accounts and
 * writes each side's transaction; false, and nothing moves, when the payer's balance is short.</li>
 * <li>{@link #checkPayPassword(Store, String, String)}: whether a pay password is right.</li>
 * <li>{@link #bill(Store, String, String, double, String, Paid)}: something the user is to pay
 * through the pay screen (PayActivity): answer its result as the PayData "info" of your path; the
 * pay screen's wallet path ("checkpaypwd" with the rid) or its Alipay / WeChat path ("pay" with the
 * rid) settles it for any module id, and then calls your {@link Paid}.</li>
 * <li>{@link #redRecord(Store, String, boolean, String, double)}: a line in the user's red-packet
 * records (sent or received).</li>
 * <li>{@link #onPayPassword(String, PasswordAction)}: what "checkpaypwd" (and "userpaypwd", after
 * setting the password) does for another "type" than 1 (a bill) and 2 (a withdrawal), once the pay
 * password is right, e.g. an order's own actions that need the pay password.</li>
 * </ul>
 */
public final class WalletRoutes {
    private static final String WALLETS = "wallets";
    private static final String MONEY_LOG = "moneylog";
    private static final String RED_LOG = "redlog";
    private static final String BILLS = "bills";
    private static final String PREPAYS = "wxprepays";
    private static final String WITHDRAWALS = "withdrawals";
    private static final String VIPS = "vips";
    private static final String ALIPAY_APP_ID = "2021000000000001";
    private static final String WX_APP_ID = "wx0a1b2c3d4e5f6a7b";
    private static final String WX_PARTNER_ID = "1900000001";

    /** Called once a bill is paid, by whichever channel. */
    public interface Paid {
        void paid(Store store, Store.Rec bill);
    }

    /** The work behind a pay-password "type" of another area; returns the answer (Json.ok() or Json.fail(..)). */
    public interface PasswordAction {
        Object run(Request request, String uid, String id);
    }

    private static final Map<String, PasswordAction> PASSWORD_ACTIONS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Registers the work for pay-password "type" (call it from your routes' constructor). */
    public static void onPayPassword(String type, PasswordAction action) {
        PASSWORD_ACTIONS.put(type, action);
    }

    public WalletRoutes(DramaServer server) {
        server.route("userpayinfo", this::payInfo);
        server.route("moneylist", this::moneyList);
        server.route("refpacketlist", this::redList);
        server.route("recharge", this::recharge);
        server.route("pay", this::pay);
        server.route("alipay/pay", this::alipayPaid);
        server.route("wxpay/pay", this::wxPaid);
        server.route("cash2", this::withdraw);
        server.route("pwdiftrue", request -> request.store.passwords.get(request.uid()).equals(request.param("pwd"))
                ? Json.ok() : Json.fail(1, "登录密码错误"));
        server.route("checkpaypwd", this::checkPayPassword);
        server.route("userpaypwd", this::setPayPassword);
        server.route("uservip", this::memberInfo);
        server.route("vipay", this::payVip);
        server.route("vipinfo", this::vipInfo);
        server.route("vipservice", this::vipService);
    }

    // ---- wallet paths ----

    /** The wallet screen's PayData info: money (balance), pwd ("0" = no pay password), num (wrong tries), tnum (withdrawals today). */
    private Object payInfo(Request request) {
        String uid = request.uid();
        Store.Rec wallet = wallet(request.store, uid);
        return Json.ok("info", Store.Rec.of("money", yuan(wallet.get("cents")), "pwd", hasPayPassword(request.store, uid) ? "1" : "0",
                "num", String.valueOf(wallet.num("wrong")), "tnum", String.valueOf(withdrawalsToday(request.store, uid))));
    }

    /** Transactions, newest first, 20 a page; "money" is the balance. */
    private Object moneyList(Request request) {
        String uid = request.uid();
        return Json.ok("money", yuan(wallet(request.store, uid).get("cents")),
                "list", Json.page(newestFirst(request.store.table(MONEY_LOG).values(), uid), request.intParam("page", 1), 20));
    }

    /** Red-packet records: type 1 received, 2 sent; "money" is their total. */
    private Object redList(Request request) {
        String uid = request.uid();
        boolean received = request.intParam("type", 1) == 1;
        List<Store.Rec> list = new ArrayList<>();
        long total = 0;
        for (Store.Rec rec : newestFirst(request.store.table(RED_LOG).values(), uid)) {
            if (Boolean.valueOf(received).equals(rec.get("received"))) {
                list.add(rec);
                total += Math.round(Double.parseDouble(rec.str("money")) * 100);
            }
        }
        return Json.ok("money", yuan(total), "list", Json.page(list, request.intParam("page", 1), 20));
    }

    /** A top-up: a bill the user pays to themselves by Alipay or WeChat ("pay"). */
    private Object recharge(Request request) {
        String uid = request.uid();
        double money = amount(request.param("money"));
        if (money <= 0) return Json.fail(1, "请输入正确的充值金额");
        return Json.ok("info", bill(request.store, uid, uid, money, "充值", null));
    }

    /**
     * The charge for a bill (rid) by paytype 2 (Alipay: the order string) or 3 (WeChat: the
     * prepay order as JSON). The amount is the bill's, whatever "money" says.
     */
    private Object pay(Request request) {
        Store.Rec bill = findBill(request.store, request.param("rid"));
        if (bill == null || !request.uid().equals(bill.str("uid"))) return Json.fail(1, "订单不存在");
        if (Boolean.TRUE.equals(bill.get("paid"))) return Json.fail(1, "订单已支付");
        String amount = yuan(((Number) bill.get("cents")).longValue());
        String charge;
        int payType = request.intParam("paytype", 0);
        if (payType == 2) {
            charge = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode("{\"out_trade_no\":\"" + bill.str("rid")
                    + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + bill.str("note")
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + encode(String.valueOf(System.currentTimeMillis() / 1000)) + "&version=1.0";
        } else if (payType == 3) {
            String prepayId = "wx" + request.store.nextId() + Long.toHexString(System.nanoTime());
            request.store.table(PREPAYS).put(prepayId, Store.Rec.of("prepayid", prepayId, "rid", bill.str("rid")));
            charge = "{\"appid\":\"" + WX_APP_ID + "\",\"partnerid\":\"" + WX_PARTNER_ID + "\",\"prepayid\":\"" + prepayId
                    + "\",\"noncestr\":\"" + Long.toHexString(System.nanoTime()) + "\",\"timestamp\":\""
                    + System.currentTimeMillis() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\""
                    + Integer.toHexString((prepayId + amount).hashCode()) + "\"}";
        } else {
            return Json.fail(1, "暂不支持该支付方式");
        }
        return Json.ok("info", Store.Rec.of("rid", bill.str("rid"), "pmoney", amount, "charge", charge));
    }

    /** The Alipay stand-in's word that the user paid the order string "order": settles its bill. */
    private Object alipayPaid(Request request) {
        java.util.regex.Matcher rid = java.util.regex.Pattern.compile("out_trade_no\":\"([^\"]+)")
                .matcher(decode(request.required("order")));
        Store.Rec bill = rid.find() ? findBill(request.store, rid.group(1)) : null;
        return bill != null && settle(request.store, bill, false) ? Json.ok() : Json.fail(1, "订单不存在或已支付");
    }

    /** The WeChat stand-in's word that the user paid the prepay order "prepayid": settles its bill. */
    private Object wxPaid(Request request) {
        Store.Rec prepay = request.store.table(PREPAYS).get(request.required("prepayid"));
        Store.Rec bill = prepay == null ? null : findBill(request.store, prepay.str("rid"));
        return bill != null && settle(request.store, bill, false) ? Json.ok() : Json.fail(1, "订单不存在或已支付");
    }

    /** A withdrawal to an account (name, account, money): made pending; the pay password ("checkpaypwd" type 2) carries it out. */
    private Object withdraw(Request request) {
        String uid = request.uid();
        long cents = Math.round(amount(request.param("money")) * 100);
        Store.Rec wallet = wallet(request.store, uid);
        if (cents <= 0 || cents > ((Number) wallet.get("cents")).longValue()) return Json.fail(1, "钱包余额不足");
        String id = request.store.nextId();
        request.store.table(WITHDRAWALS).put(id, Store.Rec.of("id", id, "uid", uid, "name", request.param("name", ""),
                "account", request.param("account", ""), "cents", cents, "status", "pending", "time", 0L));
        return Json.ok("info", Store.Rec.of("rid", id, "money", yuan(wallet.get("cents")),
                "pwd", hasPayPassword(request.store, uid) ? "1" : "0", "num", String.valueOf(wallet.num("wrong")),
                "tnum", String.valueOf(withdrawalsToday(request.store, uid))));
    }

    /**
     * Pays with the pay password: type 1 the bill "id", type 2 the withdrawal "id". Code 3 for a
     * wrong password, 2 once it has been wrong five times; nothing moves then.
     */
    private Object checkPayPassword(Request request) {
        String uid = request.uid();
        Store.Rec wallet = wallet(request.store, uid);
        if (!hasPayPassword(request.store, uid)) return Json.fail(1, "请先设置支付密码");
        if (wallet.num("wrong") >= 5) return Json.fail(2, "支付密码错误次数过多");
        if (!checkPayPassword(request.store, uid, request.param("pwd"))) {
            wallet.put("wrong", wallet.num("wrong") + 1);
            return wallet.num("wrong") >= 5 ? Json.fail(2, "支付密码错误次数过多") : Json.fail(3, "支付密码错误");
        }
        wallet.put("wrong", 0);
        return carryOut(request, uid);
    }

    /**
     * Sets (or changes) the pay password "pwd" after the login password "lpwd", then pays what
     * "type"/"id" name, as "checkpaypwd" does, when an id is given.
     */
    private Object setPayPassword(Request request) {
        String uid = request.uid();
        if (!request.store.passwords.get(uid).equals(request.param("lpwd"))) return Json.fail(1, "登录密码错误");
        String pwd = request.required("pwd");
        Store.Rec wallet = wallet(request.store, uid);
        wallet.put("paypwd", pwd);
        wallet.put("wrong", 0);
        return request.param("id", "").isEmpty() ? Json.ok() : carryOut(request, uid);
    }

    private Object carryOut(Request request, String uid) {
        PasswordAction action = PASSWORD_ACTIONS.get(request.param("type", "1"));
        if (action != null) return action.run(request, uid, request.param("id", ""));
        if (request.intParam("type", 1) == 2) {
            Store.Rec withdrawal = request.store.table(WITHDRAWALS).get(request.param("id", ""));
            if (withdrawal == null || !uid.equals(withdrawal.str("uid")) || !"pending".equals(withdrawal.str("status"))) {
                return Json.fail(1, "提现申请不存在");
            }
            if (!move(request.store, uid, null, ((Number) withdrawal.get("cents")).longValue() / 100.0, "提现到 " + withdrawal.str("account"))) {
                return Json.fail(1, "钱包余额不足");
            }
            withdrawal.put("status", "done");
            withdrawal.put("time", System.currentTimeMillis());
            return Json.ok();
        }
        Store.Rec bill = findBill(request.store, request.param("id", ""));
        if (bill == null || !uid.equals(bill.str("uid"))) return Json.fail(1, "订单不存在");
        if (Boolean.TRUE.equals(bill.get("paid"))) return Json.fail(1, "订单已支付");
        return settle(request.store, bill, true) ? Json.ok() : Json.fail(1, "钱包余额不足");
    }

    // ---- VIP paths ----

    /**
     * The VIP plans (reference data an operator would enter): plan 1 monthly, plan 2 yearly;
     * price in yuan, months, and the benefit quotas per purchase: contact a celebrity, star
     * schedules, financing applications.
     */
    private static final int[][] PLANS = {{30, 1, 1, 3, 1}, {298, 12, 5, 10, 3}};
    private static final String[] PLAN_TEXT = {
            "专属会员标识\\n首页横幅广告一次\\n会员拍摄一次\\n联系明星一次",
            "专属会员标识\\n首页横幅广告一次\\n会员拍摄一次\\n联系明星五次\\n项目融资三次"};

    /** The account's VIP record: plan (0 none, 1 monthly, 2 yearly), end (millis), bought (purchases), used counts. */
    static Store.Rec vip(Store store, String uid) {
        Store.Rec vip = store.table(VIPS).get(uid);
        if (vip == null) {
            vip = Store.Rec.of("uid", uid, "plan", 0, "end", 0L, "bought", 0, "banner", "", "bimg", "", "photo", "",
                    "star", 0, "schedule", 0, "financing", 0);
            store.table(VIPS).put(uid, vip);
        }
        return vip;
    }

    /** The plan the account is a member on now (0 when none or expired); keeps the account's "vip" field in step. */
    static int activePlan(Store store, Store.Rec user) {
        Store.Rec vip = vip(store, user.str("uid"));
        int plan = ((Number) vip.get("end")).longValue() > System.currentTimeMillis() ? vip.num("plan") : 0;
        user.put("vip", plan);
        return plan;
    }

    private Object memberInfo(Request request) {
        Store.Rec user = request.user();
        int plan = activePlan(request.store, user);
        Store.Rec vip = vip(request.store, user.str("uid"));
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(((Number) vip.get("end")).longValue()));
        Store.Rec uinfo = Store.Rec.of("id", user.str("uid"), "name", user.str("name"), "face", user.str("face"),
                "vip", String.valueOf(plan), "level", user.num("level"), "vtime", plan == 0 ? "未开通会员" : "会员有效期至" + end,
                "vtime2", plan == 0 ? "" : end);
        Store.Rec monthly = Store.Rec.of("title", "月度会员", "text", PLAN_TEXT[0], "moneystr", PLANS[0][0] + "元/月",
                "flag", plan == 1 ? "1" : "0", "money", PLANS[0][0], "tiyan", vip.num("bought") == 0 ? 0 : 1);
        Store.Rec yearly = Store.Rec.of("title", "年度会员", "text", PLAN_TEXT[1], "moneystr", PLANS[1][0] + "元/年",
                "flag", plan == 2 ? "1" : "0", "money", PLANS[1][0], "jmoney", "立省" + (PLANS[0][0] * 12 - PLANS[1][0]) + "元");
        return Json.ok("info", Store.Rec.of("uinfo", uinfo, "vip", monthly, "svip", yearly));
    }

    /** Buys or renews plan "type" (1 monthly, 2 yearly): a bill to the platform; once paid the membership starts or runs on. */
    private Object payVip(Request request) {
        String uid = request.uid();
        int plan = request.intParam("type", 0);
        if (plan != 1 && plan != 2) return Json.fail(1, "没有这种会员");
        int[] terms = PLANS[plan - 1];
        return Json.ok("info", bill(request.store, uid, null, terms[0], plan == 1 ? "开通月度会员" : "开通年度会员", (store, bill) -> {
            Store.Rec vip = vip(store, uid);
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.setTimeInMillis(Math.max(System.currentTimeMillis(), ((Number) vip.get("end")).longValue()));
            end.add(java.util.Calendar.MONTH, terms[1]);
            vip.with("plan", plan, "end", end.getTimeInMillis(), "bought", vip.num("bought") + 1, "banner", "", "photo", "",
                    "star", 0, "schedule", 0, "financing", 0);
            store.users.get(uid).put("vip", plan);
        }));
    }

    /** The benefits of the member's plan: rows of type 1 banner, 2 photo shoot, 3 notes, 4 celebrity, 5 schedules, 6 financing. */
    private Object vipInfo(Request request) {
        Store.Rec user = request.user();
        int plan = activePlan(request.store, user);
        if (plan == 0) return Json.fail(1, "请先开通会员");
        Store.Rec vip = vip(request.store, user.str("uid"));
        int[] terms = PLANS[plan - 1];
        int star = terms[2] - vip.num("star");
        int schedule = terms[3] - vip.num("schedule");
        int financing = terms[4] - vip.num("financing");
        List<Store.Rec> list = new ArrayList<>();
        list.add(Store.Rec.of("type", "1", "banner", vip.str("banner").isEmpty() ? "1" : vip.str("banner"), "bimg", vip.str("bimg")));
        list.add(Store.Rec.of("type", "2", "image", vip.str("photo").isEmpty() ? "1" : vip.str("photo")));
        list.add(Store.Rec.of("type", "3", "recoment", "1"));
        list.add(Store.Rec.of("type", "4", "star", String.valueOf(star), "text", "剩余次数" + star));
        list.add(Store.Rec.of("type", "5", "num", schedule, "text", "剩余次数" + schedule));
        list.add(Store.Rec.of("type", "6", "num", financing, "text", "剩余次数" + financing));
        return Json.ok("list", list);
    }

    /**
     * Uses a benefit: type 1 a photo-shoot date ("date"), 3 a banner image (upload key "img"), 4
     * contact a celebrity ("name"), 5 a star's schedule ("title"), 6 financing ("title", "money",
     * "sign"). Each is kept as a request in "vipservice" for the operator and counts against the plan.
     */
    private Object vipService(Request request) {
        Store.Rec user = request.user();
        int plan = activePlan(request.store, user);
        if (plan == 0) return Json.fail(1, "请先开通会员");
        Store.Rec vip = vip(request.store, user.str("uid"));
        int[] terms = PLANS[plan - 1];
        String type = request.required("type");
        Store.Rec service = Store.Rec.of("uid", user.str("uid"), "type", type);
        if ("1".equals(type)) {
            String date = request.required("date");
            if (!vip.str("photo").isEmpty()) return Json.fail(1, "本期会员拍摄已预约");
            vip.put("photo", "已预约" + date);
            service.put("date", date);
        } else if ("3".equals(type)) {
            String img = request.required("img");
            if (!vip.str("banner").isEmpty()) return Json.fail(1, "本期横幅广告已提交");
            vip.put("banner", "已提交");
            vip.put("bimg", com.selvonia.drama.app.AppConfig.getBaseUrl() + "/" + img);
            service.put("img", img);
        } else if ("4".equals(type) || "5".equals(type) || "6".equals(type)) {
            String key = "4".equals(type) ? "star" : "5".equals(type) ? "schedule" : "financing";
            int quota = terms["4".equals(type) ? 2 : "5".equals(type) ? 3 : 4];
            if (vip.num(key) >= quota) return Json.fail(1, "本期次数已用完");
            if ("4".equals(type)) {
                service.put("name", request.required("name"));
            } else {
                service.put("title", request.required("title"));
                if ("6".equals(type)) service.with("money", request.required("money"), "sign", request.required("sign"));
            }
            vip.put(key, vip.num(key) + 1);
        } else {
            return Json.fail(1, "没有这种会员服务");
        }
        String id = request.store.nextId();
        request.store.table("vipservice").put(id, service.with("id", id));
        return Json.ok();
    }

    private static int withdrawalsToday(Store store, String uid) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int count = 0;
        for (Store.Rec rec : store.table(WITHDRAWALS).values()) {
            if (uid.equals(rec.str("uid")) && "done".equals(rec.str("status")) && ((Number) rec.get("time")).longValue() >= dayStart) count++;
        }
        return count;
    }

    private static double amount(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers for every area's routes ----

    /** The account's wallet record: uid, cents (balance), paypwd ("" when none set), wrong (failed tries). */
    static synchronized Store.Rec wallet(Store store, String uid) {
        Map<String, Store.Rec> wallets = store.table(WALLETS);
        Store.Rec wallet = wallets.get(uid);
        if (wallet == null) {
            wallet = Store.Rec.of("uid", uid, "cents", 0L, "paypwd", "", "wrong", 0);
            wallets.put(uid, wallet);
        }
        return wallet;
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    /** Yuan with two decimals, as the app shows amounts ("12.50"). */
    static String yuan(Object cents) {
        return yuan(((Number) cents).longValue());
    }

    public static String yuan(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** The account's balance in yuan. */
    public static synchronized double balance(Store store, String uid) {
        return ((Number) wallet(store, uid).get("cents")).longValue() / 100.0;
    }

    /**
     * Moves amount (yuan, above 0) from fromUid to toUid (null on either side = the platform or the
     * outside world, e.g. a top-up or a payment by Alipay) and writes a transaction line ("-" for the
     * payer, "+" for the payee) titled note. Returns false, and nothing moves, when fromUid's
     * balance is short.
     */
    public static synchronized boolean move(Store store, String fromUid, String toUid, double amount, String note) {
        long cents = cents(amount);
        if (cents <= 0) return false;
        if (fromUid != null) {
            Store.Rec from = wallet(store, fromUid);
            long have = ((Number) from.get("cents")).longValue();
            if (have < cents) return false;
            from.put("cents", have - cents);
            log(store, fromUid, "-", note, cents);
        }
        if (toUid != null) {
            Store.Rec to = wallet(store, toUid);
            to.put("cents", ((Number) to.get("cents")).longValue() + cents);
            log(store, toUid, "+", note, cents);
        }
        return true;
    }

    /** Writes a transaction line for uid without moving money (a payment made by Alipay or WeChat). */
    static void log(Store store, String uid, String flag, String title, long cents) {
        String id = store.nextId();
        store.table(MONEY_LOG).put(id, Store.Rec.of("id", id, "uid", uid, "type", "+".equals(flag) ? "收入" : "支出",
                "flag", flag, "title", title, "money", yuan(cents), "time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** Whether uid has set a pay password. */
    public static synchronized boolean hasPayPassword(Store store, String uid) {
        return !String.valueOf(wallet(store, uid).get("paypwd")).isEmpty();
    }

    /** Whether pwd is uid's pay password (false when none is set). */
    public static synchronized boolean checkPayPassword(Store store, String uid, String pwd) {
        return hasPayPassword(store, uid) && String.valueOf(wallet(store, uid).get("paypwd")).equals(pwd);
    }

    /**
     * Makes a bill: payerUid is to pay amount (yuan) to toUid (null = the platform) for note;
     * onPaid (may be null) runs once it is paid. Returns the pay screen's PayEnity fields (rid,
     * money = the payer's balance, pmoney = the amount, pwd = "0" when no pay password is set) to
     * send as the "info" of a PayData answer.
     */
    public static synchronized Store.Rec bill(Store store, String payerUid, String toUid, double amount, String note, Paid onPaid) {
        String rid = store.nextId();
        Store.Rec bill = Store.Rec.of("rid", rid, "uid", payerUid, "to", toUid, "cents", cents(amount), "note", note,
                "paid", false, "onPaid", onPaid);
        store.table(BILLS).put(rid, bill);
        return payInfo(store, bill);
    }

    /** The bill with that rid, or null; fields rid, uid, to, cents, note, paid. */
    public static synchronized Store.Rec findBill(Store store, String rid) {
        return rid == null ? null : store.table(BILLS).get(rid);
    }

    static Store.Rec payInfo(Store store, Store.Rec bill) {
        String uid = bill.str("uid");
        return Store.Rec.of("rid", bill.str("rid"), "money", yuan(cents(balance(store, uid))),
                "pmoney", yuan(((Number) bill.get("cents")).longValue()), "pwd", hasPayPassword(store, uid) ? "1" : "0");
    }

    /**
     * Settles an unpaid bill: from the payer's wallet (fromWallet) or from outside (Alipay, WeChat).
     * False when it is paid already or the wallet is short.
     */
    static synchronized boolean settle(Store store, Store.Rec bill, boolean fromWallet) {
        if (Boolean.TRUE.equals(bill.get("paid"))) return false;
        double amount = ((Number) bill.get("cents")).longValue() / 100.0;
        String note = bill.str("note");
        if (fromWallet) {
            if (amount > 0 && !move(store, bill.str("uid"), bill.str("to"), amount, note)) return false;
        } else {
            if (!bill.str("uid").equals(bill.str("to"))) {
                log(store, bill.str("uid"), "-", note, cents(amount));
            }
            move(store, null, bill.str("to"), amount, note);
        }
        bill.put("paid", true);
        Paid paid = (Paid) bill.get("onPaid");
        if (paid != null) paid.paid(store, bill);
        return true;
    }

    /** Adds a line to uid's red-packet records: received (true) or sent (false). */
    public static synchronized void redRecord(Store store, String uid, boolean received, String title, double amount) {
        String id = store.nextId();
        store.table(RED_LOG).put(id, Store.Rec.of("id", id, "uid", uid, "received", received,
                "type", received ? "收到红包" : "发出红包", "flag", received ? "+" : "-", "title", title,
                "money", yuan(cents(amount)), "time", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    static List<Store.Rec> newestFirst(Iterable<Store.Rec> recs, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec rec : recs) {
            if (uid.equals(rec.str("uid"))) list.add(rec);
        }
        Collections.reverse(list);
        return list;
    }
}
