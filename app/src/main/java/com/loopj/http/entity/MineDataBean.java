/*
 * Wraps one MineData, which holds a single UserBean imported from another package. Both levels
 * start null, and each getter returns exactly what was last set.
 */
package com.loopj.http.entity;

import com.eldara.carmaster.bean.UserBean;
import java.io.Serializable;

public class MineDataBean extends BaseEntity {
	private MineData result;

	public MineData getResult() {
		return result;
	}

	public void setResult(MineData result) {
		this.result = result;
	}

	public static class MineData implements Serializable {
		private UserBean user;

		public UserBean getUser() {
			return user;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}
	}
}
