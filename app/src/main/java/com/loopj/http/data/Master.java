/*
 * Holds one master's profile record: identity strings, display text, a grade object, a list of
 * service items, and a selection flag. Every accessor reads or writes its field directly, with no
 * validation, defaults or copying, so null and empty values pass through unchanged. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape. Adding or
 * removing fields therefore stops previously serialized instances from being read back.
 */
package com.loopj.http.data;

import com.eldara.carmaster.bean.AnswerBean;
import com.loopj.http.entity.MasterGradeInfo;
import java.io.Serializable;
import java.util.List;

public class Master implements Serializable {
    private String uid;
    private String avatar_file;
    private String user_name;
    private String realname;
    private String title;
    private String mem;
    private String respond_time;
    private MasterGradeInfo grade_info;
    /**
     * The getter hands back this same list object, so a caller that modifies it changes the
     * master's own services.
     */
    private List<AnswerBean.MasterServiceItem> services;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMem() {
        return mem;
    }

    public void setMem(String mem) {
        this.mem = mem;
    }

    public String getRespond_time() {
        return respond_time;
    }

    public void setRespond_time(String respond_time) {
        this.respond_time = respond_time;
    }

    public MasterGradeInfo getGrade_info() {
        return grade_info;
    }

    public void setGrade_info(MasterGradeInfo grade_info) {
        this.grade_info = grade_info;
    }

    public List<AnswerBean.MasterServiceItem> getServices() {
        return services;
    }

    public void setServices(List<AnswerBean.MasterServiceItem> services) {
        this.services = services;
    }

    /**
     * Defaults to false until setIsSelected is called. Under JavaBeans naming the getter implies a
     * property called selected and the setter one called isSelected, so renaming either changes
     * what reflection-based tools see.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
