package com.selvonia.drama.server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Part of the server stand-in: the paths that stand in for outside services.
 * <ul>
 * <li>"amap/poi", "amap/geocode", "amap/regeocode": the place searches of the AMap stand-in,
 * answered from the small place list below (reference data an operator would enter).</li>
 * <li>"uploadtoken": issues an upload token (the app's TokenApi.fetchUploadToken), kept in the
 * "uploadtokens" table.</li>
 * <li>"qiniu/upload": the Qiniu stand-in's form upload (fields token, key, file). The token must be
 * one "uploadtoken" issued; the file is kept in store.files under the key (its hash when no key is
 * given), so that it is served at the base URL + "/" + key.</li>
 * </ul>
 */
public final class ServiceRoutes {
    /** name, address, province, city, district, township, lat, lng */
    static final String[][] PLACES = {
            {"天安门广场", "东长安街", "北京市", "北京市", "东城区", "东华门街道", "39.903740", "116.397827"},
            {"故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", "东华门街道", "39.916345", "116.397155"},
            {"王府井步行街", "王府井大街", "北京市", "北京市", "东城区", "东华门街道", "39.914526", "116.411388"},
            {"前门大街", "前门大街", "北京市", "北京市", "东城区", "前门街道", "39.896100", "116.398200"},
            {"国家大剧院", "西长安街2号", "北京市", "北京市", "西城区", "西长安街街道", "39.903300", "116.389300"},
            {"三里屯太古里", "三里屯路19号", "北京市", "北京市", "朝阳区", "三里屯街道", "39.934000", "116.454000"},
            {"北京大学", "颐和园路5号", "北京市", "北京市", "海淀区", "燕园街道", "39.992900", "116.310400"},
            {"北京电影学院", "西土城路4号", "北京市", "北京市", "海淀区", "北太平庄街道", "39.966800", "116.359600"},
            {"外滩", "中山东一路", "上海市", "上海市", "黄浦区", "外滩街道", "31.240000", "121.490000"},
            {"南京路步行街", "南京东路", "上海市", "上海市", "黄浦区", "南京东路街道", "31.238000", "121.480000"},
            {"人民广场", "人民大道", "上海市", "上海市", "黄浦区", "南京东路街道", "31.231700", "121.475200"},
            {"东方明珠", "世纪大道1号", "上海市", "上海市", "浦东新区", "陆家嘴街道", "31.239700", "121.499800"},
            {"上海戏剧学院", "华山路630号", "上海市", "上海市", "静安区", "静安寺街道", "31.222300", "121.443800"},
            {"广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", "赤岗街道", "23.106600", "113.324500"},
            {"北京路步行街", "北京路", "广东省", "广州市", "越秀区", "北京街道", "23.125300", "113.269000"},
            {"天河城", "天河路208号", "广东省", "广州市", "天河区", "天河南街道", "23.132000", "113.324000"},
            {"世界之窗", "深南大道9037号", "广东省", "深圳市", "南山区", "沙河街道", "22.535000", "113.973000"},
            {"深圳湾公园", "滨海大道", "广东省", "深圳市", "南山区", "粤海街道", "22.509000", "113.952000"},
            {"深圳北站", "致远中路28号", "广东省", "深圳市", "龙华区", "民治街道", "22.609300", "114.029100"},
            {"西湖", "龙井路1号", "浙江省", "杭州市", "西湖区", "北山街道", "30.246000", "120.150000"},
            {"杭州东站", "天城路1号", "浙江省", "杭州市", "上城区", "彭埠街道", "30.291000", "120.213000"},
            {"横店影视城", "万盛南街", "浙江省", "金华市", "东阳市", "横店镇", "29.158000", "120.313000"},
    };

    public ServiceRoutes(DramaServer server) {
        server.route("amap/poi", this::poi);
        server.route("amap/geocode", this::geocode);
        server.route("amap/regeocode", this::regeocode);
        server.route("uploadtoken", request -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            request.store.table("uploadtokens").put(token, Store.Rec.of("token", token));
            return Json.ok("token", token);
        });
        server.route("qiniu/upload", this::upload);
    }

    private static Store.Rec place(int index, double distance) {
        String[] p = PLACES[index];
        return Store.Rec.of("id", "P" + (1000 + index), "name", p[0], "address", p[4] + p[1], "province", p[2],
                "city", p[3], "district", p[4], "township", p[5], "lat", Double.parseDouble(p[6]),
                "lng", Double.parseDouble(p[7]), "distance", (int) Math.round(distance));
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean sameCity(String[] p, String city) {
        return city.isEmpty() || p[3].startsWith(city) || city.startsWith(p[3]) || p[2].startsWith(city);
    }

    private static double number(Request request, String name, double fallback) {
        try {
            return Double.parseDouble(request.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Keyword search in a city or around a centre; one page (from 0) of the matches. */
    private Object poi(Request request) {
        String keyword = request.param("keywords", "").trim().toLowerCase(Locale.ROOT);
        String city = request.param("city", "").trim();
        boolean cityLimit = "true".equals(request.param("citylimit"));
        boolean around = request.param("lat") != null && request.param("lng") != null;
        double lat = number(request, "lat", 0);
        double lng = number(request, "lng", 0);
        double radius = number(request, "radius", 3000);
        final List<Store.Rec> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] p = PLACES[i];
            String text = (p[0] + p[4] + p[1]).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !text.contains(keyword) && !keyword.contains(p[0])) continue;
            double d = around ? distance(lat, lng, Double.parseDouble(p[6]), Double.parseDouble(p[7])) : -1;
            if (around ? d > radius : cityLimit && !sameCity(p, city)) continue;
            found.add(place(i, d));
        }
        if (around && !"false".equals(request.param("sortbydistance"))) {
            Collections.sort(found, Comparator.comparingInt(rec -> rec.num("distance")));
        } else if (!around && !cityLimit && !city.isEmpty()) {
            // Places of the given city first.
            Collections.sort(found, Comparator.comparingInt(rec -> city.equals(rec.str("city")) || city.equals(rec.str("province")) ? 0 : 1));
        }
        int size = Math.max(1, request.intParam("size", 20));
        int page = Math.max(0, request.intParam("page", 0));
        return Json.ok("count", found.size(), "pois", Json.page(found, page + 1, size));
    }

    /** Address to positions: the places named in it, else a district or a city it names. */
    private Object geocode(Request request) {
        String address = request.required("address");
        String city = request.param("city", "");
        List<Store.Rec> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] p = PLACES[i];
            if (sameCity(p, city) && (address.contains(p[0]) || (p[0].contains(address)))) {
                found.add(geocode(p, p[2] + (p[2].equals(p[3]) ? "" : p[3]) + p[4] + p[1] + p[0],
                        Double.parseDouble(p[6]), Double.parseDouble(p[7])));
            }
        }
        if (found.isEmpty()) {
            found.addAll(area(address, city, 4));
        }
        if (found.isEmpty()) {
            found.addAll(area(address, city, 3));
        }
        return Json.ok("geocodes", found);
    }

    /** The area (column 3 city or 4 district) the address names: the mean position of its places. */
    private static List<Store.Rec> area(String address, String city, int column) {
        List<Store.Rec> list = new ArrayList<>();
        String[] first = null;
        double lat = 0;
        double lng = 0;
        int n = 0;
        for (String[] p : PLACES) {
            String name = p[column];
            String shortName = name.length() > 2 ? name.substring(0, name.length() - 1) : name;
            if (!address.contains(shortName) || !sameCity(p, city) || (first != null && !name.equals(first[column]))) continue;
            first = p;
            lat += Double.parseDouble(p[6]);
            lng += Double.parseDouble(p[7]);
            n++;
        }
        if (first != null) {
            String label = first[2] + (first[2].equals(first[3]) ? "" : first[3]) + (column == 4 ? first[4] : "");
            Store.Rec rec = geocode(first, label, lat / n, lng / n);
            if (column == 3) rec.put("district", "");
            list.add(rec);
        }
        return list;
    }

    private static Store.Rec geocode(String[] p, String address, double lat, double lng) {
        return Store.Rec.of("address", address, "province", p[2], "city", p[3], "district", p[4], "lat", lat, "lng", lng);
    }

    /** Position to address: the area of the nearest place; its name too when it lies within the radius. */
    private Object regeocode(Request request) {
        double lat = Double.parseDouble(request.required("lat"));
        double lng = Double.parseDouble(request.required("lng"));
        double radius = number(request, "radius", 1000);
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < PLACES.length; i++) {
            double d = distance(lat, lng, Double.parseDouble(PLACES[i][6]), Double.parseDouble(PLACES[i][7]));
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        if (best > 50000) {
            // Outside the areas the list covers.
            return Json.ok("address", "", "province", "", "city", "", "district", "", "township", "");
        }
        String[] p = PLACES[nearest];
        String address = p[2] + (p[2].equals(p[3]) ? "" : p[3]) + p[4] + p[5] + (best <= radius ? p[0] : "");
        return Json.ok("address", address, "province", p[2], "city", p[3], "district", p[4], "township", p[5]);
    }

    /** Form upload: checks the token, keeps the file under its key and answers key and hash. */
    private Object upload(Request request) throws Exception {
        String token = request.param("token");
        if (token == null || !request.store.table("uploadtokens").containsKey(token)) {
            throw new DramaServer.ServerError(401, "bad token");
        }
        Store.File file = request.files.get("file");
        if (file == null) {
            throw new DramaServer.ServerError(400, "file is empty");
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(file.data);
        String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        String key = request.param("key", hash);
        request.store.files.put(key, file);
        return Json.ok("key", key, "hash", hash);
    }
}
