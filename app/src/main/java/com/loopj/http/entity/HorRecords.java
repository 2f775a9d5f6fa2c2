package com.loopj.http.entity;

import com.loopj.network.JsonResult;

public class HorRecords extends JsonResult {
}
