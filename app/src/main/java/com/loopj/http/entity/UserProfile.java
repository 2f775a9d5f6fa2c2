/*
 * Response wrapper whose result field carries one UserBean, returned unchanged by its getter.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.UserBean;

public class UserProfile extends BaseEntity {

	private UserBean result;

	public UserBean getResult() {
		return result;
	}

	public void setResult(UserBean result) {
		this.result = result;
	}

}
