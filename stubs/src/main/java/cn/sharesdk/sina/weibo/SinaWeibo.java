// Stand-in for ShareSDK: the name of the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

/**
 * Only the name; ShareSDK's SinaWeibo is a Platform subclass.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
