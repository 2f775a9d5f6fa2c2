// Stand-in for ShareSDK: the name of the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

/**
 * Only the name; ShareSDK's WechatMoments is a Platform subclass.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
