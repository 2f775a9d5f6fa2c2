/*
 * Extends the BaseEntity envelope with one result that groups several parts. These are a top area
 * (a left item, and a right block with one top item and a list of bottom items), banners, a nav of
 * ad items and comments. The result also holds a question type string, question and user lists
 * from the data package, and an announcement built from coloured text segments. All nested classes
 * are plain holders; lists come back as the same objects that were set, and any level can be null.
 */
package com.loopj.http.entity;

import com.loopj.http.data.MasterAdItem;
import com.loopj.http.data.Question;
import com.loopj.http.data.User;
import java.io.Serializable;
import java.util.List;

public class ClientHomeCfg extends BaseEntity {
	private HomeCfgResult result;

	public HomeCfgResult getResult() {
		return result;
	}

	public void setResult(HomeCfgResult result) {
		this.result = result;
	}

	public static class HomeCfgResult implements Serializable {
		/**
		 * MainTopCfg splits into left and right, and the right splits again into one top item and
		 * a list of bottom items. Reaching a bottom entry therefore takes null checks on result,
		 * main, right and bottom.
		 */
		private MainTopCfg main;
		private List<BannerItem> banners;
		private Nav nav;
		private List<CommentItem> comments;
		/**
		 * A single string kept beside the questions list; nothing here ties its value to the
		 * list's contents.
		 */
		private String question_type;
		/**
		 * Question is imported from com.loopj.http.data, not the nested type inside
		 * ConversationDetail, so the two question shapes are not interchangeable.
		 */
		private List<Question> questions;
		/**
		 * Likewise, User here is the data-package class with its brand, status and verification
		 * fields, not ConversationDetail.User.
		 */
		private List<User> users;
		private Announcement announcement;

		public MainTopCfg getMain() {
			return main;
		}

		public void setMain(MainTopCfg main) {
			this.main = main;
		}

		public List<BannerItem> getBanners() {
			return banners;
		}

		public void setBanners(List<BannerItem> banners) {
			this.banners = banners;
		}

		public Nav getNav() {
			return nav;
		}

		public void setNav(Nav nav) {
			this.nav = nav;
		}

		public List<CommentItem> getComments() {
			return comments;
		}

		public void setComments(List<CommentItem> comments) {
			this.comments = comments;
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

		public Announcement getAnnouncement() {
			return announcement;
		}

		public void setAnnouncement(Announcement announcement) {
			this.announcement = announcement;
		}
	}

	public static class Nav implements Serializable {
		/**
		 * The ads reuse MasterAdItem, so each carries a link, a needs_authorized int flag and an
		 * optional extra source.
		 */
		private List<MasterAdItem> ads;

		public List<MasterAdItem> getAds() {
			return ads;
		}

		public void setAds(List<MasterAdItem> ads) {
			this.ads = ads;
		}
	}

	public static class Announcement implements Serializable {
		/**
		 * The announcement text is split into segments so one line can mix colours. For example,
		 * two segments hold two runs of text, each with its own colour string, kept in list order.
		 */
		private AnnouncementText text;

		public AnnouncementText getText() {
			return text;
		}

		public void setText(AnnouncementText text) {
			this.text = text;
		}
	}

	public static class AnnouncementText implements Serializable {
		private List<ResolveSegment> segments;

		public List<ResolveSegment> getSegments() {
			return segments;
		}

		public void setSegments(List<ResolveSegment> segments) {
			this.segments = segments;
		}
	}

	/**
	 * BannerItem and MainTopItem have the same pic and url fields but are separate classes, so one
	 * cannot be passed where the other is expected.
	 */
	public static class BannerItem implements Serializable {
		private String pic;
		private String url;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class CommentItem implements Serializable {
		private String uid;
		private String mechanic_uid;
		private String comment;
		private String link;
		private String service_name;
		/**
		 * A star rating held as an int with no range check; it reads 0 when unset.
		 */
		private int star;
		/**
		 * The small and big attachment lists are independent. Nothing here ensures they match in
		 * length or order, so code pairing them by index must check both sizes.
		 */
		private List<String> attachs_small;
		private List<String> attachs_big;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getMechanic_uid() {
			return mechanic_uid;
		}

		public void setMechanic_uid(String mechanic_uid) {
			this.mechanic_uid = mechanic_uid;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getService_name() {
			return service_name;
		}

		public void setService_name(String service_name) {
			this.service_name = service_name;
		}

		public int getStar() {
			return star;
		}

		public void setStar(int star) {
			this.star = star;
		}

		public List<String> getAttachs_small() {
			return attachs_small;
		}

		public void setAttachs_small(List<String> attachs_small) {
			this.attachs_small = attachs_small;
		}

		public List<String> getAttachs_big() {
			return attachs_big;
		}

		public void setAttachs_big(List<String> attachs_big) {
			this.attachs_big = attachs_big;
		}
	}

	public static class MainTopCfg implements Serializable {
		private MainTopItem left;
		private MainTopRight right;

		public MainTopItem getLeft() {
			return left;
		}

		public void setLeft(MainTopItem left) {
			this.left = left;
		}

		public MainTopRight getRight() {
			return right;
		}

		public void setRight(MainTopRight right) {
			this.right = right;
		}
	}

	public static class MainTopRight implements Serializable {
		private MainTopItem top;
		private List<MainTopItem> bottom;

		public MainTopItem getTop() {
			return top;
		}

		public void setTop(MainTopItem top) {
			this.top = top;
		}

		public List<MainTopItem> getBottom() {
			return bottom;
		}

		public void setBottom(List<MainTopItem> bottom) {
			this.bottom = bottom;
		}
	}

	public static class MainTopItem implements Serializable {
		private String pic;
		private String url;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class ResolveSegment implements Serializable {
		private String text;
		private String color;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}
	}
}
