/*
 * Adds nothing to BaseEntity; only the inherited code and message are held.
 */
package com.loopj.http.entity;

public class ClientIndexData extends BaseEntity {
}
