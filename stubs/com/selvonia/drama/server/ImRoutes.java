package com.selvonia.drama.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the server stand-in: the chat service's paths, which the Hyphenate stand-in (stubs/com/hyphenate,
 * EMClient) calls. Chat accounts are the app's accounts (id = uid, password = uid). A message travels as the
 * sender's JSON text ({msgId, from, to, chatType, type, time, body, attrs}); "im/send" puts it in the inbox of the
 * receiver, or of every other member of a group, and "im/poll" hands an account its inbox once.
 * <ul>
 * <li>"im/login" (username, password): a chat token and the account's groups. "im/logout" (token).</li>
 * <li>"im/send" (token, to, chatType Chat|GroupChat|ChatRoom, msg). A one-to-one message to an account that has
 * blacklisted the sender is refused (code 210); a group message needs the sender to be a member (600/602).</li>
 * <li>"im/poll" (token): {list: [message JSON text..], groups: the account's groups}.</li>
 * <li>"im/upload" (token, file): keeps the file in store.files, served at "/" + key; answers {key}.</li>
 * <li>"im/blacklist/add", "im/blacklist/remove" (token, username).</li>
 * </ul>
 * The groups are those of the app's own group paths: they call {@link #saveGroup} / {@link #removeGroup}, as the
 * app's real server calls the chat service. Server-side notices to accounts go through {@link #sendText} and
 * {@link #sendCmd} (a group text can reach its sender's own account too, as a message it sent). Tables:
 * "im_tokens", "im_inbox", "im_groups" ({groupid, groupname, owner, members}), "im_black".
 */
public final class ImRoutes {
    private static final Gson GSON = new Gson();

    public ImRoutes(DramaServer server) {
        server.route("im/login", request -> {
            String username = request.required("username");
            if (account(request.store, username) == null) {
                throw new DramaServer.ServerError(204, "用户不存在");
            }
            if (!username.equals(request.param("password"))) {
                throw new DramaServer.ServerError(202, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            request.store.table("im_tokens").put(token, Store.Rec.of("uid", username));
            return Json.ok("token", token, "groups", groupsOf(request.store, username));
        });
        server.route("im/logout", request -> {
            request.store.table("im_tokens").remove(request.param("token", ""));
            return Json.ok();
        });
        server.route("im/send", request -> {
            String from = signedIn(request);
            String to = request.required("to");
            String chatType = request.param("chatType", "Chat");
            List<String> receivers = new ArrayList<>();
            if ("Chat".equals(chatType)) {
                if (request.store.table("im_black").containsKey(to + ":" + from)) {
                    throw new DramaServer.ServerError(210, "对方已将你加入黑名单");
                }
                receivers.add(to);
            } else {
                Store.Rec group = request.store.table("im_groups").get(to);
                if (group == null) {
                    throw new DramaServer.ServerError(600, "群组不存在");
                }
                List<String> members = members(group);
                if (!members.contains(from)) {
                    throw new DramaServer.ServerError(602, "你不在该群组中");
                }
                receivers.addAll(members);
                receivers.remove(from);
            }
            String msg = request.required("msg");
            for (String receiver : receivers) {
                deliver(request.store, receiver, msg);
            }
            return Json.ok("time", System.currentTimeMillis());
        });
        server.route("im/poll", request -> {
            String uid = signedIn(request);
            List<String> list = new ArrayList<>();
            Iterator<Store.Rec> inbox = request.store.table("im_inbox").values().iterator();
            while (inbox.hasNext()) {
                Store.Rec item = inbox.next();
                if (uid.equals(item.str("owner"))) {
                    list.add(item.str("msg"));
                    inbox.remove();
                }
            }
            return Json.ok("list", list, "groups", groupsOf(request.store, uid));
        });
        server.route("im/upload", request -> {
            signedIn(request);
            Store.File file = request.files.get("file");
            if (file == null) {
                throw new DramaServer.ServerError(1, "缺少参数 file");
            }
            String key = "im/file/" + request.store.nextId();
            request.store.files.put(key, file);
            return Json.ok("key", key);
        });
        server.route("im/blacklist/add", request -> {
            String uid = signedIn(request);
            String username = request.required("username");
            request.store.table("im_black").put(uid + ":" + username, Store.Rec.of("uid", uid, "blocked", username));
            return Json.ok();
        });
        server.route("im/blacklist/remove", request -> {
            request.store.table("im_black").remove(signedIn(request) + ":" + request.required("username"));
            return Json.ok();
        });
    }

    /** Creates or replaces a chat group (the app's group paths call this whenever a group or its members change). */
    public static void saveGroup(Store store, String groupId, String name, String owner, Collection<String> members) {
        store.table("im_groups").put(groupId, Store.Rec.of("groupid", groupId, "groupname", name, "owner", owner,
                "members", new ArrayList<>(members)));
    }

    public static void removeGroup(Store store, String groupId) {
        store.table("im_groups").remove(groupId);
    }

    /** Sends a text message from the server (an account or a system account id) to an account or a group. */
    public static void sendText(Store store, String from, String to, boolean group, String text, Map<String, ?> attributes) {
        send(store, from, to, group, "TXT", Store.Rec.of("text", text), attributes, false);
    }

    /** Like {@link #sendText}; with toSender a group message reaches the sender's own account too (as sent by it). */
    public static void sendText(Store store, String from, String to, boolean group, String text, Map<String, ?> attributes, boolean toSender) {
        send(store, from, to, group, "TXT", Store.Rec.of("text", text), attributes, toSender);
    }

    /** Sends a command message (not stored by the receiver; its listener hears the action). */
    public static void sendCmd(Store store, String from, String to, boolean group, String action, Map<String, ?> attributes) {
        send(store, from, to, group, "CMD", Store.Rec.of("action", action), attributes, false);
    }

    private static void send(Store store, String from, String to, boolean group, String type, Store.Rec body, Map<String, ?> attributes, boolean toSender) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", UUID.randomUUID().toString());
        msg.put("from", from);
        msg.put("to", to);
        msg.put("chatType", group ? "GroupChat" : "Chat");
        msg.put("type", type);
        msg.put("time", System.currentTimeMillis());
        msg.put("body", body);
        msg.put("attrs", attributes == null ? new LinkedHashMap<String, Object>() : attributes);
        String json = GSON.toJson(msg);
        if (!group) {
            deliver(store, to, json);
            return;
        }
        Store.Rec rec = store.table("im_groups").get(to);
        if (rec == null) return;
        for (String member : members(rec)) {
            if (toSender || !member.equals(from)) deliver(store, member, json);
        }
    }

    private static void deliver(Store store, String receiver, String msg) {
        store.table("im_inbox").put(store.nextId(), Store.Rec.of("owner", receiver, "msg", msg));
    }

    private static String signedIn(Request request) {
        Store.Rec token = request.store.table("im_tokens").get(request.param("token", ""));
        if (token == null) {
            throw new DramaServer.ServerError(201, "未登录聊天服务器");
        }
        return token.str("uid");
    }

    private static Store.Rec account(Store store, String uid) {
        Store.Rec user = store.users.get(uid);
        if (user != null) return user;
        for (Store.Rec rec : store.users.values()) {
            if (uid.equals(rec.str("uid"))) return rec;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Store.Rec group) {
        List<String> members = new ArrayList<>();
        Object value = group.get("members");
        if (value instanceof Collection) {
            for (Object member : (Collection<Object>) value) members.add(String.valueOf(member));
        }
        return members;
    }

    private static List<Store.Rec> groupsOf(Store store, String uid) {
        List<Store.Rec> groups = new ArrayList<>();
        for (Store.Rec group : store.table("im_groups").values()) {
            if (members(group).contains(uid)) groups.add(group);
        }
        return groups;
    }
}
