// Stand-in for the app's own backend: start config, users and their settings, cars, catalogue, places,
// sign-in days, follows, notices, the analytics events and the H5 pages (old form API unless noted).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

class UserApi extends Api {
    /** lat, lng of the seeded cities, in Store.cities order. */
    static final double[][] COORDS = {{39.90, 116.40}, {31.23, 121.47}, {23.13, 113.26}, {22.54, 114.06},
            {30.57, 104.07}, {30.27, 120.15}};

    UserApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Function<BackendServer.Req, Object>> m) {
        m.put("v1:user/config", this::config);
        m.put("v1:user/getinfo", r -> v1(userBean(v1Need(r))));
        m.put("v1:user/role", r -> {
            Store.User u = v1User(r);
            return v1(obj("user_type", u == null ? -1 : u.userType));
        });
        m.put("v1:user/getprofiledata", r -> v1(obj("user", userBean(v1Need(r)))));
        m.put("v1:user/profile", this::mineDetail);
        m.put("v1:user/update", this::update);
        m.put("v1:user/login", this::firstLogin);
        m.put("v1:user/loginthird", this::loginThird);
        m.put("v1:user/generatenick", r -> v1("车友" + (1000 + s.random.nextInt(9000))));
        m.put("v1:sign/info", this::signInfo);
        m.put("v1:user/signtoday", this::signToday);
        m.put("v1:location/city", this::locate);
        m.put("v1:util/getcitybycoordinate", r -> {
            Store.City c = nearest(r);
            if (c == null) c = s.cities.get(0);
            return v1(arr(List.of(obj("cid", c.id, "name", c.name))));
        });
        m.put("v1:util/getallcities", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Store.City c : s.cities)
                l.add(obj("cid", c.id, "name", c.name, "letter", c.letter, "ishot", c.hot ? "1" : "0"));
            return v1(arr(l));
        });
        m.put("v1:util/getbrandlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Store.Brand b : s.brands) l.add(obj("id", b.id, "name", b.name, "letter", b.letter, "logo", b.logo));
            return v1(arr(l));
        });
        m.put("v1:util/getcarlist", this::carList);
        m.put("v1:car/parts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String[] p : s.parts) l.add(obj("id", p[0], "name", p[1]));
            return v1(obj("parts", arr(l)));
        });
        m.put("v1:car/my", this::myCars);
        m.put("v1:car/bind", this::bindCar);
        m.put("v1:car/setdefault", this::setDefaultCar);
        m.put("v1:car/unbind", r -> {
            Store.User u = v1Need(r);
            s.cars.values().removeIf(c -> c.uid.equals(u.uid) && (c.seriesId.equals(r.param("series_id")) || String.valueOf(c.id).equals(r.param("car_id"))));
            return v1(null);
        });
        m.put("v1:car/unbindcars", r -> {
            Store.User u = v1Need(r);
            // "1,2" or a list's text "[1, 2]"
            List<String> ids = List.of(r.param("car_ids", "").replaceAll("[\\[\\] ]", "").split(","));
            s.cars.values().removeIf(c -> c.uid.equals(u.uid) && (ids.contains(String.valueOf(c.id)) || ids.contains(c.seriesId)));
            return v1(null);
        });
        m.put("v1:user/follow", r -> follow(r, true));
        m.put("v1:user/cancelfollow", r -> follow(r, false));
        m.put("v1:user/followlist", this::followList);
        m.put("v1:user/mechanic", this::masterPage);
        m.put("v1:user/getmechanicprofile", this::masterPage);
        m.put("v1:message/getsysmsgfolderinfo", this::sysFolder);
        m.put("v1:message/getsysmsg", this::noticeList);
        m.put("v1:message/getnotifications", this::noticeList);
        m.put("v1:message/getmsginfo", r -> {
            Store.Notice n = s.notices.get(r.longParam("id", r.longParam("msg_id", 0)));
            if (n == null) throw err(1, "消息不存在");
            JsonObject o = notice(n, v1User(r));
            put(o, "user_name", n.title); // NoticeDetialActivity shows the sender's name as its title
            put(o, "avatar_file", "");
            return v1(o);
        });
        m.put("v1:message/read", this::readNotice);
        m.put("v1:message/notificationread", this::readNotice);
        m.put("v1:message/allread", r -> {
            Store.User u = v1Need(r);
            for (Store.Notice n : visibleNotices(u)) n.readBy.add(u.uid);
            return v1(null);
        });
        m.put("v1:message/allremove", r -> {
            Store.User u = v1Need(r);
            for (Store.Notice n : visibleNotices(u)) n.removedBy.add(u.uid);
            return v1(null);
        });
        m.put("v1:message/getunreadcount", r -> {
            Store.User u = v1User(r);
            int n = 0;
            if (u != null) for (Store.Notice x : visibleNotices(u)) if (!x.readBy.contains(u.uid)) n++;
            return v1(obj("count", n, "sys_count", n, "sysmsg", n));
        });
        m.put("v1:util/version", r -> v1(obj("last_version", s.appVersion, "update_info", "", "update_type", s.appUpdateType,
                "download_url", s.appDownloadUrl, "update_time", Store.now())));
        // About's own check: the app's channel, the published version as a code beside the app's versioncode
        // (one above it when newer), and the APK address
        m.put("v1:util/getversion", r -> v1(obj("channel", r.param("channel", "bcb"),
                "app_version", Integer.parseInt(r.param("versioncode", "0")) + Integer.signum(compareVersions(s.appVersion, r.param("version", "0"))),
                "downloadpath", s.appDownloadUrl)));
        m.put("v1:app/recommend", r -> {
            JsonObject res = new JsonObject();
            List<JsonObject> l = new ArrayList<>();
            for (Store.App a : page(s.apps, r, 10, res))
                l.add(obj("name", a.name, "pic", "", "summary", a.summary, "download_url", a.downloadUrl));
            put(res, "recommendBeans", arr(l));
            return v1(res);
        });
        m.put("v1:action/share", r -> v1(null));
        m.put("v1:analysis/savelog", r -> v1(null));
        m.put("raw:/sa", this::analytics);
        m.put("v1:action/data", r -> v1(null));
        m.put("v1:action/file", r -> v1(null));
        m.put("v1:user/settings", r -> {
            Store.User u = v1Need(r);
            u.push = r.intParam("push", u.push);
            return v1(null);
        });
        m.put("v1:user/getsettings", r -> v1(obj("push", v1Need(r).push)));
        m.put("v1:web/article", r -> BackendServer.Raw.html("文章", "<p>文章内容</p>"));
        m.put("v1:web/userabout", r -> BackendServer.Raw.html("关于我们", "<p>汽车问题，找师傅。</p><p id=\"version\"></p>"
                + "<p>客服电话：<a href=\"tel:400-000-0000\">400-000-0000</a></p><p><a href=\"update\">检查更新</a></p>"
                + "<script>function setVersionFun(v) { document.getElementById('version').textContent = v; }</script>"));
        m.put("v1:web/userxieyi", r -> BackendServer.Raw.html("用户协议", "<p>用户协议正文。</p>"));
        // H5 host and any other plain path: small HTML pages; uploaded files are served back.
        m.put("raw:*", this::page);
    }

    /**
     * The analytics host (ANALYTICS_HOST): the SDK posts its events as data_list, a JSON array, gzipped and in base64
     * when gzip is 1. Each event is kept and its name logged.
     */
    Object analytics(BackendServer.Req r) {
        JsonArray events = new JsonArray();
        try {
            String data = r.param("data_list", "");
            if ("1".equals(r.param("gzip"))) {
                byte[] zipped = Base64.getMimeDecoder().decode(data);
                data = new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonElement e = JsonParser.parseString(data);
            if (e.isJsonArray()) events = e.getAsJsonArray();
            else events.add(e.getAsJsonObject());
        } catch (Exception e) {
            return new BackendServer.Raw(400, "text/plain", "invalid data_list".getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            s.analyticsEvents.add(event.toString());
            String name = event.has("event") ? event.get("event").getAsString() : event.has("type") ? event.get("type").getAsString() : "?";
            System.out.println("analytics event: " + name);
        }
        return new BackendServer.Raw(200, "text/plain", new byte[0]);
    }

    JsonObject config(BackendServer.Req r) {
        Store.User u = v1User(r);
        String cityId = u != null ? u.cityId : "0", provId = u != null ? u.provinceId : "0";
        Store.City near = nearest(r);
        if (("0".equals(cityId) || cityId.isEmpty()) && near != null) {
            cityId = near.id;
            provId = near.provinceId;
        }
        JsonArray recharge = new JsonArray();
        int[][] rc = {{1, 100, 0}, {2, 500, 20}, {3, 1000, 50}};
        for (int[] x : rc) recharge.add(obj("id", String.valueOf(x[0]), "amount", (float) x[1], "discount", x[2]));
        return v1(obj("ad", obj("duration", 3, "url", "", "pic", ""),
                "start", obj("pic", ""),
                "location", obj("city_id", cityId, "province_id", provId),
                "question", "请描述您的汽车问题",
                "ask_allowed_gold", strs(List.of("0", "30", "50", "100")),
                "reward_allowed_gold", strs(List.of("20", "50", "100")),
                "third_ad", obj("st", obj("enable", false)),
                "recharge", recharge,
                "customer_service", obj("image", "", "description", "工作时间 9:00-18:00", "wechat", "carservice",
                        "telephone", obj("text", "400-000-0000", "raw", "4000000000")),
                "unionpay_without_discount_notice", ""));
    }

    JsonObject mineDetail(BackendServer.Req r) {
        Store.User u = v1Need(r);
        String h5 = r.base().replace("api.", "m.");
        int unpaid = 0, all = 0;
        for (Store.PhoneOrder o : s.phoneOrders.values())
            if (o.uid.equals(u.uid)) {
                all++;
                if (o.status == 0) unpaid++;
            }
        int coupons = 0, cards = 0;
        for (Store.Coupon c : s.coupons.values()) if (c.uid.equals(u.uid) && c.status == 0) coupons++;
        for (Store.Card c : s.cards.values()) if (c.uid.equals(u.uid) && c.verified) cards++;
        JsonObject o = userBean(u);
        put(o, "subscribe", obj("all", item(all, h5 + "/orders"), "payment", item(unpaid, h5 + "/orders?status=payment"),
                "serve", item(0, h5 + "/orders?status=serve"), "comment", item(0, h5 + "/orders?status=comment"),
                "refund", item(0, h5 + "/orders?status=refund")));
        put(o, "gold", item(u.gold, h5 + "/gold"));
        put(o, "point", item(u.points, h5 + "/points"));
        put(o, "coupon", item(coupons, h5 + "/coupons"));
        put(o, "bankcard", item(cards, h5 + "/cards"));
        return v1(o);
    }

    static JsonObject item(int count, String link) {
        return obj("count", count, "link", link, "name", "");
    }

    JsonObject update(BackendServer.Req r) {
        Store.User u = v1Need(r);
        if (r.param("nick") != null && !r.param("nick").isEmpty()) u.name = r.param("nick");
        if (r.param("sex") != null) u.sex = r.intParam("sex", u.sex);
        if (r.param("avatar") != null && !r.param("avatar").isEmpty()) u.avatar = r.param("avatar");
        String city = r.param("city", r.param("cityid"));
        if (city != null) setCity(u, city);
        return v1(userBean(u));
    }

    void setCity(Store.User u, String cityId) {
        Store.City c = s.city(cityId);
        u.cityId = cityId;
        if (c != null) {
            u.city = c.name;
            u.provinceId = c.provinceId;
        }
    }

    /** user/login/: the first-login setup (nick, sex, city, car). */
    JsonObject firstLogin(BackendServer.Req r) {
        Store.User u = v1User(r);
        if (u == null && r.param("phone") != null) u = s.userByMobile(r.param("phone"));
        if (u == null) throw err(10001, "用户不存在");
        if (r.param("nick") != null && !r.param("nick").isEmpty()) u.name = r.param("nick");
        u.sex = r.intParam("sex", u.sex);
        if (r.param("cityid") != null) setCity(u, r.param("cityid"));
        if (r.param("series_id") != null) addCar(u, r.param("series_id"), null);
        return v1(userBean(u));
    }

    JsonObject loginThird(BackendServer.Req r) {
        String key = r.param("source_from", "third") + ":" + r.param("source_uid", "");
        Store.User u = s.userByMobile(key);
        if (u == null) {
            u = s.loginMobile("86", key);
            u.name = r.param("real_name", u.name);
            u.avatar = r.param("avatar", "");
            u.sex = r.intParam("gender", 0);
        }
        JsonObject b = userBean(u);
        put(b, "token", s.newToken(u.uid));
        return v1(b);
    }

    JsonObject signInfo(BackendServer.Req r) {
        Store.User u = v1Need(r);
        boolean today = LocalDate.now().toString().equals(u.lastSignDay);
        // this_day 0: already signed today (the home tab signs when it is not 0)
        return v1(obj("this_day", today ? 0 : 1, "score", u.points, "point", u.points, "today_score", 5,
                "shop_url", r.base().replace("api.", "m.") + "/shop", "days", u.signDays));
    }

    JsonObject signToday(BackendServer.Req r) {
        Store.User u = v1Need(r);
        String d = LocalDate.now().toString();
        if (d.equals(u.lastSignDay)) throw err(1, "今天已签到");
        u.lastSignDay = d;
        u.signDays++;
        u.points += 5;
        return v1(obj("score", 5, "point", u.points));
    }

    Store.City nearest(BackendServer.Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (Exception e) {
            return null;
        }
        if (lat == 0 && lng == 0) return null;
        int best = 0;
        double bd = Double.MAX_VALUE;
        for (int i = 0; i < COORDS.length; i++) {
            double d = Math.pow(COORDS[i][0] - lat, 2) + Math.pow(COORDS[i][1] - lng, 2);
            if (d < bd) {
                bd = d;
                best = i;
            }
        }
        return s.cities.get(best);
    }

    JsonObject locate(BackendServer.Req r) {
        Store.City c = nearest(r);
        if (c == null) c = s.cities.get(0);
        return v1(obj("city_id", c.id, "province_id", c.provinceId, "city_name", c.name, "name", c.name,
                "city", obj("id", c.id, "name", c.name)));
    }

    JsonObject carList(BackendServer.Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (Store.Brand b : s.brands) {
            if (r.param("brand_id") != null && !b.id.equals(r.param("brand_id"))) continue;
            List<JsonObject> ser = new ArrayList<>();
            for (Store.Series se : s.series) {
                if (!se.brandId.equals(b.id)) continue;
                JsonObject years = new JsonObject();
                // the same models by year twice: "carlist" {year: [model]} and "models" [{label, year, sub: [model]}]
                JsonObject byYear = new JsonObject();
                for (Store.Model mo : s.models) {
                    if (!mo.seriesId.equals(se.id)) continue;
                    if (!years.has(mo.year)) {
                        years.add(mo.year, new JsonArray());
                        byYear.add(mo.year, obj("label", mo.year + "款", "year", mo.year, "sub", new JsonArray()));
                    }
                    years.getAsJsonArray(mo.year).add(obj("id", mo.id, "year", mo.year, "engine_displacement", mo.displacement,
                            "type", "自动", "name", mo.name, "pic", se.pic));
                    byYear.getAsJsonObject(mo.year).getAsJsonArray("sub").add(obj("id", mo.id, "name", mo.name));
                }
                List<JsonObject> models = new ArrayList<>();
                for (String y : byYear.keySet()) models.add(byYear.getAsJsonObject(y));
                ser.add(obj("id", se.id, "brand_id", b.id, "cname", se.name, "name", se.name, "pic", se.pic, "carlist", years,
                        "models", arr(models)));
            }
            groups.add(obj("brand_id", b.id, "name", b.name, "series", arr(ser)));
        }
        return v1(arr(groups));
    }

    Store.Car addCar(Store.User u, String seriesId, String modelId) {
        Store.Series se = s.seriesOf(seriesId);
        if (se == null) throw err(1, "车系不存在");
        for (Store.Car c : s.cars.values())
            if (c.uid.equals(u.uid) && c.seriesId.equals(seriesId)) {
                if (modelId != null) c.modelId = modelId;
                return c;
            }
        if (carCount(u.uid) >= 5) throw err(1, "最多添加5辆车");
        Store.Car c = new Store.Car();
        c.id = s.nextId();
        c.uid = u.uid;
        c.seriesId = seriesId;
        c.brandId = se.brandId;
        c.modelId = modelId;
        c.isDefault = defaultCar(u.uid) == null;
        s.cars.put(c.id, c);
        return c;
    }

    JsonObject bindCar(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.Car c = addCar(u, r.param("series_id"), r.param("model_id"));
        return v1(obj("car_id", c.id));
    }

    JsonObject setDefaultCar(BackendServer.Req r) {
        Store.User u = v1Need(r);
        boolean found = false;
        for (Store.Car c : s.cars.values())
            if (c.uid.equals(u.uid)) {
                c.isDefault = c.seriesId.equals(r.param("series_id")) || String.valueOf(c.id).equals(r.param("car_id"));
                found |= c.isDefault;
            }
        if (!found) throw err(1, "车辆不存在");
        return v1(null);
    }

    /** car/my: UserCarList / MyCarList (result.data). */
    JsonObject myCars(BackendServer.Req r) {
        Store.User u = v1Need(r);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Car c : s.cars.values()) {
            if (!c.uid.equals(u.uid)) continue;
            Store.Series se = s.seriesOf(c.seriesId);
            Store.Brand b = s.brand(c.brandId);
            Store.Model mo = c.modelId == null ? null : s.model(c.modelId);
            l.add(obj("id", String.valueOf(c.id), "car_id", String.valueOf(c.id), "series_id", c.seriesId, "brand_id", c.brandId,
                    "model_id", c.modelId == null ? "" : c.modelId, "is_default", c.isDefault ? 1 : 0,
                    "brand", obj("id", b.id, "name", b.name, "logo", b.logo),
                    "series", obj("id", se.id, "cname", se.name, "name", se.name, "pic", se.pic),
                    "model", mo == null ? null : obj("id", mo.id, "name", mo.name, "year", mo.year, "model_year", mo.year)));
        }
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 5, res)));
        return v1(res);
    }

    JsonObject follow(BackendServer.Req r, boolean on) {
        Store.User u = v1Need(r);
        String mid = r.param("mechanic_uid", r.param("mid", r.param("master_uid", r.param("follow_uid"))));
        Store.User m = s.user(mid);
        if (m == null || m.userType != 1) throw err(10002, "师傅不存在");
        if (on) s.follows.computeIfAbsent(u.uid, k -> new LinkedHashSet<>()).add(mid);
        else s.follows.getOrDefault(u.uid, new LinkedHashSet<>()).remove(mid);
        return v1(null);
    }

    JsonObject followList(BackendServer.Req r) {
        Store.User u = v1Need(r);
        List<JsonObject> l = new ArrayList<>();
        for (String mid : s.follows.getOrDefault(u.uid, new LinkedHashSet<>())) l.add(master(s.user(mid), u.uid));
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 20, res)));
        return v1(res);
    }

    /** user/mechanic: MasterHomePage (result: the master with his latest answered questions). */
    JsonObject masterPage(BackendServer.Req r) {
        Store.User viewer = v1User(r);
        String mid = r.param("mechanic_uid", r.param("mid", r.param("mechanic_id", r.param("id"))));
        Store.User m = s.user(mid);
        if (m == null || m.userType != 1) throw err(10002, "师傅不存在");
        JsonObject o = master(m, viewer == null ? null : viewer.uid);
        List<JsonObject> qs = new ArrayList<>();
        for (Store.Answer a : s.answers.values())
            if (a.uid.equals(m.uid)) {
                Store.Question q = s.questions.get(a.qid);
                qs.add(obj("question_id", String.valueOf(q.id), "question_content", q.content, "answer_content", a.content,
                        "add_time", a.createdAt));
            }
        put(o, "user", master(m, viewer == null ? null : viewer.uid));
        put(o, "questions", arr(qs));
        put(o, "follower_count", (int) s.follows.values().stream().filter(x -> x.contains(m.uid)).count());
        // MasterHomePage's services, prices in yuan (text consult asks through QuestionConsultActivity)
        put(o, "txt_ask", obj("open", 1, "money", 5.0f, "price_text", "¥5/次"));
        put(o, "tel_ask", obj("open", 1, "money", m.phoneGold / 10f, "price_text", "¥" + MoneyApi.yuan(m.phoneGold) + "/分钟"));
        return v1(o);
    }

    List<Store.Notice> visibleNotices(Store.User u) {
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : s.notices.values())
            if (("0".equals(n.uid) || (u != null && n.uid.equals(u.uid))) && (u == null || !n.removedBy.contains(u.uid)))
                l.add(0, n);
        return l;
    }

    JsonObject notice(Store.Notice n, Store.User u) {
        return obj("id", String.valueOf(n.id), "msg_id", String.valueOf(n.id), "title", n.title, "content", n.content,
                "link", n.link, "url", n.link, "type", n.type, "created_at", n.createdAt, "add_time", n.createdAt,
                "is_read", u != null && n.readBy.contains(u.uid) ? 1 : 0);
    }

    JsonObject noticeList(BackendServer.Req r) {
        Store.User u = v1User(r);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Notice n : visibleNotices(u)) l.add(notice(n, u));
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 20, res)));
        return v1(res);
    }

    JsonObject sysFolder(BackendServer.Req r) {
        Store.User u = v1User(r);
        List<Store.Notice> l = visibleNotices(u);
        int unread = 0;
        for (Store.Notice n : l) if (u == null || !n.readBy.contains(u.uid)) unread++;
        return v1(obj("folder_icon", "", "folder_name", "系统消息", "folder_unread_count", unread,
                "folder_newest_msg", l.isEmpty() ? null : notice(l.get(0), u)));
    }

    JsonObject readNotice(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.Notice n = s.notices.get(r.longParam("id", r.longParam("msg_id", 0)));
        if (n != null) n.readBy.add(u.uid);
        return v1(null);
    }

    Object page(BackendServer.Req r) {
        byte[] f = s.files.get(r.path);
        if (f != null) return new BackendServer.Raw(200, s.fileTypes.getOrDefault(r.path, "application/octet-stream"), f);
        if (!"GET".equals(r.method)) return new BackendServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String title = r.path.equals("/") ? "首页" : r.path.substring(r.path.lastIndexOf('/') + 1);
        StringBuilder b = new StringBuilder("<p>页面: " + esc(r.path) + "</p><ul>");
        for (Map.Entry<String, String> e : r.params.entrySet())
            b.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        return BackendServer.Raw.html(esc(title), b.append("</ul>").toString());
    }

    /** Compares dotted versions part by part: "7.35.0" is above "7.34.0". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static String esc(String x) {
        return x == null ? "" : x.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
