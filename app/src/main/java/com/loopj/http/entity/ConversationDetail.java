/*
 * Extends BaseEntity with one Conversation result that groups a question, the users taking part,
 * the answers, a CountDown and several int flags. The nested Question and User classes are
 * separate from the same-named classes in com.loopj.http.data, so imports decide which one code
 * gets. All members are plain fields behind getters and setters. Lists and arrays are returned as
 * the same objects that were set, and anything unset stays null, 0 or false.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class ConversationDetail extends BaseEntity {
	private Conversation result;

	public Conversation getResult() {
		return result;
	}

	public void setResult(Conversation result) {
		this.result = result;
	}

	public static class Conversation implements Serializable {
		/**
		 * Resolves to the nested Question below, because a member class shadows any same-named
		 * type inside this class's body.
		 */
		private Question question;
		/**
		 * Users and answers are separate lists. An Answers entry carries a uid string that can be
		 * matched against a User id, but nothing here builds that lookup.
		 */
		private List<User> users;
		private List<Answers> answers;
		/**
		 * Typed as AnswerQuestionTypeBean, which declares no fields, so this value carries no data
		 * beyond being null or not.
		 */
		private AnswerQuestionTypeBean answer_my_question;
		/**
		 * consult_type, has_comment and can_comment are int flags with no constants or range
		 * checks here; each reads 0 when unset.
		 */
		private int consult_type;
		private int has_comment;
		private int can_comment;
		/**
		 * Null until set, so readers check it before reading the rate or text.
		 */
		private CountDown count_down;

		public Question getQuestion() {
			return question;
		}

		public void setQuestion(Question question) {
			this.question = question;
		}

		public List<User> getUsers() {
			return users;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}

		public List<Answers> getAnswers() {
			return answers;
		}

		public void setAnswers(List<Answers> answers) {
			this.answers = answers;
		}

		public AnswerQuestionTypeBean getAnswer_my_question() {
			return answer_my_question;
		}

		public void setAnswer_my_question(AnswerQuestionTypeBean answer_my_question) {
			this.answer_my_question = answer_my_question;
		}

		public int getConsult_type() {
			return consult_type;
		}

		public void setConsult_type(int consult_type) {
			this.consult_type = consult_type;
		}

		public int getHas_comment() {
			return has_comment;
		}

		public void setHas_comment(int has_comment) {
			this.has_comment = has_comment;
		}

		public int getCan_comment() {
			return can_comment;
		}

		public void setCan_comment(int can_comment) {
			this.can_comment = can_comment;
		}

		public CountDown getCount_down() {
			return count_down;
		}

		public void setCount_down(CountDown count_down) {
			this.count_down = count_down;
		}
	}

	public static class CountDown implements Serializable {
		/**
		 * Stored as given, with no clamping or rounding; the companion text is a separate field
		 * and is not derived from it.
		 */
		private double rate_of_time_left;
		private String text;

		public double getRate_of_time_left() {
			return rate_of_time_left;
		}

		public void setRate_of_time_left(double rate_of_time_left) {
			this.rate_of_time_left = rate_of_time_left;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public static class Answers implements Serializable {
		private String answer_id;
		private String uid;
		/**
		 * The int type and the content and url strings are independent; nothing here enforces
		 * which of them are filled for a given type.
		 */
		private int type;
		private String content;
		private String url;
		private String mid;
		private String suggest_id;
		/**
		 * Answers use an int created_at while Appends and Question use long, so a value above
		 * 2147483647 fits those but cannot be held here.
		 */
		private int created_at;

		public String getAnswer_id() {
			return answer_id;
		}

		public void setAnswer_id(String answer_id) {
			this.answer_id = answer_id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public String getSuggest_id() {
			return suggest_id;
		}

		public void setSuggest_id(String suggest_id) {
			this.suggest_id = suggest_id;
		}

		public int getCreated_at() {
			return created_at;
		}

		public void setCreated_at(int created_at) {
			this.created_at = created_at;
		}
	}

	/**
	 * Appends entries hang off a Question through its appends list. Each has its own id, an int
	 * content type, content text and a long timestamp.
	 */
	public static class Appends implements Serializable {
		private String id;
		private int content_type;
		private String content;
		private long created_at;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getContent_type() {
			return content_type;
		}

		public void setContent_type(int content_type) {
			this.content_type = content_type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}
	}

	/**
	 * Holds only an int is_video flag, which reads 0 when unset.
	 */
	public static class GoodsItem implements Serializable {
		private int is_video;

		public int getIs_video() {
			return is_video;
		}

		public void setIs_video(int is_video) {
			this.is_video = is_video;
		}
	}

	public static class Question implements Serializable {
		private String question_id;
		private String uid;
		private String question_content;
		private long created_at;
		private long closed_at;
		/**
		 * now is stored alongside created_at and closed_at, so a difference can be taken from the
		 * record itself, for example closed_at 1000 minus now 400 gives 600. No such computation
		 * happens in this class.
		 */
		private long now;
		/**
		 * The getter is is_closed() and the setter setIs_closed(). Under JavaBeans naming these
		 * describe different property names, so tools that pair accessors by that convention treat
		 * them separately.
		 */
		private boolean is_closed;
		/**
		 * is_secret, can_use_video and can_use_voice are int flags, unlike the boolean is_closed;
		 * each reads 0 when unset.
		 */
		private int is_secret;
		private int can_use_video;
		private int can_use_voice;
		private String msg_video_desc;
		private String msg_voice_desc;
		/**
		 * Goods information is kept as one string, not a structured object, so any parsing is left
		 * to callers.
		 */
		private String goodsInfo;
		private String mechanic_uid;
		private String weapp_share_id;
		/**
		 * The full and small attachment arrays are independent, and nothing ensures they have the
		 * same length. Both are returned without copying, so writing into a returned array changes
		 * this Question.
		 */
		private String[] attachs;
		private String[] attachs_small;
		private List<Appends> appends;
		private QuestionExtra question_extra;
		/**
		 * Typed as Object, so any value can be stored, and readers must check its runtime type
		 * before casting.
		 */
		private Object best_answer;

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getQuestion_content() {
			return question_content;
		}

		public void setQuestion_content(String question_content) {
			this.question_content = question_content;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public long getClosed_at() {
			return closed_at;
		}

		public void setClosed_at(long closed_at) {
			this.closed_at = closed_at;
		}

		public long getNow() {
			return now;
		}

		public void setNow(long now) {
			this.now = now;
		}

		public boolean is_closed() {
			return is_closed;
		}

		public void setIs_closed(boolean is_closed) {
			this.is_closed = is_closed;
		}

		public int getIs_secret() {
			return is_secret;
		}

		public void setIs_secret(int is_secret) {
			this.is_secret = is_secret;
		}

		public int getCan_use_video() {
			return can_use_video;
		}

		public void setCan_use_video(int can_use_video) {
			this.can_use_video = can_use_video;
		}

		public int getCan_use_voice() {
			return can_use_voice;
		}

		public void setCan_use_voice(int can_use_voice) {
			this.can_use_voice = can_use_voice;
		}

		public String getMsg_video_desc() {
			return msg_video_desc;
		}

		public void setMsg_video_desc(String msg_video_desc) {
			this.msg_video_desc = msg_video_desc;
		}

		public String getMsg_voice_desc() {
			return msg_voice_desc;
		}

		public void setMsg_voice_desc(String msg_voice_desc) {
			this.msg_voice_desc = msg_voice_desc;
		}

		public String getGoodsInfo() {
			return goodsInfo;
		}

		public void setGoodsInfo(String goodsInfo) {
			this.goodsInfo = goodsInfo;
		}

		public String getMechanic_uid() {
			return mechanic_uid;
		}

		public void setMechanic_uid(String mechanic_uid) {
			this.mechanic_uid = mechanic_uid;
		}

		public String getWeapp_share_id() {
			return weapp_share_id;
		}

		public void setWeapp_share_id(String weapp_share_id) {
			this.weapp_share_id = weapp_share_id;
		}

		public String[] getAttachs() {
			return attachs;
		}

		public void setAttachs(String[] attachs) {
			this.attachs = attachs;
		}

		public String[] getAttachs_small() {
			return attachs_small;
		}

		public void setAttachs_small(String[] attachs_small) {
			this.attachs_small = attachs_small;
		}

		public List<Appends> getAppends() {
			return appends;
		}

		public void setAppends(List<Appends> appends) {
			this.appends = appends;
		}

		public QuestionExtra getQuestion_extra() {
			return question_extra;
		}

		public void setQuestion_extra(QuestionExtra question_extra) {
			this.question_extra = question_extra;
		}

		public Object getBest_answer() {
			return best_answer;
		}

		public void setBest_answer(Object best_answer) {
			this.best_answer = best_answer;
		}
	}

	public static class QuestionExtra implements Serializable {
		/**
		 * Kilometers is a string, so no numeric check or conversion happens here.
		 */
		private String kilometers;
		private String history_record;

		public String getKilometers() {
			return kilometers;
		}

		public void setKilometers(String kilometers) {
			this.kilometers = kilometers;
		}

		public String getHistory_record() {
			return history_record;
		}

		public void setHistory_record(String history_record) {
			this.history_record = history_record;
		}
	}

	/**
	 * Lighter than com.loopj.http.data.User: only an id, a name, two avatar paths and a user type,
	 * with no brand, status or verification fields.
	 */
	public static class User implements Serializable {
		private String id;
		private String user_name;
		private String avatar_file;
		private String avatar_file_small;
		private int user_type;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getAvatar_file() {
			return avatar_file;
		}

		public void setAvatar_file(String avatar_file) {
			this.avatar_file = avatar_file;
		}

		public String getAvatar_file_small() {
			return avatar_file_small;
		}

		public void setAvatar_file_small(String avatar_file_small) {
			this.avatar_file_small = avatar_file_small;
		}

		public int getUser_type() {
			return user_type;
		}

		public void setUser_type(int user_type) {
			this.user_type = user_type;
		}
	}
}
