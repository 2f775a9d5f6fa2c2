/*
 * Holds a user's profile: id and name strings, car brand and series names, two avatar paths,
 * integer codes for car verification, sex and user type, a title, and a nested verification-info
 * object. Accessors read and write the fields directly, without checks or copies.
 */
package com.loopj.http.data;

import com.loopj.http.entity.TelCslDetail;
import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String user_name;
    private String brand_name;
    private String series_name;
    /**
     * The two avatar paths are kept separately; nothing here derives the small one from the full
     * one, so each must be set on its own.
     */
    private String avatar_file;
    private String avatar_file_small;
    /**
     * No constants or checks limit these three int codes, so any value is accepted, and unset ones
     * read 0.
     */
    private int car_verify_status;
    private int sex;
    private int user_type;
    private String title;
    /**
     * Holds a TelCslDetail.MasterVerifyInfo object, not a string like title. Java serialization of
     * a User needs that object's class to be serializable whenever this field is set.
     */
    private TelCslDetail.MasterVerifyInfo qcds_title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getAvatar_file_small() {
        return avatar_file_small;
    }

    public void setAvatar_file_small(String avatar_file_small) {
        this.avatar_file_small = avatar_file_small;
    }

    public int getCar_verify_status() {
        return car_verify_status;
    }

    public void setCar_verify_status(int car_verify_status) {
        this.car_verify_status = car_verify_status;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TelCslDetail.MasterVerifyInfo getQcds_title() {
        return qcds_title;
    }

    public void setQcds_title(TelCslDetail.MasterVerifyInfo qcds_title) {
        this.qcds_title = qcds_title;
    }
}
