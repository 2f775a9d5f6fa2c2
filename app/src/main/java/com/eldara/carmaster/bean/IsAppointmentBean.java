/*
 * Holds a list of Appointment entries, each pairing a mechanic_uid string with an int
 * can_subscribe. The accessors pass values through unchanged, so result may be null and
 * can_subscribe reads 0 when it was never set.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class IsAppointmentBean implements Serializable {
	private List<Appointment> result;

	public List<Appointment> getResult() {
		return result;
	}

	public void setResult(List<Appointment> result) {
		this.result = result;
	}

	public static class Appointment implements Serializable {
		private String mechanic_uid;
		private int can_subscribe;

		public String getMechanic_uid() {
			return mechanic_uid;
		}

		public void setMechanic_uid(String mechanic_uid) {
			this.mechanic_uid = mechanic_uid;
		}

		public int getCan_subscribe() {
			return can_subscribe;
		}

		public void setCan_subscribe(int can_subscribe) {
			this.can_subscribe = can_subscribe;
		}
	}
}
