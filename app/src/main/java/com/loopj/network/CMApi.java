/*
 * Lists the app's API endpoints, each with a relative path, a retry count, a string tag and the
 * entity class that a response is mapped to. Callers read these values through getters, and the
 * enum itself sends no requests.
 */
package com.loopj.network;

import com.loopj.http.entity.CountryCodeBean;
import com.loopj.http.entity.HorRecords;
import com.loopj.http.entity.HotExpertsBean;
import com.loopj.http.entity.SearchAssociative;
import com.loopj.http.entity.TechnicianDetail;
import com.loopj.network.entity.CMAdsList;
import com.loopj.network.entity.CMGetUnread;
import com.loopj.network.entity.CMHomeContentList;
import com.loopj.network.entity.CMLogonIDEntity;
import com.loopj.network.entity.CMRecommendMechanics;
import com.loopj.network.entity.CMUserCarsEntity;
import com.loopj.network.entity.CMUserInfoEntity;
import com.loopj.network.entity.FileUploadedEntity;
import com.loopj.network.entity.OrderEntity;

public enum CMApi {

	/**
	 * Arguments follow the constructor order of path, retry count, tag and entity class. Every
	 * constant uses 1 retry except GET_UNREAD, which uses 2. HOT_RECORD alone has a lowercase tag
	 * rather than one that repeats the constant name, so code that compares tags must use that
	 * exact text.
	 */
	HOT_RECORD("/v1/search/hot_records", 1, "hot_record", HorRecords.class), //热门搜索记录

	SEARCH_ASSOCIATIVE("/v1/search/records", 1, "SEARCH_ASSOCIATIVE", SearchAssociative.class), //联想搜索记录
	
	MECHANIC_DETAIL("/v1/search/mechanic_detail", 1, "MECHANIC_DETAIL", TechnicianDetail.class), //技师详情
	
	COUNTRY_CODE("/v1/data/country_code", 1, "COUNTRY_CODE", CountryCodeBean.class), //国家区号
	
	HOT_MECHANICS("/v1/hot_mechanics", 1, "HOT_MECHANICS", HotExpertsBean.class), //大师搜索
	
	SMS_CODE("/v1/bind/send-sms-code", 1, "SMS_CODE", JsonResult.class), //获取验证码
	
	LOGIN("/v1/user/login", 1, "LOGIN", CMLogonIDEntity.class),// 登录
	
	REFRESHTOKEN("/v1/user/refresh-token", 1, "REFRESHTOKEN", CMLogonIDEntity.class),
	
	/**
	 * USER_INFO and UPDATE_USER_INFO share /v1/user/profile and differ only in tag and entity
	 * class, so the path alone cannot tell them apart.
	 */
	USER_INFO("/v1/user/profile", 1, "USER_INFO", CMUserInfoEntity.class),// 获取用户基本信息

	UPDATE_USER_INFO("/v1/user/profile", 1, "UPDATE_USER_INFO", JsonResult.class),// 更新用户基本信息
	
	USER_CAR("/v1/user/get-user-car", 1, "USER_CAR", CMUserCarsEntity.class),// 获取用户绑定车辆
	
	BIND_CAR("/v1/user/add-user-car", 1, "BIND_CAR", JsonResult.class),// 用户绑定车辆

	ORDER_LIST("/v1/qa/get-question-list", 1, "ORDER_LIST", OrderEntity.class),// 获取问题列表
	
	CHANGE_MOBILE_SEND_SMS("/v1/user/change-mobile-send-sms", 1, "CHANGE_MOBILE_SEND_SMS", JsonResult.class),// 更换手机号发验证码
	
	CHANGE_MOBILE_VERIFY("/v1/user/change-mobile-verify", 1, "CHANGE_MOBILE_VERIFY", JsonResult.class),// 发送验证码校验后
	
	CHANGE_MOBILE_RESEND_SMS("/v1/user/change-mobile-resend-sms", 1, "CHANGE_MOBILE_RESEND_SMS", JsonResult.class),// 更换手机号重发验证码
	
	CHANGE_MOBILE("/v1/user/change-mobile", 1, "CHANGE_MOBILE", JsonResult.class),// 更换手机号
	
	UPLOAD_IMAGE("/v1/upload/image", 1, "UPLOAD_IMAGE", FileUploadedEntity.class),// 上传附件
	
	LIST_AD("/v1/ad/list", 1, "LIST_AD", CMAdsList.class),// 主视顶部广告 引导页面广告
	
	LIST_CONTENT("/v1/content/list", 1, "LIST_CONTENT", CMHomeContentList.class),// 主页tab下方列表
	
	RECOMMEND_MECHANICS("/v1/index/recommend-mechanics", 1, "RECOMMEND_MECHANICS", CMRecommendMechanics.class),//首页主推荐
	
	GET_UNREAD("/v1/qa/get-unread", 2, "GET_UNREAD", CMGetUnread.class),//用户未读消息提醒
	
	UPDATE_USER_READ("/v1/qa/upd-user-read", 1, "UPDATE_USER_READ", JsonResult.class); //更新用户咨询的最后一条时间

	private String url;
	private int retryTimes;
	/**
	 * Declared as Class<?>, so a result parsed with it has to be cast to the concrete entity type.
	 */
	private Class<?> cls;
	private String tag;
	
	

	public String getTag() {
		return tag;
	}

	/**
	 * Enum constants are single shared instances, so setting a tag changes it for every user of
	 * that constant for the rest of the process.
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


	public Class<?> getEntityCls() {
		return cls;
	}

	/**
	 * Tag comes before the entity class here, while the fields list cls before tag, so constant
	 * arguments must follow this parameter order.
	 */
	private CMApi(String url, int retryTimes, String tag, Class<?> cls) {
		this.url = url;
		this.retryTimes = retryTimes;
		this.cls = cls;
		this.tag = tag;
	}

}
