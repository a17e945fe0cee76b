/*
 * IOException for a missing network connection; its text comes from message(), not getMessage().
 */
package com.telriza.teacher.error;

import java.io.IOException;

public class NetWorkNoConnectedError extends IOException {

    public String message() {
        return "网络未连接";
    }
}
