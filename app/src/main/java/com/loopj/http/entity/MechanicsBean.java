/*
 * Wraps a list of TechnicianList items under data inside the BaseEntityForApi2 envelope; the
 * accessors only read or write fields, so mechanics is null until set.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MechanicsBean extends BaseEntityForApi2 {

    /**
     * data : {"mechanics":[{},{}]}
     */
    private MechanicsResult data;

    public MechanicsResult getData() {
        return data;
    }

    public void setData(MechanicsResult data) {
        this.data = data;
    }

    public static class MechanicsResult implements Serializable {
        private ArrayList<TechnicianList> mechanics;

        public ArrayList<TechnicianList> getMechanics() {
            return mechanics;
        }

        public void setMechanics(ArrayList<TechnicianList> mechanics) {
            this.mechanics = mechanics;
        }
    }
}
