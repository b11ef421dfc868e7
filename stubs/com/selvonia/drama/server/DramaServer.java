package com.selvonia.drama.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvonia.drama.app.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend server, which can't be had. A plain HTTP server on 127.0.0.1
 * (the port of {@link AppConfig#getBaseUrl()}) that keeps its data in memory in a {@link Store},
 * reads the app's form posts and answers each path with the JSON shape the app's entities parse.
 * Uploaded files are served back at "/" + their key. The start and the tests run it in-process.
 */
public final class DramaServer {
    /** One route group per area; each registers its paths in its constructor. */
    private static final String[] ROUTES = {
            "com.selvonia.drama.server.BaseRoutes",
            "com.selvonia.drama.server.AccountRoutes",
            "com.selvonia.drama.server.ServiceRoutes",
            "com.selvonia.drama.server.ImRoutes",
            "com.selvonia.drama.server.ChatRoutes",
            "com.selvonia.drama.server.WalletRoutes",
            "com.selvonia.drama.server.DynamicRoutes",
            "com.selvonia.drama.server.DiscoverRoutes",
            "com.selvonia.drama.server.NoticeRoutes",
            "com.selvonia.drama.server.ProfileRoutes",
            "com.selvonia.drama.server.SettingsRoutes",
            "com.selvonia.drama.server.SkillRoutes",
            "com.selvonia.drama.server.DoingRoutes",
            "com.selvonia.drama.server.FriendRoutes",
            "com.selvonia.drama.server.ScheduleRoutes",
    };

    private static DramaServer running;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    /** Starts the server once per process and returns it; later calls return the running one. */
    public static synchronized DramaServer start() {
        if (running == null) {
            DramaServer server = new DramaServer();
            try {
                URI uri = URI.create(AppConfig.getBaseUrl());
                server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
                server.http.createContext("/", server::serve);
                server.http.setExecutor(Executors.newCachedThreadPool());
                for (String name : ROUTES) {
                    Class.forName(name).getConstructor(DramaServer.class).newInstance(server);
                }
                server.http.start();
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
            running = server;
        }
        return running;
    }

    public static synchronized DramaServer get() {
        return start();
    }

    /** Empties every store, so that a test starts from a fresh server. */
    public synchronized void reset() {
        store.clear();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        Handler handler = routes.get(path);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (handler != null) {
            Request request = new Request(this, exchange, body);
            Object result;
            try {
                synchronized (this) {
                    result = handler.handle(request);
                }
            } catch (ServerError e) {
                result = Json.fail(e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                result = Json.fail(1, String.valueOf(e));
            }
            if (result instanceof Store.File) {
                Store.File file = (Store.File) result;
                out = file.data;
                type = file.type;
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } else if (store.files.containsKey(path)) {
            Store.File file = store.files.get(path);
            out = file.data;
            type = file.type;
        } else {
            status = 404;
            out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** One path's work: returns the object that is sent back as JSON (or a {@link Store.File}). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Ends a request with {"code": code, "msg": message}. */
    public static class ServerError extends RuntimeException {
        public final int code;

        public ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
