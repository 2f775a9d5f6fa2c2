/*
 * Maps every server call the app makes to a fixed set of request settings: a path (or, for the
 * UPYun upload entries, a full URL), a retry count, a tag string and the class the response is
 * parsed into. Senders pick a constant and read these four values through the getters; nothing
 * here builds or sends a request. Several constants share a path or a tag while naming different
 * entity classes, so the constant itself, not its path or tag, is what tells one request apart
 * from another. Each constant is a single shared instance, so setTag changes the tag for every
 * user of that constant.
 */
package com.loopj.http.bcb;

import com.loopj.http.data.AudioDetail;
import com.loopj.http.data.UserSignInfo;
import com.loopj.http.entity.AlertMessage;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.BalanceDetail;
import com.loopj.http.entity.BindCardInfo;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.BoundCards;
import com.loopj.http.entity.CardInfo;
import com.loopj.http.entity.ChatFeature;
import com.loopj.http.entity.ClientConfig;
import com.loopj.http.entity.ClientHomeCfg;
import com.loopj.http.entity.ClientIndexData;
import com.loopj.http.entity.ConversationDetail;
import com.loopj.http.entity.CouponList;
import com.loopj.http.entity.ExpertStatus;
import com.loopj.http.entity.ExpertSuggestData;
import com.loopj.http.entity.ExploreConfig;
import com.loopj.http.entity.FavArticles;
import com.loopj.http.entity.FavQuestions;
import com.loopj.http.entity.FocusMasterList;
import com.loopj.http.entity.HDBean;
import com.loopj.http.entity.HomeQuestions;
import com.loopj.http.entity.LocationEntity;
import com.loopj.http.entity.MainFragmentCfg;
import com.loopj.http.entity.MakeQuestionDetail;
import com.loopj.http.entity.MasterHPComments;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.entity.MasterHomePageInfo;
import com.loopj.http.entity.MineDataBean;
import com.loopj.http.entity.MyCarList;
import com.loopj.http.entity.MyConsultBean;
import com.loopj.http.entity.OrderInfoBean;
import com.loopj.http.entity.PhoneConsultOrderDetail;
import com.loopj.http.entity.PrePay;
import com.loopj.http.entity.PrivacyQuestion;
import com.loopj.http.entity.QuesDetailData;
import com.loopj.http.entity.Question;
import com.loopj.http.entity.QuestionGetCarInfo;
import com.loopj.http.entity.QuestionListBean;
import com.loopj.http.entity.RcToken;
import com.loopj.http.entity.RechargeConfig;
import com.loopj.http.entity.RelatedMaster;
import com.loopj.http.entity.RelativeVehicleInfo;
import com.loopj.http.entity.SendResult;
import com.loopj.http.entity.SysMsgInfo;
import com.loopj.http.entity.TelCounselList;
import com.loopj.http.entity.TelCslDetail;
import com.loopj.http.entity.UPYunEntity;
import com.loopj.http.entity.UnifyOrder;
import com.loopj.http.entity.UserCarList;
import com.loopj.http.entity.UserMineDetail;
import com.loopj.http.entity.UserProfile;
import com.loopj.http.entity.UserRole;
import com.loopj.http.entity.UxToken;
import com.loopj.http.entity.YouZanActionInfo;

/**
 * 用来封装各个HTTP方法的URL地址
 * 
 */
public enum CMRequestType {
	/**
	 * Arguments are path, retry count, tag and entity class, in that order; most entries use a
	 * retry count of 3, and a few, such as CONVERSATION_DETAIL below, use 2.
	 */
	USER_ROLE("user/role",3,"user_role", UserRole.class),// 获取用户角色
	GET_VERIFY_CODE("code/getphonecode",3,"verify_code", BaseEntity.class),// 获取验证码
	CONVERSATION_DETAIL("answer/detail",2,"conversation_detail", ConversationDetail.class),// 单个问题下的对话
	GET_RC_TOKEN("im/gettoken",3,"get_token", RcToken.class),
	GET_QUESTION("qa/getquestion",3,"get_question", Question.class),
	/**
	 * SEND_MESSAGE and SEND_QUESTION_APPEND share the tag "sendMsg" but use different paths, so
	 * the tag alone does not identify one of them.
	 */
	SEND_MESSAGE("answer/append",3,"sendMsg", BaseEntity.class),
	SEND_QUESTION_APPEND("question/append",3,"sendMsg", BaseEntity.class),
	IM_SEND("answer/save",3,"im-send", SendResult.class),
	READ_ALL_SYS_MSG("message/allread",3,"read-sys-msg", BaseEntity.class),
	CANCEL_ALL_SYS_MSG("message/allremove",3,"cancel_sys_msg", BaseEntity.class),
	USER_DAILY_SIGN("user/signtoday", 3,"user_daily_sign", BaseEntity.class),
	USER_SIGN_INFO("sign/info",3,"user_sign_info", UserSignInfo.class),
	USER_EXPLORE_CONFIG("ad/userexplore",3,"client_explore_config", ExploreConfig.class),
	USER_CAR_LIST("car/my",3,"car_list", UserCarList.class),
	USER_SET_DEFAULT_CAR("car/setdefault",3,"set_default_car", BaseEntity.class),
	USER_DELETE_CAR("car/unbind",3,"delete_car", BaseEntity.class),
	USER_ADD_CAR("car/bind",3,"add_car", BaseEntity.class),
	/**
	 * Same path as MASTER_ASK_QUSTIONLIST, but here the response is parsed as RelativeVehicleInfo
	 * rather than QuestionListBean.
	 */
	USER_RELATIVE_VEHICLE("qa/getquestionlist",3,"user_relatvie_car", RelativeVehicleInfo.class),
	CAR_RELATIVE_VEHICLE("qa/getseriesquestions",3,"relatvie_car", RelativeVehicleInfo.class),
	USER_AUDIO_INFO("audio/getinfo",3,"audio_info", AudioDetail.class),
	/**
	 * "client/front" is also used by USER_MAIN_CFG and CLIENT_INDEX_DATA, each with its own tag
	 * and entity class, so the same endpoint is parsed into three different types depending on
	 * which constant is chosen.
	 */
	USER_HOME_CFG("client/front",3,"home_cfg", ClientHomeCfg.class),
	USER_FOCUS_MASTERS("user/follow",3,"focus_masters", BaseEntity.class),
	USER_DISCARD_FOCUS_MASTERS("user/cancelfollow",3,"discard_focus_masters", BaseEntity.class),
	USER_FOCUS_MASTER_LIST("user/followlist",3,"master_list", FocusMasterList.class),
	USER_MASTER_HOMEPAGE("user/mechanic",3,"master_homepage", MasterHomePage.class),
	USER_MASTER_HOMEPAGE_NEW("user/getmechanicprofile",3,"master_homepage_new", MasterHomePageInfo.class),
	MASTER_ASK_QUSTIONLIST("qa/getquestionlist",3,"master_pager_qustion", QuestionListBean.class),
	USER_COMMENTS_FOR_MASTER("user/commentlist",2,"comments", MasterHPComments.class),
	/**
	 * USER_CREATE_QUESTION and USER_CREATE_QUESTION_ASK share the tag "add_question" and the
	 * AskEntity result type, differing only in path.
	 */
	USER_CREATE_QUESTION("question/add",3,"add_question", AskEntity.class),
	USER_CREATE_QUESTION_ASK("question/ask",3,"add_question", AskEntity.class),
	/**
	 * Same path and UnifyOrder result type as USER_UNIFY_ORDER; only the tag differs.
	 */
	USER_CREATE_QUESTION_ORDER("payment/createunifiedorder",3,"create_order", UnifyOrder.class),
	USER_CREATE_QUESTION_SETPAYTYPE("question/setquestionpaytype",3,"set_paytype", AskEntity.class),
	USER_PRE_PAY("user/goldrecharge",3,"pre_pay", PrePay.class),
	USER_UNIFY_ORDER("payment/createunifiedorder",3,"unify_order", UnifyOrder.class),
	USER_UX_TOKEN("user/yxtoken",3,"ux_token", UxToken.class),
	USER_TEL_CSL_DETAIL("user/getphoneconsultdetail",3,"tel_csl_detail", TelCslDetail.class),
	USER_PROFILE("user/getinfo",3,"user_profile", UserProfile.class),
	USER_CREATE_TEL_CSL("user/createphoneconsult",3,"create_tel_csl", BaseEntity.class),
	USER_PHONE_ORDER_PAY("phoneconsult/payorder",3,"phoneconsult_payorder", BaseEntity.class),
	USER_MAIN_CFG("client/front",3,"client_front", MainFragmentCfg.class),
	/**
	 * Same path as USER_CREATE_TEL_CSL, but parsed as OrderInfoBean instead of BaseEntity.
	 */
	USER_TELL_MASTER("user/createphoneconsult",3,"consult_master", OrderInfoBean.class),
	USER_COMM_TEL("user/phoneconsultcomment", 3,"comment_tel", BaseEntity.class),
	USER_LOC_INFO("location/city",3,"location_info", LocationEntity.class),
	USER_COUNSEL_LIST("user/canconsult",3,"counsel_list", TelCounselList.class),
	USER_MINE_DETAIL("user/profile",3,"user_mine_detail", UserMineDetail.class),
	USER_BALANCE_DETAIL("user/gold",3,"balance_detail", BalanceDetail.class),
	USER_QUERY_CARD("bank/getcardinfo",3,"card_info", CardInfo.class),
	USER_BIND_CARD("bank/bindcard",3,"bind_card", BindCardInfo.class),
	USER_CHECK_BIND("bank/bindcardchecksms",3,"check_sms", BaseEntity.class),
	USER_BOUND_CARDS("bank/getcardlist",3,"bound_cards", BoundCards.class),
	USER_UNBIND_CARD("bank/unbindcard",3,"unbind_card", BaseEntity.class),
	USER_COUPON_LIST("coupon/getcouponlist",3,"coupon_list", CouponList.class),
	USER_CODE_2_COUPON("coupon/code2coupon",3,"code2coupon", BaseEntity.class),
	USER_RECHARGE_CONFIG("user/getgoldrechargeconfig",3,"recharge_config", RechargeConfig.class),
	USER_QUES_DETAIL("question/getanswerlist",3,"question_detail", PrivacyQuestion.class),
	USER_UNLOCK_QUESTION("question/opensecretanswers",3,"unlock_question", BaseEntity.class),
	USER_RELATED_MASTER("question/getrelatedmechanics",3,"related_master", RelatedMaster.class),
	USER_MORE_ASK("question/askmoremechanics",3,"askmoremechanics", BaseEntity.class),
	USER_CHAT_FEATURE("im/getfeatures",3,"chat_feature", ChatFeature.class),
	USER_CHAT_CUI("question/answermyquestion",3,"answermyquestion", BaseEntity.class),
	USER_MAIN_QUES("client/getquestions",3,"front_question", HomeQuestions.class),
	USER_SYS_MSG_SIMPLE("message/getsysmsgfolderinfo",3,"sys_msg_simple", SysMsgInfo.class),
	USER_ALERT_MSG("client/getalertmessage",3,"alert_msg", AlertMessage.class),
	USER_MULTI_COUNSEL("user/getp2pconsultdetail",3,"multi_counsel", TelCslDetail.class),
	/**
	 * USER_QUES_DETAIL, USER_QUESTION_DETAIL and USER_GET_ASK_CONFIG all carry the tag
	 * "question_detail"; the last two also share MakeQuestionDetail as their result type.
	 */
	USER_QUESTION_DETAIL("question/getaskdetail",3,"question_detail", MakeQuestionDetail.class),
	USER_GET_ASK_CONFIG("question/getuseraskconfigs",3,"question_detail", MakeQuestionDetail.class),
	/**
	 * Same "car/my" path as USER_CAR_LIST, but parsed as MyCarList rather than UserCarList.
	 */
	User_GET_MY_CAR("car/my",3,"car_my", MyCarList.class),
	USER_UNBIND_CAR("car/unbindcars",3,"car_unbindcars", BaseEntity.class),
	USER_PHONE_ORDER_DETAIL("phoneconsult/getorderdetail",3,"phoneconsult_getorderdetail", PhoneConsultOrderDetail.class),
	USER_SUPPLEMENT_INFORMATION("question/supplementinformation",3,"question_supplementinformation", BaseEntity.class),
	USER_YOUZAN_ACTION("action/youzan", 3, "action_youzan", YouZanActionInfo.class),
	USER_GET_CAR_BY_QUESTION("question/contentcar",3,"question_contentcar", QuestionGetCarInfo.class),
	USER_GET_QA_FREE("qa-free/process/data",3,"qa_free_process", HDBean.class), // 获取免费咨询进程数据
	/**
	 * SEND_EVENT further down uses this same path with a different tag.
	 */
	SEND_LOG("analysis/savelog",3,"savelog", BaseEntity.class), //上传客户端异常信息到服务器

	GET_MINE_DATA("user/getprofiledata", 3, "getprofiledata", MineDataBean.class),

	GET_MY_CONSULTING("question/getmyconsulting", 3, "getmyconsulting", MyConsultBean.class),

	/**
	 * Unlike the relative paths above, the UPYun entries carry a full http URL; the image and
	 * voice uploads retry 2 times, the log upload 3.
	 */
	POST_IMG_TO_UPY("http://v0.api.upyun.com/dashi-img/", 2, "postImg", UPYunEntity.class),
	POST_LOG_TO_UPY("http://v0.api.upyun.com/crash/", 3, "post_log", UPYunEntity.class),

	SEND_FILE("action/file",3, "action_file", BaseEntity.class),
	SEND_DATA("action/data",3, "action_data", BaseEntity.class),
	SEND_EVENT("analysis/savelog",3, "analysis_savelog", BaseEntity.class),

	POST_VOICE_TO_UPY("http://v0.api.upyun.com/dashi-audio/", 2, "postVoice", UPYunEntity.class),
	//师傅专家相关
	MASTER_RACE_TO_ANSWER("mechanic/rush",3, "race_to_answer", BaseEntity.class),
	MASTER_DISCARD_QUES("mechanic/giveup",3, "discard_question", BaseEntity.class),
	/**
	 * Same path as GET_QUESTION, parsed as QuesDetailData rather than Question.
	 */
	MASTER_QUES_DETAIL("qa/getquestion",3, "ques_detail", QuesDetailData.class),
	MASTER_EXPERT_STATUS("question/status",3, "query_expert_status", ExpertStatus.class),
	MASTER_EXPERT_EMPTY("expert/empty",3, "expert_empty", BaseEntity.class),
	/**
	 * MASTER_EXPERT_SWITCH_MODE below repeats this path, retry count, tag and entity class
	 * exactly.
	 */
	MASTER_EXPERT_SWITCH("mechanic/switchmode",3, "switch_mode", BaseEntity.class),
	MASTER_EXPERT_SUGGEST("suggest/save",3, "suggest_save", ExpertSuggestData.class),//保存、提交专家建议
	MASTER_EXPERT_REQ_END("expert/remindend", 2, "req_end", BaseEntity.class),
	MASTER_EXPERT_SWITCH_MODE("mechanic/switchmode", 3, "switch_mode", BaseEntity.class), //修改师傅接单模式

	/**
	 * Third constant on "client/front", next to USER_HOME_CFG and USER_MAIN_CFG, with
	 * ClientIndexData as its result type.
	 */
	CLIENT_INDEX_DATA("client/front", 3, "client_index_data", ClientIndexData.class),
	CLIENT_CONFIG("user/config", 3, "client_config", ClientConfig.class),
	CODE_FOR_CHANGE_PHONE("code/getchangephonecode", 3, "getchangephonecode", BaseEntity.class),
	VERIFY_CODE_FOR_CHANGE_PHONE("code/verifychangephonecode", 3, "verifychangephonecode", BaseEntity.class),
	VERIFY_NEW_PHONE_NUMBER_CODE("code/verifyphonecode2", 3, "verifyphonecode2", BaseEntity.class),
	CHANGE_PHONE_NUMBER("user/changephonenumber", 3, "changephonenumber", BaseEntity.class),

	BIND_MOBILE("wechat/bind/mobile", 3, "bind_mobile", BaseEntity.class),

	//订单列表相关
	ORDER_DELETE("/question/delete", 3, "question_delete", BaseEntity.class),
	ORDER_SECRET("/question/secretsetting", 3, "question_secret_setting", BaseEntity.class),
	USER_GET_PAY_RESULT("payment/getpayresult", 3, "get_pay_result", BaseEntity.class),
	USER_FAVOURITE_ARTICLE("favorite/articles", 3, "favourite_article", FavArticles.class),
	USER_FAVOURITE_QUESTIONS("favorite/questions", 3, "favourite_questions", FavQuestions.class),
	USER_DELETE_FAVOURITES("favorite/delete", 3, "delete_favourites", BaseEntity.class),
	;

	/**
	 * Set once per constant by the constructor; url, retryTimes and cls have no setter and stay
	 * fixed.
	 */
	private String url;
	private int retryTimes;
	private Class<?> cls;
	/**
	 * The only field with a setter, so its value can change after the enum is initialised.
	 */
	private String tag;

	public String getTag() {
		return tag;
	}

	/**
	 * Writes into the shared enum constant, so the new tag is what every later getTag call on that
	 * constant returns for the rest of the process.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	/**
	 * Returns the class passed as the last constructor argument; being typed Class<?>, it carries
	 * no compile-time link to the response type.
	 */
	public Class<?> getEntityCls() {
		return cls;
	}

	/**
	 * Enum constructors are implicitly private, so these four values come only from the constant
	 * declarations above.
	 */
	CMRequestType(String url, int retryTimes, String tag, Class<?> cls){
		this.url = url;
		this.retryTimes = retryTimes;
		this.cls = cls;
		this.tag = tag;
	}
}
