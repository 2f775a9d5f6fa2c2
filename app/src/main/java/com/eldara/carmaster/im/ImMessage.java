/*
 * Serializable pair of an ImExtral and a content string, with static format overloads that each
 * return a new ImMessage for a text, image or voice message.
 */
package com.eldara.carmaster.im;

import com.eldara.carmaster.im.message.ImageMessage;
import com.eldara.carmaster.im.message.TextMessage;
import com.eldara.carmaster.im.message.VoiceMessage;
import com.eldara.carmaster.im.parse.ImExtral;

import java.io.Serializable;

public class ImMessage implements Serializable {
    /**
     * Fixed so that instances serialized by one build still read back in another, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -1184954604791477275L;
    private ImExtral extral;
    private String content;

    public ImExtral getExtral() {
        return extral;
    }

    public void setExtral(ImExtral extral) {
        this.extral = extral;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static ImMessage format(TextMessage msg) {
        ImMessage message = new ImMessage();
        return message;
    }

    public static ImMessage format(ImageMessage msg) {
        ImMessage message = new ImMessage();

        return message;
    }

    public static ImMessage format(VoiceMessage msg) {
        ImMessage message = new ImMessage();
        return message;
    }
}
