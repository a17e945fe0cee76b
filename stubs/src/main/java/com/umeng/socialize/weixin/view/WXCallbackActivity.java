/*
 * Replacement for Umeng share (com.umeng.socialize) written for this app, not the library's code:
 * the activity WeChat would open with a share or sign-in answer (the app's wxapi.WXEntryActivity).
 * The stand-in ShareAction never reaches WeChat, so there is no answer to pass on: it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
