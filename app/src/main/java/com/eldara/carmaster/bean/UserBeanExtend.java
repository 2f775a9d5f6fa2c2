package com.eldara.carmaster.bean;

/** The same reply as UserBeanResponse (code, message, the user as result), under the name LoginActivity uses. */
public class UserBeanExtend extends UserBeanResponse {
}
