/*
 * Declares no fields or methods; it is an empty Serializable type.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class MemBrandsInfo implements Serializable {
}
