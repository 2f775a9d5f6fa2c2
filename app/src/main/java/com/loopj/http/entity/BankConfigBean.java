/*
 * Holds a configuration response whose result is a set of String settings: keys, server and
 * service addresses, product and scene ids, and face recognition channel values. Each value is
 * stored and returned exactly as given, with no parsing. The result type is an inner class, so
 * each instance is bound to a BankConfigBean.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class BankConfigBean extends BaseEntity {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies loadable after compatible field
     * changes; the nested result class fixes its own separately.
     */
    private static final long serialVersionUID = 6465219617920408690L;
    private BankConfigResult result;

    public BankConfigResult getResult() {
        return result;
    }

    public void setResult(BankConfigResult result) {
        this.result = result;
    }

    /**
     * This class is inner, not static, so creating one needs an enclosing instance, as in
     * outer.new BankConfigResult(). Each instance keeps a hidden reference to that outer object,
     * and this reference is part of its serialized state.
     */
    public class BankConfigResult implements Serializable {
        private static final long serialVersionUID = -7016085642852802085L;

        /**
         * These accessors appear before the k_app_key field is declared; Java allows this, and the
         * field order does not change behavior here.
         */
        public String getK_app_key() {
            return k_app_key;
        }

        public void setK_app_key(String k_app_key) {
            this.k_app_key = k_app_key;
        }

        private String k_app_key;

        private String kb_public_key; //公钥

        private String kb_url;  //服务器地址

        private String k_product_id;  //产品ID

        /**
         * k_scn_id and k_scn_id2 are two separate values with their own accessors; setting one
         * never sets the other.
         */
        private String k_scn_id;

        private String k_scn_id2;

        private String k_s_url;  //安全类API服务的地址

        private String k_s_public_key;  //公钥

        private String k_face_url;  //人脸识别服务的地址

        private String cqkey;

        /**
         * The two face_recognition_chnl fields are likewise independent of each other.
         */
        private String face_recognition_chnl_id;  //人脸识别渠道标识

        private String face_recognition_chnl_txnCD;

        /**
         * The accessors keep the mixed-case name exactly: getCoPlf_ID and setCoPlf_ID.
         */
        private String coPlf_ID;

        public String getKb_public_key() {
            return kb_public_key;
        }

        public void setKb_public_key(String kb_public_key) {
            this.kb_public_key = kb_public_key;
        }

        public String getKb_url() {
            return kb_url;
        }

        public void setKb_url(String kb_url) {
            this.kb_url = kb_url;
        }

        public String getK_product_id() {
            return k_product_id;
        }

        public void setK_product_id(String k_product_id) {
            this.k_product_id = k_product_id;
        }

        public String getK_scn_id() {
            return k_scn_id;
        }

        public void setK_scn_id(String k_scn_id) {
            this.k_scn_id = k_scn_id;
        }

        public String getK_scn_id2() {
            return k_scn_id2;
        }

        public void setK_scn_id2(String k_scn_id2) {
            this.k_scn_id2 = k_scn_id2;
        }

        public String getK_s_url() {
            return k_s_url;
        }

        public void setK_s_url(String k_s_url) {
            this.k_s_url = k_s_url;
        }

        public String getK_s_public_key() {
            return k_s_public_key;
        }

        public void setK_s_public_key(String k_s_public_key) {
            this.k_s_public_key = k_s_public_key;
        }

        public String getK_face_url() {
            return k_face_url;
        }

        public void setK_face_url(String k_face_url) {
            this.k_face_url = k_face_url;
        }

        public String getCqkey() {
            return cqkey;
        }

        public void setCqkey(String cqkey) {
            this.cqkey = cqkey;
        }

        public String getFace_recognition_chnl_id() {
            return face_recognition_chnl_id;
        }

        public void setFace_recognition_chnl_id(String face_recognition_chnl_id) {
            this.face_recognition_chnl_id = face_recognition_chnl_id;
        }

        public String getFace_recognition_chnl_txnCD() {
            return face_recognition_chnl_txnCD;
        }

        public void setFace_recognition_chnl_txnCD(String face_recognition_chnl_txnCD) {
            this.face_recognition_chnl_txnCD = face_recognition_chnl_txnCD;
        }

        public String getCoPlf_ID() {
            return coPlf_ID;
        }

        public void setCoPlf_ID(String coPlf_ID) {
            this.coPlf_ID = coPlf_ID;
        }
    }

}
