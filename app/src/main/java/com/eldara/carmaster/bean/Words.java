/*
 * Serializable container for a Register_success and an Inviter, each exposed through a getter and
 * setter and null until set.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class Words implements Serializable {

	private static final long serialVersionUID = -7627264564949547913L;
	private Register_success register_success;
	private Inviter inviter;

	public Register_success getRegister_success() {
		return register_success;
	}

	public void setRegister_success(Register_success register_success) {
		this.register_success = register_success;
	}

	public Inviter getInviter() {
		return inviter;
	}

	public void setInviter(Inviter inviter) {
		this.inviter = inviter;
	}

}
