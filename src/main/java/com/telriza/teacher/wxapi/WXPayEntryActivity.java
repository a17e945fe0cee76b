/*
 * Turns WeChat payment callbacks into a WeChatPayEvent posted on the default EventBus. onCreate
 * creates and registers an IWXAPI with one app ID string. handleIntent then passes the launching
 * intent, and any later one from onNewIntent, back to onReq or onResp. onResp posts true only for
 * error code 0, and finishes the activity after every response, payment or not.
 */
package com.telriza.teacher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telriza.teacher.event.WeChatPayEvent;
import com.telriza.teacher.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

        // Updates getIntent() so it returns this newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){

			// Codes other than 0, -1 and -2 post no event.
			switch (resp.errCode){
				case 0://支付成功
					Log.d("wechat", "支付成功");
					ToastUtils.showShortToast("支付成功");
					EventBus.getDefault().post(new WeChatPayEvent(true));

					break;

				case -1://可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等

					Log.d("wechat", "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
					// Failure and cancel post the same false event, so listeners cannot tell them
					// apart.
					EventBus.getDefault().post(new WeChatPayEvent(false));

					break;

				case -2://用户取消
					Log.d("wechat", "用户取消");

					EventBus.getDefault().post(new WeChatPayEvent(false));

					break;

			}
		}

		finish();
	}

}
