/*
 * Extends the code-and-message envelope of BaseEntity with a single result object. Its nested
 * class holds four int counters and a shop URL string.
 */
package com.loopj.http.data;

import com.loopj.http.entity.BaseEntity;
import java.io.Serializable;

public class UserSignInfo extends BaseEntity {
    /**
     * Stays null until set, so readers must check it before reaching the counters, even when the
     * inherited code is present.
     */
    private SignInfoResult result;

    public SignInfoResult getResult() {
        return result;
    }

    public void setResult(SignInfoResult result) {
        this.result = result;
    }

    public static class SignInfoResult implements Serializable {
        /**
         * All four counters are plain ints defaulting to 0, so an absent value and a real zero
         * look the same.
         */
        private int this_day;
        private int score;
        private int point;
        private int today_score;
        private String shop_url;

        public int getThis_day() {
            return this_day;
        }

        public void setThis_day(int this_day) {
            this.this_day = this_day;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getToday_score() {
            return today_score;
        }

        public void setToday_score(int today_score) {
            this.today_score = today_score;
        }

        public String getShop_url() {
            return shop_url;
        }

        public void setShop_url(String shop_url) {
            this.shop_url = shop_url;
        }
    }
}
