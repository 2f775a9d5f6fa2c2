/*
 * Groups five ad slots (banner, service, ad1, ad2 and topic), each an ExploreAdInfo that wraps a
 * list of MasterAdItem, read as getResult().getBanner().getAds(). Any link in that chain is null
 * if it was never set, so each level needs a null check.
 */
package com.loopj.http.entity;

import com.loopj.http.data.MasterAdItem;

import java.io.Serializable;
import java.util.List;

public class ExploreConfig extends BaseEntity {

    private ExploreConfigResult result;
    public ExploreConfigResult getResult() {
        return result;
    }
    public void setResult(ExploreConfigResult result) {
        this.result = result;
    }

    /**
     * The five slots share one type, so code written for one slot works for all of them; they are
     * independent fields, and none falls back to another.
     */
    public static class ExploreConfigResult implements Serializable {
        private ExploreAdInfo banner;
        private ExploreAdInfo service;
        private ExploreAdInfo ad1;
        private ExploreAdInfo ad2;
        private ExploreAdInfo topic;

        public ExploreAdInfo getBanner() {
            return banner;
        }
        public void setBanner(ExploreAdInfo banner) {
            this.banner = banner;
        }
        public ExploreAdInfo getService() {
            return service;
        }
        public void setService(ExploreAdInfo service) {
            this.service = service;
        }
        public ExploreAdInfo getAd1() {
            return ad1;
        }
        public void setAd1(ExploreAdInfo ad1) {
            this.ad1 = ad1;
        }
        public ExploreAdInfo getAd2() {
            return ad2;
        }
        public void setAd2(ExploreAdInfo ad2) {
            this.ad2 = ad2;
        }
        public ExploreAdInfo getTopic() {
            return topic;
        }

        public void setTopic(ExploreAdInfo topic) {
            this.topic = topic;
        }
    }

    /**
     * getAds returns the stored list itself, so a caller's edits show up in this object.
     */
    public static class ExploreAdInfo implements Serializable {
        private List<MasterAdItem> ads;
        public List<MasterAdItem> getAds() {
            return ads;
        }
        public void setAds(List<MasterAdItem> ads) {
            this.ads = ads;
        }
    }
}
