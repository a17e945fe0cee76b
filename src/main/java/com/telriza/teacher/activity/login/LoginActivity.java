/*
 * Serves as the launch screen. When preferences hold a token and the user is not marked as a
 * visitor, it copies the token, user id and phone into AppConfig and goes straight to
 * MainActivity; otherwise it shows LoginFragment.
 */
package com.telriza.teacher.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telriza.teacher.MainActivity;
import com.telriza.teacher.R;
import com.telriza.teacher.fragment.login.LoginFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.utils.SPUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 启动页：已登录的用户直接进入首页，否则显示登录
 */
public class LoginActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPUtils spUtils = new SPUtils("teacher");
        String token = spUtils.getString("toekn");
        // Both conditions must hold: a visitor with a saved token still sees the login screen.
        if (!spUtils.getBoolean("IS_VISITOR") && !TextUtils.isEmpty(token)) {
            AppConfig.TOKEN = token;
            AppConfig.USERID = spUtils.getString("UserId");
            AppConfig.PHONE = spUtils.getString("phone");
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returns before setContentView, so the finishing activity never inflates the login
            // layout.
            return;
        }
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
        }
    }
}
