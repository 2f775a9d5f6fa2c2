// Stand-in for the app's own backend: the in-memory data store, seeded with a small data set.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** All data the server keeps; callers hold the store's lock (BackendServer synchronizes on it). */
public class Store {
    public static class User {
        public String uid, mobile, countryCode = "86", name, avatar = "", title = "", mem = "", realname = "";
        public int sex, userType, gold, lockGold, points, carVerify;
        public String cityId = "0", provinceId = "0", city = "";
        public long createdAt = now();
        /** A master's start in the trade (seconds), his years of experience. */
        public long workStart = now();
        /** A master's phone-consult plan: gold a minute (10 gold a yuan). */
        public int phoneGold = 20;
        /** user/settings: receives pushes (1) or not (0). */
        public int push = 1;
        public double avgStar = 4.8;
        public int answerCount, agreeCount;
        public String lastSignDay;
        public int signDays;
    }

    public static class Car {
        public long id;
        public String uid, brandId, seriesId, modelId, kilometers = "";
        public boolean isDefault;
    }

    public static class Brand {
        public String id, name, letter, logo;
    }

    public static class Series {
        public String id, brandId, name, pic;
    }

    public static class Model {
        public String id, seriesId, name, year, displacement;
    }

    public static class City {
        public String id, name, letter, provinceId;
        public boolean hot;
    }

    public static class Question {
        public long id;
        public String uid, content, seriesId = "0", mechanicUid;
        public int gold, payState = 1, secret; // payState: 0 waiting for payment, 1 paid/free
        public String payType = "";
        public List<String> attachs = new ArrayList<>();
        public long createdAt = now(), closedAt;
        public long bestAnswerId;
        public String kilometers = "", history = "";
        public List<Append> appends = new ArrayList<>();
        public Set<String> unlockedBy = new LinkedHashSet<>();
        public Set<String> askedMasters = new LinkedHashSet<>();
        public String comment;
        public int commentStar;
        public List<String> reports = new ArrayList<>(); // reasons given by qa/report
    }

    public static class Answer {
        public long id, qid;
        public String uid, content = "", url = "";
        public int type = 1; // 1 text, 2 image, 3 voice
        public long createdAt = now();
        public int likes, notLikes;
        public List<Append> appends = new ArrayList<>();
    }

    public static class Append {
        public long id;
        public String uid, content;
        public int type = 1;
        public long createdAt = now();
    }

    public static class Coupon {
        public long id;
        public String uid, name, code;
        public int amount, limit, status; // amount/limit in tenths of a yuan; status 0 usable, 1 used
        public long expireAt;
        public int[] scenes; // gold scenes it serves (1 ask, 2 reward, 3 consult, ...); null: all
    }

    public static class Card {
        public long id;
        public String uid, bankName, cardNo, cardType, holder, mobile, validThru; // validThru MMYY, credit cards
        public boolean verified;
        public String smsCode;
    }

    public static class Notice {
        public long id;
        public String uid = "0", title, content, link = "", type = "sys";
        public long createdAt = now();
        public Set<String> readBy = new LinkedHashSet<>();
        public Set<String> removedBy = new LinkedHashSet<>();
    }

    /** An app the "recommended apps" page lists. */
    public static class App {
        public String name, summary, downloadUrl;
    }

    public static class PhoneOrder {
        public long id;
        public String uid, mechanicUid, phone, desc = "", middleNumber;
        public int price, status; // status 0 unpaid, 1 paid, 2 finished
        public long createdAt = now(), paidAt;
        public String comment;
        public int star;

        /** A rating (EvalTelCslActivity or CommentActivity) finishes the order. */
        void rate(String comment, int star) {
            this.comment = comment;
            this.star = star;
            status = 2;
        }
    }

    public static class PayOrder {
        public long id;
        public String uid, kind, targetId, payType, outTradeNo;
        public int amount;
        public boolean paid;
    }

    /** A booking of a master's offline service (subscribe/submit) or of a service at a date (subscribe/submit2). */
    public static class Subscription {
        public long id;
        public String uid, mechanicUid = "", questionId = "", mobile, reason = "", seriesId = "", dealLocation = "";
        public long dealTime, createdAt = now();
    }

    public static class Fav {
        public long id;
        public String uid, type, targetId, title, link;
        public long createdAt = now();
    }

    public static class GoldLog {
        public String uid, desc;
        public int amount;
        public long createdAt = now();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Codes sent per mobile; past SMS_FREE a send needs a passed captcha (the captcha page sets captchaPassed). */
    public final Map<String, Integer> smsSends = new HashMap<>();
    public static final int SMS_FREE = 5;
    public boolean captchaPassed;
    public final Map<Long, Car> cars = new LinkedHashMap<>();
    public final List<Brand> brands = new ArrayList<>();
    public final List<Series> series = new ArrayList<>();
    public final List<Model> models = new ArrayList<>();
    public final List<City> cities = new ArrayList<>();
    /** Car parts a question can be about: {id, name}. */
    public final List<String[]> parts = new ArrayList<>(List.of(new String[]{"1", "发动机"}, new String[]{"2", "变速箱"},
            new String[]{"3", "空调"}, new String[]{"4", "刹车"}));
    public final Map<Long, Question> questions = new LinkedHashMap<>();
    public final Map<Long, Answer> answers = new LinkedHashMap<>();
    public final Map<Long, Coupon> coupons = new LinkedHashMap<>();
    public final Map<Long, Card> cards = new LinkedHashMap<>();
    public final Map<Long, Notice> notices = new LinkedHashMap<>();
    public final Map<Long, PhoneOrder> phoneOrders = new LinkedHashMap<>();
    public final Map<Long, PayOrder> payOrders = new LinkedHashMap<>();
    public final Map<Long, Fav> favs = new LinkedHashMap<>();
    public final Map<Long, Subscription> subscriptions = new LinkedHashMap<>();
    /** The events the analytics SDK sent, each as its JSON text. */
    public final List<String> analyticsEvents = new ArrayList<>();
    public final Map<String, Set<String>> follows = new HashMap<>();
    public final List<GoldLog> goldLogs = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();
    public final Map<String, String> couponCodes = new HashMap<>(); // redeem code -> coupon name
    // the published app: version, update type (0 none, 1 optional, 2 forced) and APK address (util/version)
    public String appVersion = "1.0", appDownloadUrl = "";
    public int appUpdateType;
    public final List<App> apps = new ArrayList<>();
    private long seq = 1000;
    final Random random = new Random();

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized long nextId() {
        return ++seq;
    }

    Store() {
        seed();
    }

    // ---- users ----
    public User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** Loads the user of this mobile or creates one (with a welcome coupon). */
    public User loginMobile(String countryCode, String mobile) {
        User u = userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(nextId());
            u.mobile = mobile;
            u.countryCode = countryCode == null ? "86" : countryCode;
            u.name = "车主" + mobile.substring(Math.max(0, mobile.length() - 4));
            users.put(u.uid, u);
            addCoupon(u.uid, "新用户提问券", 50, 0, 30);
        }
        return u;
    }

    public String newToken(String uid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid);
        return t;
    }

    public User byToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    public Coupon addCoupon(String uid, String name, int amount, int limit, int days) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.uid = uid;
        c.name = name;
        c.amount = amount;
        c.limit = limit;
        c.expireAt = now() + days * 86400L;
        coupons.put(c.id, c);
        return c;
    }

    public void addGold(String uid, int amount, String desc) {
        User u = user(uid);
        u.gold += amount;
        GoldLog g = new GoldLog();
        g.uid = uid;
        g.amount = amount;
        g.desc = desc;
        goldLogs.add(g);
    }

    public String code6() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- catalogue ----
    public Brand brand(String id) {
        for (Brand b : brands) if (b.id.equals(id)) return b;
        return null;
    }

    public Series seriesOf(String id) {
        for (Series s : series) if (s.id.equals(id)) return s;
        return null;
    }

    public Model model(String id) {
        for (Model m : models) if (m.id.equals(id)) return m;
        return null;
    }

    public City city(String id) {
        for (City c : cities) if (c.id.equals(id)) return c;
        return null;
    }

    public List<User> masters() {
        List<User> l = new ArrayList<>();
        for (User u : users.values()) if (u.userType == 1) l.add(u);
        return l;
    }

    public List<Answer> answersOf(long qid) {
        List<Answer> l = new ArrayList<>();
        for (Answer a : answers.values()) if (a.qid == qid) l.add(a);
        return l;
    }

    public Question addQuestion(String uid, String content, String seriesId, int gold, List<String> attachs) {
        Question q = new Question();
        q.id = nextId();
        q.uid = uid;
        q.content = content;
        q.seriesId = seriesId == null || seriesId.isEmpty() ? "0" : seriesId;
        q.gold = gold;
        if (attachs != null) q.attachs.addAll(attachs);
        questions.put(q.id, q);
        return q;
    }

    public Answer addAnswer(long qid, String uid, int type, String content, String url) {
        Answer a = new Answer();
        a.id = nextId();
        a.qid = qid;
        a.uid = uid;
        a.type = type;
        a.content = content == null ? "" : content;
        a.url = url == null ? "" : url;
        answers.put(a.id, a);
        User u = user(uid);
        if (u != null && u.userType == 1) u.answerCount++;
        return a;
    }

    public Notice addNotice(String uid, String title, String content, String link) {
        Notice n = new Notice();
        n.id = nextId();
        n.uid = uid;
        n.title = title;
        n.content = content;
        n.link = link == null ? "" : link;
        notices.put(n.id, n);
        return n;
    }

    public Fav addFav(String uid, String type, String targetId, String title, String link) {
        Fav f = new Fav();
        f.id = nextId();
        f.uid = uid;
        f.type = type;
        f.targetId = targetId;
        f.title = title;
        f.link = link;
        favs.put(f.id, f);
        return f;
    }

    private User seedUser(String uid, String mobile, String name, int type, String title, String mem, int sex) {
        User u = new User();
        u.uid = uid;
        u.mobile = mobile;
        u.name = name;
        u.userType = type;
        u.title = title;
        u.mem = mem;
        u.sex = sex;
        u.realname = name;
        u.cityId = "110100";
        u.provinceId = "110000";
        u.city = "北京";
        u.carVerify = type == 1 ? 2 : 0;
        users.put(uid, u);
        return u;
    }

    private void seed() {
        // a run publishes a newer app with -Dstubs.appVersion=7.35.0 (build/start.sh passes it on): an optional update
        String published = System.getProperty("stubs.appVersion");
        if (published != null && !published.isEmpty()) {
            appVersion = published;
            appUpdateType = 1;
            appDownloadUrl = "http://m.app.example/download/carmaster-" + published + ".apk";
        }
        String[][] cs = {{"110100", "北京", "B", "110000", "1"}, {"310100", "上海", "S", "310000", "1"},
                {"440100", "广州", "G", "440000", "1"}, {"440300", "深圳", "S", "440000", "1"},
                {"510100", "成都", "C", "510000", "0"}, {"330100", "杭州", "H", "330000", "0"}};
        for (String[] c : cs) {
            City x = new City();
            x.id = c[0];
            x.name = c[1];
            x.letter = c[2];
            x.provinceId = c[3];
            x.hot = c[4].equals("1");
            cities.add(x);
        }
        String[][] bs = {{"3", "本田", "B"}, {"1", "大众", "D"}, {"2", "丰田", "F"}};
        for (String[] b : bs) {
            Brand x = new Brand();
            x.id = b[0];
            x.name = b[1];
            x.letter = b[2];
            x.logo = "";
            brands.add(x);
        }
        String[][] ss = {{"101", "1", "速腾"}, {"102", "1", "帕萨特"}, {"201", "2", "卡罗拉"}, {"202", "2", "凯美瑞"},
                {"301", "3", "雅阁"}, {"302", "3", "思域"}};
        for (String[] s : ss) {
            Series x = new Series();
            x.id = s[0];
            x.brandId = s[1];
            x.name = s[2];
            x.pic = "";
            series.add(x);
            for (int y = 2019; y <= 2020; y++) {
                Model m = new Model();
                m.id = s[0] + (y - 2000);
                m.seriesId = s[0];
                m.year = String.valueOf(y);
                m.displacement = "1.5T";
                m.name = y + "款 " + s[2] + " 1.5T 自动舒适版";
                models.add(m);
            }
        }
        // mem: his skills, a comma-separated list (the app shows "擅长" before it)
        User m1 = seedUser("1", "13900000001", "王师傅", 1, "大众高级技师", "发动机,变速箱", 1);
        User m2 = seedUser("2", "13900000002", "李师傅", 1, "丰田专修技师", "电路,空调系统", 1);
        User m3 = seedUser("3", "13900000003", "张师傅", 1, "钣喷技师", "钣金喷漆,保养", 1);
        m1.workStart -= 20 * 365L * 86400;
        m2.workStart -= 12 * 365L * 86400;
        m3.workStart -= 8 * 365L * 86400;
        m3.phoneGold = 30;
        User u1 = seedUser("10", "13800000010", "车主小陈", 0, "", "", 2);
        u1.gold = 200;
        Question q1 = addQuestion(u1.uid, "速腾冷车启动时发动机抖动，热车后正常，是什么原因？", "101", 0, null);
        q1.createdAt -= 7200;
        addAnswer(q1.id, m1.uid, 1, "多半是点火线圈或火花塞老化，冷车时更明显，建议先检查火花塞。", null);
        Answer b = addAnswer(q1.id, m2.uid, 1, "也可能是节气门积碳，清洗一下节气门试试。", null);
        q1.bestAnswerId = b.id;
        q1.closedAt = q1.createdAt + 3600;
        Question q2 = addQuestion(u1.uid, "卡罗拉空调不制冷，出风口一直是热风。", "201", 50, null);
        q2.createdAt -= 3600;
        addAnswer(q2.id, m2.uid, 1, "先看压缩机是否吸合，不吸合可能是缺氟或者压力开关故障。", null);
        Question q3 = addQuestion(u1.uid, "雅阁保养周期一般多久一次？", "301", 0, null);
        addAnswer(q3.id, m3.uid, 1, "一般5000到10000公里或半年做一次小保养。", null);
        follows.computeIfAbsent(u1.uid, k -> new LinkedHashSet<>()).add(m1.uid);
        addFav(u1.uid, "question", String.valueOf(q1.id), q1.content, "");
        addFav(u1.uid, "question", String.valueOf(q2.id), q2.content, "");
        addFav(u1.uid, "article", "1", "保养指南", "http://m.app.example/h5/article/1");
        addFav(u1.uid, "article", "2", "冬季用车注意事项", "http://m.app.example/h5/article/2");
        addCoupon(u1.uid, "提问优惠券", 50, 0, 30);
        couponCodes.put("WELCOME", "兑换码优惠券");
        addNotice("0", "欢迎使用", "有汽车问题，随时提问。", "");
        addNotice("0", "服务升级通知", "电话咨询服务已上线。", "");
        for (String[] a : new String[][]{{"养车记账", "记下每一笔养车花费"}, {"违章查询", "随时查看车辆违章"}}) {
            App x = new App();
            x.name = a[0];
            x.summary = a[1];
            x.downloadUrl = "http://m.app.example/h5/download/" + (apps.size() + 1);
            apps.add(x);
        }
    }
}
