/*
 * Holds the app's server endpoints, payment and channel settings, media folder helpers and a list
 * of title strings, all as static members. The base hosts come from the NetworkEnvUtils singleton
 * when the class is first loaded. Each endpoint adds a path to one of those bases, so the
 * environment reported at that moment fixes every URL for the rest of the process. The non-final
 * strings and the map further down can be reassigned at runtime. The two helpers only build path
 * strings from the given Context.
 */
package com.eldara.cfg;

import android.content.Context;
import android.os.Environment;

import com.eldara.network.environment.NetworkEnvUtils;

import java.io.File;
import java.util.Map;

/**
 * Being abstract only prevents direct instantiation; everything is reached statically. Static
 * initializers run in text order, so each field must stay below the fields it reads.
 */
public abstract class AppConstants {
    /**
     * True whenever the environment is not production; this one flag picks the test or live host
     * for EXPLORE_URL and LOAD_H5_PREFIX below.
     */
    public static final boolean sDebug = !NetworkEnvUtils.getInstance().isProduct();
    public static final String SentryDSN = NetworkEnvUtils.getInstance().getThirdKey("SENTRY_DNS");
    public static final String API2_HEAD = NetworkEnvUtils.getInstance().getBaseV2Url(); // 服务器
    public static final String API2_DOMAIN = API2_HEAD.substring(API2_HEAD.indexOf("://")+3);
    public static final String PUSH_ALIAS = NetworkEnvUtils.getInstance().getThirdKey("JPUSH_ALIAS");
    public static final String API2_UPLOAD_HEAD = NetworkEnvUtils.getInstance().getBaseUploadUrl();
    public static final String API2_KEY = NetworkEnvUtils.getInstance().getThirdKey("NET_KEY");
    public static final String API2_SECRET = NetworkEnvUtils.getInstance().getThirdKey("NET_SECRET");
    public static final String API2_URL_HEAD = API2_HEAD + "/v1/";
    public static final String M_HEAD = NetworkEnvUtils.getInstance().getBaseH5Url();
    public static final String HEAD = NetworkEnvUtils.getInstance().getBaseV1Url();
    public static final String EXPLORE_URL = sDebug?"http://m.test-site.example/api/app-task":"http://m.site.example/api/app-task";
    public static final String LOAD_H5_PREFIX = sDebug?"http://m.test-site.example/pay/pay":"http://m.site.example/pay/pay";
    public static final String URL_HEAD = HEAD + "/api6.1/";
    public static final String title = URL_HEAD + "web/article/";
    /**
     * Built on HEAD rather than URL_HEAD, so it has no "/api6.1" segment and, unlike SHARE further
     * down, ends with a slash.
     */
    public static final String share = HEAD + "/?/m_wx/detail/";
    public static final String code_getphonecode = URL_HEAD + "code/getphonecode"      ;
    public static final String user_login = URL_HEAD+ "user/login/"            ;
    public static final String user_generatenick = URL_HEAD+ "user/generatenick"        ;
    public static final String user_update = URL_HEAD + "user/update"               ;
    public static final String user_getinfo = URL_HEAD+ "user/getinfo"              ;
    public static final String util_getcitybycoordinate = URL_HEAD+ "util/getcitybycoordinate";
    public static final String util_getallcities = URL_HEAD+ "util/getallcities"         ;
    public static final String util_getbrandlist = URL_HEAD+ "util/getbrandlist"           ;
    public static final String util_getcarlist = URL_HEAD + "util/getcarlist"              ;
    public static final String user_loginthird = URL_HEAD+ "user/loginthird"           ;
    public static final String qa_getquestionlist = URL_HEAD+ "qa/getquestionlist"          ;
    public static final String qa_addquestion = URL_HEAD+ "qa/addquestion"              ;
    public static final String util_splitword = URL_HEAD+ "util/splitword"              ;
    public static final String qa_addanswer = URL_HEAD+ "qa/addanswer"                ;
    public static final String qa_getanswerlist = URL_HEAD+ "qa/getanswerlist"            ;
    public static final String qa_report = URL_HEAD+ "qa/report/"                  ;
    public static final String message_getquestionmsg = URL_HEAD+ "message/getquestionmsg"     ;
    public static final String qa_search = URL_HEAD+ "qa/search"                   ;
    public static final String message_getsysmsg = URL_HEAD+ "message/getsysmsg"         ;
    public static final String message_read = URL_HEAD+ "message/read"               ;
    public static final String message_getmsginfo = URL_HEAD + "message/getmsginfo"        ;
    public static final String qa_getquestion = URL_HEAD+ "qa/getquestion"             ;
    public static final String user_settings = URL_HEAD+ "user/settings"              ;
    public static final String user_getsettings = URL_HEAD + "user/getsettings"          ;
    public static final String web_about = URL_HEAD+ "web/userabout"               ;
    public static final String web_xieyi = URL_HEAD+ "web/userxieyi"               ;
    public static final String qa_setbest = URL_HEAD + "qa/setbest"          ;
    public static final String message_getunreadcount = URL_HEAD + "message/getunreadcount" ;
    public static final String message_batcheanswermsgread = URL_HEAD+ "message/batchanswermsgread"        ;
    public static final String util_getverson = URL_HEAD+ "util/version"                   ;
    public static final String CREATE_UNIFIEDORDER = URL_HEAD + "payment/createunifiedorder";
    public static final String USER_PREPAY = URL_HEAD + "user/goldrecharge";
    public static final String USER_REWARD = URL_HEAD + "user/reward";
    /**
     * Points at a file path on HEAD rather than an API path, so it is not versioned with URL_HEAD.
     */
    public static final String USER_REPORT = HEAD + "/a.jpg";
    public static final String UPDATE_REACT_BUNDLE = URL_HEAD + "app/patch";
    public static final String GET_PAY_STATE = URL_HEAD + "question/getquestionstatus";
    public static final String USER_BIND_CAR = URL_HEAD + "car/bind";
    public static final String USER_YOUZAN_ACTION = URL_HEAD + "action/youzan";
    public static final String NOTICATION_LIST = URL_HEAD+"message/getnotifications";
    public static final String BIND_CAR = URL_HEAD + "car/bind";
    public static final String HIS_EVALUATION = URL_HEAD+"question/getmechaniccomments";
    /**
     * The only endpoint built on M_HEAD, the H5 base, so it follows that host rather than the API
     * host.
     */
    public static final String CHAT_TALK = M_HEAD+"/chat/talk";

    /**
     * From here the fields are non-final statics, so any code can replace them at runtime. Readers
     * see whatever was assigned last. mRiskKey starts empty until something sets it.
     */
    public static String mRiskKey = "";
    public static String appKey = "YOUR_APP_KEY";
    public static String bPublicUrl = "http://203.0.113.10:16619/getMerchantSign";
    /**
     * Encoded key text kept as plain strings and used exactly as given; the two key fields are
     * independent of each other.
     */
    public static String bPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3sQQGdtme4YUNrXPnEka1+xy2YrgN862r0nMzoLy2CW+uYPBUt8Sv4jomLenQR3BOBi0RXhgzL3tYHwu4Abfng7AsAhS9miR4crm0QRo/99rDuRHH12qw+lbrAUEWrVSc82i+pHghWClkJlUGSadS8mGza8uktWf/hUrcHRlsdMiwVCMmgi0Y+yDkKV8ypIYICYmitH9A+dgWtn3KTYtm5JgbP+/Cc0BA9c9Q5SmvDj5bpUh1OkpJV1xs4nr9X5SLzbT6TS7sg3iwK2dP9RKpQBVVzOK7evQ7BP31KrUuyi6s/ng9iJOYz0YAnrwX5e0jVUVOw2ywEUFuTFNqAO2aQIDAQAB";
    public static String sPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjVdGe8P2JumYU4sB1Zywioxw1+HaZB/KmzrzlClj2m2e4ZPqS5cYe2FCiCwBmyizZrVYGfECugszj7e+OjbrFeqOpCgOYnXrbX0me0YdqLAowELbI4cqRxGciFlbgkjJXLoTHX/ZPPKAaF8VCNfQJrfpAqYZBeGPHWiODu4m3P8lGG5U+kHsjemdFf+5iwBabtm8IKvvE3fIfboXjnsdLSW3xxWjFK2A7iubUA8U0jA9UCCJp61qDnjmMC4hfW5QEWQMchW2D6vRYyZZStKGYxKto60jj5qnqm0+xyX9X5pBz9hTWTIqCHpzbyeLTOeG3l2jQ4ut9ZgVXP9IRj1IzwIDAQAB";
    public static String sPublicUrl = "https://sandbox.open.ccb.com/api/PL4/android/";  //龙支付
    public static String productId = "DrctBnk";//产品号 龙支付
    public static String sceneId = "Main";//场景
    /**
     * Untyped map that stays null until something assigns it, so readers must check for null
     * before use.
     */
    public static Map thirdParams = null; // 第三方商户附加数据
    public static String closeBtnColor = "";//龙支付关闭按钮色调

    /**
     * Route address and channel codes kept as mutable strings; they do not depend on sDebug or the
     * network environment.
     */
    public static String mURL= "http://203.0.113.11:8801/NCCBPL4/CCBCommonTXRoute";
    public static String chnlId= "12009002";
    public static String chnlTxnCd="FACE-ZXYHEZH";

    /**
     * Only builds the path string and creates no folder. Because "/audio" follows a separator, the
     * result holds a double slash, e.g. ".../Music/com.eldara.carmaster//audio". getExternalFilesDir
     * returns null when external storage is unavailable, and the concatenation then starts with
     * "null".
     */
    public static String getAudioFileDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                + File.separator
                + "com.eldara.carmaster"
                + File.separator
                + "/audio";
    }

    /**
     * Builds the path string only and creates no folder. It has a single separator before "video".
     * If external storage is unavailable, getExternalFilesDir returns null and the result starts
     * with "null".
     */
    public static String getVideoFileDir(Context context) {
        return  context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                + File.separator
                + "video";
    }

    /**
     * The array reference is final, but its elements can still be overwritten. It holds 18
     * entries, so index-based picks must stay within 0 to 17.
     */
    public static final String[] titles ={"汽车问题 问汽车大师",
                                            "汽车问题 就靠你了",
                                            "养车问题 就靠你了",
                                            "用车问题 就靠你了",
                                            "修车问题 就靠你了",
                                            "用车、养车、修车有找汽车大师",
                                            "汽车问题，10分钟就解决了",
                                            "修车不想被坑，先问汽车大师",
                                            "去修车前，先问汽车大师",
                                            "更多汽车问题，找汽车大师",
                                            "汽车大师解决汽车问题",
                                            "汽车问题，我们都找汽车大师",
                                            "以后修车就看你啦","我的车修好了",
                                            "这里的修车师傅靠谱","我在这里找大师",
                                            "修车找大师点这里","汽车问题 我问汽车大师"};

    /**
     * A second set of URL_HEAD endpoints. Several resolve to the same URL as fields above:
     * QUESTION_URL matches qa_getquestionlist, ANSWER_URL matches qa_getanswerlist, USER_INFO
     * matches user_getinfo and ACCPET_ANSWER matches qa_setbest. Changing one of a pair leaves the
     * other unchanged.
     */
    public static final String RECOMMEND_URL = URL_HEAD + "app/recommend";
    public static final String QUESTION_URL = URL_HEAD + "qa/getquestionlist";
    public static final String MASTER_PAGER_QUESTION_URL = URL_HEAD + "question/getmechanicansweredquestions";
    public static final String QUESTION_KEYWORD_URL = URL_HEAD + "question/getrelatedquestions";
    public static final String ANSWER_URL = URL_HEAD+ "qa/getanswerlist";
    public static final String USER_INFO = URL_HEAD + "user/getinfo";
    public static final String QUESTION_APPEND = URL_HEAD + "question/append";
    public static final String WEB_URL = URL_HEAD + "web/article";
    public static final String ACCPET_ANSWER = URL_HEAD + "qa/setbest";
    public static final String COMMENT_QUESTION = URL_HEAD + "question/comment";
    public static final String COMMENT_MULTI_SERVICE = URL_HEAD + "service/comment";
    public static final String ANSWER_APPEND = URL_HEAD + "answer/append";
    /**
     * Same path as qa_report but without the trailing slash, so the two strings differ by that
     * slash.
     */
    public static final String QA_REPORT = URL_HEAD+ "qa/report";
    public static final String MESSAGE_QUESTION = URL_HEAD + "message/getquestionmsg";
    /**
     * Sits under URL_HEAD, giving ".../api6.1/?/m_wx/detail" with no trailing slash, which differs
     * from the lowercase share field.
     */
    public static final String SHARE = URL_HEAD + "?/m_wx/detail";
    public static final String QUESTION_DETAIL = URL_HEAD + "qa/getquestion";
    public static final String SYSTEM_MESSAGE = URL_HEAD + "message/getsysmsg";
    public static final String MESSAGE_READ = URL_HEAD + "message/read";
    public static final String CONFIG = URL_HEAD + "user/config";
    public static final String SHOW_COMMENT = URL_HEAD + "question/commentdetail";
    public static final String HOME_URL = URL_HEAD+"client/front";//首页
    public static final String RELATE_URL = URL_HEAD+"client/relate";//首页相关
    public static final String IS_APPOINTMENT_URL = URL_HEAD+"subscribe/check";//是否已预约
    public static final String HOME_APPOINTMENT_URL = URL_HEAD+"subscribe/check2";//是否已预约(首页)
    public static final String APPOINTMENT_URL = URL_HEAD+"subscribe/submit";//预约

    /**
     * Versioned "2" variants of the subscribe and phone-code paths; they are separate strings from
     * the unsuffixed ones, so each must be chosen explicitly.
     */
    public static final String APPOINTMENT2_URL = URL_HEAD+"subscribe/submit2";
    public static final String VERIFYPHONECODE_URL = URL_HEAD+"code/verifyphonecode2";

    /**
     * The remaining endpoints follow the same URL_HEAD pattern and change only with HEAD.
     */
    public static final String TROUBLEPART_URL = URL_HEAD+"tag/part";
    public static final String MESSAGE_ALL_READ_URL = URL_HEAD+"message/allread";
    public static final String CARTROUBLEPART_URL = URL_HEAD+"car/parts";
    public static final String SHARE_SUCCESS_URL = URL_HEAD+"action/share";
    public static final String ANSWER_LIKE_URL = URL_HEAD+"answer/like";
    public static final String CAN_ASK_URL = URL_HEAD+"user/canask";
    public static final String NOTIFICATION_H5_READ = URL_HEAD+"message/notificationread";
}
