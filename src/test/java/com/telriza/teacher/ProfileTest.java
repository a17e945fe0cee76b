/*
 * Drives the My tab's profile, settings, credit degree, help and advice screens under Robolectric
 * against the fake server. Each test logs in through myTab, opens a screen by tapping real views,
 * and fills in fields or dialogs. It then checks the toasts, the shown texts and the rows the
 * server stored. Text is gathered by walking only the visible part of the view tree, and clicks go
 * to the nearest clickable ancestor. Toolbar items and picker wheels are driven directly, with the
 * main looper idled afterwards so posted work runs.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.login.ForgetPswFragment;
import com.telriza.teacher.fragment.main.MyFragment;
import com.telriza.teacher.fragment.main.my.AdviceFragment;
import com.telriza.teacher.fragment.main.my.DegreeFragment;
import com.telriza.teacher.fragment.main.my.FeedbackFragment;
import com.telriza.teacher.fragment.main.my.PersonInfoFragment;
import com.telriza.teacher.fragment.main.my.SetterFragment;
import com.telriza.teacher.fragment.main.my.ShareFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.fragment.main.my.setter.FeedBackDetailFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.utils.SPUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The profile, settings, credit degree and help screens, opened from the My tab. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileTest extends AppTest {

    @Test
    public void personInfoIsSavedAndShownOnMyTab() throws Exception {
        MainActivity main = myTab();
        click(my(main), R.id.rl_head);
        View info = waitForTop(main, PersonInfoFragment.class).getView();
        assertEquals("王老师", text(info, R.id.et_name));
        assertEquals("北京市北京市海淀区", text(info, R.id.tv_city));
        ((EditText) info.findViewById(R.id.et_nickname)).setText("小王");
        info.findViewById(R.id.rb_woman).performClick();
        click(info, R.id.ll_birth);
        View picker = dialog();
        // Only the first wheel is turned; the other wheels keep the values the picker opened with,
        // which gives 1990-05-12.
        pick(wheels(picker).get(0), 1990);
        clickText(picker, "确定");
        assertEquals("1990-05-12", text(info, R.id.tv_birth));
        click(info, R.id.ll_city);
        picker = dialog();
        // Index 1 on the first city wheel moves the province to 天津市, and the lower wheels are
        // expected to follow to 天津市和平区.
        pick(wheels(picker).get(0), 1);
        clickText(picker, "确定");
        assertEquals("天津市天津市和平区", text(info, R.id.tv_city));
        ((EditText) info.findViewById(R.id.et_school)).setText("实验中学");
        click(info, R.id.ll_school_nature);
        clickText(dialog(), "民办");
        click(info, R.id.ll_education);
        clickText(dialog(), "硕士");
        // Saving goes through the toolbar menu; the wait below only passes once the screen has
        // closed back to the tabs with the new nickname.
        menu(info, R.id.action_save);

        waitUntil("the new nickname on the My tab",
                () -> onTabs(main) && "小王".equals(text(my(main), R.id.tv_name)));
        JsonObject user = server.rows("users").get(0);
        assertEquals("小王", user.get("nickname").getAsString());
        // Woman is stored as sex 2, 民办 as school nature 2 and 硕士 as education 6.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("1990-05-12", user.get("birthday").getAsString());
        assertEquals("天津市天津市和平区", user.get("city").getAsString());
        assertEquals("实验中学", user.get("schoolname").getAsString());
        assertEquals(2, user.get("schoolnature").getAsInt());
        assertEquals(6, user.get("education").getAsInt());
    }

    @Test
    public void personInfoRefusesAnEmptyNicknameAndABadEmail() {
        MainActivity main = myTab();
        click(my(main), R.id.rl_head);
        View info = waitForTop(main, PersonInfoFragment.class).getView();
        ((EditText) info.findViewById(R.id.et_nickname)).setText(" ");
        // A single space counts as an empty nickname, so it is refused before the e-mail is looked
        // at.
        menu(info, R.id.action_save);
        assertEquals("请输入昵称", lastToast());
        ((EditText) info.findViewById(R.id.et_nickname)).setText("小王");
        ((EditText) info.findViewById(R.id.et_mail)).setText("demo@");
        menu(info, R.id.action_save);
        assertEquals("邮箱格式不正确", lastToast());
        // After both refusals the form stays on top and the server keeps the old nickname.
        settle();
        assertTrue(top(main) instanceof PersonInfoFragment);
        assertEquals("王老师", server.rows("users").get(0).get("nickname").getAsString());
    }

    @Test
    public void settingsChangePhoneSwitchWifiCheckVersionAndLogOut() {
        MainActivity main = myTab();
        click(my(main), R.id.iv_setter);
        View setter = waitForTop(main, SetterFragment.class).getView();
        assertEquals(DEMO_PHONE, text(setter, R.id.tv_phone));

        click(setter, R.id.ll_phone);
        View change = dialog();
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        // The fake server records each code it sends, which the test reads back and types in.
        click(change, R.id.tv_code);
        waitUntil("the code sent", () -> "验证码已发送".equals(lastToast()));
        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastSmsCode("13900000009"));
        click(change, R.id.tv_sure);
        waitUntil("the phone changed", () -> "手机号已更换".equals(lastToast()));
        assertEquals("13900000009", text(setter, R.id.tv_phone));
        assertEquals("13900000009", server.rows("users").get(0).get("phone").getAsString());
        // The new phone is written to the teacher preferences as well as shown on screen.
        assertEquals("13900000009", new SPUtils("teacher").getString("phone"));

        // Switching wifi-only turns on both the global AppConfig flag and its saved preference.
        click(setter, R.id.switch_wifi);
        assertTrue(AppConfig.WIFI_CONFIG);
        assertTrue(new SPUtils("teacher").getBoolean("WIFI_CONFIG"));

        click(setter, R.id.ll_version);
        // The version check answers with a dialog offering 1.1, and its update button opens the
        // download page with an ACTION_VIEW intent.
        waitUntil("the new version offered", () -> ShadowDialog.getLatestDialog() != null
                && texts(dialog()).contains("发现新版本 1.1"));
        clickText(dialog(), "立即更新");
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(AppConfig.BASE_URL + "pages/download", download.getDataString());

        // Logging out starts LoginActivity, finishes the main activity and empties the saved toekn
        // value.
        click(setter, R.id.tv_logout);
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", new SPUtils("teacher").getString("toekn"));
    }

    @Test
    public void phoneChangeRefusesATakenPhoneAndAWrongCode() {
        MainActivity main = myTab();
        click(my(main), R.id.iv_setter);
        View setter = waitForTop(main, SetterFragment.class).getView();
        click(setter, R.id.ll_phone);
        View change = dialog();
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000002");
        click(change, R.id.tv_code);
        // 13900000002 belongs to another user, so even sending a code is refused.
        waitUntil("a taken phone refused", () -> "该手机号已注册".equals(lastToast()));

        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) change.findViewById(R.id.et_code)).setText("123456");
        // A made-up code is refused, and the phone stays the demo one both on screen and on the
        // server.
        click(change, R.id.tv_sure);
        waitUntil("a wrong code refused", () -> "验证码错误".equals(lastToast()));
        assertEquals(DEMO_PHONE, text(setter, R.id.tv_phone));
        assertEquals(DEMO_PHONE, server.rows("users").get(0).get("phone").getAsString());
    }

    @Test
    public void passwordChangeFromSettingsUsesTheSmsCodeOfTheOwnPhone() {
        MainActivity main = myTab();
        click(my(main), R.id.iv_setter);
        click(waitForTop(main, SetterFragment.class).getView(), R.id.ll_password);
        // The settings screen reuses the forgotten-password form, retitled 修改密码, and the code is
        // requested for the demo phone itself.
        View form = waitForTop(main, ForgetPswFragment.class).getView();
        assertEquals("修改密码", text(form, R.id.title));
        ((EditText) form.findViewById(R.id.et_phone)).setText(DEMO_PHONE);
        click(form, R.id.tv_code);
        waitUntil("the code sent", () -> server.lastSmsCode(DEMO_PHONE) != null);
        ((EditText) form.findViewById(R.id.et_code)).setText(server.lastSmsCode(DEMO_PHONE));
        ((EditText) form.findViewById(R.id.et_psw)).setText("654321");
        ((EditText) form.findViewById(R.id.et_psw_again)).setText("654321");
        click(form, R.id.btn_finish);
        waitUntil("the password changed", () -> "密码修改成功".equals(lastToast()));
        // After success the form closes back to the settings screen.
        backTo(main, SetterFragment.class);
        assertEquals("654321", server.rows("users").get(0).get("password").getAsString());
    }

    @Test
    public void aboutPageAndSharing() {
        MainActivity main = myTab();
        click(my(main), R.id.iv_setter);
        click(waitForTop(main, SetterFragment.class).getView(), R.id.ll_about);
        View about = waitForTop(main, AboutFragment.class).getView();
        assertEquals("关于我们", text(about, R.id.title));
        WebView web = about.findViewById(R.id.webView);
        waitUntil("the about page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("一个为中学教师提供课程"));

        // Two back presses leave About and then the settings screen, returning to the tabs.
        main.onBackPressed();
        main.onBackPressed();
        waitUntil("the My tab", () -> onTabs(main));
        click(my(main), R.id.tv_share);
        View share = waitForTop(main, ShareFragment.class).getView();
        click(share, R.id.tv_wechat);
        // Robolectric has no WeChat app installed, so sharing ends in the failure toast.
        assertEquals("分享失败了", lastToast());
    }

    @Test
    public void degreeShowsTheDegreeItsLevelsAndTheCreditsByCourseAndMonth() {
        MainActivity main = myTab();
        // The My tab shows the credit score 30 before the degree screen is opened.
        assertEquals("信用度：30", text(my(main), R.id.tv_credit));
        click(my(main), R.id.tv_degree);
        View degree = waitForTop(main, DegreeFragment.class).getView();
        RecyclerView credits = degree.findViewById(R.id.recycler);
        waitUntil("the degree and its credits", () -> "学士".equals(text(degree, R.id.tv_degree))
                && credits.getAdapter().getItemCount() > 1 && !text(degree, R.id.tv_month_score).isEmpty());
        // Monthly credits are joined by newlines, with the latest month first.
        assertEquals("2024-06：10学分\n2024-05：20学分", text(degree, R.id.tv_month_score));
        RecyclerView levels = degree.findViewById(R.id.recycler_degree);
        waitUntil("the degree levels", () -> levels.getAdapter().getItemCount() == 3);
        List<String> shown = texts(degree);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("学士", "硕士", "博士")));
        // header, then per course: the course, its points, a bottom row; the latest course first
        assertEquals(1 + 3 + 4, credits.getAdapter().getItemCount());
        // Each course shows earned over offered credit, for example 10 earned out of everything
        // course 2's points offer.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("古诗词鉴赏课堂设计", "10/" + offered(2),
                "现代文阅读的三步教学法", "20/" + offered(1), "第2节 现代文阅读的三步", "获得10学分")));
    }

    @Test
    public void helpListEntryContactsAndAdvice() {
        MainActivity main = myTab();
        click(my(main), R.id.tv_feedback);
        View help = waitForTop(main, FeedbackFragment.class).getView();
        RecyclerView list = help.findViewById(R.id.recycler);
        // Four help entries are listed. Tapping one by its question opens its answer in a WebView,
        // checked through Robolectric's recorded data.
        waitUntil("the help entries", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(help).contains("如何修改密码？"));
        clickText(help, "学分怎么获得？");
        View entry = waitForTop(main, FeedBackDetailFragment.class).getView();
        WebView web = entry.findViewById(R.id.webView);
        waitUntil("the entry", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("学分决定学位"));

        main.onBackPressed();
        View back = waitForTop(main, FeedbackFragment.class).getView();
        menu(back, R.id.action_feedback);
        View advice = waitForTop(main, AdviceFragment.class).getView();
        // The QQ number is waited on before the phone is checked, since the contacts fill in after
        // the screen opens.
        waitUntil("the contacts", () -> "800000000".equals(text(advice, R.id.tv_qq)));
        assertEquals("400-000-0000", text(advice, R.id.tv_phone));
        click(advice, R.id.tv_type);
        // Choosing 反馈问题 changes the hint text and is stored as type 2.
        clickText(dialog(), "反馈问题");
        assertEquals("请描述您遇到的问题，我们会尽快处理", text(advice, R.id.tv_show));
        ((EditText) advice.findViewById(R.id.et_content)).setText("课程视频在切换清晰度后没有声音");
        menu(advice, R.id.action_commit);
        waitUntil("the advice sent", () -> "提交成功".equals(lastToast()));
        // A successful commit returns to the help list.
        waitForTop(main, FeedbackFragment.class);
        JsonObject sent = server.rows("feedbacks").get(0);
        assertEquals(2, sent.get("type").getAsInt());
        assertEquals("课程视频在切换清晰度后没有声音", sent.get("content").getAsString());
    }

    @Test
    public void adviceUnderTenCharactersIsRefusedAndAProposalIsTypeOne() {
        MainActivity main = myTab();
        click(my(main), R.id.tv_feedback);
        menu(waitForTop(main, FeedbackFragment.class).getView(), R.id.action_feedback);
        View advice = waitForTop(main, AdviceFragment.class).getView();
        menu(advice, R.id.action_commit);
        // Empty content is refused with the under-ten-characters toast.
        assertEquals("反馈内容不能少于10个字", lastToast());
        click(advice, R.id.tv_type);
        // 提建议 is stored as type 1. The refused first commit wrote no row, so exactly one feedback
        // exists.
        clickText(dialog(), "提建议");
        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加更多历史学科的课程");
        menu(advice, R.id.action_commit);
        waitForTop(main, FeedbackFragment.class);
        assertEquals(1, server.rows("feedbacks").size());
        assertEquals(1, server.rows("feedbacks").get(0).get("type").getAsInt());
    }

    /** The credit a course offers: the sum of its points' credit. */
    private int offered(int course) {
        // Sums the score of every lores row whose collegeid matches; a course with no points gives
        // 0.
        int sum = 0;
        for (JsonObject lore : server.rows("lores")) {
            if (lore.get("collegeid").getAsInt() == course) sum += lore.get("score").getAsInt();
        }
        return sum;
    }

    // ---- moving through the screens ----

    /** Logs in as the demo user and opens the My tab, once it shows the user's data. */
    private static MainActivity myTab() {
        MainActivity main = loginDemo();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        tabs.getTabAt(2).select();
        // The wait needs both the MyFragment view and the demo name, so the user's data has
        // arrived before any test goes on.
        waitUntil("the My tab", () -> my(main) != null && "王老师".equals(text(my(main), R.id.tv_name)));
        return main;
    }

    /** No screen is open above the tabs (top() would see Glide's fragment, added after MainFragment). */
    private static boolean onTabs(MainActivity main) {
        return main.getSupportFragmentManager().getBackStackEntryCount() == 1;
    }

    private static View my(MainActivity main) {
        // MyFragment sits among MainFragment's child fragments; the method returns null until both
        // exist and the tab has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MainFragment)) continue;
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof MyFragment) return tab.getView();
            }
        }
        return null;
    }


    /** The content of the dialog shown last. */
    private static View dialog() {
        // Takes the latest dialog as it is, whether or not it is still showing.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void menu(View screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // Idling runs what the menu handler posted, such as fragment transactions and toasts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under root, in order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A null consumer means only the texts are gathered.
        collect(root, out, null);
        return out;
    }

    private static void clickText(View root, String text) {
        List<View> hits = new ArrayList<>();
        // A throwaway list takes the texts, since only the matching views matter here.
        collect(root, new ArrayList<>(), v -> {
            if (text.equals(((TextView) v).getText().toString())) hits.add(v);
        });
        assertFalse("no view shows " + text, hits.isEmpty());
        View v = hits.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<View> each) {
        // An invisible view hides its whole subtree, so nothing under it is collected or clicked.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText is also a TextView; it is skipped so that typed input never counts as shown
        // text.
        if (v instanceof TextView && !(v instanceof EditText)) {
            out.add(((TextView) v).getText().toString());
            if (each != null) each.accept(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
        }
    }

    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> out = new ArrayList<>();
        findWheels(root, out);
        return out;
    }

    private static void findWheels(View v, List<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup with an input field inside; matching it first keeps
        // the walk from descending into it.
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findWheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns a wheel to a value as a fling would, telling its listener. */
    private static void pick(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private to NumberPicker. Calling it with notify set to true fires
        // the value-change listener as a fling would, which setValue does not.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }
}
