/*
 * Declares an empty serializable type that holds no data of its own.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class CaseList implements Serializable {
}
