/*
 * Data holder for one investor message, with string fields that start as empty strings rather than
 * null. Only the clear time can be changed after creation.
 */
package com.pelvano.licai.entry;

/**
 * 投资人留言；clearDateTime 为空表示未读
 */
public class Advice {
    private Long id;
    private String realName = "";
    private int sex;
    private String phoneNum = "";
    private String intention = "";
    private String createTime = "";
    private String clearDateTime = "";

    public Long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getIntention() {
        return intention;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClearDateTime() {
        return clearDateTime;
    }

    /**
     * The only setter, so a message can be marked read locally without touching its other fields.
     */
    public void setClearDateTime(String clearDateTime) {
        this.clearDateTime = clearDateTime;
    }
}
