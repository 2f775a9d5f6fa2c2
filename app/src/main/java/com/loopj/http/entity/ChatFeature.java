/*
 * Adds nothing to BaseEntity; instances carry only the inherited code and message.
 */
package com.loopj.http.entity;

public class ChatFeature extends BaseEntity {
}
