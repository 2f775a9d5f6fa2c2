/*
 * Describes one advertised entry with a name, a link, an int flag and an optional nested Extra
 * carrying a source string; all values are stored and returned as given.
 */
package com.loopj.http.data;

import java.io.Serializable;

public class MasterAdItem implements Serializable {
    private String name;
    private String link;
    /**
     * Held as an int rather than a boolean, so any value, not just 0 or 1, round-trips unchanged;
     * it reads 0 when never set.
     */
    private int needs_authorized;
    private Extra extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getNeeds_authorized() {
        return needs_authorized;
    }

    public void setNeeds_authorized(int needs_authorized) {
        this.needs_authorized = needs_authorized;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public static class Extra implements Serializable {
        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
