package com.selvonia.drama.server;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the server stand-in: the schedule (档期) paths of the older version's ApiService. An entry
 * answers as the app's Schedule: id, title, stitle (its type's title), color (its type's colour),
 * address, yaddress, remark, allday ("1" all day), startime and endtime (seconds as text),
 * formatStartTime and formatEndTime ("yyyy-MM-dd HH:mm"), remind (a JSON array of reminder codes)
 * and scontact (a list of {name: phone}).
 * <ul>
 * <li>"scheduletypelist" (uid): the account's types ({id, title, color}); an account starts with
 * the operator's default types below, copied on its first ask. "updatescheduletype" (id, title)
 * renames one of the signed-in account's types.</li>
 * <li>"createschedule" (title, allday, startime, endtime as "yyyy-MM-dd HH:mm", remind, scontact as
 * a JSON array, yaddress, address, remark, color: one of the account's types, flag): a new entry
 * of the signed-in account. One that overlaps another of its entries is answered code 2 (asking to
 * confirm) unless flag is "2". "updateschedule" (the same fields and id) saves an entry the same
 * way; "delschedule" (id) deletes one.</li>
 * <li>"schedulelist" (year, month, targetid): targetid's entries that cover a day of that month;
 * "dayschedules" (date, "yyyy-M-d"): the signed-in account's entries that cover that day, by start;
 * "scheduleinfo" (id): one entry, as info.</li>
 * </ul>
 * Tables: "schedule_types" (id, uid, title, color), "schedules" (the entry and its uid).
 */
public final class ScheduleRoutes {
    private static final Gson GSON = new Gson();
    /** The default types: title, colour (an operator's data). */
    private static final String[][] TYPES = {
            {"演出", "#E94E3C"}, {"拍摄", "#F5A623"}, {"排练", "#7ED321"}, {"试镜", "#9B59B6"}, {"其他", "#50E3C2"},
    };

    public ScheduleRoutes(DramaServer server) {
        server.route("scheduletypelist", request -> Json.ok("list", types(request.store, request.param("uid", request.uid()))));
        server.route("updatescheduletype", request -> {
            String title = request.required("title");
            Store.Rec type = request.store.table("schedule_types").get(request.required("id"));
            if (type == null || !request.uid().equals(type.str("uid"))) {
                return Json.fail(1, "档期类型不存在");
            }
            type.put("title", title);
            return Json.ok("msg", "修改成功");
        });
        server.route("createschedule", request -> save(request, request.store.nextId(), "创建成功"));
        server.route("updateschedule", request -> {
            own(request);
            return save(request, request.required("id"), "修改成功");
        });
        server.route("delschedule", request -> {
            request.store.table("schedules").remove(own(request).str("id"));
            return Json.ok("msg", "删除成功");
        });
        server.route("schedulelist", request -> {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(request.intParam("year", 0), request.intParam("month", 1) - 1, 1);
            Calendar last = (Calendar) first.clone();
            last.add(Calendar.MONTH, 1);
            return Json.ok("list", entries(request.store, request.param("targetid", request.uid()),
                    first.getTimeInMillis() / 1000, last.getTimeInMillis() / 1000));
        });
        server.route("dayschedules", request -> {
            long day = new SimpleDateFormat("yyyy-M-d").parse(request.required("date")).getTime() / 1000;
            return Json.ok("list", entries(request.store, request.uid(), day, day + 24 * 3600));
        });
        server.route("scheduleinfo", request -> {
            Store.Rec entry = request.store.table("schedules").get(request.required("id"));
            if (entry == null) {
                return Json.fail(1, "档期不存在");
            }
            return Json.ok("info", answer(request.store, entry));
        });
    }

    /** The account's types, the defaults first copied to it when it has none. */
    private static List<Store.Rec> types(Store store, String uid) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec type : store.table("schedule_types").values()) {
            if (uid.equals(type.str("uid"))) list.add(type.pick("id", "title", "color"));
        }
        if (list.isEmpty()) {
            for (String[] row : TYPES) {
                String id = store.nextId();
                store.table("schedule_types").put(id, Store.Rec.of("id", id, "uid", uid, "title", row[0], "color", row[1]));
            }
            return types(store, uid);
        }
        return list;
    }

    /** The signed-in account's entry named by "id", or a code 1 answer. */
    private static Store.Rec own(Request request) {
        Store.Rec entry = request.store.table("schedules").get(request.required("id"));
        if (entry == null || !request.uid().equals(entry.str("uid"))) {
            throw new DramaServer.ServerError(1, "档期不存在");
        }
        return entry;
    }

    /** Keeps the request's fields as the signed-in account's entry of that id. */
    private static Store.Rec save(Request request, String id, String done) throws ParseException {
        String uid = request.uid();
        String title = request.required("title");
        String color = request.required("color");
        long start = seconds(request.required("startime"));
        long end = seconds(request.required("endtime"));
        boolean typed = false;
        for (Store.Rec type : types(request.store, uid)) {
            typed |= color.equalsIgnoreCase(type.str("color"));
        }
        if (!typed) {
            return Json.fail(1, "请选择档期类型");
        }
        if (end < start) {
            return Json.fail(1, "结束时间不能早于开始时间");
        }
        if (!"2".equals(request.param("flag"))) {
            for (Store.Rec other : entries(request.store, uid, start, end + 1)) {
                if (!id.equals(other.str("id"))) {
                    return Json.fail(2, "该时间段已有档期“" + other.str("title") + "”，确定保存吗？");
                }
            }
        }
        String scontact = request.param("scontact", "[]");
        request.store.table("schedules").put(id, Store.Rec.of("id", id, "uid", uid, "title", title, "color", color,
                "address", request.param("address", ""), "yaddress", request.param("yaddress", ""),
                "remark", request.param("remark", ""), "allday", request.param("allday", "0"),
                "startime", String.valueOf(start), "endtime", String.valueOf(end),
                "formatStartTime", request.param("startime"), "formatEndTime", request.param("endtime"),
                "remind", request.param("remind", "[0]"), "scontact", GSON.fromJson(scontact, List.class)));
        return Json.ok("msg", done, "id", id);
    }

    /** The account's entries that cover some time from start (included) to end (excluded), in seconds, by start. */
    private static List<Store.Rec> entries(Store store, String uid, long start, long end) {
        List<Store.Rec> list = new ArrayList<>();
        for (Store.Rec entry : store.table("schedules").values()) {
            if (uid.equals(entry.str("uid")) && Long.parseLong(entry.str("startime")) < end
                    && Long.parseLong(entry.str("endtime")) >= start) {
                list.add(answer(store, entry));
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(a.str("startime")), Long.parseLong(b.str("startime"))));
        return list;
    }

    /** The entry as the app reads it: stitle is the title its colour's type has now. */
    private static Store.Rec answer(Store store, Store.Rec entry) {
        Store.Rec rec = new Store.Rec();
        rec.putAll(entry);
        rec.remove("uid");
        rec.put("stitle", "");
        for (Store.Rec type : store.table("schedule_types").values()) {
            if (entry.str("uid").equals(type.str("uid")) && entry.str("color").equalsIgnoreCase(type.str("color"))) {
                rec.put("stitle", type.str("title"));
            }
        }
        return rec;
    }

    private static long seconds(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
    }
}
