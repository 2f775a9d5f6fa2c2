package com.loopj.http.entity;

/**
 * Adds no fields or methods; an instance carries only what BaseEntity defines.
 */
public class MasterHPComments extends BaseEntity {
}
