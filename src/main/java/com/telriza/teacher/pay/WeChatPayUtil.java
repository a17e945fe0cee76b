/*
 * Builds a WeChat PayReq from the server's prepay bean and hands it to the WeChat app through
 * IWXAPI.
 */
package com.telriza.teacher.pay;

import android.app.Activity;

import com.telriza.teacher.bean.WeChatBean;
import com.telriza.teacher.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器返回的预支付单调起微信，支付结果由 wxapi.WXPayEntryActivity 收到后发出
 * WeChatPayEvent。没有安装微信时只提示，不会有支付结果。
 */
public class WeChatPayUtil {

    private Activity activity;
    private WeChatBean bean;

    public WeChatPayUtil(Activity activity, WeChatBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // The app id is registered before anything is sent, and the install check comes after it.
        api.registerApp(bean.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        // Every field is copied unchanged from the bean.
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // false means the request was not handed to WeChat and the user gets a toast; true only
        // means it was sent, not that payment succeeded.
        if (!api.sendReq(req)) {
            ToastUtils.showShortToast("微信支付调起失败");
        }
    }
}
