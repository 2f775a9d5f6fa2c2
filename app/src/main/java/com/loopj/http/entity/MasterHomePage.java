/*
 * Models one user profile response: the BaseEntity envelope wraps a MasterHomePageResult under
 * result. That result carries profile text, counters, timestamps, location, and nested objects for
 * three priced offers, share data, grading and verification. Each getter and setter only reads or
 * writes its own field, with no checks or derived values, so parsing, range checks and null
 * handling fall to callers. Fields never set keep Java defaults: null for strings, lists and
 * objects, and 0 for numbers. The nested classes implement Serializable, and Java serialization
 * then also needs every referenced type from other classes to be serializable.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.AnswerBean;

import java.io.Serializable;
import java.util.List;

/**
 * The payload sits under result, not under data as in HotExpertsBean and MechanicsBean, so code
 * must go through getResult() before reading any profile field.
 */
public class MasterHomePage extends BaseEntity {

    /**
     * Null until set, so check getResult() before calling any of MasterHomePageResult's getters.
     */
    private MasterHomePageResult result;

    public MasterHomePageResult getResult() {
        return result;
    }

    public void setResult(MasterHomePageResult result) {
        this.result = result;
    }

    /**
     * Fields keep snake_case names; if the response is bound to fields by name, renaming one
     * leaves it at its default with no error.
     */
    public static class MasterHomePageResult implements Serializable {
        /**
         * Identifiers such as uid, hash_uid, province_id and city_id are Strings, so compare them
         * with equals(), since == on two equal Strings read separately can be false.
         */
        private String uid;
        /**
         * realname, name and title are three separate strings; nothing here falls back from one to
         * another when one is null.
         */
        private String realname;
        private String title;
        /**
         * Image fields hold strings as received; nothing here checks that they are valid paths or
         * addresses.
         */
        private String id_card_image;
        private String qualification_image;
        private String mem;
        private String name;
        private String work_age;
        /**
         * mobile and qq are Strings, so leading zeros survive that an int or long would drop; for
         * example, 0123 stored as a number becomes 123.
         */
        private String mobile;
        private String qq;
        /**
         * Coordinates arrive as text, so a caller needing numbers must parse them:
         * Double.parseDouble("12.5") gives 12.5, while a null value makes parseDouble throw
         * NullPointerException.
         */
        private String lng;
        private String lat;
        /**
         * avg_star and score are Strings while score_num is an int; nothing here keeps these
         * values consistent.
         */
        private String avg_star;
        private String score;
        private String hash_uid;
        /**
         * The three avatar strings are set independently; nothing here picks one or falls back to
         * another when one is null.
         */
        private String avatar_file;
        private String avatar_file_small;
        private String avatar_file_big;
        private String province_id;
        private String city_id;
        /**
         * Status, type and flag fields are ints, not booleans, and this class assigns no meaning
         * to their codes. A missing key also leaves 0, so 0 cannot tell an absent value from a
         * real zero code.
         */
        private int status;
        private int inviter;
        /**
         * Counters are ints capped at 2,147,483,647; no code here checks for overflow or negative
         * values.
         */
        private int verify_count;
        private int invite_count;
        private int score_num;
        private int is_expert;
        private int is_local_mechanic;
        private int good_count;
        /**
         * my_answer_count and my_deleted_answer_count are separate ints; nothing here derives one
         * from the other or from answer_count.
         */
        private int my_answer_count;
        private int my_deleted_answer_count;
        private int has_follow;
        private int answer_count;
        /**
         * These four are Strings, so they can be shown as received but must be parsed before any
         * arithmetic or comparison.
         */
        private String goodratio;
        private String last_week_answers_count;
        private String respond_time;
        private String call_completion_ratio;
        private int agree_count;
        private int user_type;
        private int verified_status;
        private int verified_type;
        private int sex;
        /**
         * Times are longs, which hold values past int's 2,147,483,647 limit. This class fixes no
         * unit, so check it before converting; for example, new Date(x) reads x as milliseconds.
         */
        private long start_time;
        private long created_at;
        private long updated_at;
        private long verify_time;
        private long last_answered_at;
        /**
         * distance is a double and stays 0.0 when never set, which reads the same as a real zero
         * distance.
         */
        private double distance;
        /**
         * mem_brand holds plain strings and mem_brands holds MemBrandsInfo objects; they have
         * separate setters, and nothing keeps one in step with the other.
         */
        private List<String> mem_brand;
        private List<MemBrandsInfo> mem_brands;
        /**
         * txt_ask, tel_ask and service share the MasterHomePageService type, so each has its own
         * open, money and price_text, and any of the three can be null.
         */
        private MasterHomePageService txt_ask;
        private MasterHomePageService tel_ask;
        private MasterHomePageService service;
        /**
         * qcds_title reuses TelCslDetail.MasterVerifyInfo and services reuses
         * AnswerBean.MasterServiceItem, so changes to those nested types change what this bean can
         * hold.
         */
        private TelCslDetail.MasterVerifyInfo qcds_title;
        private List<AnswerBean.MasterServiceItem> services;
        private ShareInfo share_info;
        /**
         * grade_info and share_info are single nested objects, null when never set.
         */
        private MasterGradeInfo grade_info;

        public String getAvg_star() {
            return avg_star;
        }

        public void setAvg_star(String avg_star) {
            this.avg_star = avg_star;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this bean's state.
         */
        public List<MemBrandsInfo> getMem_brands() {
            return mem_brands;
        }

        /**
         * Stores the given reference, so later changes to the caller's list show up here too.
         */
        public void setMem_brands(List<MemBrandsInfo> mem_brands) {
            this.mem_brands = mem_brands;
        }

        public int getIs_local_mechanic() {
            return is_local_mechanic;
        }

        public void setIs_local_mechanic(int is_local_mechanic) {
            this.is_local_mechanic = is_local_mechanic;
        }

        public MasterGradeInfo getGrade_info() {
            return grade_info;
        }

        public void setGrade_info(MasterGradeInfo grade_info) {
            this.grade_info = grade_info;
        }

        public String getLast_week_answers_count() {
            return last_week_answers_count;
        }

        public void setLast_week_answers_count(String last_week_answers_count) {
            this.last_week_answers_count = last_week_answers_count;
        }

        public String getRespond_time() {
            return respond_time;
        }

        public void setRespond_time(String respond_time) {
            this.respond_time = respond_time;
        }

        public String getCall_completion_ratio() {
            return call_completion_ratio;
        }

        public void setCall_completion_ratio(String call_completion_ratio) {
            this.call_completion_ratio = call_completion_ratio;
        }

        public ShareInfo getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfo share_info) {
            this.share_info = share_info;
        }

        /**
         * Like the other list getters, this hands back the stored list, so edits made through it
         * persist.
         */
        public List<AnswerBean.MasterServiceItem> getServices() {
            return services;
        }

        public void setServices(List<AnswerBean.MasterServiceItem> services) {
            this.services = services;
        }

        public TelCslDetail.MasterVerifyInfo getQcds_title() {
            return qcds_title;
        }

        public void setQcds_title(TelCslDetail.MasterVerifyInfo qcds_title) {
            this.qcds_title = qcds_title;
        }

        public List<String> getMem_brand() {
            return mem_brand;
        }

        public void setMem_brand(List<String> mem_brand) {
            this.mem_brand = mem_brand;
        }

        public String getAvatar_file_small() {
            return avatar_file_small;
        }

        public void setAvatar_file_small(String avatar_file_small) {
            this.avatar_file_small = avatar_file_small;
        }

        public String getAvatar_file_big() {
            return avatar_file_big;
        }

        public void setAvatar_file_big(String avatar_file_big) {
            this.avatar_file_big = avatar_file_big;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId_card_image() {
            return id_card_image;
        }

        public void setId_card_image(String id_card_image) {
            this.id_card_image = id_card_image;
        }

        public String getQualification_image() {
            return qualification_image;
        }

        public void setQualification_image(String qualification_image) {
            this.qualification_image = qualification_image;
        }

        public String getMem() {
            return mem;
        }

        public void setMem(String mem) {
            this.mem = mem;
        }

        public String getWork_age() {
            return work_age;
        }

        public void setWork_age(String work_age) {
            this.work_age = work_age;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getHash_uid() {
            return hash_uid;
        }

        public void setHash_uid(String hash_uid) {
            this.hash_uid = hash_uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar_file() {
            return avatar_file;
        }

        public void setAvatar_file(String avatar_file) {
            this.avatar_file = avatar_file;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getInviter() {
            return inviter;
        }

        public void setInviter(int inviter) {
            this.inviter = inviter;
        }

        public int getVerify_count() {
            return verify_count;
        }

        public void setVerify_count(int verify_count) {
            this.verify_count = verify_count;
        }

        public int getInvite_count() {
            return invite_count;
        }

        public void setInvite_count(int invite_count) {
            this.invite_count = invite_count;
        }

        public int getScore_num() {
            return score_num;
        }

        public void setScore_num(int score_num) {
            this.score_num = score_num;
        }

        public int getIs_expert() {
            return is_expert;
        }

        public void setIs_expert(int is_expert) {
            this.is_expert = is_expert;
        }

        public int getGood_count() {
            return good_count;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }

        public int getMy_answer_count() {
            return my_answer_count;
        }

        public void setMy_answer_count(int my_answer_count) {
            this.my_answer_count = my_answer_count;
        }

        public int getMy_deleted_answer_count() {
            return my_deleted_answer_count;
        }

        public void setMy_deleted_answer_count(int my_deleted_answer_count) {
            this.my_deleted_answer_count = my_deleted_answer_count;
        }

        public int getHas_follow() {
            return has_follow;
        }

        public void setHas_follow(int has_follow) {
            this.has_follow = has_follow;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public int getAgree_count() {
            return agree_count;
        }

        public void setAgree_count(int agree_count) {
            this.agree_count = agree_count;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getVerified_status() {
            return verified_status;
        }

        public void setVerified_status(int verified_status) {
            this.verified_status = verified_status;
        }

        public int getVerified_type() {
            return verified_type;
        }

        public void setVerified_type(int verified_type) {
            this.verified_type = verified_type;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public long getVerify_time() {
            return verify_time;
        }

        public void setVerify_time(long verify_time) {
            this.verify_time = verify_time;
        }

        public long getLast_answered_at() {
            return last_answered_at;
        }

        public void setLast_answered_at(long last_answered_at) {
            this.last_answered_at = last_answered_at;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        /**
         * goodratio is returned as the raw string; a caller formatting it as a percentage must
         * parse it first.
         */
        public String getGoodratio() {
            return goodratio;
        }

        public void setGoodratio(String goodratio) {
            this.goodratio = goodratio;
        }

        /**
         * Returns null when never set, so check it before calling getOpen() or getMoney().
         */
        public MasterHomePageService getTxt_ask() {
            return txt_ask;
        }

        public void setTxt_ask(MasterHomePageService txt_ask) {
            this.txt_ask = txt_ask;
        }

        public MasterHomePageService getTel_ask() {
            return tel_ask;
        }

        public void setTel_ask(MasterHomePageService tel_ask) {
            this.tel_ask = tel_ask;
        }

        public MasterHomePageService getService() {
            return service;
        }

        public void setService(MasterHomePageService service) {
            this.service = service;
        }
    }

    /**
     * Describes one offer; open is an int code to which this class assigns no meaning, and it
     * stays 0 when never set.
     */
    public static class MasterHomePageService implements Serializable {

        private int open;
        /**
         * money is a float, so a value such as 0.1 is held only approximately. price_text is a
         * separate string, and nothing here derives one from the other.
         */
        private float money;
        private String price_text;

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        /**
         * Returns the raw int code, which is 0 when never set.
         */
        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }

    /**
     * Holds four independent strings, each null when never set; nothing here validates url or pic.
     */
    public static class ShareInfo implements Serializable {

        private String url;
        private String pic;
        private String title;
        private String description;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}
