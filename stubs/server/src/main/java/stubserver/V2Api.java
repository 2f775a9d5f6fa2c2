// Stand-in for the app's own backend: the new JSON API ({V2}/v1/...), the uploads ({upload}/v1/upload/...)
// and the UPYun form upload (v0.api.upyun.com/<bucket>/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class V2Api extends Api {
    static final long TOKEN_SECONDS = 30L * 86400;

    V2Api(Store s) {
        super(s);
    }

    static BackendServer.ApiError err2(int code, String msg) {
        return new BackendServer.ApiError(code, msg, true);
    }

    @Override
    void register(Map<String, Function<BackendServer.Req, Object>> m) {
        m.put("v2:/v1/bind/send-sms-code", r -> sendCode(r, r.param("mobile", "")));
        m.put("v2:/v1/user/change-mobile-send-sms", r -> sendCode(r, r.param("mobile", v2Need(r).mobile)));
        m.put("v2:/v1/user/change-mobile-resend-sms", r -> sendCode(r, r.param("mobile", v2Need(r).mobile)));
        m.put("v2:/v1/user/change-mobile-verify", r -> {
            Store.User u = v2Need(r);
            checkCode(r.param("mobile", u.mobile), r.param("sms_code", r.param("code")));
            return v2(null);
        });
        m.put("v2:/v1/user/change-mobile", r -> {
            Store.User u = v2Need(r);
            String mobile = r.param("mobile", "");
            checkCode(mobile, r.param("sms_code", r.param("code")));
            if (s.userByMobile(mobile) != null) throw err2(20003, "该手机号已注册");
            u.mobile = mobile;
            return v2(null);
        });
        m.put("raw:/aliyun_captcha", r -> BackendServer.Raw.html("图片验证", "<button onclick=\"fetch('/aliyun_captcha/verify',"
                + "{method:'POST'}).then(function(){mBCBController.onVerifyResult('{}')})\">验证</button>"));
        m.put("raw:/aliyun_captcha/verify", r -> {
            s.captchaPassed = true;
            return BackendServer.Raw.html("图片验证", "<p>ok</p>");
        });
        m.put("v2:/v1/user/login", this::login);
        m.put("v2:/v1/user/refresh-token", this::refresh);
        m.put("v2:/v1/user/profile", this::profile);
        m.put("v2:/v1/data/country_code", r -> v2(arr(List.of(obj("id", 1, "code", "86", "name", "中国大陆"),
                obj("id", 2, "code", "852", "name", "中国香港"), obj("id", 3, "code", "853", "name", "中国澳门"),
                obj("id", 4, "code", "886", "name", "中国台湾")))));
        m.put("v2:/v1/ad/list", this::ads);
        m.put("v2:/v1/content/list", this::contents);
        m.put("v2:/v1/index/recommend-mechanics", r -> v2(obj("list", masters(r), "data", masters(r))));
        m.put("v2:/v1/hot_mechanics", r -> v2(obj("list", masters(r), "data", masters(r))));
        m.put("v2:/v1/search/hot_records", r -> v2(strs(List.of("发动机抖动", "空调不制冷", "保养周期"))));
        m.put("v2:/v1/search/records", r -> {
            String w = r.param("keyword", r.param("word", ""));
            List<String> l = new ArrayList<>();
            for (Store.Question q : s.questions.values()) if (!w.isEmpty() && q.content.contains(w)) l.add(q.content);
            return v2(strs(l));
        });
        m.put("v2:/v1/search/mechanic_detail", r -> {
            Store.User x = s.user(r.param("uid", r.param("mechanic_uid", r.param("id"))));
            if (x == null || x.userType != 1) throw err2(10002, "师傅不存在");
            Store.User v = v2User(r);
            return v2(master(x, v == null ? null : v.uid));
        });
        m.put("v2:/v1/user/get-user-car", r -> {
            Store.User u = v2Need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Store.Car c : s.cars.values())
                if (c.uid.equals(u.uid)) {
                    Store.Series se = s.seriesOf(c.seriesId);
                    l.add(obj("id", c.id, "brand_id", c.brandId, "brand_name", s.brand(c.brandId).name, "series_id", c.seriesId,
                            "series_name", se.name, "model_id", c.modelId, "is_default", c.isDefault ? 1 : 0));
                }
            return v2(arr(l));
        });
        m.put("v2:/v1/user/add-user-car", r -> {
            Store.User u = v2Need(r);
            Store.Series se = s.seriesOf(r.param("series_id", ""));
            if (se == null) throw err2(1, "车系不存在");
            Store.Car c = new Store.Car();
            c.id = s.nextId();
            c.uid = u.uid;
            c.seriesId = se.id;
            c.brandId = se.brandId;
            c.modelId = r.param("model_id");
            c.isDefault = defaultCar(u.uid) == null;
            s.cars.put(c.id, c);
            return v2(obj("id", c.id));
        });
        m.put("v2:/v1/qa/get-question-list", this::orders);
        m.put("v2:/v1/qa/get-unread", r -> {
            Store.User u = v2User(r);
            int n = 0;
            if (u != null) for (Store.Notice x : s.notices.values())
                if (("0".equals(x.uid) || x.uid.equals(u.uid)) && !x.readBy.contains(u.uid)) n++;
            return v2(obj("unread", n, "count", n));
        });
        m.put("v2:/v1/qa/upd-user-read", r -> {
            v2Need(r);
            return v2(null);
        });
        m.put("v2:/v1/upload/image", r -> upload(r, "image"));
        m.put("v2:/v1/upload/audio", r -> upload(r, "audio"));
        m.put("v2:/v1/upload/video", r -> upload(r, "video"));
        m.put("v2:/v1/upload/get-config", r -> v2(obj("image", limit(10), "video", limit(50), "audio", limit(5),
                "agent_image", limit(10), "image_grpc", limit(10))));
        for (String b : List.of("dashi-img", "dashi-audio", "crash", "dashi-log")) {
            m.put("raw:/" + b + "/", r -> upyun(r, b));
            m.put("raw:/" + b, r -> upyun(r, b));
        }
    }

    static JsonObject limit(int mb) {
        return obj("max_size", mb * 1024L * 1024L, "message", "文件不能超过" + mb + "M");
    }

    JsonObject sendCode(BackendServer.Req r, String mobile) {
        if (!mobile.matches("\\d{5,15}")) throw err2(20001, "请输入正确的手机号");
        if (s.smsSends.getOrDefault(mobile, 0) >= Store.SMS_FREE) {
            if (!s.captchaPassed) throw err2(20008, "请完成图片验证");
            s.captchaPassed = false;
        }
        s.smsSends.merge(mobile, 1, Integer::sum);
        String code = s.code6();
        s.smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return v2(null);
    }

    void checkCode(String mobile, String code) {
        if (code == null || code.isEmpty()) throw err2(20002, "请输入验证码");
        if (!code.equals(s.smsCodes.get(mobile))) throw err2(20002, "验证码错误");
    }

    JsonObject tokenData(Store.User u) {
        return obj("uid", u.uid, "token", s.newToken(u.uid), "expire_time", Store.now() + TOKEN_SECONDS);
    }

    JsonObject login(BackendServer.Req r) {
        String mobile = r.param("mobile", "");
        if (!mobile.matches("\\d{5,15}")) throw err2(20001, "请输入正确的手机号");
        checkCode(mobile, r.param("sms_code"));
        s.smsCodes.remove(mobile);
        return v2(tokenData(s.loginMobile(r.param("country_code", "86"), mobile)));
    }

    JsonObject refresh(BackendServer.Req r) {
        String old = r.param("token", r.header("token"));
        Store.User u = s.byToken(old);
        if (u == null) throw err2(10000, "登录已失效，请重新登录");
        s.tokens.remove(old);
        return v2(tokenData(u));
    }

    /** GET: CMUserInfoEntity data; PUT/POST: updates nick, sex, avatar, city. */
    JsonObject profile(BackendServer.Req r) {
        Store.User u = v2Need(r);
        if (!"GET".equals(r.method)) {
            u.name = r.param("nickname", r.param("nick", r.param("user_name", u.name)));
            u.sex = r.intParam("sex", r.intParam("gender", u.sex));
            u.avatar = r.param("avatar", u.avatar);
            String city = r.param("city_id");
            if (city != null && s.city(city) != null) {
                u.cityId = city;
                u.city = s.city(city).name;
                u.provinceId = s.city(city).provinceId;
            }
            return v2(null);
        }
        JsonObject o = userBean(u);
        put(o, "nickname", u.name);
        put(o, "avatar", u.avatar);
        put(o, "country_code", u.countryCode);
        put(o, "birthday", LocalDate.ofEpochDay(0).toString());
        return v2(o);
    }

    JsonArray masters(BackendServer.Req r) {
        Store.User v = v2User(r);
        List<JsonObject> l = new ArrayList<>();
        for (Store.User x : s.masters()) l.add(master(x, v == null ? null : v.uid));
        return arr(l);
    }

    /** ad/list: AdsData {pager, result: [{key, ads: [{link, name, extra_former.source}]}]}. */
    JsonObject ads(BackendServer.Req r) {
        String h5 = r.base().replace("api2.", "m.").replace("api.", "m.");
        List<JsonObject> items = new ArrayList<>();
        String[] keys = r.param("keys", r.param("key", "home_banner,guide")).split(",");
        long id = 1;
        for (String k : keys) {
            List<JsonObject> ads = List.of(obj("needs_authorized", 0, "link", h5 + "/h5/ad/" + k, "name", k,
                    "extra_former", obj("source", r.base() + "/static/" + k + ".png")));
            items.add(obj("ads", arr(ads), "ad_count", ads.size(), "description", "", "height", 0, "id", id++, "key", k,
                    "name", k, "width", "0"));
        }
        return v2(obj("pager", obj("page", 1, "has_next", 0, "limit", items.size(), "total", items.size(), "total_page", 1),
                "result", arr(items)));
    }

    JsonObject contents(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Store.Question q : s.questions.values())
            if (q.secret == 0 && q.payState == 1)
                l.add(obj("id", q.id, "type", "question", "title", q.content, "created_at", q.createdAt,
                        "answer_count", s.answersOf(q.id).size()));
        JsonObject pager = new JsonObject();
        List<JsonObject> pg = page(l, r, 10, pager);
        return v2(obj("pager", pager, "list", arr(pg), "result", arr(pg)));
    }

    /** qa/get-question-list: the user's consultations (OrderEntity). */
    JsonObject orders(BackendServer.Req r) {
        Store.User u = v2Need(r);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Question q : s.questions.values())
            if (q.uid.equals(u.uid))
                l.add(0, obj("question_id", q.id, "content", q.content, "question_content", q.content, "created_at", q.createdAt,
                        "status", q.payState == 0 ? "unpaid" : q.closedAt > 0 ? "closed" : "open",
                        "answer_count", s.answersOf(q.id).size(), "gold", q.gold));
        int page = Math.max(1, r.intParam("page", 1)), limit = Math.max(1, r.intParam("limit", 10));
        int from = Math.min(l.size(), (page - 1) * limit), to = Math.min(l.size(), from + limit);
        return v2(obj("pager", obj("page", page, "limit", limit, "total", l.size(), "has_next", to < l.size() ? 1 : 0,
                "total_page", (l.size() + limit - 1) / limit), "result", arr(l.subList(from, to))));
    }

    Object upload(BackendServer.Req r, String kind) {
        BackendServer.Upload f = r.files.get("file");
        if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
        if (f == null || f.data.length == 0) throw err2(4001, "没有文件");
        String ext = f.filename != null && f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "";
        long id = s.nextId();
        String path = "/files/" + kind + "/" + id + ext;
        s.files.put(path, f.data);
        s.fileTypes.put(path, f.type == null ? "application/octet-stream" : f.type);
        // the Retrofit upload parses the reply itself into FileUploadResult: file_id and url also at the top level
        JsonObject o = v2(obj("file_id", id, "url", r.base() + path));
        o.addProperty("file_id", id);
        o.addProperty("url", r.base() + path);
        return o;
    }

    /** UPYun form upload: policy (base64 JSON with save-key) + file; reply {code: 200, url, ...}. */
    Object upyun(BackendServer.Req r, String bucket) {
        BackendServer.Upload f = r.files.get("file");
        // UPYun checks the policy's signature and rejects a mismatch, but this stub never reads a
        // signature or authorization field, so any policy with a file is accepted.
        if (f == null || r.param("policy") == null) {
            JsonObject o = obj("code", 400, "message", "missing policy or file");
            return new BackendServer.Raw(400, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        String key = null;
        // UPYun refuses a policy it cannot read or that lacks its bucket, save-key or expiration;
        // here a bad policy is passed over, the bucket comes from the path and the expiration is
        // never looked at.
        try {
            JsonObject pol = JsonParser.parseString(new String(Base64.getDecoder().decode(r.param("policy").trim()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (pol.has("save-key")) key = pol.get("save-key").getAsString();
        } catch (Exception ignore) {
            // unreadable policy: a key is made below
        }
        String md5;
        try {
            md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(f.data));
        } catch (Exception e) {
            md5 = String.valueOf(s.nextId());
        }
        String suffix = f.filename != null && f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "";
        LocalDate d = LocalDate.now();
        if (key == null) key = "/" + md5 + suffix;
        // Only these five placeholders are filled in; UPYun also fills others such as {hour},
        // {min}, {sec}, {filename} and {random}, which stay literal in the key here.
        key = key.replace("{year}", String.valueOf(d.getYear())).replace("{mon}", String.format("%02d", d.getMonthValue()))
                .replace("{day}", String.format("%02d", d.getDayOfMonth())).replace("{filemd5}", md5).replace("{.suffix}", suffix);
        if (!key.startsWith("/")) key = "/" + key;
        String path = "/" + bucket + key;
        s.files.put(path, f.data);
        s.fileTypes.put(path, f.type == null ? "application/octet-stream" : f.type);
        // Width and height are always 0 and frames always 1, while UPYun reports the real size of
        // an uploaded image.
        JsonObject o = obj("code", 200, "message", "ok", "url", r.base() + path, "time", Store.now(),
                "image-width", 0, "image-height", 0, "image-frames", 1, "image-type", suffix.replace(".", "").toUpperCase());
        return new BackendServer.Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
