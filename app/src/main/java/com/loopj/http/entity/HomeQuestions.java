/*
 * Wraps a question listing whose result holds a list of questions, a list of users, a question
 * type, and the values has_next and next_max.
 */
package com.loopj.http.entity;

import com.loopj.http.data.User;

import java.io.Serializable;
import java.util.List;

public class HomeQuestions extends BaseEntity {
    private HomeQuesResult result;

    public HomeQuesResult getResult() {
        return result;
    }

    public void setResult(HomeQuesResult result) {
        this.result = result;
    }

    /**
     * questions and users are separate lists; nothing here pairs them by index or checks their
     * sizes. has_next is an int and next_max a String, both stored as given.
     */
    public static class HomeQuesResult implements Serializable {
        private int has_next;
        private String question_type;
        private String next_max;
        private List<User> users;
        /**
         * The fully qualified name ties this list to com.loopj.http.data.Question, whatever other
         * Question types are visible here.
         */
        private List<com.loopj.http.data.Question> questions;

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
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

        public List<User> getUsers() {
            return users;
        }

        public void setUsers(List<User> users) {
            this.users = users;
        }

        public List<com.loopj.http.data.Question> getQuestions() {
            return questions;
        }

        public void setQuestions(List<com.loopj.http.data.Question> questions) {
            this.questions = questions;
        }

    }

}
