package com.eldara.carmaster.bean;

import com.loopj.http.entity.BaseEntity;

/** The reply's code and message only. */
public class AppointmentReturnBean extends BaseEntity {
}
