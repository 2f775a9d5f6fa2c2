/*
 * Holds four unread message counts as plain ints, all 0 until set. totalmsg is stored on its own
 * and is not computed from the other three here.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing fields
 * or methods can break reading earlier serialized forms.
 */
public class UnReadBean implements Serializable{

	private int sysmsg;//系统消息数目
	
	private int totalmsg;//接收到的各类数目总和
	
	private int askmsg;//接收到的未读信息数目
	
	private int usermsg;//用户消息数目

	public int getUsermsg() {
		return usermsg;
	}

	public void setUsermsg(int usermsg) {
		this.usermsg = usermsg;
	}

	public int getSysmsg() {
		return sysmsg;
	}

	public void setSysmsg(int sysmsg) {
		this.sysmsg = sysmsg;
	}

	public int getTotalmsg() {
		return totalmsg;
	}

	public void setTotalmsg(int totalmsg) {
		this.totalmsg = totalmsg;
	}

	public int getAskmsg() {
		return askmsg;
	}

	public void setAskmsg(int askmsg) {
		this.askmsg = askmsg;
	}
	
}
