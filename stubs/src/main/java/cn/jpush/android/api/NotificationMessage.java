// Stand-in for the JPush SDK: a notification as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    /**
     * Only the extras are kept; JPush's message also carries title, content and message ID.
     */
    public String notificationExtras;
}
