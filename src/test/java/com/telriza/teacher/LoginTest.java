package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.fragment.login.LoginFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.utils.SPUtils;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void launcherShowsLoginForm() {
        LoginActivity activity = launch(LoginActivity.class, null);
        assertNotNull(waitForTop(activity, LoginFragment.class));
        assertNotNull(activity.findViewById(R.id.et_phone));
        assertNotNull(activity.findViewById(R.id.et_psw));
    }

    @Test
    public void demoLoginOpensMainWithThreeTabs() {
        MainActivity main = loginDemo();
        assertFalse(TextUtils.isEmpty(AppConfig.TOKEN));
        assertEquals(AppConfig.TOKEN, new SPUtils("teacher").getString("toekn"));
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
    }
}
