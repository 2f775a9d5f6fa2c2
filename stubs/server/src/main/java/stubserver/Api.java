// Stand-in for the app's own backend: shared helpers of the handler files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

abstract class Api {
    final Store s;

    Api(Store s) {
        this.s = s;
    }

    abstract void register(Map<String, Function<BackendServer.Req, Object>> routes);

    /** V1 caller: the "uid" param (the old API's sender puts it in), else the authuser header. */
    Store.User v1User(BackendServer.Req r) {
        String uid = r.param("uid");
        if (uid == null || uid.isEmpty() || "0".equals(uid)) uid = r.header("authuser");
        return s.user(uid);
    }

    Store.User v1Need(BackendServer.Req r) {
        Store.User u = v1User(r);
        if (u == null) throw new BackendServer.ApiError(3, "请先登录", false);
        return u;
    }

    /** V2 caller: the "token" header set after login (HttpHeaderManager), else a token param. */
    Store.User v2User(BackendServer.Req r) {
        String t = r.header("token");
        if (t == null) t = r.header("authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return s.byToken(t);
    }

    Store.User v2Need(BackendServer.Req r) {
        Store.User u = v2User(r);
        if (u == null) throw new BackendServer.ApiError(10000, "登录已失效，请重新登录", true);
        return u;
    }

    static BackendServer.ApiError err(int code, String msg) {
        return new BackendServer.ApiError(code, msg, false);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof String) o.addProperty(k, (String) v);
        else o.add(k, BackendServer.GSON.toJsonTree(v));
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : BackendServer.GSON.toJsonTree(x));
        return a;
    }

    static JsonArray strs(List<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) a.add(x);
        return a;
    }

    static JsonObject v1(Object o) {
        return BackendServer.v1(o);
    }

    static JsonObject v2(Object o) {
        return BackendServer.v2(o);
    }

    /** Paging with "max" = offset of the next page ("0" or absent = first page). */
    static <T> List<T> page(List<T> all, BackendServer.Req r, int defLimit, JsonObject into) {
        int limit = Math.max(1, r.intParam("limit", defLimit));
        int from = Math.max(0, r.intParam("max", r.intParam("next_max", 0)));
        from = Math.min(from, all.size());
        int to = Math.min(all.size(), from + limit);
        boolean more = to < all.size();
        into.addProperty("has_next", more ? 1 : 0);
        into.addProperty("next_max", String.valueOf(to));
        into.addProperty("limit", String.valueOf(limit));
        return all.subList(from, to);
    }

    // ---- shapes used by several areas ----
    Store.Car defaultCar(String uid) {
        Store.Car first = null;
        for (Store.Car c : s.cars.values())
            if (c.uid.equals(uid)) {
                if (c.isDefault) return c;
                if (first == null) first = c;
            }
        return first;
    }

    int carCount(String uid) {
        int n = 0;
        for (Store.Car c : s.cars.values()) if (c.uid.equals(uid)) n++;
        return n;
    }

    /** bean.UserBean (old API user objects). */
    JsonObject userBean(Store.User u) {
        Store.Car c = defaultCar(u.uid);
        Store.Series se = c == null ? null : s.seriesOf(c.seriesId);
        Store.Brand b = c == null ? null : s.brand(c.brandId);
        return obj("uid", u.uid, "id", u.uid, "user_name", u.name, "mobile", u.mobile, "gold", u.gold,
                "token", "", "brand_id", b == null ? 0 : Integer.parseInt(b.id), "brand_name", b == null ? "" : b.name,
                "series_id", se == null ? 0 : Integer.parseInt(se.id), "series_name", se == null ? "" : se.name,
                "province_id", u.provinceId, "city_id", u.cityId, "cityid", u.cityId, "city", u.city,
                "avatar_file", u.avatar, "avatar_file_small", u.avatar, "car_verify_status", u.carVerify,
                "sex", u.sex, "start_time", u.workStart * 1000L, "mem", u.mem, "title", u.title, // start_time: yearsSince reads ms
                "answer_count", u.answerCount, "agree_count", u.agreeCount, "user_type", u.userType,
                "car_count", carCount(u.uid), "realname", u.realname, "verified_status", u.userType == 1 ? 1 : 0);
    }

    /** data.User / answer users. */
    JsonObject userBrief(Store.User u) {
        Store.Car c = defaultCar(u.uid);
        Store.Series se = c == null ? null : s.seriesOf(c.seriesId);
        Store.Brand b = c == null ? null : s.brand(c.brandId);
        return obj("id", u.uid, "uid", u.uid, "user_name", u.name, "avatar_file", u.avatar, "avatar_file_small", u.avatar,
                "brand_name", b == null ? "" : b.name, "series_name", se == null ? "" : se.name,
                "car_verify_status", u.carVerify, "sex", u.sex, "user_type", u.userType, "title", u.title,
                "qcds_title", obj("text", u.title, "color", "#FF5638"), "verified_status", u.userType == 1 ? 1 : 0);
    }

    /** data.Master and the master cards of lists. */
    JsonObject master(Store.User m, String viewer) {
        JsonObject o = userBrief(m);
        put(o, "realname", m.realname);
        put(o, "mem", m.mem);
        put(o, "respond_time", "5分钟");
        put(o, "avg_star", m.avgStar);
        put(o, "answer_count", m.answerCount);
        put(o, "agree_count", m.agreeCount);
        put(o, "grade_info", obj("icon", "", "name", "金牌技师", "grade", 3));
        // services in yuan: "ask" a question (what SelectMasterAdapter and MoreConsultDlg read), "phone" a minute of his plan
        put(o, "services", arr(List.of(obj("name", "ask", "price", 5.0f), obj("name", "phone", "price", m.phoneGold / 10f))));
        put(o, "is_followed", viewer != null && s.follows.getOrDefault(viewer, java.util.Set.of()).contains(m.uid) ? 1 : 0);
        return o;
    }
}
