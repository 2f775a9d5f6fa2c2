/*
 * Holds a response whose result carries one Car, a count, has_next and next_max values, and a list
 * of RelativeCarQuestion entries, alongside the Car and BestAnswerInfo holders.
 * RelativeCarQuestion.toQuestion turns one entry into the app's Question type. It converts numeric
 * counts and times to strings, passes attachment lists through as the same objects, and builds a
 * Question.BestAnswer from best_answer_info when one is present. Every other member stores and
 * returns what it is given.
 */
package com.loopj.http.entity;

import com.loopj.http.data.Question;
import com.loopj.http.data.User;

import java.io.Serializable;
import java.util.List;

public class RelativeVehicleInfo extends BaseEntity {

	private RelativeVehicleResult result;

	public RelativeVehicleResult getResult() {
		return result;
	}

	public void setResult(RelativeVehicleResult result) {
		this.result = result;
	}

	/**
	 * A non-static inner class: every instance is tied to an enclosing RelativeVehicleInfo, cannot
	 * be constructed without one, and Java serialization writes that outer object too. Neither
	 * this class nor the other nested holders declares a serialVersionUID, so the JVM derives one
	 * from each class shape.
	 */
	public class RelativeVehicleResult implements Serializable {

		private Car car;
		private int count;
		private int has_next;
		private String next_max;
		/**
		 * Stored as the list object that was passed in, with no empty fallback, so getData returns
		 * null until set.
		 */
		private List<RelativeCarQuestion> data;

		public List<RelativeCarQuestion> getData() {
			return data;
		}

		public void setData(List<RelativeCarQuestion> data) {
			this.data = data;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getHas_next() {
			return has_next;
		}

		public void setHas_next(int has_next) {
			this.has_next = has_next;
		}

		public String getNext_max() {
			return next_max;
		}

		public void setNext_max(String next_max) {
			this.next_max = next_max;
		}

		public Car getCar() {
			return car;
		}

		public void setCar(Car car) {
			this.car = car;
		}

	}

	/**
	 * Static nested, so it can be built on its own. Numeric counts and times are primitives that
	 * read as 0 when absent, while question_id, best_answer, reward and has_reward are strings.
	 */
	public static class RelativeCarQuestion implements Serializable {

		private long add_time;
		private String question_id;
		private String question_content;
		private int has_attach;
		private int answer_users;
		private int answer_count;
		private String best_answer;
		private List<String> tags;
		private List<String> attachs;
		private List<String> attachs_small;
		private List<String> attachs_big;
		private long created_at;
		private boolean is_closed;
		private boolean is_expert;
		private String reward;// 悬赏金币
		private String has_reward;
		private User user;
		private BestAnswerInfo best_answer_info;

		public BestAnswerInfo getBest_answer_info() {
			return best_answer_info;
		}

		public void setBest_answer_info(BestAnswerInfo best_answer_info) {
			this.best_answer_info = best_answer_info;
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

		public long getAdd_time() {
			return add_time;
		}

		public void setAdd_time(long add_time) {
			this.add_time = add_time;
		}

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getQuestion_content() {
			return question_content;
		}

		public void setQuestion_content(String question_content) {
			this.question_content = question_content;
		}

		public int getHas_attach() {
			return has_attach;
		}

		public void setHas_attach(int has_attach) {
			this.has_attach = has_attach;
		}

		public int getAnswer_users() {
			return answer_users;
		}

		public void setAnswer_users(int answer_users) {
			this.answer_users = answer_users;
		}

		public int getAnswer_count() {
			return answer_count;
		}

		public void setAnswer_count(int answer_count) {
			this.answer_count = answer_count;
		}

		public String getBest_answer() {
			return best_answer;
		}

		public void setBest_answer(String best_answer) {
			this.best_answer = best_answer;
		}

		public List<String> getTags() {
			return tags;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public List<String> getAttachs() {
			return attachs;
		}

		public void setAttachs(List<String> attachs) {
			this.attachs = attachs;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		public boolean is_closed() {
			return is_closed;
		}

		public void setIs_closed(boolean is_closed) {
			this.is_closed = is_closed;
		}

		public boolean is_expert() {
			return is_expert;
		}

		public void setIs_expert(boolean is_expert) {
			this.is_expert = is_expert;
		}

		public String getReward() {
			return reward;
		}

		public void setReward(String reward) {
			this.reward = reward;
		}

		public String getHas_reward() {
			return has_reward;
		}

		public void setHas_reward(String has_reward) {
			this.has_reward = has_reward;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		/**
		 * Copies one entry field by field onto a new Question and returns it, or returns null for
		 * a null argument. A non-null argument must have a non-null user, because its id is read
		 * unconditionally and a null user ends the call with NullPointerException. The attachment
		 * lists are passed as the same objects, so later changes to them show in both.
		 */
		public static Question toQuestion(RelativeCarQuestion question) throws Exception {

			if (question == null)
				return null;

			Question q = new Question();
			// Numeric values become strings by concatenation. For example, add_time 1500 gives
			// "1500", and answer_count 3 gives all_answer_count 3 as an int and answer_count "3"
			// as a string.
			q.setAdd_time("" + question.getAdd_time());
			q.setAll_answer_count(question.getAnswer_count());
			q.setAnswer_count("" + question.getAnswer_count());
			q.setAnswer_users("" + question.getAnswer_users());
			q.setAttachs(question.getAttachs());
			q.setAttachs_small(question.getAttachs_small());
			q.setAttachs_big(question.getAttachs_big());
			// best_answer_info is optional; when it is null, this method gives the Question no
			// best answer and no best_answer_comment.
			final BestAnswerInfo info = question.getBest_answer_info();

			if (info != null) {
				Question.BestAnswer answer = new Question.BestAnswer();
				// The answer time is the question's add_time because BestAnswerInfo carries no
				// time of its own; every other BestAnswerInfo field except user is copied.
				answer.setAdd_time(question.getAdd_time());
				answer.setAgree_count(info.getAgree_count());
				answer.setAnswer_content(info.getAnswer_content());
				answer.setAnswer_id(info.getAnswer_id());
				answer.setContent_type(info.getContent_type());
				answer.setIs_good(info.getIs_good());
				q.setBest_answer(answer);
				// The answer text is stored twice: as the BestAnswer's content and as the
				// Question's best_answer_comment.
				q.setBest_answer_comment(info.getAnswer_content());
			}
			q.setUid(question.getUser().getId());
			q.setCreated_at(question.getCreated_at());
			// has_attach also becomes a string; for example, 1 gives "1".
			q.setHas_attach("" + question.getHas_attach());
			q.setQuestion_content(question.getQuestion_content());
			q.setQuestion_id(question.getQuestion_id());
			// reward passes through as the same string, null included.
			q.setReward(question.getReward());
			// has_reward may be missing or not numeric; keep the default then
			try {
				// For example, "5" sets 5, while null or "yes" makes parseInt throw
				// NumberFormatException, which the empty catch swallows.
				q.setHas_reward(Integer.parseInt(question.getHas_reward()));
			} catch (Exception e) {
			}
			return q;
		}
	}

	/**
	 * Every value, counts included, is kept as a String exactly as set; nothing here parses or
	 * checks them.
	 */
	public static class Car implements Serializable {

		private String name;
		private String logo;
		private String pic;
		private String cover;
		private String cover_small;
		private String cover_big;
		private String question_count;
		private String mechanic_count;
		private String user_count;
		private String article_url;

		public String getArticle_url() {
			return article_url;
		}

		public void setArticle_url(String article_url) {
			this.article_url = article_url;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getCover() {
			return cover;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public String getQuestion_count() {
			return question_count;
		}

		public void setQuestion_count(String question_count) {
			this.question_count = question_count;
		}

		public String getMechanic_count() {
			return mechanic_count;
		}

		public void setMechanic_count(String mechanic_count) {
			this.mechanic_count = mechanic_count;
		}

		public String getUser_count() {
			return user_count;
		}

		public void setUser_count(String user_count) {
			this.user_count = user_count;
		}

		public String getCover_small() {
			return cover_small;
		}

		public void setCover_small(String cover_small) {
			this.cover_small = cover_small;
		}

		public String getCover_big() {
			return cover_big;
		}

		public void setCover_big(String cover_big) {
			this.cover_big = cover_big;
		}
	}

	/**
	 * In this file only toQuestion reads it, copying everything but user into a
	 * Question.BestAnswer.
	 */
	public static class BestAnswerInfo implements Serializable {

		private String answer_id;
		private String answer_content;
		private int is_good;
		private int content_type;
		private int agree_count;
		private User user;
		
		public String getAnswer_id() {
			return answer_id;
		}

		public void setAnswer_id(String answer_id) {
			this.answer_id = answer_id;
		}

		public String getAnswer_content() {
			return answer_content;
		}

		public void setAnswer_content(String answer_content) {
			this.answer_content = answer_content;
		}

		public int getIs_good() {
			return is_good;
		}

		public void setIs_good(int is_good) {
			this.is_good = is_good;
		}

		public int getContent_type() {
			return content_type;
		}

		public void setContent_type(int content_type) {
			this.content_type = content_type;
		}

		public int getAgree_count() {
			return agree_count;
		}

		public void setAgree_count(int agree_count) {
			this.agree_count = agree_count;
		}

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

	}
}
