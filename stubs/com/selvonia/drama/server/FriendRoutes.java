package com.selvonia.drama.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the server stand-in: friends, contacts and groups, and the device token for push.
 * <ul>
 * <li>"addfriends" (tid, text): a friend request ({@link ChatRoutes#friendRequest}); members only (code 1 sends
 * the app to the member centre), code 2 when they are friends already or a request waits for an answer.
 * "mymessagelist" (page): the requests sent to me, newest first (type = the request's text, flag "1" once
 * accepted); "addfriend" (type 1, tid = JSON array of uids) accepts theirs: friends go into "friends" (key
 * uid:fid, both ways) and the asker hears of it in the chat.</li>
 * <li>"conanctlist": my friends (time = when we became friends, in seconds). "canclerelation" (tid) ends a
 * friendship both ways. "remarkinfo" (targetid): my remark of the account, whether we are friends and
 * whether I blacklisted it (SettingsRoutes' "blacks"); "createremark" (targetid, note) keeps the remark.</li>
 * <li>"topicnote" (page): others' likes and comments on my dynamics (DynamicRoutes' tables), newest first;
 * reading it sets "topicnote_seen" (uid -> time in seconds), which ChatRoutes' "mymessagecount" counts from.</li>
 * <li>Groups (the chat groups of ImRoutes, kept in step with {@link ImRoutes#saveGroup}): "hottype" (type 2)
 * the group types; "creategroup" (name, sign, type and uids as JSON arrays) makes a group of me and the uids,
 * each told by a type 17 command; "groupinfo" (gid) its name, sign, types, members, my role ("1" owner,
 * "0" member) and whether I pinned it (zflag); "grouptop" (groupid, flag) pins it; "updategroupinfo" (gid,
 * name, sign, type) the owner edits it; "invitagroup" (gid, ids = JSON array) invites accounts
 * ({@link ChatRoutes#groupInvitation}); "quitgroups" (gid) a member leaves, the owner dismisses the group;
 * "searchgroups" (page, limit) my groups.</li>
 * <li>"mitoken" (devicetoken): the push token of the signed-in account's device.</li>
 * </ul>
 * Tables: "groups" (gid: sign, type, logo), "group_tops" (uid:gid), "remarks" (uid:tid), "device_tokens"
 * (uid); and ChatRoutes' "friend_requests", "friends".
 */
public final class FriendRoutes {
    private static final Gson GSON = new Gson();
    private static final int PAGE = 20;
    /** The group types an operator offers (reference data). */
    private static final String[] GROUP_TYPES = {"演员", "模特", "摄影", "化妆造型", "导演编剧", "剧组招募", "同城交流"};

    public FriendRoutes(DramaServer server) {
        server.route("addfriends", request -> {
            Store.Rec me = request.user();
            String tid = request.required("tid");
            if (me.num("vip") == 0) {
                return Json.fail(1, "开通会员后才能添加好友");
            }
            if (request.store.users.get(tid) == null || tid.equals(me.str("uid"))) {
                return Json.fail(2, "用户不存在");
            }
            if (request.store.table("friends").containsKey(me.str("uid") + ":" + tid)) {
                return Json.fail(2, "你们已经是好友了");
            }
            for (Store.Rec ask : request.store.table("friend_requests").values()) {
                if (me.str("uid").equals(ask.str("uid")) && tid.equals(ask.str("tid")) && ask.num("state") == 0) {
                    return Json.fail(2, "已发送过好友请求，请等待对方回复");
                }
            }
            ChatRoutes.friendRequest(request.store, me.str("uid"), tid, request.param("text", ""));
            return Json.ok("msg", "好友请求已发送");
        });
        server.route("mymessagelist", request -> {
            String uid = request.uid();
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec ask : request.store.table("friend_requests").values()) {
                if (!uid.equals(ask.str("tid")) || ask.num("state") == 2) continue;
                Store.Rec from = request.store.users.get(ask.str("uid"));
                String text = ask.str("text");
                list.add(0, row(from).with("id", ask.str("id"), "type", text == null || text.isEmpty() ? "请求添加你为好友" : text,
                        "flag", ask.num("state") == 1 ? "1" : "0", "time", String.valueOf(((Number) ask.get("time")).longValue() / 1000)));
            }
            return Store.Rec.of("code", "0", "msg", "成功", "list", Json.page(list, request.intParam("page", 1), PAGE));
        });
        server.route("addfriend", request -> {
            Store.Rec me = request.user();
            String uid = me.str("uid");
            String[] ids = GSON.fromJson(request.required("tid"), String[].class);
            int added = 0;
            for (String tid : ids) {
                for (Store.Rec ask : request.store.table("friend_requests").values()) {
                    if (!tid.equals(ask.str("uid")) || !uid.equals(ask.str("tid")) || ask.num("state") != 0) continue;
                    ask.put("state", 1);
                    added++;
                    if (request.store.table("friends").containsKey(uid + ":" + tid)) continue;
                    long now = System.currentTimeMillis();
                    request.store.table("friends").put(uid + ":" + tid, Store.Rec.of("uid", uid, "fid", tid, "time", now));
                    request.store.table("friends").put(tid + ":" + uid, Store.Rec.of("uid", tid, "fid", uid, "time", now));
                    ImRoutes.sendText(request.store, uid, tid, false, "我已同意你的好友请求，现在可以开始聊天了", ChatRoutes.sender(me));
                }
            }
            return added == 0 ? Json.fail(2, "该请求已处理或不存在") : Json.ok("msg", "已添加为好友");
        });
        server.route("conanctlist", request -> {
            String uid = request.uid();
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec friend : request.store.table("friends").values()) {
                if (!uid.equals(friend.str("uid"))) continue;
                list.add(row(request.store.users.get(friend.str("fid")))
                        .with("time", String.valueOf(((Number) friend.get("time")).longValue() / 1000), "friend", 1));
            }
            return Store.Rec.of("code", "0", "msg", "成功", "list", list);
        });
        server.route("canclerelation", request -> {
            String uid = request.uid();
            String tid = request.required("tid");
            if (request.store.table("friends").remove(uid + ":" + tid) == null) {
                return Json.fail(2, "你们还不是好友");
            }
            request.store.table("friends").remove(tid + ":" + uid);
            return Json.ok("msg", "已解除好友关系");
        });
        server.route("remarkinfo", request -> {
            String uid = request.uid();
            String tid = request.required("targetid");
            Store.Rec target = request.store.users.get(tid);
            if (target == null) {
                return Json.fail(1, "用户不存在");
            }
            Store.Rec remark = request.store.table("remarks").get(uid + ":" + tid);
            return Json.ok("info", target.pick("uid", "name", "face").with("note", remark == null ? "" : remark.str("note"),
                    "friend", request.store.table("friends").containsKey(uid + ":" + tid) ? "1" : "0",
                    "black", SettingsRoutes.blocked(request.store, uid, tid) ? 1 : 0));
        });
        server.route("createremark", request -> {
            String uid = request.uid();
            String tid = request.required("targetid");
            if (!request.store.users.containsKey(tid)) {
                return Json.fail(1, "用户不存在");
            }
            request.store.table("remarks").put(uid + ":" + tid, Store.Rec.of("uid", uid, "tid", tid, "note", request.param("note", "")));
            return Json.ok("msg", "备注已保存");
        });
        server.route("topicnote", request -> {
            String uid = request.uid();
            Store store = request.store;
            List<Store.Rec> notes = new ArrayList<>();
            for (String table : new String[]{"likes", "comments"}) {
                for (Store.Rec note : store.table(table).values()) {
                    Store.Rec dynamic = store.table("dynamics").get(note.str("did"));
                    if (dynamic == null || !uid.equals(dynamic.str("uid")) || uid.equals(note.str("uid"))) continue;
                    Store.Rec who = store.users.get(note.str("uid"));
                    List<?> images = (List<?>) dynamic.get("image");
                    notes.add(Store.Rec.of("id", dynamic.str("id"), "uid", who.str("uid"), "name", who.str("name"),
                            "face", who.str("face"), "text", "likes".equals(table) ? "赞了你的动态" : note.str("text"),
                            "image", images == null || images.isEmpty() ? "" : String.valueOf(images.get(0)), "time", note.str("time")));
                }
            }
            Collections.sort(notes, (a, b) -> Long.compare(Long.parseLong(b.str("time")), Long.parseLong(a.str("time"))));
            store.table("topicnote_seen").put(uid, Store.Rec.of("uid", uid, "time", String.valueOf(System.currentTimeMillis() / 1000)));
            return Store.Rec.of("code", "0", "list", Json.page(notes, request.intParam("page", 1), PAGE));
        });
        server.route("hottype", request -> {
            List<Store.Rec> list = new ArrayList<>();
            for (int i = 0; i < GROUP_TYPES.length; i++) {
                list.add(Store.Rec.of("id", String.valueOf(i + 1), "title", GROUP_TYPES[i], "value", String.valueOf(i + 1)));
            }
            return Store.Rec.of("code", "0", "msg", "成功", "list", list);
        });
        server.route("creategroup", request -> {
            Store.Rec me = request.user();
            String name = request.required("name");
            List<String> members = new ArrayList<>();
            members.add(me.str("uid"));
            for (String id : GSON.fromJson(request.param("uids", "[]"), String[].class)) {
                if (request.store.users.get(id) == null) {
                    return Json.fail(1, "用户不存在");
                }
                if (!members.contains(id)) members.add(id);
            }
            if (members.size() < 2) {
                return Json.fail(1, "请选择群成员");
            }
            String gid = request.store.nextId();
            request.store.table("groups").put(gid, Store.Rec.of("gid", gid, "sign", request.param("sign", ""),
                    "type", types(request.param("type")), "logo", ""));
            ImRoutes.saveGroup(request.store, gid, name, me.str("uid"), members);
            for (String member : members.subList(1, members.size())) {
                ImRoutes.sendCmd(request.store, me.str("uid"), gid, true, me.str("name") + "邀请你加入了群聊「" + name + "」",
                        Store.Rec.of("type", 17, "to", member));
            }
            return Json.ok("msg", "群聊创建成功", "id", gid);
        });
        server.route("groupinfo", request -> {
            String uid = request.uid();
            Store.Rec group = group(request, request.required("gid"));
            List<Store.Rec> list = new ArrayList<>();
            for (String member : members(group)) {
                Store.Rec user = request.store.users.get(member);
                if (user != null) list.add(row(user).with("id", user.str("uid")));
            }
            String id = group.str("groupid");
            Store.Rec details = details(request.store, id);
            return Json.ok("info", Store.Rec.of("groupid", id, "gid", id, "id", id, "name", group.str("groupname"),
                    "uid", group.str("owner"), "logo", details.str("logo"), "sign", details.str("sign"), "type", details.get("type"),
                    "role", uid.equals(group.str("owner")) ? "1" : "0",
                    "zflag", request.store.table("group_tops").containsKey(uid + ":" + id) ? 1 : 0,
                    "num", String.valueOf(list.size()), "list", list));
        });
        server.route("grouptop", request -> {
            String uid = request.uid();
            Store.Rec group = member(request, request.required("groupid"));
            String key = uid + ":" + group.str("groupid");
            if (request.intParam("flag", 0) == 0) {
                request.store.table("group_tops").remove(key);
                return Json.ok("msg", "已取消置顶");
            }
            request.store.table("group_tops").put(key, Store.Rec.of("uid", uid, "gid", group.str("groupid")));
            return Json.ok("msg", "已置顶");
        });
        server.route("updategroupinfo", request -> {
            String uid = request.uid();
            Store.Rec group = group(request, request.required("gid"));
            if (!uid.equals(group.str("owner"))) {
                return Json.fail(2, "只有群主可以修改群资料");
            }
            String id = group.str("groupid");
            String name = request.required("name");
            details(request.store, id).with("sign", request.param("sign", ""), "type", types(request.param("type")));
            ImRoutes.saveGroup(request.store, id, name, group.str("owner"), members(group));
            return Json.ok("msg", "群资料已保存");
        });
        server.route("invitagroup", request -> {
            Store.Rec me = request.user();
            Store.Rec group = member(request, request.required("gid"));
            int invited = 0;
            for (String id : GSON.fromJson(request.required("ids"), String[].class)) {
                if (request.store.users.get(id) == null || members(group).contains(id)) continue;
                ChatRoutes.groupInvitation(request.store, me.str("uid"), id, group.str("groupid"));
                invited++;
            }
            return invited == 0 ? Json.fail(2, "请选择要邀请的好友") : Json.ok("msg", "邀请已发送");
        });
        server.route("quitgroups", request -> {
            String uid = request.uid();
            Store.Rec group = member(request, request.required("gid"));
            String id = group.str("groupid");
            request.store.table("group_tops").remove(uid + ":" + id);
            if (uid.equals(group.str("owner"))) {
                ImRoutes.removeGroup(request.store, id);
                request.store.table("groups").remove(id);
                for (Iterator<String> it = request.store.table("group_tops").keySet().iterator(); it.hasNext(); ) {
                    if (it.next().endsWith(":" + id)) it.remove();
                }
                return Json.ok("msg", "群聊已解散");
            }
            List<String> members = members(group);
            members.remove(uid);
            ImRoutes.saveGroup(request.store, id, group.str("groupname"), group.str("owner"), members);
            return Json.ok("msg", "已退出群聊");
        });
        server.route("searchgroups", request -> {
            String uid = request.uid();
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec group : request.store.table("im_groups").values()) {
                if (!members(group).contains(uid)) continue;
                String id = group.str("groupid");
                list.add(Store.Rec.of("groupid", id, "gid", id, "name", group.str("groupname"),
                        "logo", details(request.store, id).str("logo"), "gnum", String.valueOf(members(group).size())));
            }
            return Json.ok("list", Json.page(list, request.intParam("page", 1), request.intParam("limit", PAGE)));
        });
        server.route("mitoken", request -> {
            String uid = request.uid();
            request.store.table("device_tokens").put(uid, Store.Rec.of("uid", uid, "token", request.required("devicetoken"),
                    "time", System.currentTimeMillis()));
            return Json.ok();
        });
    }

    /** An account as a row of the app's friend lists (Friends.ListBean). */
    private static Store.Rec row(Store.Rec user) {
        return Store.Rec.of("uid", user.str("uid"), "name", user.str("name"), "face", user.str("face"),
                "type", user.str("type") == null ? "" : user.str("type"), "vip", String.valueOf(user.num("vip")),
                "level", String.valueOf(user.num("level")), "pflag", user.str("pflag"));
    }

    private static Store.Rec group(Request request, String gid) {
        Store.Rec group = request.store.table("im_groups").get(gid);
        if (group == null) {
            throw new DramaServer.ServerError(1, "群组不存在");
        }
        return group;
    }

    /** The group, when the signed-in account is one of its members. */
    private static Store.Rec member(Request request, String gid) {
        Store.Rec group = group(request, gid);
        if (!members(group).contains(request.uid())) {
            throw new DramaServer.ServerError(2, "你不在该群组中");
        }
        return group;
    }

    /** The group's sign, types and logo (empty for a chat group made by other paths). */
    private static Store.Rec details(Store store, String gid) {
        Store.Rec details = store.table("groups").get(gid);
        if (details == null) {
            details = Store.Rec.of("gid", gid, "sign", "", "type", new ArrayList<String>(), "logo", "");
            store.table("groups").put(gid, details);
        }
        return details;
    }

    private static List<String> members(Store.Rec group) {
        List<String> members = new ArrayList<>();
        for (Object member : (List<?>) group.get("members")) members.add(String.valueOf(member));
        return members;
    }

    private static List<String> types(String json) {
        List<String> types = new ArrayList<>();
        if (json != null && json.trim().startsWith("[")) {
            Collections.addAll(types, GSON.fromJson(json, String[].class));
        } else if (json != null && !json.trim().isEmpty()) {
            types.add(json.trim());
        }
        return types;
    }
}
