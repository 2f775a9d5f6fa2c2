/*
 * A subclass of BaseEntity that adds no fields or methods.
 */
package com.loopj.http.entity;

public class UxToken extends BaseEntity {
}
