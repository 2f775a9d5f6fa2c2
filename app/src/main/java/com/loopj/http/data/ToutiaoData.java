/*
 * Carries one list item's link, title, comment count, display-time text, picture, tag and icon
 * strings, all stored and returned as given.
 */
package com.loopj.http.data;

import java.io.Serializable;

public class ToutiaoData implements Serializable {
    private String link;
    private String title;
    /**
     * The only numeric field; it reads 0 both when never set and when the count really is zero.
     */
    private int comment_count;
    /**
     * Stored as ready-made text rather than a timestamp, so nothing here can sort or compare items
     * by time.
     */
    private String publish_at_friendly;
    private String pic;
    private String tag;
    private String ico;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getPublish_at_friendly() {
        return publish_at_friendly;
    }

    public void setPublish_at_friendly(String publish_at_friendly) {
        this.publish_at_friendly = publish_at_friendly;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }
}
