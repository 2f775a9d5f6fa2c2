/*
 * Holds the app-list answer as two public strings; the constructor sets both, and callers may
 * reassign either later.
 */
package com.alipay.security.mobile.module.client.model;

/** The app-list answer: the list data and its version. */
public class AppListData extends ResultBase {
    public String appListData;
    public String appListVer;

    public AppListData(String appListData, String appListVer) {
        this.appListData = appListData;
        this.appListVer = appListVer;
    }
}
