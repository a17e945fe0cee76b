package com.telriza.teacher.bean;

/**
 * 登录、注册、游客登录返回的用户信息。
 */
public class LoginBean {

    /**
     * Filled by field name from the login response, so these names must stay as the server spells
     * them.
     */
    private String userId;
    private String token;
    /**
     * The token that the visitor login hands back.
     */
    private String remember_token;
    private String phone;
    private String name;
    private int sex;//1男，其他女
    /**
     * 0 means the user has not chosen subjects yet, so login goes on to KnowledgeListFragment.
     */
    private int subjectState;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getSubjectState() {
        return subjectState;
    }
}
