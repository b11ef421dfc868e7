package com.selvonia.drama.server;

import java.util.ArrayList;

/**
 * Part of the server stand-in: the start's paths. The open-screen ads are entered by an operator
 * through "admin/addad" (image, url); "starart" lists them for the app's splash screen.
 */
public final class BaseRoutes {
    public BaseRoutes(DramaServer server) {
        server.route("starart", request -> Json.ok("list", new ArrayList<>(request.store.table("ads").values())));
        server.route("admin/addad", request -> {
            String id = request.store.nextId();
            request.store.table("ads").put(id, Store.Rec.of("id", id, "image", request.required("image"), "url", request.param("url", "")));
            return Json.ok("id", id);
        });
    }
}
