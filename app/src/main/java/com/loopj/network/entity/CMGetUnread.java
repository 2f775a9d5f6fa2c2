/*
 * Extends JsonResult without adding any fields or methods.
 */
package com.loopj.network.entity;

import com.loopj.network.JsonResult;

public class CMGetUnread extends JsonResult {
}
