/*
 * Event carrying the outcome as one boolean, set in the constructor and adjustable with setSucceed
 * before posting.
 */
package com.telriza.teacher.event;

public class WeChatPayEvent {//微信的支付回调
    boolean isSucceed;//true 表示成功 false 表示失败

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    public WeChatPayEvent(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }
}
