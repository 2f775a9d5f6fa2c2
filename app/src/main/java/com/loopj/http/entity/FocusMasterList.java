/*
 * Wraps a batch of Master entries in result, together with the values has_next, next_max and limit
 * that describe whether more entries follow.
 */
package com.loopj.http.entity;

import com.loopj.http.data.Master;

import java.io.Serializable;
import java.util.List;

public class FocusMasterList extends BaseEntity {

    private MasterListResult result;

    public MasterListResult getResult() {
        return result;
    }

    public void setResult(MasterListResult result) {
        this.result = result;
    }

    public static class MasterListResult implements Serializable {
        /**
         * has_next is an int while next_max and limit are Strings; nothing here converts them, so
         * any numeric use needs parsing first.
         */
        private int has_next;
        /**
         * data has package access, so code in com.loopj.http.entity can replace it without going
         * through setData.
         */
        List<Master> data;
        private String limit;
        private String next_max;

        public String getNext_max() {
            return next_max;
        }

        public void setNext_max(String next_max) {
            this.next_max = next_max;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public int getHas_next() {
            return has_next;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public List<Master> getData() {
            return data;
        }

        public void setData(List<Master> data) {
            this.data = data;
        }

    }

}
