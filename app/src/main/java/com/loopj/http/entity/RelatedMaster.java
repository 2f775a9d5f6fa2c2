/*
 * Holds a response whose result pairs one User with a list of Master entries under mechanic_list.
 * Both are stored as the objects passed in, with no defaults, so either may be null.
 */
package com.loopj.http.entity;

import com.loopj.http.data.Master;
import com.loopj.http.data.User;

import java.io.Serializable;
import java.util.List;

public class RelatedMaster extends BaseEntity{

	private RelatedMasterResult result;

	public RelatedMasterResult getResult() {
		return result;
	}

	public void setResult(RelatedMasterResult result) {
		this.result = result;
	}

	/**
	 * Static nested, so it is created without a RelatedMaster instance.
	 */
	public static class RelatedMasterResult implements Serializable{

		private User user;
		private List<Master> mechanic_list;
		public User getUser() {
			return user;
		}
		public void setUser(User user) {
			this.user = user;
		}
		public List<Master> getMechanic_list() {
			return mechanic_list;
		}
		public void setMechanic_list(List<Master> mechanic_list) {
			this.mechanic_list = mechanic_list;
		}
		
	}
}
