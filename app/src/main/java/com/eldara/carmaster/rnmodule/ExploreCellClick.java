/*
 * Plain bean for the three values of one tapped explore or search cell, with getters and setters
 * and no checks. needAuthorized stays 0 until it is set, which reads as no login needed.
 */
package com.eldara.carmaster.rnmodule;

/** A tapped explore/search cell from JS: the page to open, whether it needs login, the Umeng event. */
public class ExploreCellClick {
    private String url;
    private int needAuthorized;
    private String UMEvent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Non-zero when the page needs a logged-in user. */
    public int getNeedAuthorized() {
        return needAuthorized;
    }

    public void setNeedAuthorized(int needAuthorized) {
        this.needAuthorized = needAuthorized;
    }

    public String getUMEvent() {
        return UMEvent;
    }

    public void setUMEvent(String UMEvent) {
        this.UMEvent = UMEvent;
    }
}
