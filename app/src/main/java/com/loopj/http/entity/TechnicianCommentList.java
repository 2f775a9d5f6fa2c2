/*
 * Empty Serializable class that declares no fields or methods.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class TechnicianCommentList implements Serializable {
}
