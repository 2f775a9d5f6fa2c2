// Stand-in for ShareSDK: the account a platform holds after authorisation.
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * Only the user ID; ShareSDK's PlatformDb also holds the token, user name and icon.
     */
    String userId;

    public String getUserId() {
        return userId;
    }
}
