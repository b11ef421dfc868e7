package com.selvonia.drama.server;

/**
 * Part of the server stand-in: accounts. "login" checks a phone number and password and answers
 * the account with a new token (the app's Login entity: code, msg, info).
 */
public final class AccountRoutes {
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
    }
}
