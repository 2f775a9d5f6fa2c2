/*
 * Models a phone-consultation order response: the BaseEntity envelope carries a ResultBean under
 * result, which wraps one OrderBean, and that order holds a PaymentBean and a MiddleNumberBean.
 * Reaching payment data takes three hops, getResult().getOrder().getPayment(). Any link can be
 * null when never set, so each must be checked. All accessors only read or write fields.
 */
package com.loopj.http.entity;

public class PhoneConsultOrderDetail extends BaseEntity{

    /**
     * Fixed so Java serialization keeps accepting instances written before compatible field
     * changes. Without it the runtime computes an ID from the class shape, and a change to that
     * shape makes older serialized forms fail to read.
     */
    private static final long serialVersionUID = -8766656004506141971L;

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so ResultBean and its own nested classes can be created without any enclosing
     * instance.
     */
    public static class ResultBean {
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean {
            /**
             * Times and durations are held only as ready-made strings, with no numeric timestamps,
             * so computing an elapsed time would mean parsing these strings.
             */
            private String start_at_friendly;
            private String mechanic_uid;
            private String created_at_friendly;
            /**
             * status is an int code to which this class assigns no meaning; 0 is also what an
             * unset field holds.
             */
            private int status;
            private String end_at_friendly;
            private String call_duration_friendly;
            private String duration_friendly;
            /**
             * payment and middle_number use the sibling classes nested in ResultBean, referenced
             * by simple name.
             */
            private PaymentBean payment;
            private MiddleNumberBean middle_number;

            public String getMechanic_uid() {
                return mechanic_uid;
            }

            public void setMechanic_uid(String mechanic_uid) {
                this.mechanic_uid = mechanic_uid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getEnd_at_friendly() {
                return end_at_friendly;
            }

            public void setEnd_at_friendly(String end_at_friendly) {
                this.end_at_friendly = end_at_friendly;
            }

            public String getStart_at_friendly() {
                return start_at_friendly;
            }

            public void setStart_at_friendly(String start_at_friendly) {
                this.start_at_friendly = start_at_friendly;
            }

            public String getCreated_at_friendly() {
                return created_at_friendly;
            }

            public void setCreated_at_friendly(String created_at_friendly) {
                this.created_at_friendly = created_at_friendly;
            }

            public String getCall_duration_friendly() {
                return call_duration_friendly;
            }

            public void setCall_duration_friendly(String call_duration_friendly) {
                this.call_duration_friendly = call_duration_friendly;
            }

            public String getDuration_friendly() {
                return duration_friendly;
            }

            public void setDuration_friendly(String duration_friendly) {
                this.duration_friendly = duration_friendly;
            }

            public PaymentBean getPayment() {
                return payment;
            }

            public void setPayment(PaymentBean payment) {
                this.payment = payment;
            }

            public MiddleNumberBean getMiddle_number() {
                return middle_number;
            }

            public void setMiddle_number(MiddleNumberBean middle_number) {
                this.middle_number = middle_number;
            }
        }

        public static class MiddleNumberBean {
            /**
             * is_valid is an int flag and expire_in an int with no unit stated; nothing in this
             * class counts expire_in down or compares it with the clock.
             */
            private int is_valid;
            /**
             * number is a String, so leading zeros or a plus sign are kept as received.
             */
            private String number;
            private int expire_in;

            public int getIs_valid() {
                return is_valid;
            }

            public void setIs_valid(int is_valid) {
                this.is_valid = is_valid;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public int getExpire_in() {
                return expire_in;
            }

            public void setExpire_in(int expire_in) {
                this.expire_in = expire_in;
            }
        }

        public static class PaymentBean {
            /**
             * is_paid is an int flag, and order_total and price_per_minute are ints with no unit
             * stated. No method multiplies the rate by a duration, so order_total is taken exactly
             * as sent and never checked against price_per_minute.
             */
            private int is_paid;
            private int order_total;
            private int price_per_minute;

            public int getIs_paid() {
                return is_paid;
            }

            public void setIs_paid(int is_paid) {
                this.is_paid = is_paid;
            }

            public int getOrder_total() {
                return order_total;
            }

            public void setOrder_total(int order_total) {
                this.order_total = order_total;
            }

            public int getPrice_per_minute() {
                return price_per_minute;
            }

            public void setPrice_per_minute(int price_per_minute) {
                this.price_per_minute = price_per_minute;
            }
        }
    }
}
