// Stand-in for the app's own backend: home feed, questions, answers, appends, chats, favourites
// (old form API).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class QaApi extends Api {
    QaApi(Store s) {
        super(s);
    }

    @Override
    void register(Map<String, Function<BackendServer.Req, Object>> m) {
        m.put("v1:client/front", this::front);
        m.put("v1:client/relate", this::front);
        m.put("v1:client/getquestions", this::homeQuestions);
        m.put("v1:qa/getquestionlist", this::questionList);
        m.put("v1:qa/getseriesquestions", this::questionList);
        m.put("v1:question/getmechanicansweredquestions", r -> questionList(withType(r, "8")));
        m.put("v1:question/getrelatedquestions", this::questionList);
        m.put("v1:qa/search", this::questionList);
        m.put("v1:question/getmyconsulting", r -> {
            v1Need(r);
            return questionList(withType(r, "3"));
        });
        m.put("v1:question/add", this::create);
        m.put("v1:question/ask", this::create);
        m.put("v1:qa/addquestion", this::create);
        m.put("v1:question/setquestionpaytype", r -> {
            Store.Question q = own(r);
            Store.User u = v1Need(r);
            q.payType = r.param("pay_type", r.param("paytype", ""));
            // An unpaid question is paid here: from the balance at once (refused when short); a
            // third-party order stays unpaid.
            q.gold = r.intParam("gold", q.gold);
            int need = Math.max(0, q.gold - MoneyApi.useCoupon(s, u, r.param("coupon_id"), q.gold, false));
            if (q.payState == 0 && "balance".equals(q.payType)) {
                if (u.gold < need) throw err(20, "余额不足");
                MoneyApi.useCoupon(s, u, r.param("coupon_id"), q.gold, true);
                s.addGold(u.uid, -need, "提问悬赏");
                q.payState = 1;
            }
            return v1(obj("question_id", String.valueOf(q.id), "pay_type", q.payType, "pay_state", q.payState));
        });
        m.put("v1:question/getquestionstatus", r -> {
            Store.Question q = question(r);
            return v1(obj("question_id", String.valueOf(q.id), "status", q.payState, "pay_status", q.payState,
                    "is_paid", q.payState));
        });
        m.put("v1:qa/getquestion", this::detail);
        m.put("v1:answer/detail", this::conversation);
        m.put("v1:qa/getanswerlist", this::answerList);
        m.put("v1:question/getanswerlist", this::answerList);
        m.put("v1:question/opensecretanswers", r -> {
            Store.User u = v1Need(r);
            question(r).unlockedBy.add(u.uid);
            return v1(null);
        });
        m.put("v1:qa/setbest", this::setBest);
        m.put("v1:question/append", r -> {
            Store.Question q = own(r);
            q.appends.add(append(r, v1Need(r)));
            return v1(null);
        });
        m.put("v1:answer/append", r -> {
            Store.User u = v1Need(r);
            Store.Answer a = s.answers.get(r.longParam("answer_id", 0));
            if (a == null) throw err(1, "回答不存在");
            a.appends.add(append(r, u));
            return v1(null);
        });
        m.put("v1:answer/save", this::imSend);
        m.put("v1:qa/addanswer", this::imSend);
        m.put("v1:answer/like", r -> {
            Store.Answer a = s.answers.get(r.longParam("answer_id", 0));
            if (a == null) throw err(1, "回答不存在");
            // type YES is a useful vote, NO a not-useful one
            if ("NO".equals(r.param("type"))) a.notLikes++;
            else a.likes++;
            return v1(obj("like_count", a.likes, "not_like_count", a.notLikes));
        });
        m.put("v1:qa/report", r -> {
            v1Need(r);
            question(r).reports.add(r.param("reason", ""));
            return v1(null);
        });
        m.put("v1:question/comment", this::comment);
        m.put("v1:service/comment", this::comment);
        m.put("v1:question/commentdetail", r -> {
            Store.Question q = question(r);
            return v1(obj("comment", q.comment == null ? "" : q.comment, "star", q.commentStar));
        });
        m.put("v1:question/getmechaniccomments", this::masterComments);
        m.put("v1:user/commentlist", this::masterComments);
        m.put("v1:question/delete", r -> {
            Store.Question q = own(r);
            s.questions.remove(q.id);
            s.answers.values().removeIf(a -> a.qid == q.id);
            return v1(null);
        });
        m.put("v1:question/secretsetting", r -> {
            Store.Question q = own(r);
            q.secret = r.intParam("is_secret", r.intParam("secret", q.secret == 0 ? 1 : 0));
            return v1(null);
        });
        m.put("v1:question/getrelatedmechanics", r -> {
            Store.User u = v1User(r);
            List<JsonObject> l = new ArrayList<>();
            for (Store.User x : s.masters()) l.add(master(x, u == null ? null : u.uid));
            return v1(obj("data", arr(l), "mechanics", arr(l)));
        });
        m.put("v1:question/askmoremechanics", r -> {
            Store.Question q = own(r);
            q.askedMasters.addAll(Arrays.asList(r.param("mechanic_uids", r.param("uids", "")).split(",")));
            return v1(null);
        });
        m.put("v1:question/answermyquestion", r -> {
            own(r);
            return v1(null);
        });
        m.put("v1:question/supplementinformation", r -> {
            Store.Question q = own(r);
            if (r.param("kilometers") != null) q.kilometers = r.param("kilometers");
            if (r.param("history_record") != null) q.history = r.param("history_record");
            return v1(null);
        });
        m.put("v1:question/contentcar", r -> {
            Store.Question q = question(r);
            Store.Series se = s.seriesOf(q.seriesId);
            return v1(obj("car_info", se == null ? null : obj("brand_id", Integer.parseInt(se.brandId), "series_id", se.id,
                    "series_name", se.name, "brand_name", s.brand(se.brandId).name)));
        });
        m.put("v1:question/getuseraskconfigs", this::askConfig);
        m.put("v1:question/getaskdetail", this::askConfig);
        m.put("v1:im/gettoken", r -> {
            Store.User u = v1Need(r);
            return v1(obj("token", "rc-" + u.uid, "uid", u.uid));
        });
        m.put("v1:im/getfeatures", r -> v1(obj("voice", 1, "image", 1, "video", 1)));
        // a web page's audio by its id (AudioDetail reads audio_mp3)
        m.put("v1:audio/getinfo", r -> v1(obj("url", r.param("url", ""), "duration", 0,
                "audio_mp3", r.param("id", "").isEmpty() ? "" : "http://audio.media.example/audio/" + r.param("id") + ".mp3")));
        m.put("v1:qa-free/process/data", r -> v1(obj("step", 0, "list", new JsonArray())));
        m.put("v1:favorite/delete", r -> {
            Store.User u = v1Need(r);
            List<String> ids = Arrays.asList(r.param("target_ids", r.param("ids", r.param("id", ""))).split(","));
            s.favs.values().removeIf(f -> f.uid.equals(u.uid) && (ids.contains(String.valueOf(f.id)) || ids.contains(f.targetId)));
            return v1(null);
        });
        m.put("v1:favorite/articles", r -> favList(r, "article"));
        m.put("v1:favorite/questions", r -> favList(r, "question"));
    }

    static BackendServer.Req withType(BackendServer.Req r, String type) {
        r.params.put("type", type);
        return r;
    }

    Store.Question question(BackendServer.Req r) {
        Store.Question q = s.questions.get(r.longParam("question_id", r.longParam("qid", r.longParam("id", r.longParam("target_id", 0)))));
        if (q == null) throw err(1, "问题不存在");
        return q;
    }

    Store.Question own(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.Question q = question(r);
        if (!q.uid.equals(u.uid)) throw err(1, "不是你的问题");
        return q;
    }

    Store.Append append(BackendServer.Req r, Store.User u) {
        Store.Append a = new Store.Append();
        a.id = s.nextId();
        a.uid = u.uid;
        a.content = r.param("content", "");
        a.type = r.intParam("content_type", 1);
        return a;
    }

    List<Store.Question> sorted() {
        List<Store.Question> l = new ArrayList<>(s.questions.values());
        l.sort(Comparator.comparingLong((Store.Question q) -> q.createdAt).reversed());
        return l;
    }

    /** bean.QuestionBean. */
    JsonObject qbean(Store.Question q, String viewer) {
        Store.User u = s.user(q.uid);
        List<Store.Answer> as = s.answersOf(q.id);
        Store.Answer best = s.answers.get(q.bestAnswerId);
        Store.Series se = s.seriesOf(q.seriesId);
        int users = (int) as.stream().map(a -> a.uid).distinct().count();
        Store.Fav f = viewer == null ? null : findFav(viewer, "question", String.valueOf(q.id));
        return obj("id", (int) q.id, "question_id", String.valueOf(q.id), "title", q.content, "question_content", q.content,
                "uid", q.uid, "user_name", u.name, "avatar_file", u.avatar, "avatar_file_small", u.avatar, "sex", u.sex,
                "user_type", u.userType, "user", userBean(u), "answer_count", as.size(), "all_answer_count", as.size(),
                "answer_users", users, "attachs", strs(q.attachs), "attachs_small", strs(q.attachs), "attachs_big", strs(q.attachs),
                "has_attach", q.attachs.isEmpty() ? 0 : 1, "best_answer", q.bestAnswerId,
                "best_answer_info", best == null ? null : obj("answer_id", String.valueOf(best.id), "answer_content", best.content,
                        "uid", best.uid, "user_name", s.user(best.uid).name, "avatar_file", s.user(best.uid).avatar),
                "add_time", q.createdAt, "created_at", q.createdAt, "updated_at", q.createdAt, "sort", q.createdAt,
                "series_id", Integer.parseInt(q.seriesId), "series_name", se == null ? "" : se.name, "series", se == null ? "" : se.name,
                "is_favorite", f == null ? 0 : 1, "favorite_info", f == null ? null : obj("id", String.valueOf(f.id)),
                "qtype", 0, "data_type", 0, "append", q.appends.isEmpty() ? "0" : "1", "consult_price_amount", q.gold / 10f,
                "has_comment", q.comment == null ? 0 : 1, "tags", new JsonArray(), "category", new JsonArray());
    }

    /** data.Question (home feed). */
    JsonObject dq(Store.Question q) {
        List<Store.Answer> as = s.answersOf(q.id);
        Store.Answer best = s.answers.get(q.bestAnswerId);
        Store.Answer first = best != null ? best : as.isEmpty() ? null : as.get(0);
        return obj("uid", q.uid, "question_id", String.valueOf(q.id), "question_content", q.content,
                "append", q.appends.isEmpty() ? "0" : "1", "add_time", String.valueOf(q.createdAt),
                "has_attach", q.attachs.isEmpty() ? "0" : "1", "answer_count", String.valueOf(as.size()), "gold", q.gold,
                "answer_users", String.valueOf(as.stream().map(a -> a.uid).distinct().count()), "reward", String.valueOf(q.gold),
                "has_reward", q.gold > 0 ? 1 : 0, "created_at", q.createdAt, "all_answer_count", as.size(),
                "attachs", strs(q.attachs), "attachs_small", strs(q.attachs), "attachs_big", strs(q.attachs),
                "answer_summary", obj("solution", first == null ? "" : first.content),
                "best_answer", first == null ? null : obj("answer_id", String.valueOf(first.id), "answer_content", first.content,
                        "add_time", first.createdAt, "uid", first.uid, "is_good", best != null ? 1 : 0,
                        "content_type", first.type, "agree_count", first.likes));
    }

    JsonObject front(BackendServer.Req r) {
        String h5 = r.base().replace("api.", "m.");
        List<JsonObject> slides = new ArrayList<>(), services = new ArrayList<>(), cities = new ArrayList<>(),
                toutiao = new ArrayList<>(), comments = new ArrayList<>();
        slides.add(ad("免费问师傅", h5 + "/h5/ask", r.base() + "/static/banner1.png"));
        slides.add(ad("保养指南", h5 + "/h5/article/1", r.base() + "/static/banner2.png"));
        services.add(ad("电话咨询", h5 + "/h5/phone", r.base() + "/static/phone.png"));
        services.add(ad("找师傅", h5 + "/h5/masters", r.base() + "/static/master.png"));
        for (Store.City c : s.cities) cities.add(obj("id", c.id, "name", c.name));
        toutiao.add(obj("title", "冬季用车注意事项", "link", h5 + "/h5/article/2", "comment_count", 3,
                "publish_at_friendly", "1小时前", "pic", "", "tag", "用车", "ico", ""));
        for (Store.Question q : sorted())
            if (q.comment != null) comments.add(obj("question_id", String.valueOf(q.id), "comment", q.comment,
                    "mechanic_info", s.answersOf(q.id).isEmpty() ? null : userBrief(s.user(s.answersOf(q.id).get(0).uid)),
                    "reward_money_string", q.gold / 10 + "元", "user_info", userBrief(s.user(q.uid))));
        Store.User u = v1User(r);
        Store.City city = s.city(u != null ? u.cityId : r.param("location_city_id", "110100"));
        if (city == null) city = s.cities.get(0);
        return v1(obj("slides", obj("ads", arr(slides)), "services", obj("ads", arr(services)),
                "toutiao", obj("title", "汽车头条", "items", arr(toutiao)), "comment", obj("title", "用户评价", "items", arr(comments)),
                "p2p_consult", obj("title", "电话咨询", "subtitle", "师傅一对一解答", "icon", "", "link", h5 + "/h5/phone"),
                "free_ask", obj("title", "免费提问", "subtitle", "10分钟内回复", "icon", "", "link", h5 + "/h5/ask"),
                "baichebao", new JsonArray(), "ql_banner", obj("ads", new JsonArray()),
                "question_type", feedType(u),
                "location", obj("city", obj("id", city.id, "name", city.name)),
                "service_opened_cities", arr(cities), "search_placeholder", "搜索汽车问题"));
    }

    static JsonObject ad(String name, String link, String pic) {
        return obj("name", name, "link", link, "needs_authorized", 0, "extra", obj("source", pic), "extra_former", obj("source", pic));
    }

    JsonObject homeQuestions(BackendServer.Req r) {
        JsonObject res = new JsonObject();
        List<JsonObject> qs = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Store.Question q : page(publicQuestions(), r, 15, res)) {
            qs.add(dq(q));
            for (String uid : List.of(q.uid))
                if (seen.add(uid)) users.add(userBrief(s.user(uid)));
            for (Store.Answer a : s.answersOf(q.id)) if (seen.add(a.uid)) users.add(userBrief(s.user(a.uid)));
        }
        Store.User u = v1User(r);
        put(res, "question_type", feedType(u));
        put(res, "questions", arr(qs));
        put(res, "users", arr(users));
        return v1(res);
    }

    /** The feed's kind, as the home tab reads it: "related" for a user with a car, else "hot" (HotQuestionActivity). */
    String feedType(Store.User u) {
        return u != null && defaultCar(u.uid) != null ? "related" : "hot";
    }

    List<Store.Question> publicQuestions() {
        List<Store.Question> l = new ArrayList<>();
        for (Store.Question q : sorted()) if (q.secret == 0 && q.payState == 1) l.add(q);
        return l;
    }

    /**
     * qa/getquestionlist: type 3 = questions asked by uid, 8 = answered by uid; else public list (type 9: a tag's,
     * the questions naming it; 5: those on uid's cars' series). question/getrelatedquestions: the other public questions on question_id's car series.
     */
    JsonObject questionList(BackendServer.Req r) {
        String type = r.param("type", "0"), uid = r.param("uid");
        String word = r.param("keyword", r.param("word", r.param("q", r.param("tag"))));
        String series = r.param("series_id");
        Store.Question of = r.param("question_id") == null ? null : question(r);
        List<Store.Question> all = new ArrayList<>();
        for (Store.Question q : "3".equals(type) ? sorted() : publicQuestions()) {
            if (of != null && (q.id == of.id || !q.seriesId.equals(of.seriesId))) continue;
            if ("3".equals(type) && !q.uid.equals(uid)) continue;
            if ("8".equals(type) && s.answersOf(q.id).stream().noneMatch(a -> a.uid.equals(uid))) continue;
            if ("5".equals(type) && s.cars.values().stream().noneMatch(c -> c.uid.equals(uid) && c.seriesId.equals(q.seriesId))) continue;
            if (word != null && !word.isEmpty() && !q.content.contains(word)) continue;
            if (series != null && !series.isEmpty() && !"0".equals(series) && !q.seriesId.equals(series)) continue;
            all.add(q);
        }
        JsonObject res = new JsonObject();
        List<JsonObject> l = new ArrayList<>();
        for (Store.Question q : page(all, r, 10, res)) {
            JsonObject o = qbean(q, uid);
            // the older lists page with the last row's sort as max: its place in this list
            o.addProperty("sort", all.indexOf(q) + 1);
            l.add(o);
        }
        put(res, "data", arr(l));
        // the related-questions list names its car: the series asked about, else the user's default car's
        Store.Car car = uid == null ? null : defaultCar(uid);
        Store.Series se = s.seriesOf(series != null ? series : car == null ? "" : car.seriesId);
        // (qa/getseriesquestions shows it above its questions)
        if (se != null)
            put(res, "car", obj("name", se.name, "pic", se.pic, "article_url", "", "question_count", String.valueOf(all.size())));
        put(res, "count", all.size());
        if (of != null && s.seriesOf(of.seriesId) != null) word = s.seriesOf(of.seriesId).name;
        put(res, "keywords", strs(word == null ? List.of() : List.of(word)));
        put(res, "share_info", obj("title", "汽车问答", "content", "看看师傅怎么说", "url", r.base().replace("api.", "m.") + "/h5/share", "pic", ""));
        return v1(res);
    }

    JsonObject create(BackendServer.Req r) {
        Store.User u = v1Need(r);
        String content = r.param("content", r.param("question_content", "")).trim();
        if (content.isEmpty()) throw err(1, "请描述您的问题");
        List<String> imgs = new ArrayList<>();
        for (String x : r.param("images", r.param("attachs", "")).split(",")) if (!x.isBlank()) imgs.add(x.trim());
        int gold = r.intParam("gold", r.intParam("reward", 0));
        Store.Question q = s.addQuestion(u.uid, content, r.param("series_id"), gold, imgs);
        q.kilometers = r.param("kilometers", "");
        if (r.param("mechanic_uid") != null) q.mechanicUid = r.param("mechanic_uid");
        // question/ask names its masters and is paid afterwards (question/setquestionpaytype): 5 yuan a master.
        String masters = r.param("mechanics", r.param("local_mechanics"));
        if (masters != null && r.param("pay_type") == null) {
            q.gold = 50 * masters.split(",").length;
            q.payState = q.gold > 0 ? 0 : 1;
            return v1(obj("question_id", String.valueOf(q.id), "gold", q.gold, "need_pay", 1 - q.payState, "status", q.payState));
        }
        // A reward is paid before the question is published: from the balance at once (refused when
        // short), else through a third-party order that stays unpaid here.
        String payType = r.param("pay_type", "balance");
        int need = Math.max(0, gold - MoneyApi.useCoupon(s, u, r.param("coupon_id"), gold, false));
        if (need > 0 && "balance".equals(payType) && u.gold < need) {
            s.questions.remove(q.id);
            throw err(20, "余额不足");
        }
        MoneyApi.useCoupon(s, u, r.param("coupon_id"), gold, true);
        q.payType = payType;
        if (need > 0 && "balance".equals(payType)) s.addGold(u.uid, -need, "提问悬赏");
        else if (need > 0) q.payState = 0;
        return v1(obj("question_id", String.valueOf(q.id), "gold", gold, "pay_gold", need, "pay_type", payType,
                "need_pay", q.payState == 0 ? 1 : 0, "status", q.payState));
    }

    JsonObject detail(BackendServer.Req r) {
        Store.Question q = question(r);
        Store.User viewer = v1User(r);
        JsonObject o = qbean(q, viewer == null ? null : viewer.uid);
        put(o, "answers", answersJson(q, viewer));
        put(o, "question", qbean(q, viewer == null ? null : viewer.uid));
        return v1(o);
    }

    JsonArray answersJson(Store.Question q, Store.User viewer) {
        boolean hidden = q.secret == 1 && (viewer == null || (!viewer.uid.equals(q.uid) && !q.unlockedBy.contains(viewer.uid)));
        List<JsonObject> l = new ArrayList<>();
        for (Store.Answer a : s.answersOf(q.id)) {
            if (a.uid.equals(q.uid)) continue; // the asker's own chat messages (answer/save) are no answers
            Store.User m = s.user(a.uid);
            List<JsonObject> apps = new ArrayList<>();
            for (Store.Append x : a.appends) apps.add(obj("type", x.uid.equals(q.uid) ? 1 : 2, "content_type", x.type, "content", x.content));
            l.add(obj("answer_id", String.valueOf(a.id), "uid", a.uid, "user_name", m.name, "avatar_file_small", m.avatar,
                    "verified_status", m.userType == 1 ? 1 : 0, "sex", m.sex, "title", m.title,
                    "isbestanswer", a.id == q.bestAnswerId ? 1 : 0, "has_comment", q.comment == null ? 0 : 1,
                    "content_type", a.type, "answer_content", hidden ? "" : a.content, "add_time", a.createdAt,
                    "like_count", a.likes, "not_like_count", a.notLikes,
                    "attachs", strs(a.url.isEmpty() ? List.of() : List.of(a.url)), "attachs_small", strs(a.url.isEmpty() ? List.of() : List.of(a.url)),
                    "attachs_big", strs(a.url.isEmpty() ? List.of() : List.of(a.url)), "appendsMore", 0, "appends", arr(apps),
                    "user", obj("avatar_file_small", m.avatar, "user_name", m.name, "avg_star", m.avgStar, "grade_info", obj("icon", ""))));
        }
        return arr(l);
    }

    JsonObject answerList(BackendServer.Req r) {
        Store.Question q = question(r);
        Store.User viewer = v1User(r);
        boolean locked = q.secret == 1 && (viewer == null || (!viewer.uid.equals(q.uid) && !q.unlockedBy.contains(viewer.uid)));
        JsonObject res = new JsonObject();
        put(res, "data", answersJson(q, viewer));
        put(res, "answers", answersJson(q, viewer));
        put(res, "question", qbean(q, viewer == null ? null : viewer.uid));
        put(res, "is_secret", q.secret);
        put(res, "is_locked", locked ? 1 : 0);
        put(res, "has_next", 0);
        return v1(res);
    }

    JsonObject setBest(BackendServer.Req r) {
        Store.Question q = own(r);
        Store.Answer a = s.answers.get(r.longParam("answer_id", 0));
        if (a == null || a.qid != q.id) throw err(1, "回答不存在");
        if (q.bestAnswerId != 0) throw err(1, "已采纳过最佳答案");
        q.bestAnswerId = a.id;
        q.closedAt = Store.now();
        Store.User m = s.user(a.uid);
        m.agreeCount++;
        if (q.gold > 0) s.addGold(m.uid, q.gold, "问题悬赏");
        return v1(null);
    }

    /** answer/detail: ConversationDetail (one question's chat between the asker and one master). */
    JsonObject conversation(BackendServer.Req r) {
        Store.Question q = question(r);
        String other = r.param("answer_uid");
        List<JsonObject> answers = new ArrayList<>();
        java.util.LinkedHashSet<String> uids = new java.util.LinkedHashSet<>();
        uids.add(q.uid);
        for (Store.Answer a : s.answersOf(q.id)) {
            if (other != null && !other.isEmpty() && !"0".equals(other) && !a.uid.equals(other) && !a.uid.equals(q.uid)) continue;
            uids.add(a.uid);
            answers.add(obj("answer_id", String.valueOf(a.id), "uid", a.uid, "type", a.type, "content", a.content, "url", a.url,
                    "mid", String.valueOf(a.id), "suggest_id", "", "created_at", a.createdAt));
            for (Store.Append x : a.appends)
                answers.add(obj("answer_id", String.valueOf(a.id), "uid", x.uid, "type", x.type, "content", x.content, "url", "",
                        "mid", String.valueOf(x.id), "suggest_id", "", "created_at", x.createdAt));
        }
        List<JsonObject> users = new ArrayList<>(), appends = new ArrayList<>();
        for (String uid : uids) {
            Store.User u = s.user(uid);
            users.add(obj("id", u.uid, "user_name", u.name, "avatar_file", u.avatar, "avatar_file_small", u.avatar, "user_type", u.userType));
        }
        for (Store.Append x : q.appends)
            appends.add(obj("id", String.valueOf(x.id), "content", x.content, "content_type", x.type, "created_at", x.createdAt));
        boolean closed = q.closedAt > 0;
        JsonObject question = obj("question_id", String.valueOf(q.id), "uid", q.uid, "question_content", q.content,
                "created_at", q.createdAt, "closed_at", q.closedAt, "now", Store.now(), "is_closed", closed ? 1 : 0,
                "is_secret", q.secret, "can_use_video", 1, "can_use_voice", 1, "goodsInfo", null,
                "mechanic_uid", q.mechanicUid == null ? "0" : q.mechanicUid, "weapp_share_id", "",
                "attachs", strs(q.attachs), "attachs_small", strs(q.attachs), "appends", arr(appends),
                "question_extra", obj("kilometers", q.kilometers, "history_record", q.history),
                "best_answer", String.valueOf(q.bestAnswerId));
        return v1(obj("question", question, "users", arr(users), "answers", arr(answers), "answer_my_question", null,
                "consult_type", 0, "has_comment", q.comment == null ? 0 : 1, "can_comment", closed && q.comment == null ? 1 : 0,
                "count_down", obj("rate_of_time_left", closed ? 0 : 1, "text", closed ? "已结束" : "")));
    }

    /** answer/save: a chat message of the asker or a master; SendResult result.id. */
    JsonObject imSend(BackendServer.Req r) {
        Store.User u = v1Need(r);
        Store.Question q = question(r);
        int type = r.intParam("content_type", 1);
        String content = r.param("content", "");
        // an image's content is its url; a voice's content is the extra JSON (url, file_md5, duration) the chat reads back;
        // qa/addanswer's one photo (images) is the answer's attachment
        Store.Answer a = s.addAnswer(q.id, u.uid, type, type == 2 ? "" : content, type == 2 ? content : r.param("images", ""));
        return v1(obj("id", String.valueOf(a.id), "answer_id", String.valueOf(a.id), "created_at", a.createdAt));
    }

    JsonObject comment(BackendServer.Req r) {
        if ("phone_consult".equals(r.param("type"))) { // CommentActivity rating a phone order (target_id)
            Store.User u = v1Need(r);
            Store.PhoneOrder o = s.phoneOrders.get(r.longParam("target_id", 0));
            if (o == null || !o.uid.equals(u.uid)) throw err(1, "订单不存在");
            o.rate(r.param("comment", ""), r.intParam("star", 5));
            return v1(null);
        }
        Store.Question q = own(r);
        if (q.comment != null) throw err(1, "已评价");
        q.comment = r.param("content", r.param("comment", ""));
        q.commentStar = r.intParam("star", r.intParam("score", 5));
        q.closedAt = q.closedAt == 0 ? Store.now() : q.closedAt;
        return v1(null);
    }

    JsonObject masterComments(BackendServer.Req r) {
        String mid = r.param("mechanic_uid", r.param("mid", r.param("uid")));
        List<JsonObject> l = new ArrayList<>();
        for (Store.Question q : sorted())
            if (q.comment != null && s.answersOf(q.id).stream().anyMatch(a -> a.uid.equals(mid)))
                l.add(obj("question_id", String.valueOf(q.id), "comment", q.comment, "star", q.commentStar,
                        "user", userBrief(s.user(q.uid)), "created_at", q.closedAt));
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 10, res)));
        return v1(res);
    }

    JsonObject askConfig(BackendServer.Req r) {
        Store.User u = v1User(r);
        Store.Car c = u == null ? null : defaultCar(u.uid);
        Store.Series se = c == null ? null : s.seriesOf(c.seriesId);
        JsonArray coupons = new JsonArray();
        if (u != null) for (Store.Coupon x : s.coupons.values())
            if (x.uid.equals(u.uid) && x.status == 0) coupons.add(obj("id", String.valueOf(x.id), "name", x.name, "amount", x.amount));
        return v1(obj("reward_allowed_gold", strs(List.of("20", "50", "100")), "gold", u == null ? 0 : u.gold,
                "placeholder", "请描述您的汽车问题", "car", se == null ? null : obj("series_id", se.id, "series_name", se.name,
                        "brand_id", se.brandId, "brand_name", s.brand(se.brandId).name), "coupons", coupons,
                "masters", arr(s.masters().stream().map(x -> master(x, u == null ? null : u.uid)).toList())));
    }

    Store.Fav findFav(String uid, String type, String target) {
        for (Store.Fav f : s.favs.values())
            if (f.uid.equals(uid) && f.type.equals(type) && f.targetId.equals(target)) return f;
        return null;
    }

    JsonObject favList(BackendServer.Req r, String type) {
        Store.User u = v1Need(r);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Fav f : s.favs.values()) {
            if (!f.uid.equals(u.uid) || !f.type.equals(type)) continue;
            Store.Question q = "question".equals(type) ? s.questions.get(Long.parseLong(f.targetId)) : null;
            l.add(obj("id", String.valueOf(f.id), "title", f.title, "link", f.link, "url", f.link, "created_at", f.createdAt,
                    "question", q == null ? null : qbean(q, u.uid)));
        }
        JsonObject res = new JsonObject();
        put(res, "data", arr(page(l, r, 10, res)));
        return v1(res);
    }
}
