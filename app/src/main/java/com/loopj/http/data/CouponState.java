/*
 * Counts of coupons by kind, one int per kind, each read and written through its own getter and
 * setter. A new instance reports 0 for every kind until it is set. No method sums or checks the
 * counts, so negative values are accepted as given.
 */
package com.loopj.http.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * renaming a field changes it, and earlier serialized copies will then fail to load.
 */
public class CouponState implements Serializable {
    // 白卡友福利金
    private int unLockCoupon;
    // 前四抽一福利金
    private int preFourCoupon;
    // 提问
    private int createQuesCoupon;
    // 电话咨询减免
    private int telCounselCoupon;
    // 图文咨询减免
    private int multiCounselCoupon;
    // 悬赏
    private int awardCoupon;
    // 全程优惠卷数目
    private int allRoundCoupon;

    public int getUnLockCoupon() {
        return unLockCoupon;
    }

    public void setUnLockCoupon(int unLockCoupon) {
        this.unLockCoupon = unLockCoupon;
    }

    public int getPreFourCoupon() {
        return preFourCoupon;
    }

    public void setPreFourCoupon(int preFourCoupon) {
        this.preFourCoupon = preFourCoupon;
    }

    public int getCreateQuesCoupon() {
        return createQuesCoupon;
    }

    public void setCreateQuesCoupon(int createQuesCoupon) {
        this.createQuesCoupon = createQuesCoupon;
    }

    public int getTelCounselCoupon() {
        return telCounselCoupon;
    }

    public void setTelCounselCoupon(int telCounselCoupon) {
        this.telCounselCoupon = telCounselCoupon;
    }

    public int getMultiCounselCoupon() {
        return multiCounselCoupon;
    }

    public void setMultiCounselCoupon(int multiCounselCoupon) {
        this.multiCounselCoupon = multiCounselCoupon;
    }

    public int getAwardCoupon() {
        return awardCoupon;
    }

    public void setAwardCoupon(int awardCoupon) {
        this.awardCoupon = awardCoupon;
    }

    public int getAllRoundCoupon() {
        return allRoundCoupon;
    }

    public void setAllRoundCoupon(int allRoundCoupon) {
        this.allRoundCoupon = allRoundCoupon;
    }
}
