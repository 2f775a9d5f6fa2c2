/*
 * Collects many independent sections into one result: MainFragmentCfg keeps a MainCfgResult that
 * gathers a city list, a search placeholder, two Location wrappers, five MainFragmentAd lists, two
 * TitleList sections, two MainTopClickItem entries, a QuestionBanner, and lists of questions and
 * users. The small nested classes only add one level of wrapping around a list or a few strings.
 * Each accessor reads or writes one field with no copying or checks, so any section left unset
 * stays null, and callers must test each one before drilling into it.
 */
package com.loopj.http.entity;

import com.loopj.http.data.CommentData;
import com.loopj.http.data.District;
import com.loopj.http.data.MasterAdItem;
import com.loopj.http.data.Question;
import com.loopj.http.data.ToutiaoData;
import com.loopj.http.data.User;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainFragmentCfg extends BaseEntity {
	private MainCfgResult result;

	public MainCfgResult getResult() {
		return result;
	}

	public void setResult(MainCfgResult result) {
		this.result = result;
	}

	public static class MainCfgResult implements Serializable {
		/**
		 * District, Question, User, MasterAdItem, ToutiaoData and CommentData all come from
		 * com.loopj.http.data; this class only holds references to them.
		 */
		private List<District> service_opened_cities;
		private String search_placeholder;
		/**
		 * location and selected_city share the Location type, but each is a separate wrapper whose
		 * city can be null even when the wrapper itself is set.
		 */
		private Location location;
		private Location selected_city;
		/**
		 * slides, services, topics, ad_left and ad_right all use MainFragmentAd, so each reaches
		 * its items through getAds() and may be null on its own.
		 */
		private MainFragmentAd slides;
		private MainFragmentAd services;
		private MainFragmentAd topics;
		private MainFragmentAd ad_left;
		private MainFragmentAd ad_right;
		/**
		 * Because TitleList is generic, toutiao and comment share one title-plus-items shape while
		 * keeping distinct element types.
		 */
		private TitleList<ToutiaoData> toutiao;
		private TitleList<CommentData> comment;
		private MainTopClickItem p2p_consult;
		private MainTopClickItem free_ask;
		/**
		 * BaichebaoB2BStore has no import, so it resolves within this package.
		 */
		private List<BaichebaoB2BStore> baichebao;
		private QuestionBanner ql_banner;
		/**
		 * Kept as a plain string; nothing here links its value to the questions list.
		 */
		private String question_type;
		private List<Question> questions;
		private List<User> users;

		public List<District> getService_opened_cities() {
			return service_opened_cities;
		}

		public void setService_opened_cities(List<District> service_opened_cities) {
			this.service_opened_cities = service_opened_cities;
		}

		public String getSearch_placeholder() {
			return search_placeholder;
		}

		public void setSearch_placeholder(String search_placeholder) {
			this.search_placeholder = search_placeholder;
		}

		public Location getLocation() {
			return location;
		}

		public void setLocation(Location location) {
			this.location = location;
		}

		public Location getSelected_city() {
			return selected_city;
		}

		public void setSelected_city(Location selected_city) {
			this.selected_city = selected_city;
		}

		public MainFragmentAd getSlides() {
			return slides;
		}

		public void setSlides(MainFragmentAd slides) {
			this.slides = slides;
		}

		public MainFragmentAd getServices() {
			return services;
		}

		public void setServices(MainFragmentAd services) {
			this.services = services;
		}

		public MainFragmentAd getTopics() {
			return topics;
		}

		public void setTopics(MainFragmentAd topics) {
			this.topics = topics;
		}

		public MainFragmentAd getAd_left() {
			return ad_left;
		}

		public void setAd_left(MainFragmentAd ad_left) {
			this.ad_left = ad_left;
		}

		public MainFragmentAd getAd_right() {
			return ad_right;
		}

		public void setAd_right(MainFragmentAd ad_right) {
			this.ad_right = ad_right;
		}

		public TitleList<ToutiaoData> getToutiao() {
			return toutiao;
		}

		public void setToutiao(TitleList<ToutiaoData> toutiao) {
			this.toutiao = toutiao;
		}

		public TitleList<CommentData> getComment() {
			return comment;
		}

		public void setComment(TitleList<CommentData> comment) {
			this.comment = comment;
		}

		public MainTopClickItem getP2p_consult() {
			return p2p_consult;
		}

		public void setP2p_consult(MainTopClickItem p2p_consult) {
			this.p2p_consult = p2p_consult;
		}

		public MainTopClickItem getFree_ask() {
			return free_ask;
		}

		public void setFree_ask(MainTopClickItem free_ask) {
			this.free_ask = free_ask;
		}

		public List<BaichebaoB2BStore> getBaichebao() {
			return baichebao;
		}

		public void setBaichebao(List<BaichebaoB2BStore> baichebao) {
			this.baichebao = baichebao;
		}

		public QuestionBanner getQl_banner() {
			return ql_banner;
		}

		public void setQl_banner(QuestionBanner ql_banner) {
			this.ql_banner = ql_banner;
		}

		public String getQuestion_type() {
			return question_type;
		}

		public void setQuestion_type(String question_type) {
			this.question_type = question_type;
		}

		public List<Question> getQuestions() {
			return questions;
		}

		public void setQuestions(List<Question> questions) {
			this.questions = questions;
		}

		public List<User> getUsers() {
			return users;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}
	}

	/**
	 * Adds a single level of nesting around one District, so reaching the District takes
	 * getLocation().getCity() and two null checks.
	 */
	public static class Location implements Serializable {
		private District city;

		public District getCity() {
			return city;
		}

		public void setCity(District city) {
			this.city = city;
		}
	}

	public static class MainFragmentAd implements Serializable {
		private List<MasterAdItem> ads;

		public List<MasterAdItem> getAds() {
			return ads;
		}

		public void setAds(List<MasterAdItem> ads) {
			this.ads = ads;
		}
	}

	/**
	 * Four strings and no behaviour; icon and link are stored as given, with no format checks.
	 */
	public static class MainTopClickItem implements Serializable {
		private String title;
		private String subtitle;
		private String icon;
		private String link;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}

	public static class QuestionBanner implements Serializable {
		/**
		 * Declared as ArrayList rather than List, so setAds needs an ArrayList instance; a plain
		 * List reference will not compile here.
		 */
		private ArrayList<MainQuestionAd> ads;

		public ArrayList<MainQuestionAd> getAds() {
			return ads;
		}

		public void setAds(ArrayList<MainQuestionAd> ads) {
			this.ads = ads;
		}
	}

	/**
	 * A generic title-plus-list holder whose element type is fixed by each field that declares it,
	 * such as TitleList<ToutiaoData> for toutiao. It is Serializable, but serializing succeeds
	 * only if every item in the list is serializable too.
	 */
	public static class TitleList<T> implements Serializable {
		private String title;
		private List<T> items;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<T> getItems() {
			return items;
		}

		public void setItems(List<T> items) {
			this.items = items;
		}
	}
}
