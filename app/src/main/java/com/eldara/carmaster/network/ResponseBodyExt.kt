/*
 * Buffers the whole body in memory, then reads a clone of the buffer, leaving the original bytes
 * unread.
 */
package com.eldara.carmaster.network

import okhttp3.ResponseBody

/**
 * The body as text, read without consuming it: the response still carries its body afterwards.
 */
fun ResponseBody.bodyString(): String {
    val source = source()
    source.request(Long.MAX_VALUE)
    // Uses the Content-Type charset, else UTF-8.
    val charset = contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    return source.buffer.clone().readString(charset)
}
