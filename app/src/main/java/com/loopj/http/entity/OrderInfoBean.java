/*
 * Nests a single numeric id two levels deep: OrderInfoBean holds an OrderResult, which holds an
 * Order whose id is a long. Reading it takes getResult().getOrder().getId(), with a null check at
 * each of the first two steps.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class OrderInfoBean extends BaseEntity {
	private OrderResult result;

	public OrderResult getResult() {
		return result;
	}

	public void setResult(OrderResult result) {
		this.result = result;
	}

	public static class OrderResult implements Serializable {
		private Order order;

		public Order getOrder() {
			return order;
		}

		public void setOrder(Order order) {
			this.order = order;
		}
	}

	public static class Order implements Serializable {
		private long id;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}
	}
}
