/*
 * Adds no fields or methods; an instance carries only what BaseEntity defines.
 */
package com.loopj.http.entity;

public class ExpertSuggestData extends BaseEntity {
}
