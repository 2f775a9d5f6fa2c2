/*
 * A lazily created singleton holding one EventLogUtils. init must run before any report goes out,
 * and initEventPublicParmas after init, or its parameters are skipped. Each report method builds a
 * fresh map with the event name through event, adds its own keys and hands it to send, which drops
 * it while init has not run.
 */
package com.eldara.carmaster.report;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.log.BCBLog;
import com.eldara.log.EventLogUtils;

import java.util.HashMap;

/**
 * Reports page views and user actions to the server's event log (EventLogUtils, which posts
 * CMRequestType.SEND_EVENT). Each report carries its kind in "event".
 */
public class CgiReport {

	/** Signing key for the event requests, as the other old-API calls use. */
	private static final String TOKEN = "AdG2nkWKoYoz";

	private static CgiReport instance;

	/**
	 * Null until init; send and initEventPublicParmas both check it.
	 */
	private EventLogUtils eventLog;

	/**
	 * synchronized so two threads on first use cannot create two instances.
	 */
	public static synchronized CgiReport getInstance() {
		if (instance == null) {
			instance = new CgiReport();
		}
		return instance;
	}

	public void init() {
		eventLog = EventLogUtils.getInstance(CarmasterApplication.getInstance());
	}

	/** Version and channel go with every event. */
	public void initEventPublicParmas() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Values are taken from CarmasterApplication's static fields at the moment of this call.
		params.put("version", CarmasterApplication.version);
		params.put("channel", CarmasterApplication.channalId);
		if (eventLog != null) {
			eventLog.initParams(params, TOKEN);
		}
	}

	public void watchPage(String page) {
		HashMap<String, String> params = event("watch_page");
		params.put("page", page);
		send(params);
	}

	public void actionEvent(String action, String questionId, String mechanicUid) {
		// The action string itself becomes the event name; null ids go in as null values, which
		// HashMap allows.
		HashMap<String, String> params = event(action);
		params.put("question_id", questionId);
		params.put("mechanic_uid", mechanicUid);
		send(params);
	}

	public void selectBrand(String brandId, String brandName) {
		HashMap<String, String> params = event("select_brand");
		params.put("brand_id", brandId);
		params.put("brand_name", brandName);
		send(params);
	}

	public void selectSeries(String seriesId, String seriesName) {
		HashMap<String, String> params = event("select_series");
		params.put("series_id", seriesId);
		params.put("series_name", seriesName);
		send(params);
	}

	/** The user goes on from a question's detail to its chat. */
	public void keepBrowseQues(String questionId, boolean keep) {
		HashMap<String, String> params = event("keep_browse_question");
		params.put("question_id", questionId);
		// Sent as "1" or "0" because every value in the map is a String.
		params.put("keep", keep ? "1" : "0");
		send(params);
	}

	public void ShareWebView(String type, String url, String platform) {
		// As in actionEvent, the caller's type becomes the event name.
		HashMap<String, String> params = event(type);
		params.put("url", url);
		params.put("platform", platform);
		send(params);
	}

	private HashMap<String, String> event(String name) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every report starts from this map, so "event" is always present.
		params.put("event", name);
		return params;
	}

	private void send(HashMap<String, String> params) {
		if (eventLog == null) {
			// init has not run yet (before the privacy agreement): nothing is sent.
			BCBLog.d("CgiReport not initialised, dropped " + params);
			return;
		}
		eventLog.sendEventLog(params);
	}
}
