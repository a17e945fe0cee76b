/*
 * Hosts the home screen: on a first start it loads the main fragment into the container. While
 * alive it listens on the default EventBus for token expiry, which clears the stored and in-memory
 * token and returns to login. Registering in onCreate and unregistering in onDestroy tie the
 * subscription to this instance.
 */
package com.telriza.teacher;

import android.content.Intent;
import android.os.Bundle;

import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.event.TokenEvent;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.utils.SPUtils;

import com.telriza.teacher.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // After recreation the fragment manager has already restored the fragment, and loading it
        // again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        EventBus.getDefault().register(this);
    }

    /**
     * token 过期：清除保存的登录，回到登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent event) {
        // Writes to the same "toekn" key that LoginActivity reads, so the empty value keeps the
        // next launch on the login screen.
        new SPUtils("teacher").putString("toekn", "");
        AppConfig.TOKEN = "";
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
