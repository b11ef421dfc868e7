package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.selvonia.drama.app.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Part of the server stand-in: accounts (the app's Login entity: code, msg, info = the account
 * with its token).
 * <ul>
 * <li>"login" (mobile, pwd): checks the phone number and password and signs the account in.</li>
 * <li>"newsendcode" (mobile, ext, type): the SMS gateway is a stand-in: a six-digit code is issued
 * per phone, kept in the "sms_codes" table ({@link #issuedCode}) and printed to stdout, so that a
 * person at the start can type it. type "2" (forgotten password) needs a registered phone; any
 * other (registering, a new bound phone) needs one not yet registered: code 2 otherwise.</li>
 * <li>"newbasicregist" (mobile, ext, code, pwd, and openid + type after a platform sign-in): makes
 * the account with the phone's issued code, binds the platform account if given, signs it in.
 * Name and face stay empty: the profile is incomplete.</li>
 * <li>"createuserinfo" (name, sex, city, face, type): completes the signed-in account's profile.
 * face is an upload key: the account keeps it as a URL of the server (AppConfig's base URL).
 * type, the posts, comes as a JSON array; the account keeps them joined with "/".</li>
 * <li>"openplat" (type, openid, openname): signs in the account bound to the platform account;
 * one not yet bound is remembered in the "openplat" table ({type, openid, openname, uid}) and
 * answered with an empty uid, so that the app registers it.</li>
 * <li>"newforget" (mobile, code, newpwd): sets a new password with the phone's issued code.</li>
 * <li>"citylist2", "choiselist2", "international": the reference lists below (an operator's data):
 * provinces with their cities, the posts of the two kinds of member, country calling codes (five
 * common ones first, then by the pinyin of the name). citylist2's subtype picks nothing here: the
 * app caches one city list whatever it asked.</li>
 * </ul>
 */
public final class AccountRoutes {
    /** Province, then its cities. */
    private static final String[][] CITIES = {
            {"北京", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"},
            {"上海", "黄浦区", "徐汇区", "静安区", "浦东新区"},
            {"天津", "和平区", "河西区", "南开区"},
            {"重庆", "渝中区", "江北区", "南岸区"},
            {"广东", "广州", "深圳", "珠海", "佛山", "东莞"},
            {"浙江", "杭州", "宁波", "温州", "金华"},
            {"江苏", "南京", "苏州", "无锡", "常州"},
            {"四川", "成都", "绵阳", "乐山"},
            {"湖北", "武汉", "宜昌", "襄阳"},
            {"湖南", "长沙", "株洲", "岳阳"},
            {"山东", "济南", "青岛", "烟台"},
            {"陕西", "西安", "宝鸡", "延安"},
    };
    /** The two tabs of the post picker (performers, companies and bosses), each with its posts. */
    private static final String[][] POSTS = {
            {"艺人", "演员", "模特", "歌手", "舞者", "主持人", "导演", "编剧", "摄影师", "化妆师", "配音演员"},
            {"老板", "制片人", "出品人", "投资人", "经纪人", "影视公司", "广告公司", "活动策划"},
    };
    /** Code, Chinese name, English title. */
    private static final String[][] COUNTRIES = {
            {"+86", "中国", "China"},
            {"+852", "中国香港", "Hong Kong"},
            {"+853", "中国澳门", "Macao"},
            {"+886", "中国台湾", "Taiwan"},
            {"+1", "美国", "United States"},
            {"+61", "澳大利亚", "Australia"},
            {"+49", "德国", "Germany"},
            {"+7", "俄罗斯", "Russia"},
            {"+33", "法国", "France"},
            {"+82", "韩国", "Korea"},
            {"+1", "加拿大", "Canada"},
            {"+60", "马来西亚", "Malaysia"},
            {"+81", "日本", "Japan"},
            {"+66", "泰国", "Thailand"},
            {"+65", "新加坡", "Singapore"},
            {"+39", "意大利", "Italy"},
            {"+91", "印度", "India"},
            {"+44", "英国", "United Kingdom"},
    };

    private final Random random = new Random();

    public AccountRoutes(DramaServer server) {
        server.route("login", request -> {
            Store.Rec user = request.store.userByPhone(request.required("mobile"));
            if (user == null) {
                return Json.fail(1, "该手机号尚未注册");
            }
            if (!request.store.passwords.get(user.str("uid")).equals(request.required("pwd"))) {
                return Json.fail(2, "密码错误");
            }
            request.store.signIn(user);
            return Json.ok("info", user);
        });
        server.route("newsendcode", request -> {
            String mobile = request.required("mobile");
            boolean registered = request.store.userByPhone(mobile) != null;
            if ("2".equals(request.param("type")) && !registered) {
                return Json.fail(2, "该手机号尚未注册");
            }
            if (!"2".equals(request.param("type")) && registered) {
                return Json.fail(2, "该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            request.store.table("sms_codes").put(mobile, Store.Rec.of("mobile", mobile, "code", code));
            System.out.println("[SMS] " + request.param("ext", "") + mobile + " 验证码: " + code);
            return Json.ok("msg", "验证码已发送");
        });
        server.route("newbasicregist", request -> {
            String mobile = request.required("mobile");
            String pwd = request.required("pwd");
            checkCode(request, mobile);
            if (request.store.userByPhone(mobile) != null) {
                return Json.fail(2, "该手机号已注册");
            }
            Store.Rec user = request.store.addUser(mobile, pwd).with("ext", request.param("ext", "+86"));
            String openid = request.param("openid");
            if (openid != null && !openid.isEmpty()) {
                String key = request.param("type", "") + ":" + openid;
                Store.Rec bind = request.store.table("openplat").get(key);
                if (bind == null) {
                    bind = Store.Rec.of("type", request.param("type", ""), "openid", openid, "openname", "");
                    request.store.table("openplat").put(key, bind);
                }
                bind.put("uid", user.str("uid"));
            }
            request.store.table("sms_codes").remove(mobile);
            request.store.signIn(user);
            return Json.ok("msg", "注册成功", "info", user);
        });
        server.route("createuserinfo", request -> {
            Store.Rec user = request.user();
            String face = request.required("face");
            String type = request.param("type", "");
            user.with("name", request.required("name"), "sex", request.param("sex", "0"),
                    "city", request.param("city", ""),
                    "type", type.startsWith("[") ? String.join("/", new Gson().fromJson(type, String[].class)) : type,
                    "face", face.startsWith("http") ? face : AppConfig.getBaseUrl() + "/" + face);
            return Json.ok("msg", "资料已完善", "info", user);
        });
        server.route("openplat", request -> {
            String type = request.required("type");
            String openid = request.required("openid");
            Store.Rec bind = request.store.table("openplat").get(type + ":" + openid);
            Store.Rec user = bind == null ? null : request.store.users.get(bind.str("uid"));
            if (user == null) {
                request.store.table("openplat").put(type + ":" + openid, Store.Rec.of("type", type, "openid", openid,
                        "openname", request.param("openname", ""), "uid", ""));
                return Json.ok("msg", "请绑定手机号", "info", Store.Rec.of("uid", "", "name", request.param("openname", ""), "face", ""));
            }
            request.store.signIn(user);
            return Json.ok("info", user);
        });
        server.route("newforget", request -> {
            String mobile = request.required("mobile");
            String pwd = request.required("newpwd");
            Store.Rec user = request.store.userByPhone(mobile);
            if (user == null) {
                return Json.fail(2, "该手机号尚未注册");
            }
            checkCode(request, mobile);
            request.store.passwords.put(user.str("uid"), pwd);
            request.store.table("sms_codes").remove(mobile);
            return Json.ok("msg", "密码已重置");
        });
        server.route("citylist2", request -> {
            List<Store.Rec> provinces = new ArrayList<>();
            for (String[] row : CITIES) {
                List<Store.Rec> cities = new ArrayList<>();
                for (int i = 1; i < row.length; i++) {
                    cities.add(Store.Rec.of("value", row[i], "fatherTitle", row[0], "child", null));
                }
                provinces.add(Store.Rec.of("value", row[0], "fatherTitle", "", "child", cities));
            }
            return Json.ok("list", provinces);
        });
        server.route("choiselist2", request -> {
            List<Store.Rec> tabs = new ArrayList<>();
            for (String[] row : POSTS) {
                List<Store.Rec> posts = new ArrayList<>();
                for (int i = 1; i < row.length; i++) {
                    posts.add(Store.Rec.of("title", row[i]));
                }
                tabs.add(Store.Rec.of("title", row[0], "child", posts));
            }
            return Json.ok("list", tabs);
        });
        server.route("international", request -> {
            List<Store.Rec> countries = new ArrayList<>();
            for (String[] row : COUNTRIES) {
                countries.add(Store.Rec.of("code", row[0], "name", row[1], "title", row[2]));
            }
            return Json.ok("list", countries);
        });
    }

    /** Ends the request unless "code" is the code last issued to the phone. */
    private static void checkCode(Request request, String mobile) {
        String code = issuedCode(request.store, mobile);
        if (code == null || !code.equals(request.param("code"))) {
            throw new DramaServer.ServerError(1, "验证码错误");
        }
    }

    /** The SMS code last issued to the phone and not yet used, or null. */
    public static String issuedCode(Store store, String mobile) {
        Store.Rec rec = store.table("sms_codes").get(mobile);
        return rec == null ? null : rec.str("code");
    }
}
