/*
 * Models a prepay response: the BaseEntity envelope holds a PrePayResult under result with two
 * Strings, gold and recharge_id, each null until set. The accessors only read and write them, so a
 * caller needing gold as a number must parse it.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class PrePay extends BaseEntity {

    private PrePayResult result;

    public PrePayResult getResult() {
        return result;
    }

    public void setResult(PrePayResult result) {
        this.result = result;
    }

    public static class PrePayResult implements Serializable {

        private String gold;

        private String recharge_id;

        public String getRecharge_id() {
            return recharge_id;
        }

        public void setRecharge_id(String recharge_id) {
            this.recharge_id = recharge_id;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }

}
