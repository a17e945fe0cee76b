/*
 * Event handing one UserBean to receivers by reference. The bean is set once in the constructor
 * and exposed only through a getter.
 */
package com.telriza.teacher.event;

import com.telriza.teacher.bean.UserBean;

public class UserDataEvent {
    //更新用户数据
    UserBean userBean;

    public UserDataEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
