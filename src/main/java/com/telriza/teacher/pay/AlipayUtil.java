/*
 * The Activity given to the constructor is used both to start the SDK's PayTask and to get back
 * onto the UI thread. Each payV2 call starts its own thread, and the outcome is read only from the
 * resultStatus entry of the returned map.
 */
package com.telriza.teacher.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telriza.teacher.event.AlipayEvent;
import com.telriza.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付：把服务器签好的订单串交给支付宝 SDK，支付结束后提示结果并发出 AlipayEvent。
 */
public class AlipayUtil {

    private Activity activity;
    private String orderInfo; // 服务器返回的订单串，原样交给 SDK

    public AlipayUtil(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    /**
     * PayTask.payV2 会一直等到支付结束，所以在子线程里调用，结果回到主线程处理
     */
    public void payV2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                // Toasts must be shown on the UI thread, which is why the outcome is handled
                // there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // resultStatus 9000 为支付成功，6001 为用户取消，其余为失败
                        String resultStatus = result == null ? null : result.get("resultStatus");
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShortToast("支付成功");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShortToast("支付已取消");
                        } else {
                            ToastUtils.showShortToast("支付失败");
                        }
                        // Posted after every outcome, success, cancel or failure alike, so
                        // subscribers must check the payment state themselves rather than treat
                        // the event as success.
                        EventBus.getDefault().post(new AlipayEvent());
                    }
                });
            }
        }).start();
    }
}
