/*
 * Models a list response whose result holds AnswerBean items, a count, counters for secret
 * answers, and a PrivacyOpenCondition carrying a gold and a money amount. Accessors only read and
 * write fields; nothing here filters the list or enforces any rule.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.AnswerBean;

import java.io.Serializable;
import java.util.List;

public class PrivacyQuestion extends BaseEntity {

    private PrivacyQuestionResult result;

    public PrivacyQuestionResult getResult() {
        return result;
    }

    public void setResult(PrivacyQuestionResult result) {
        this.result = result;
    }

    public static class PrivacyQuestionResult implements Serializable {

        /**
         * count is stored apart from data, and no code keeps it equal to data.size(), so don't
         * assume they match.
         */
        private List<AnswerBean> data;
        private int count;
        /**
         * has_secret_answers is an int flag kept apart from secret_answers_count; nothing ensures
         * a count of 0 goes with a flag of 0.
         */
        private int has_secret_answers;
        private int secret_answers_count;
        private PrivacyOpenCondition read_secret_answers;

        public List<AnswerBean> getData() {
            return data;
        }

        public void setData(List<AnswerBean> data) {
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getHas_secret_answers() {
            return has_secret_answers;
        }

        public void setHas_secret_answers(int has_secret_answers) {
            this.has_secret_answers = has_secret_answers;
        }

        public int getSecret_answers_count() {
            return secret_answers_count;
        }

        public void setSecret_answers_count(int secret_answers_count) {
            this.secret_answers_count = secret_answers_count;
        }

        public PrivacyOpenCondition getRead_secret_answers() {
            return read_secret_answers;
        }

        public void setRead_secret_answers(PrivacyOpenCondition read_secret_answers) {
            this.read_secret_answers = read_secret_answers;
        }
    }

    public static class PrivacyOpenCondition implements Serializable {

        /**
         * gold is an int here while PrePay keeps gold as a String. money is a float, and 0 in
         * either may just mean the field was never set.
         */
        private int gold;
        private float money;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }

}
