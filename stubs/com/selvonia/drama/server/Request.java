package com.selvonia.drama.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: one request's form fields (url-encoded body, multipart parts and
 * query string alike), uploaded files and the caller's token.
 */
public final class Request {
    public final DramaServer server;
    public final Store store;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Store.File> files = new HashMap<>();
    public final String token;

    Request(DramaServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        this.store = server.store;
        this.path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        this.token = exchange.getRequestHeaders().getFirst("token");
        parseQuery(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("Content-Type: *(\\S+)", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(head);
            if (head.contains("filename=")) {
                files.put(name.group(1), new Store.File(data, type.find() ? type.group(1) : "application/octet-stream"));
            } else {
                params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The field, or a {"code":1} answer naming it when it is missing or empty. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new DramaServer.ServerError(1, "缺少参数 " + name);
        }
        return value;
    }

    /** The signed-in account, or a {"code":4} answer (the app's "log in again") when the token is unknown. */
    public Store.Rec user() {
        Store.Rec user = token == null ? null : store.userByToken(token);
        if (user == null) {
            throw new DramaServer.ServerError(4, "登录已失效，请重新登录");
        }
        return user;
    }

    public String uid() {
        return user().str("uid");
    }
}
