// Stand-in for the app's own backend: balance (gold), recharge, payment orders (third-party orders
// stay unpaid), rewards, coupons, bank cards, phone-consult orders and bookings (old form API).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class MoneyApi extends Api {
    MoneyApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Function<BackendServer.Req, Object>> m) {
        m.put("v1:user/gold", r -> {
            Store.User u = v1Need(r);
            String h5 = r.base().replace("api.", "m.");
            return v1(obj("gold", u.gold, "lock_gold", u.lockGold, "gold_amount", u.gold + u.lockGold,
                    "gold_log_link", h5 + "/h5/goldlog", "withdraw_notice_link", h5 + "/h5/withdraw", "can_withdraw", 0));
        });
        m.put("v1:user/getgoldrechargeconfig", r -> {
            List<JsonObject> l = new ArrayList<>();
            int[][] rc = {{1, 100, 0}, {2, 500, 20}, {3, 1000, 50}};
            for (int[] x : rc) l.add(obj("id", String.valueOf(x[0]), "amount", (float) x[1], "discount", x[2]));
            return v1(obj("recharge", arr(l), "is_first", 0, "has_discount", 1, "discount_desc", "充值有优惠"));
        });
        m.put("v1:user/goldrecharge", r -> {
            Store.User u = v1Need(r);
            int gold = (int) Math.round(parse(r.param("gold"), 0)); // the app sends gold (10 a yuan)
            if (gold <= 0) throw err(1, "金额错误");
            Store.PayOrder o = order(u, "gold", null, gold, null);
            return v1(obj("gold", String.valueOf(gold), "recharge_id", String.valueOf(o.id)));
        });
        m.put("v1:payment/createunifiedorder", this::unifiedOrder);
        m.put("v1:payment/getpayresult", this::payResult);
        m.put("v1:user/reward", this::reward);
        m.put("v1:user/canask", r -> {
            Store.User u = v1User(r);
            return v1(obj("can_ask", 1, "gold", u == null ? 0 : u.gold));
        });
        m.put("v1:coupon/getcouponlist", this::couponList);
        m.put("v1:coupon/code2coupon", r -> {
            Store.User u = v1Need(r);
            String code = r.param("code", "").trim().toUpperCase();
            String name = s.couponCodes.get(code);
            if (name == null) throw err(1, "兑换码无效");
            for (Store.Coupon c : s.coupons.values())
                if (c.uid.equals(u.uid) && code.equals(c.code)) throw err(1, "兑换码已使用");
            s.addCoupon(u.uid, name, 50, 0, 30).code = code;
            return v1(null);
        });
        m.put("v1:bank/getcardinfo", r -> {
            String no = r.param("card_no", r.param("cardno", ""));
            if (no.length() < 12) throw err(1, "卡号错误");
            boolean credit = no.startsWith("4"); // VISA numbers are credit cards here
            return v1(obj("bank_name", bankOf(no), "card_type", credit ? 2 : 1, "card_type_name", credit ? "信用卡" : "储蓄卡", "user", obj(), "card_no", no, "bank_code", "B" + no.substring(0, 4)));
        });
        m.put("v1:bank/bindcard", this::bindCard);
        m.put("v1:bank/bindcardchecksms", r -> {
            Store.User u = v1Need(r);
            Store.Card c = s.cards.get(r.longParam("bankcard_id", r.longParam("card_id", 0)));
            if (c == null || !c.uid.equals(u.uid)) throw err(1, "银行卡不存在");
            if (!r.param("code", r.param("sms_code", "")).equals(c.smsCode)) throw err(11001, "验证码错误");
            c.verified = true;
            return v1(null);
        });
        m.put("v1:bank/getcardlist", r -> {
            Store.User u = v1Need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Store.Card c : s.cards.values()) if (c.uid.equals(u.uid) && c.verified) l.add(card(c));
            return v1(obj("card_list", arr(l)));
        });
        m.put("v1:bank/unbindcard", r -> {
            Store.User u = v1Need(r);
            Store.Card c = s.cards.get(r.longParam("bankcard_id", r.longParam("card_id", 0)));
            if (c == null || !c.uid.equals(u.uid)) throw err(1, "银行卡不存在");
            s.cards.remove(c.id);
            return v1(null);
        });
        m.put("v1:user/canconsult", r -> {
            Store.User u = v1User(r);
            List<JsonObject> l = new ArrayList<>();
            for (Store.User x : s.masters()) {
                JsonObject o = master(x, u == null ? null : u.uid);
                put(o, "price", x.phoneGold); // his phone plan, gold a minute
                l.add(o);
            }
            JsonObject res = new JsonObject();
            put(res, "data", arr(page(l, r, 10, res)));
            return v1(res);
        });
        m.put("v1:user/createphoneconsult", this::createPhone);
        m.put("v1:phoneconsult/payorder", this::payPhone);
        m.put("v1:phoneconsult/getorderdetail", r -> v1(phone(phoneOf(r))));
        // TelCslDetail: a master's price plans for a phone consultation
        m.put("v1:user/getphoneconsultdetail", r -> {
            Store.User u = v1User(r);
            Store.User m1 = s.user(r.param("mechanic_uid"));
            if (m1 == null || m1.userType != 1) throw err(10002, "师傅不存在");
            List<JsonObject> plans = new ArrayList<>();
            for (int min : new int[]{5, 10, 20}) plans.add(obj("name", min + "分钟", "price_per_minute", m1.phoneGold / 10f, "minutes", min));
            return v1(obj("mechanic", master(m1, u == null ? null : u.uid), "prices", arr(plans), "allow_now", 1, "is_enabled", 1,
                    "instructions", strs(List.of("支付后生成隐私号码，15分钟内有效", "未接通时费用退还至余额"))));
        });
        // TelCslDetail: the master the question goes to (QuestionConsultActivity shows his mem and respond_time)
        m.put("v1:user/getp2pconsultdetail", r -> {
            Store.User u = v1User(r), x = s.user(r.param("mechanic_uid", ""));
            if (x == null) throw err(1, "技师不存在");
            return v1(obj("mechanic", master(x, u == null ? null : u.uid)));
        });
        m.put("v1:user/phoneconsultcomment", r -> {
            Store.PhoneOrder o = phoneOf(r);
            if (o.status == 0) throw err(1, "订单未支付");
            o.rate(r.param("content", ""), r.intParam("star", 5));
            return v1(null);
        });
        // bean.IsAppointmentBean: which of the answerers (mechanic_uids) can be booked
        m.put("v1:subscribe/check", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String uid : r.param("mechanic_uids", "").split(",")) {
                Store.User x = s.user(uid.trim());
                if (x != null) l.add(obj("mechanic_uid", x.uid, "can_subscribe", x.userType == 1 ? 1 : 0));
            }
            return v1(arr(l));
        });
        // whether the caller has booked (mechanic_uid: that master)
        m.put("v1:subscribe/check2", r -> {
            Store.User u = v1User(r);
            String mid = r.param("mechanic_uid", "");
            boolean booked = u != null && s.subscriptions.values().stream()
                    .anyMatch(x -> x.uid.equals(u.uid) && (mid.isEmpty() || mid.equals(x.mechanicUid)));
            return v1(obj("is_subscribed", booked ? 1 : 0));
        });
        m.put("v1:subscribe/submit", this::subscribe);
        m.put("v1:subscribe/submit2", this::subscribe);
    }

    /** subscribe/submit: a master's offline service (UserDetailActivity); submit2: a service at a date, place and car. */
    JsonObject subscribe(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.Subscription x = new Store.Subscription();
        x.mechanicUid = r.param("mechanic_uid", "");
        Store.User m = s.user(x.mechanicUid);
        if (!x.mechanicUid.isEmpty() && (m == null || m.userType != 1)) throw err(10002, "师傅不存在");
        x.id = s.nextId();
        x.uid = u.uid;
        x.questionId = r.param("question_id", "");
        x.mobile = r.param("mobile", u.mobile);
        x.reason = r.param("reason", "");
        x.seriesId = r.param("series_id", "");
        x.dealTime = r.longParam("deal_time", 0);
        x.dealLocation = r.param("deal_location", "");
        s.subscriptions.put(x.id, x);
        return v1(obj("id", x.id));
    }

    static double parse(String x, double def) {
        try {
            return Double.parseDouble(x);
        } catch (Exception e) {
            return def;
        }
    }

    /** Discount of a usable coupon of this user (0 if none); marks it used when apply is true. */
    static int useCoupon(Store s, Store.User u, String couponId, int amount, boolean apply) {
        if (couponId == null || couponId.isEmpty() || "0".equals(couponId)) return 0;
        Store.Coupon c;
        try {
            c = s.coupons.get(Long.parseLong(couponId));
        } catch (NumberFormatException e) {
            return 0;
        }
        if (c == null || !c.uid.equals(u.uid) || c.status != 0 || c.expireAt < Store.now() || amount < c.limit) return 0;
        if (apply) c.status = 1;
        return Math.min(c.amount, amount);
    }

    Store.PayOrder order(Store.User u, String kind, String target, int amount, String payType) {
        Store.PayOrder o = new Store.PayOrder();
        o.id = s.nextId();
        o.uid = u.uid;
        o.kind = kind;
        o.targetId = target;
        o.amount = amount;
        o.payType = payType;
        o.outTradeNo = "T" + o.id;
        s.payOrders.put(o.id, o);
        return o;
    }

    /** payment/createunifiedorder: the third-party order; it is never paid by this server. */
    JsonObject unifiedOrder(BackendServer.Req r) {
        Store.User u = v1Need(r);
        String module = r.param("module", "question"), target = r.param("target_id", r.param("question_id"));
        String type = r.param("type", r.param("pay_type", "wxpay"));
        int amount;
        Store.PayOrder o;
        if ("gold".equals(module)) {
            o = s.payOrders.get(r.longParam("target_id", 0));
            if (o == null || !o.uid.equals(u.uid)) throw err(1, "订单不存在");
            o.payType = type;
        } else {
            Store.Question q = s.questions.get(r.longParam("target_id", r.longParam("question_id", 0)));
            if (q == null) throw err(1, "问题不存在");
            amount = Math.max(0, q.gold - useCoupon(s, u, r.param("coupon_id"), q.gold, false));
            o = order(u, module, target, amount, type);
        }
        // In this stub the pay parameters are built from the order id alone: the WeChat fields
        // have a made-up prepayid and the fixed sign "unsigned", the Alipay fields carry no
        // signature, and the UnionPay tn is the stub's own out_trade_no. The real services work
        // otherwise: WeChat Pay issues the prepayid from its unified-order API and needs a sign
        // computed over these fields with the merchant key, Alipay needs a signed order string,
        // and UnionPay's gateway issues the tn.
        JsonObject params = "alipay".equals(type)
                ? obj("subject", "汽车问答-" + o.kind, "out_trade_no", o.outTradeNo, "notify_url", r.base() + "/notify", "total_fee",
                String.valueOf(o.amount / 10.0))
                : "unionpay".equals(type) ? obj("tn", o.outTradeNo)
                : obj("appid", "wx-app", "prepayid", "wx" + o.id, "partnerid", "1000", "noncestr", "n" + o.id,
                "sign", "unsigned", "timestamp", String.valueOf(Store.now()), "package", "Sign=WXPay");
        return v1(obj("order_id", String.valueOf(o.id), "out_trade_no", o.outTradeNo, "params", params));
    }

    JsonObject payResult(BackendServer.Req r) {
        v1Need(r);
        Store.PayOrder o = null;
        for (Store.PayOrder x : s.payOrders.values())
            if (String.valueOf(x.id).equals(r.param("order_id")) || x.outTradeNo.equals(r.param("out_trade_no"))) o = x;
        boolean paid = o != null && o.paid;
        return v1(obj("status", paid ? 1 : 0, "is_paid", paid ? 1 : 0, "message", paid ? "支付成功" : "未支付"));
    }

    /** user/reward: a balance tip to a master for a question. */
    JsonObject reward(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.User m = s.user(r.param("mechanic_uid"));
        if (m == null || m.userType != 1) throw err(10002, "师傅不存在");
        int gold = (int) Math.round(parse(r.param("gold"), 0)); // the reward screen sends a float ("50.0")
        if (gold <= 0) throw err(1, "金额错误");
        int need = gold - useCoupon(s, u, r.param("coupon_id"), gold, false);
        if (u.gold < need) throw err(20, "余额不足");
        useCoupon(s, u, r.param("coupon_id"), gold, true);
        s.addGold(u.uid, -need, "打赏师傅");
        s.addGold(m.uid, gold, "收到打赏");
        return v1(obj("gold", u.gold));
    }

    JsonObject couponList(BackendServer.Req r) {
        Store.User u = v1Need(r);
        int state = r.intParam("status", r.intParam("state", -1));
        List<JsonObject> l = new ArrayList<>();
        for (Store.Coupon c : s.coupons.values()) {
            if (!c.uid.equals(u.uid)) continue;
            int st = c.status == 1 ? 1 : c.expireAt < Store.now() ? 2 : 0;
            if (state >= 0 && st != state) continue;
            // what CouponList.CouponItem reads; amounts in yuan, use_scene {all} or {gold: [scenes]}
            JsonObject scene = c.scenes == null ? obj("all", 1) : obj("gold", arr(java.util.Arrays.stream(c.scenes).boxed().toList()));
            l.add(obj("id", String.valueOf(c.id), "can_use", st == 0 ? 1 : 0, "amount", yuan(c.amount),
                    "min_price", yuan(c.limit), "order_total_limited", c.limit > 0 ? "满" + yuan(c.limit) + "元可用" : "无门槛",
                    "business_limited", c.scenes == null ? "" : "限指定业务", "use_scene", scene, "extra", obj("client_name", c.name),
                    "period_of_validity", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(c.expireAt * 1000))));
        }
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 20, res)));
        return v1(res);
    }

    static String yuan(int tenths) {
        return java.math.BigDecimal.valueOf(tenths, 1).stripTrailingZeros().toPlainString();
    }

    static String bankOf(String no) {
        return no.startsWith("62") ? "中国银联" : no.startsWith("4") ? "VISA" : "银行卡";
    }

    JsonObject card(Store.Card c) {
        return obj("bankcard_id", String.valueOf(c.id), "bank_name", c.bankName,
                "card_no", "**** " + c.cardNo.substring(c.cardNo.length() - 4), "card_type", c.cardType, "holder", c.holder);
    }

    /** bank/bindcard: stores an unverified card and "sends" its SMS code (logged). */
    Object bindCard(BackendServer.Req r) {
        Store.User u = v1Need(r);
        String no = r.param("card_no", r.param("cardno", ""));
        if (no.length() < 12) throw err(1, "卡号错误");
        Store.Card c = new Store.Card();
        c.id = s.nextId();
        c.uid = u.uid;
        c.cardNo = no;
        c.bankName = bankOf(no);
        c.cardType = no.startsWith("4") ? "信用卡" : "储蓄卡";
        c.validThru = r.param("validthru", "");
        if (no.startsWith("4") && (c.validThru.isEmpty() || r.param("cvv2", "").isEmpty())) throw err(1, "请填写有效期和安全码");
        c.holder = r.param("username", u.realname);
        c.mobile = r.param("phone", u.mobile);
        c.smsCode = s.code6();
        s.cards.put(c.id, c);
        System.out.println("SMS code for " + c.mobile + ": " + c.smsCode);
        return v1(obj("bankcard_id", String.valueOf(c.id), "request_id", "R" + c.id));
    }

    Store.PhoneOrder phoneOf(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.PhoneOrder o = s.phoneOrders.get(r.longParam("order_id", r.longParam("id", r.longParam("target_id", 0))));
        if (o == null || (!o.uid.equals(u.uid) && !o.mechanicUid.equals(u.uid))) throw err(1, "订单不存在");
        return o;
    }

    JsonObject phone(Store.PhoneOrder o) {
        Store.User m = s.user(o.mechanicUid);
        // PhoneConsultOrderDetail / OrderInfoBean read result.order; a paid order's privacy number lasts 15 minutes
        int expire = o.status == 1 ? (int) Math.max(0, o.paidAt + 900 - Store.now()) : 0;
        JsonObject order = obj("id", o.id, "mechanic_uid", m.uid, "status", o.status,
                "payment", obj("is_paid", o.status == 0 ? 0 : 1, "order_total", o.price, "price_per_minute", m.phoneGold),
                "middle_number", obj("is_valid", expire > 0 ? 1 : 0, "number", o.middleNumber == null ? "" : o.middleNumber, "expire_in", expire));
        return obj("order", order, "order_id", String.valueOf(o.id), "id", String.valueOf(o.id), "status", o.status, "price", o.price,
                "gold", o.price, "phone", o.phone, "desc", o.desc, "created_at", o.createdAt,
                "mechanic", master(m, o.uid), "mechanic_uid", m.uid, "comment", o.comment == null ? "" : o.comment, "star", o.star);
    }

    JsonObject createPhone(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.User m = s.user(r.param("mechanic_uid", r.param("mid")));
        if (m == null || m.userType != 1) throw err(10002, "师傅不存在");
        Store.PhoneOrder o = new Store.PhoneOrder();
        o.id = s.nextId();
        o.uid = u.uid;
        o.mechanicUid = m.uid;
        o.phone = r.param("phone", r.param("mobile", u.mobile));
        o.desc = r.param("content", r.param("desc", ""));
        o.price = m.phoneGold * Math.max(1, r.intParam("duration", 5));
        s.phoneOrders.put(o.id, o);
        return v1(phone(o));
    }

    /** phoneconsult/payorder: pays a phone order from the balance; refused when short. */
    JsonObject payPhone(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.PhoneOrder o = phoneOf(r);
        if (o.status != 0) throw err(1, "订单已支付");
        int need = o.price - useCoupon(s, u, r.param("coupon_id"), o.price, false);
        if (u.gold < need) throw err(20, "余额不足");
        useCoupon(s, u, r.param("coupon_id"), o.price, true);
        s.addGold(u.uid, -need, "电话咨询");
        o.status = 1;
        o.paidAt = Store.now();
        o.middleNumber = String.format("1700000%04d", o.id % 10000); // the privacy number that reaches the master
        return v1(null);
    }
}
