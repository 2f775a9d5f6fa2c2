// Stand-in for Umeng feedback: the user's remarks sent along with feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> remark;

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }
}
