/*
 * Receives WeChat callbacks entirely through the inherited WXCallbackActivity behaviour.
 */
package com.telriza.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
