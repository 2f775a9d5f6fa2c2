/*
 * Holds one question: its ids, text and follow-up, two time values, three attachment lists, reward
 * data, answer counts, categories, a best answer and an answer summary. The two nested classes
 * carry the best answer and the summary. All members are plain fields with getters and setters, so
 * nothing here checks that the lists agree or that the counts match.
 */
package com.loopj.http.data;

import com.loopj.http.entity.QuestionClassify;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies loadable after compatible field
     * changes; AnswerSummary fixes its own, while BestAnswer does not.
     */
    private static final long serialVersionUID = 4440203173296944246L;
    private String uid;
    private String question_id;
    private String question_content;
    private String append;
    /**
     * add_time is a String while created_at is a long, so the two times need different handling;
     * nothing here keeps them consistent.
     */
    private String add_time;
    /**
     * has_attach is stored as text, not a boolean, and it is not derived from whether attachs is
     * empty.
     */
    private String has_attach;
    /**
     * answer_count is text while all_answer_count is an int; they are set separately and may
     * differ.
     */
    private String answer_count;
    private int gold;
    private String answer_users;
    private String best_answer_comment;
    /**
     * reward (a String) and has_reward (an int) are separate fields; setting one never changes the
     * other.
     */
    private String reward;
    private AnswerSummary answer_summary;
    private BestAnswer best_answer;
    private int has_reward;
    private long created_at;
    private int all_answer_count;
    /**
     * The three attachment lists are independent fields; nothing here keeps them the same length,
     * so an index that is valid in one may not be valid in another.
     */
    private List<String> attachs;
    private List<String> attachs_small;
    private List<String> attachs_big;
    /**
     * category has package access, so any class in com.loopj.http.data can read or replace it
     * directly, bypassing setCategory.
     */
    List<QuestionClassify> category;

    public AnswerSummary getAnswer_summary() {
        return answer_summary;
    }

    public void setAnswer_summary(AnswerSummary answer_summary) {
        this.answer_summary = answer_summary;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public List<QuestionClassify> getCategory() {
        return category;
    }

    public void setCategory(List<QuestionClassify> category) {
        this.category = category;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getHas_attach() {
        return has_attach;
    }

    public void setHas_attach(String has_attach) {
        this.has_attach = has_attach;
    }

    public String getAnswer_users() {
        return answer_users;
    }

    public void setAnswer_users(String answer_users) {
        this.answer_users = answer_users;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<String> attachs) {
        this.attachs = attachs;
    }

    public String getAppend() {
        return append;
    }

    public void setAppend(String append) {
        this.append = append;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getHas_reward() {
        return has_reward;
    }

    public void setHas_reward(int has_reward) {
        this.has_reward = has_reward;
    }

    public int getAll_answer_count() {
        return all_answer_count;
    }

    public void setAll_answer_count(int all_answer_count) {
        this.all_answer_count = all_answer_count;
    }

    public String getBest_answer_comment() {
        return best_answer_comment;
    }

    public void setBest_answer_comment(String best_answer_comment) {
        this.best_answer_comment = best_answer_comment;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public BestAnswer getBest_answer() {
        return best_answer;
    }

    public void setBest_answer(BestAnswer best_answer) {
        this.best_answer = best_answer;
    }


    /**
     * BestAnswer declares no serialVersionUID, so its stream identity is computed from its shape
     * and changes whenever its fields change.
     */
    public static class BestAnswer implements Serializable {
        private String answer_id;
        private String answer_content;
        /**
         * Unlike the outer Question.add_time, this add_time is a long.
         */
        private long add_time;
        private String uid;
        /**
         * is_good, content_type and agree_count are ints that read 0 until set.
         */
        private int is_good;
        private int content_type;
        private int agree_count;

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

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

    }

    /**
     * Holds a single solution string and fixes its own serialVersionUID.
     */
    public static class AnswerSummary implements Serializable {
        private static final long serialVersionUID = -6718970587335040184L;
        private String solution;

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }
    }

}
