package com.loopj.http.entity;

public class RcToken extends BaseEntity {
}
