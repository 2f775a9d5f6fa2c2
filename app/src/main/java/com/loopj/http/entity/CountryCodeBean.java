/*
 * Holds a list of country code entries in data on top of JsonResult; each entry substitutes
 * fallback text when its code is missing.
 */
package com.loopj.http.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryCodeBean extends JsonResult {
    private ArrayList<CountryCodeResult> data;

    public ArrayList<CountryCodeResult> getData() {
        return data;
    }

    public void setData(ArrayList<CountryCodeResult> data) {
        this.data = data;
    }

    public static class CountryCodeResult implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private String code;
        private String name;

        public String getCode() {
            // When code is null this returns "86" instead of null; a stored code is returned
            // unchanged.
            if (code == null) {
                return "86";
            }
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            // The test checks code, not name: a null code gives "未知地区" even if a name is set,
            // while a set code with a null name returns null.
            if (code == null) {
                return "未知地区";
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
