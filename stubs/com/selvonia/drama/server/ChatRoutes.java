package com.selvonia.drama.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Part of the server stand-in: the app's chat-related paths (the chat messages themselves travel through ImRoutes).
 * Notices to accounts are chat messages with a "type" attribute that the app's chat rows draw, sent by the server
 * as the asking account or as the system account {@link #SYSTEM} ("7970").
 * <ul>
 * <li>"userinfo2" (id): name and face of a chat partner (the system account's own profile for "7970"); a chat
 * group's details ("groupinfo") are FriendRoutes'.</li>
 * <li>"mymessagecount": count = friend requests waiting for me, tnum = others' likes and comments on my dynamics
 * (DynamicRoutes' tables) newer than the time in "topicnote_seen" (uid -> time in seconds, which the list of
 * those notes sets when it is read).</li>
 * <li>"changemobile", "changeweix", "changejl" (tid): ask tid for phone numbers, WeChat ids (code 2 while the
 * asker has none) or a résumé: a type 15 (exchange) or 43 (résumé) message from the asker; one exchange and one
 * résumé request from an account to another wait at a time (the answer names only the asker). "agree" and
 * "agree3" (tid = the asker, type 1 agree / 0 ignore) answer the open one: an exchange sends each side the
 * other's number (type 16) or WeChat id (type 42); a résumé sends the asker a card (type 13) of the answerer's
 * page.</li>
 * <li>"agree2" (tid, type): answers the newest open friend request or group invitation from tid (type 41
 * messages, made by {@link #friendRequest} and {@link #groupInvitation}); friends go into "friends", a new
 * group member into the chat group, told by a type 17 command.</li>
 * <li>Red packets, paid through the pay screen (WalletRoutes.bill; the money waits with the platform):
 * "redpacket3" (tid, money, note) one-to-one, "redpacket4" (groupid, money, note, num, subtype 1 fixed amount
 * each / 2 split at random) to a group. Once paid, the packet goes out as a type 6 message. "checkredpacket"
 * (rid): redcode 0 the sender's own one-to-one packet, 1 can be opened, 2 all taken, 3 older than a day,
 * 4 opened already; "getredpacket" (rid) opens it (redcode 5; the share goes to the wallet and the sender hears
 * a type 6 command); "redpacketinfo" (rid) who got what.</li>
 * <li>Enterprise red packets, made by an operator ("admin/qypacket": from, title, note, face, money each, num,
 * stype 1 link / 2 notice / 3 activity / 4 company page, content, to = uids with commas), sent as type 28
 * messages: "checkqypacket" (rid) redcode 1 can claim, 2 expired, 3 all taken, 4 claimed; "getqypacket"
 * (rid) claims (redcode 5).</li>
 * <li>"payskillinfo" (traid): the detail of a payment, income or refund notice (type 11 messages made by
 * {@link #payNotice}).</li>
 * </ul>
 * Tables: "exchanges", "friend_requests", "group_invites", "friends" (key uid:fid, both ways), "redpackets",
 * "qypackets", "paynotices".
 */
public final class ChatRoutes {
    /** The official account that sends the system's notices. */
    public static final String SYSTEM = "7970";
    static final long DAY = 24L * 60 * 60 * 1000;
    private static final Random RANDOM = new Random();

    public ChatRoutes(DramaServer server) {
        server.route("userinfo2", request -> {
            request.user();
            String id = request.required("id");
            Store.Rec user = SYSTEM.equals(id) ? system() : request.store.users.get(id);
            if (user == null) {
                throw new DramaServer.ServerError(1, "用户不存在");
            }
            return Json.ok("info", user.pick("uid", "name", "face"));
        });
        server.route("mymessagecount", request -> {
            String uid = request.uid();
            int count = 0;
            for (Store.Rec ask : request.store.table("friend_requests").values()) {
                if (uid.equals(ask.str("tid")) && ask.num("state") == 0) count++;
            }
            Store.Rec seen = request.store.table("topicnote_seen").get(uid);
            long since = seen == null ? 0 : Long.parseLong(seen.str("time"));
            int tnum = 0;
            for (String table : new String[]{"likes", "comments"}) {
                for (Store.Rec note : request.store.table(table).values()) {
                    Store.Rec dynamic = request.store.table("dynamics").get(note.str("did"));
                    if (dynamic != null && uid.equals(dynamic.str("uid")) && !uid.equals(note.str("uid"))
                            && Long.parseLong(note.str("time")) > since) tnum++;
                }
            }
            return Json.ok("count", count, "tnum", tnum);
        });
        server.route("changemobile", request -> ask(request, "phone", "15", "请求与你交换电话"));
        server.route("changeweix", request -> {
            if (isEmpty(request.user().str("wei"))) {
                return Json.fail(2, "请先在个人资料中填写你的微信号");
            }
            return ask(request, "wechat", "15", "请求与你交换微信");
        });
        server.route("changejl", request -> ask(request, "resume", "43", "请求查看你的简历"));
        server.route("agree", request -> answerExchange(request, false));
        server.route("agree3", request -> answerExchange(request, true));
        server.route("agree2", this::answerInvitation);
        server.route("redpacket3", request -> {
            Store.Rec user = request.user();
            String tid = request.required("tid");
            if (request.store.users.get(tid) == null) {
                throw new DramaServer.ServerError(1, "用户不存在");
            }
            long cents = cents(request.required("money"));
            if (cents < 1) {
                throw new DramaServer.ServerError(1, "红包金额不能少于0.01元");
            }
            return newPacket(request.store, user, "1", "1", tid, cents, 1, request.param("note", ""));
        });
        server.route("redpacket4", request -> {
            Store.Rec user = request.user();
            String groupId = request.required("groupid");
            Store.Rec group = request.store.table("im_groups").get(groupId);
            if (group == null || !String.valueOf(group.get("members")).contains(user.str("uid"))) {
                throw new DramaServer.ServerError(1, "你不在该群组中");
            }
            long cents = cents(request.required("money"));
            int num = request.intParam("num", 0);
            if (num < 1 || num > 200) {
                throw new DramaServer.ServerError(1, "红包个数应为1到200个");
            }
            if (cents < num) {
                throw new DramaServer.ServerError(1, "单个红包金额不能少于0.01元");
            }
            return newPacket(request.store, user, "2", request.param("subtype", "2"), groupId, cents, num, request.param("note", ""));
        });
        server.route("checkredpacket", request -> {
            String uid = request.uid();
            Store.Rec packet = packet(request);
            Store.Rec info = packetInfo(request.store, packet, uid);
            int redcode;
            if (grabOf(packet, uid) != null) {
                redcode = 4;
            } else if ("1".equals(packet.str("type")) && uid.equals(packet.str("uid"))) {
                redcode = 0;
            } else if (System.currentTimeMillis() - ((Number) packet.get("time")).longValue() > DAY) {
                redcode = 3;
                info.put("message", "该红包已超过24小时，已过期");
            } else if (shares(packet).isEmpty()) {
                redcode = 2;
                info.put("message", "手慢了，红包派完了");
            } else {
                redcode = 1;
            }
            info.put("redcode", redcode);
            return Json.ok("info", info);
        });
        server.route("getredpacket", request -> {
            Store.Rec user = request.user();
            String uid = user.str("uid");
            Store.Rec packet = packet(request);
            if (grabOf(packet, uid) != null) {
                throw new DramaServer.ServerError(1, "你已经抢过这个红包了");
            }
            Store.Rec info = packetInfo(request.store, packet, uid);
            if ("1".equals(packet.str("type")) && !uid.equals(packet.str("tid"))) {
                throw new DramaServer.ServerError(1, "这个红包不是发给你的");
            }
            if (System.currentTimeMillis() - ((Number) packet.get("time")).longValue() > DAY) {
                return Json.ok("info", info.with("redcode", 3, "message", "该红包已超过24小时，已过期"));
            }
            List<Long> shares = shares(packet);
            if (shares.isEmpty()) {
                return Json.ok("info", info.with("redcode", 2, "message", "手慢了，红包派完了"));
            }
            long cents = shares.remove(0);
            grabs(packet).add(Store.Rec.of("uid", uid, "money", cents, "time", System.currentTimeMillis()));
            if (shares.isEmpty()) packet.put("over", System.currentTimeMillis());
            double yuan = cents / 100.0;
            WalletRoutes.move(request.store, null, uid, yuan, "领取红包");
            Store.Rec sender = request.store.users.get(packet.str("uid"));
            WalletRoutes.redRecord(request.store, uid, true, sender.str("name") + "的红包", yuan);
            if (!uid.equals(sender.str("uid"))) {
                boolean group = "2".equals(packet.str("type"));
                ImRoutes.sendCmd(request.store, uid, group ? packet.str("tid") : sender.str("uid"), group,
                        user.str("name") + "领取了你的红包", Store.Rec.of("type", 6, "to", sender.str("uid"), "rid", packet.str("rid")));
            }
            return Json.ok("info", packetInfo(request.store, packet, uid).with("redcode", 5));
        });
        server.route("redpacketinfo", request -> {
            String uid = request.uid();
            Store.Rec packet = packet(request);
            Store.Rec info = packetInfo(request.store, packet, uid);
            List<Store.Rec> list = new ArrayList<>();
            long best = -1;
            if (shares(packet).isEmpty() && "2".equals(packet.str("subtype")) && grabs(packet).size() > 1) {
                for (Store.Rec grab : grabs(packet)) best = Math.max(best, ((Number) grab.get("money")).longValue());
            }
            for (Store.Rec grab : grabs(packet)) {
                Store.Rec who = request.store.users.get(grab.str("uid"));
                long money = ((Number) grab.get("money")).longValue();
                list.add(Store.Rec.of("name", who.str("name"), "face", who.str("face"),
                        "time", time(((Number) grab.get("time")).longValue()), "money", WalletRoutes.yuan(money),
                        "flag", money == best ? 1 : 0));
                if (money == best) best = -1;
            }
            return Json.ok("info", info.with("list", list));
        });
        server.route("admin/qypacket", request -> {
            String rid = request.store.nextId();
            String from = request.param("from", SYSTEM);
            Store.Rec sender = SYSTEM.equals(from) ? system() : request.store.users.get(from);
            if (sender == null) {
                throw new DramaServer.ServerError(1, "发送账号不存在");
            }
            Store.Rec packet = Store.Rec.of("rid", rid, "title", request.required("title"), "note", request.param("note", ""),
                    "face", request.param("face", ""), "money", cents(request.required("money")),
                    "left", request.intParam("num", 1), "stype", request.intParam("stype", 1),
                    "content", request.param("content", ""), "time", System.currentTimeMillis(), "claimed", new ArrayList<String>());
            request.store.table("qypackets").put(rid, packet);
            for (String to : request.required("to").split(",")) {
                ImRoutes.sendText(request.store, from, to.trim(), false, "[企业红包]" + packet.str("title"),
                        sender(sender).with("type", "28", "redID", rid, "redNote", packet.str("title"),
                                "redConditions", packet.str("note"), "face", packet.str("face")));
            }
            return Json.ok("id", rid);
        });
        server.route("checkqypacket", request -> {
            String uid = request.uid();
            Store.Rec packet = enterprisePacket(request);
            int redcode = claimed(packet).contains(uid) ? 4
                    : System.currentTimeMillis() - ((Number) packet.get("time")).longValue() > DAY ? 2
                    : packet.num("left") < 1 ? 3 : 1;
            return Json.ok("info", enterpriseInfo(packet).with("redcode", redcode));
        });
        server.route("getqypacket", request -> {
            String uid = request.uid();
            Store.Rec packet = enterprisePacket(request);
            if (claimed(packet).contains(uid)) {
                throw new DramaServer.ServerError(1, "你已经领取过这个红包了");
            }
            if (System.currentTimeMillis() - ((Number) packet.get("time")).longValue() > DAY) {
                return Json.ok("info", enterpriseInfo(packet).with("redcode", 2));
            }
            if (packet.num("left") < 1) {
                return Json.ok("info", enterpriseInfo(packet).with("redcode", 3));
            }
            packet.put("left", packet.num("left") - 1);
            claimed(packet).add(uid);
            double yuan = ((Number) packet.get("money")).longValue() / 100.0;
            WalletRoutes.move(request.store, null, uid, yuan, "企业红包");
            WalletRoutes.redRecord(request.store, uid, true, packet.str("title"), yuan);
            return Json.ok("info", enterpriseInfo(packet).with("redcode", 5));
        });
        server.route("payskillinfo", request -> {
            String uid = request.uid();
            Store.Rec notice = request.store.table("paynotices").get(request.param("traid", ""));
            if (notice == null || !uid.equals(notice.str("uid"))) {
                return Store.Rec.of("code", "1", "msg", "交易不存在");
            }
            return Store.Rec.of("code", "0", "msg", "成功", "info", notice.get("info"));
        });
    }

    // ---- helpers for other areas' routes ----

    /**
     * A friend request from one account to another (the friend paths call this): kept until answered, shown to
     * the receiver as a type 41 message with agree / ignore (answered by "agree2").
     */
    public static void friendRequest(Store store, String fromUid, String toUid, String text) {
        String id = store.nextId();
        store.table("friend_requests").put(id, Store.Rec.of("id", id, "uid", fromUid, "tid", toUid, "text", text,
                "state", 0, "time", System.currentTimeMillis()));
        Store.Rec from = store.users.get(fromUid);
        ImRoutes.sendText(store, fromUid, toUid, false, from.str("name") + "请求添加你为好友" + (isEmpty(text) ? "" : "：" + text),
                sender(from).with("type", "41", "fromuid", fromUid, "touid", toUid));
    }

    /** An invitation into a chat group (the group paths call this), answered by "agree2" like a friend request. */
    public static void groupInvitation(Store store, String inviterUid, String toUid, String groupId) {
        String id = store.nextId();
        store.table("group_invites").put(id, Store.Rec.of("id", id, "uid", inviterUid, "tid", toUid, "gid", groupId,
                "state", 0, "time", System.currentTimeMillis()));
        Store.Rec from = store.users.get(inviterUid);
        Store.Rec group = store.table("im_groups").get(groupId);
        ImRoutes.sendText(store, inviterUid, toUid, false, from.str("name") + "邀请你加入群聊「" + group.str("groupname") + "」",
                sender(from).with("type", "41", "fromuid", inviterUid, "touid", toUid));
    }

    /**
     * Tells uid of a payment (subtype "2"), an income ("7") or a refund ("8") as a type 11 message from the system
     * account: title, subtitle, money, the lines of content (label to value), and the detail that "payskillinfo"
     * answers for its trade id (PracticalEntity's info: name, title, type, subtype, city, money, image, allmoney,
     * date).
     */
    public static void payNotice(Store store, String uid, String subtype, String title, String subtitle, String money,
                                 Map<String, String> content, String payType, String targetId, Store.Rec detail) {
        String tradeId = store.nextId();
        String date = time(System.currentTimeMillis());
        Store.Rec info = Store.Rec.of("traid", tradeId, "paytype", payType, "date", date);
        info.putAll(detail);
        store.table("paynotices").put(tradeId, Store.Rec.of("uid", uid, "info", info));
        ImRoutes.sendText(store, SYSTEM, uid, false, title, sender(system()).with("type", "11", "subtype", subtype, "title", title,
                "subtitle", subtitle, "date", date, "money", money, "content", content, "targetid", targetId,
                "paytype", payType, "tradid", tradeId));
    }

    // ---- exchanges and invitations ----

    /** Records an open request of the kind from the signed-in account to tid and sends tid the notice. */
    private static Object ask(Request request, String kind, String type, String text) {
        Store.Rec user = request.user();
        String tid = request.required("tid");
        if (request.store.users.get(tid) == null) {
            throw new DramaServer.ServerError(1, "用户不存在");
        }
        for (Store.Rec open : request.store.table("exchanges").values()) {
            if (user.str("uid").equals(open.str("uid")) && tid.equals(open.str("tid")) && open.num("state") == 0
                    && "resume".equals(kind) == "resume".equals(open.str("kind"))) {
                throw new DramaServer.ServerError(1, "对方还没有回复你的上一个请求");
            }
        }
        String id = request.store.nextId();
        request.store.table("exchanges").put(id, Store.Rec.of("id", id, "uid", user.str("uid"), "tid", tid, "kind", kind, "state", 0));
        ImRoutes.sendText(request.store, user.str("uid"), tid, false, user.str("name") + text,
                sender(user).with("type", type, "fromuid", user.str("uid"), "touid", tid));
        return Json.ok("msg", "resume".equals(kind) ? "已向对方发送查看简历的请求" : "请求已发送");
    }

    /** "agree" (exchanges) and "agree3" (résumés): the open request from tid to me (one at a time of each). */
    private static Object answerExchange(Request request, boolean resume) {
        Store.Rec me = request.user();
        String tid = request.required("tid");
        Store.Rec found = null;
        for (Store.Rec ask : request.store.table("exchanges").values()) {
            if (tid.equals(ask.str("uid")) && me.str("uid").equals(ask.str("tid")) && ask.num("state") == 0
                    && resume == "resume".equals(ask.str("kind"))) {
                found = ask;
            }
        }
        if (found == null) {
            throw new DramaServer.ServerError(1, "该请求已处理或不存在");
        }
        Store.Rec asker = request.store.users.get(tid);
        boolean agree = "1".equals(request.param("type"));
        if (agree && "wechat".equals(found.str("kind")) && isEmpty(me.str("wei"))) {
            throw new DramaServer.ServerError(2, "请先在个人资料中填写你的微信号");
        }
        found.put("state", agree ? 1 : 2);
        if (!agree) {
            return Json.ok();
        }
        if (resume) {
            ImRoutes.sendText(request.store, me.str("uid"), tid, false, "[多媒体分享]", sender(me).with("type", "13",
                    "sharetopic", me.str("name") + "的简历", "shareinfo", "点击查看" + me.str("name") + "的个人主页",
                    "topicimage", me.str("face"), "targetid", me.str("uid"), "urlstr", "", "sharetype", 3));
        } else if ("phone".equals(found.str("kind"))) {
            ImRoutes.sendText(request.store, me.str("uid"), tid, false, me.str("name") + "的手机号：" + me.str("mobile"), sender(me).with("type", "16"));
            ImRoutes.sendText(request.store, tid, me.str("uid"), false, asker.str("name") + "的手机号：" + asker.str("mobile"), sender(asker).with("type", "16"));
        } else {
            ImRoutes.sendText(request.store, me.str("uid"), tid, false, me.str("name") + "的微信号：" + me.str("wei"), sender(me).with("type", "42"));
            ImRoutes.sendText(request.store, tid, me.str("uid"), false, asker.str("name") + "的微信号：" + asker.str("wei"), sender(asker).with("type", "42"));
        }
        return Json.ok();
    }

    /** "agree2": the newest open friend request or group invitation from tid to me. */
    private Object answerInvitation(Request request) {
        Store.Rec me = request.user();
        String uid = me.str("uid");
        String tid = request.required("tid");
        Store.Rec found = null;
        for (String table : new String[]{"friend_requests", "group_invites"}) {
            for (Store.Rec ask : request.store.table(table).values()) {
                if (tid.equals(ask.str("uid")) && uid.equals(ask.str("tid")) && ask.num("state") == 0
                        && (found == null || ((Number) ask.get("time")).longValue() >= ((Number) found.get("time")).longValue())) {
                    found = ask;
                }
            }
        }
        if (found == null) {
            throw new DramaServer.ServerError(1, "该请求已处理或不存在");
        }
        boolean agree = "1".equals(request.param("type"));
        found.put("state", agree ? 1 : 2);
        if (!agree) {
            return Json.ok();
        }
        String groupId = found.str("gid");
        if (groupId == null) {
            long now = System.currentTimeMillis();
            request.store.table("friends").put(uid + ":" + tid, Store.Rec.of("uid", uid, "fid", tid, "time", now));
            request.store.table("friends").put(tid + ":" + uid, Store.Rec.of("uid", tid, "fid", uid, "time", now));
            ImRoutes.sendText(request.store, uid, tid, false, "我已同意你的好友请求，现在可以开始聊天了", sender(me));
            return Json.ok();
        }
        Store.Rec group = request.store.table("im_groups").get(groupId);
        if (group == null) {
            throw new DramaServer.ServerError(1, "群组不存在");
        }
        @SuppressWarnings("unchecked")
        List<String> members = new ArrayList<>((List<String>) group.get("members"));
        if (!members.contains(uid)) members.add(uid);
        ImRoutes.saveGroup(request.store, groupId, group.str("groupname"), group.str("owner"), members);
        ImRoutes.sendCmd(request.store, tid, groupId, true, "你已加入群聊「" + group.str("groupname") + "」",
                Store.Rec.of("type", 17, "to", uid));
        return Json.ok();
    }

    // ---- red packets ----

    /** Makes the packet and the bill that pays it; once paid, the packet goes out as a type 6 message. */
    private static Object newPacket(Store store, Store.Rec user, String type, String subtype, String to, long cents, int num, String note) {
        List<Long> shares = "2".equals(subtype) ? split(cents, num) : new ArrayList<>(Collections.nCopies(num, cents / num));
        long sum = 0;
        for (long share : shares) sum += share;
        final long total = sum;
        String title = isEmpty(note) ? "恭喜发财，大吉大利" : note;
        Store.Rec bill = WalletRoutes.bill(store, user.str("uid"), null, total / 100.0, "发红包", (s, paid) -> {
            Store.Rec packet = s.table("redpackets").get(paid.str("rid"));
            packet.put("time", System.currentTimeMillis());
            packet.put("paid", true);
            WalletRoutes.redRecord(s, user.str("uid"), false, title, total / 100.0);
            Store.Rec attrs = sender(user).with("type", "6", "redID", paid.str("rid"), "redNote", title);
            if ("2".equals(type)) {
                ImRoutes.sendText(s, user.str("uid"), to, true, "[红包]" + title, attrs, true);
            } else {
                ImRoutes.sendText(s, user.str("uid"), to, false, "[红包]" + title, attrs);
            }
        });
        store.table("redpackets").put(bill.str("rid"), Store.Rec.of("rid", bill.str("rid"), "uid", user.str("uid"),
                "type", type, "subtype", subtype, "tid", to, "money", total, "num", num, "note", title, "paid", false,
                "time", System.currentTimeMillis(), "shares", shares, "grabs", new ArrayList<Store.Rec>()));
        return Json.ok("info", bill);
    }

    /** Splits cents into num random shares of at least one cent each (each at most twice the average left). */
    private static List<Long> split(long cents, int num) {
        List<Long> shares = new ArrayList<>();
        long left = cents;
        for (int i = num; i > 1; i--) {
            long max = Math.max(1, Math.min(left - (i - 1), left * 2 / i));
            long share = 1 + (long) (RANDOM.nextDouble() * max);
            share = Math.min(share, left - (i - 1));
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        return shares;
    }

    private static Store.Rec packet(Request request) {
        Store.Rec packet = request.store.table("redpackets").get(request.param("rid", ""));
        if (packet == null || !Boolean.TRUE.equals(packet.get("paid"))) {
            throw new DramaServer.ServerError(1, "红包不存在");
        }
        return packet;
    }

    /** RedCheck's info: the packet as the account uid sees it. */
    private static Store.Rec packetInfo(Store store, Store.Rec packet, String uid) {
        Store.Rec sender = store.users.get(packet.str("uid"));
        long got = 0;
        for (Store.Rec grab : grabs(packet)) got += ((Number) grab.get("money")).longValue();
        Store.Rec mine = grabOf(packet, uid);
        long time = ((Number) packet.get("time")).longValue();
        Object over = packet.get("over");
        return Store.Rec.of("id", packet.str("rid"), "uid", sender.str("uid"), "name", sender.str("name"),
                "face", sender.str("face"), "note", packet.str("note"), "type", packet.str("type"),
                "subtype", packet.str("subtype"), "money", WalletRoutes.yuan(((Number) packet.get("money")).longValue()),
                "num", packet.str("num"), "ynum", String.valueOf(grabs(packet).size()), "ymoney", WalletRoutes.yuan(got),
                "qmoney", mine == null ? "0" : WalletRoutes.yuan(((Number) mine.get("money")).longValue()),
                "over", System.currentTimeMillis() - time > DAY ? "1" : "0",
                "endtime", over == null ? "0" : duration(((Number) over).longValue() - time));
    }

    private static Store.Rec grabOf(Store.Rec packet, String uid) {
        for (Store.Rec grab : grabs(packet)) {
            if (uid.equals(grab.str("uid"))) return grab;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Long> shares(Store.Rec packet) {
        return (List<Long>) packet.get("shares");
    }

    @SuppressWarnings("unchecked")
    private static List<Store.Rec> grabs(Store.Rec packet) {
        return (List<Store.Rec>) packet.get("grabs");
    }

    private static Store.Rec enterprisePacket(Request request) {
        Store.Rec packet = request.store.table("qypackets").get(request.param("rid", ""));
        if (packet == null) {
            throw new DramaServer.ServerError(1, "红包不存在");
        }
        return packet;
    }

    private static Store.Rec enterpriseInfo(Store.Rec packet) {
        return Store.Rec.of("title", packet.str("title"), "note", packet.str("note"), "face", packet.str("face"),
                "money", WalletRoutes.yuan(((Number) packet.get("money")).longValue()), "content", packet.str("content"),
                "stype", packet.num("stype"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> claimed(Store.Rec packet) {
        return (List<String>) packet.get("claimed");
    }

    // ---- small helpers ----

    /** The system account's profile (reference data). */
    static Store.Rec system() {
        return Store.Rec.of("uid", SYSTEM, "name", "系统消息", "face", "");
    }

    /** The sender attributes the app's chat reads to name a message's sender. */
    static Store.Rec sender(Store.Rec user) {
        return Store.Rec.of("userid", user.str("uid"), "username", user.str("name"), "facelink", user.str("face"));
    }

    private static long cents(String yuan) {
        try {
            double value = Double.parseDouble(yuan.trim());
            return Double.isNaN(value) ? 0 : Math.round(value * 100);
        } catch (NumberFormatException e) {
            throw new DramaServer.ServerError(1, "请输入正确的金额");
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String duration(long millis) {
        long seconds = Math.max(1, millis / 1000);
        return seconds < 60 ? seconds + "秒" : seconds < 3600 ? seconds / 60 + "分钟" : seconds / 3600 + "小时";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }
}
