/*
 * Subclass of Rong's TextMessage built from the body alone; it adds no fields or behavior.
 */
package com.eldara.carmaster.im.data;

import io.rong.message.TextMessage;

/**
 * The app's own IM text message: a body plus the JSON extra (an ImExtral) that carries the
 * question, sender and media fields.
 */
public class BcBTextMessage extends TextMessage {

    public BcBTextMessage(String content) {
        super(content);
    }
}
