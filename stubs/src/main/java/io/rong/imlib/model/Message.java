// Stand-in for RongCloud IM: a received message with its content and receive time.
package io.rong.imlib.model;

public class Message {
    private final MessageContent content;
    private final long receivedTime;

    public Message(MessageContent content, long receivedTime) {
        this.content = content;
        this.receivedTime = receivedTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getReceivedTime() {
        return receivedTime;
    }
}
