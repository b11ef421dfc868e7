package com.selvonia.drama.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the server stand-in: the settings paths, on the signed-in account.
 * <ul>
 * <li>"updatepwd" (oldpwd, pwd): a new login password when the old one is right (code 2 otherwise).</li>
 * <li>"modifymobile" (mobile, ext, code, pwd): binds a new phone number: the login password, the code
 * that "newsendcode" issued to the new number, a number no account holds yet (code 2 otherwise).</li>
 * <li>"openplatlist": the platform accounts bound to the account ({type 1 Weibo / 2 WeChat / 3 QQ, openid,
 * openname}), kept in AccountRoutes' "openplat" table, which "openplat" signs in with. "openplatbyuid"
 * (type, openid, openname) binds one (code 2 when another account holds it), "delopenplat" (type, openid)
 * unbinds it.</li>
 * <li>"setprivate" (type): the account's "flag": "0" a public profile, "2" a private one.</li>
 * <li>"createblack" (targetid): puts the account on the blacklist; "blacklist" (type 2) lists the
 * blacklisted accounts (the app's YaoList: id, name, type, face); "cancleblack" (targetid = a JSON array
 * of ids, type) takes them off, in the chat stand-in's blacklist too ("im_black", which the app's chat
 * screen fills). {@link #blocked} answers whether one account has blacklisted another.</li>
 * <li>"fankui" (text): keeps the feedback for an operator.</li>
 * <li>"share/about": the "about us" page, which shows the app's version through the app's JS bridge.</li>
 * </ul>
 * Tables: "blacks" (key uid:tid: uid, tid, type, time), "feedback" (id, uid, text, time).
 */
public final class SettingsRoutes {
    private static final Gson GSON = new Gson();
    /** The "about us" page: title, then paragraphs (an operator's text). */
    private static final String[] ABOUT = {"关于我们",
            "Drama 是演艺人的社区：发布和报名通告，出售技能和预约档期，分享动态，结识同行。",
            "合作与投诉请在 设置 - 意见反馈 中留言，我们会在三个工作日内回复。"};

    public SettingsRoutes(DramaServer server) {
        server.route("updatepwd", request -> {
            String uid = request.uid();
            if (!request.store.passwords.get(uid).equals(request.required("oldpwd"))) {
                return Json.fail(2, "原密码错误");
            }
            request.store.passwords.put(uid, request.required("pwd"));
            return Json.ok("msg", "密码修改成功");
        });
        server.route("modifymobile", request -> {
            Store.Rec user = request.user();
            String mobile = request.required("mobile");
            if (!request.store.passwords.get(user.str("uid")).equals(request.param("pwd"))) {
                return Json.fail(2, "登录密码错误");
            }
            String code = AccountRoutes.issuedCode(request.store, mobile);
            if (code == null || !code.equals(request.param("code"))) {
                return Json.fail(1, "验证码错误");
            }
            if (request.store.userByPhone(mobile) != null) {
                return Json.fail(2, "该手机号已注册");
            }
            user.with("mobile", mobile, "ext", request.param("ext", "+86"));
            request.store.table("sms_codes").remove(mobile);
            return Json.ok("msg", "手机号修改成功");
        });
        server.route("openplatlist", request -> {
            String uid = request.uid();
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec bind : request.store.table("openplat").values()) {
                if (uid.equals(bind.str("uid"))) list.add(bind.pick("type", "openid", "openname"));
            }
            return Json.ok("list", list);
        });
        server.route("openplatbyuid", request -> {
            String uid = request.uid();
            String type = request.required("type");
            String openid = request.required("openid");
            Store.Rec bind = request.store.table("openplat").get(type + ":" + openid);
            if (bind != null && !bind.str("uid").isEmpty() && !uid.equals(bind.str("uid"))) {
                return Json.fail(2, "该账号已绑定其他用户");
            }
            request.store.table("openplat").put(type + ":" + openid, Store.Rec.of("type", type, "openid", openid,
                    "openname", request.param("openname", ""), "uid", uid));
            return Json.ok("msg", "绑定成功");
        });
        server.route("delopenplat", request -> {
            String key = request.required("type") + ":" + request.required("openid");
            Store.Rec bind = request.store.table("openplat").get(key);
            if (bind == null || !request.uid().equals(bind.str("uid"))) {
                return Json.fail(2, "未绑定该账号");
            }
            request.store.table("openplat").remove(key);
            return Json.ok("msg", "已解除绑定");
        });
        server.route("setprivate", request -> {
            request.user().put("flag", request.required("type"));
            return Json.ok("msg", "设置成功");
        });
        server.route("createblack", request -> {
            String uid = request.uid();
            String tid = request.required("targetid");
            if (!request.store.users.containsKey(tid)) {
                return Json.fail(1, "用户不存在");
            }
            request.store.table("blacks").put(uid + ":" + tid, Store.Rec.of("uid", uid, "tid", tid, "type", "2",
                    "time", System.currentTimeMillis()));
            return Json.ok("msg", "已加入黑名单");
        });
        server.route("blacklist", request -> {
            String uid = request.uid();
            String type = request.param("type", "2");
            List<Store.Rec> list = new ArrayList<>();
            for (Store.Rec black : request.store.table("blacks").values()) {
                if (!uid.equals(black.str("uid")) || !type.equals(black.str("type"))) continue;
                Store.Rec user = request.store.users.get(black.str("tid"));
                list.add(Store.Rec.of("id", user.str("uid"), "name", user.str("name"), "type", user.str("type"),
                        "face", user.str("face")));
            }
            return Json.ok("list", list);
        });
        server.route("cancleblack", request -> {
            String uid = request.uid();
            String type = request.param("type", "2");
            String[] ids = GSON.fromJson(request.required("targetid"), String[].class);
            int removed = 0;
            for (Iterator<Store.Rec> it = request.store.table("blacks").values().iterator(); it.hasNext(); ) {
                Store.Rec black = it.next();
                if (!uid.equals(black.str("uid")) || !type.equals(black.str("type"))) continue;
                for (String id : ids) {
                    if (id.equals(black.str("tid"))) {
                        it.remove();
                        request.store.table("im_black").remove(uid + ":" + id);
                        removed++;
                    }
                }
            }
            return removed == 0 ? Json.fail(2, "不在黑名单中") : Json.ok("msg", "已移出黑名单");
        });
        server.route("fankui", request -> {
            String id = request.store.nextId();
            request.store.table("feedback").put(id, Store.Rec.of("id", id, "uid", request.uid(),
                    "text", request.required("text"), "time", System.currentTimeMillis()));
            return Json.ok("msg", "感谢您的反馈");
        });
        server.route("share/about", request -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(ABOUT[0]).append("</title></head><body><h1>").append(ABOUT[0]).append("</h1>");
            for (int i = 1; i < ABOUT.length; i++) html.append("<p>").append(ABOUT[i]).append("</p>");
            html.append("<p id=\"version\"></p><script>if (window.android) document.getElementById('version')")
                    .append(".innerText = '版本 ' + android.getAppVersionName();</script></body></html>");
            return new Store.File(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    /** Whether the account uid has put the account tid on its blacklist. */
    public static boolean blocked(Store store, String uid, String tid) {
        return store.table("blacks").containsKey(uid + ":" + tid);
    }
}
