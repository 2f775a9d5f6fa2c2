/*
 * Holds a response whose payload sits under data: one BrandList object plus two lists of the same
 * TechnicianList type. The accessors only read and write fields, so nothing is computed, and a
 * field never set stays null.
 */
package com.loopj.http.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;
import java.util.ArrayList;

public class HotExpertsBean extends JsonResult {

    private HotExpertsResult data;

    public HotExpertsResult getData() {
        return data;
    }

    public void setData(HotExpertsResult data) {
        this.data = data;
    }

    /**
     * Serializable, and Java serialization then also needs BrandList and TechnicianList to be
     * serializable, or writing a non-null one fails.
     */
    public static class HotExpertsResult implements Serializable {

        private BrandList brand_info;
        private ArrayList<TechnicianList> brand_mechanic;
        private ArrayList<TechnicianList> hot_mechanics;

        public BrandList getBrand_info() {
            return brand_info;
        }

        public void setBrand_info(BrandList brand_info) {
            this.brand_info = brand_info;
        }

        public ArrayList<TechnicianList> getBrand_mechanic() {
            return brand_mechanic;
        }

        public void setBrand_mechanic(ArrayList<TechnicianList> brand_mechanic) {
            this.brand_mechanic = brand_mechanic;
        }

        public ArrayList<TechnicianList> getHot_mechanics() {
            return hot_mechanics;
        }

        public void setHot_mechanics(ArrayList<TechnicianList> hot_mechanics) {
            this.hot_mechanics = hot_mechanics;
        }
    }
}
