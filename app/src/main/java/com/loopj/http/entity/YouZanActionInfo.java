/*
 * Extends BaseEntity and declares nothing of its own.
 */
package com.loopj.http.entity;

public class YouZanActionInfo extends BaseEntity {
}
