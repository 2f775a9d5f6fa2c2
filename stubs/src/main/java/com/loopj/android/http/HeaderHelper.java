// Stand-in for the customised android-async-http: turns a login reply's Set-Cookie headers into the auth string.
package com.loopj.android.http;

import org.apache.http.Header;

public class HeaderHelper {
    /** "a=1; b=2" from the name=value part of each Set-Cookie header, or null when there is none. */
    public static String getAuth(Header[] headers) {
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            for (Header h : headers) {
                if (!"Set-Cookie".equalsIgnoreCase(h.getName()) || h.getValue() == null) continue;
                String pair = h.getValue().split(";", 2)[0].trim();
                if (pair.isEmpty()) continue;
                if (sb.length() > 0) sb.append("; ");
                sb.append(pair);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
