/*
 * Robolectric tests that drive the login screens through real clicks and check what each flow
 * leaves behind: the started activity, the fragment on top, the toast text, the token in AppConfig
 * and the "teacher" preferences. Each test runs against the inherited `server`, which issues
 * tokens, records SMS codes per phone and answers the app's API calls, so a test can read a sent
 * code back and type it in. Flows that cross screens wait on the top fragment or a toast before
 * acting. The closing helpers search a view tree by type or by visible text so dialogs can be
 * clicked without ids.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.bean.KnowledgeBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.fragment.login.CompleteInfoFragment;
import com.telriza.teacher.fragment.login.FastLoginFragment;
import com.telriza.teacher.fragment.login.ForgetPswFragment;
import com.telriza.teacher.fragment.login.KnowledgeListFragment;
import com.telriza.teacher.fragment.login.LoginFragment;
import com.telriza.teacher.fragment.login.RegistAgreementFragment;
import com.telriza.teacher.fragment.login.RegistFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each test is built only from AppTest's launch, click and wait helpers plus the view searches at
 * the bottom.
 */
public class LoginTest extends AppTest {

    /**
     * Seed account whose password is "123456" before the reset test changes it.
     */
    private static final String LI_PHONE = "13900000002";
    /** Seed account that has chosen no subjects yet. */
    private static final String NEW_PHONE = "13900000004";

    @Test
    public void demoLoginOpensMainWithThreeTabs() {
        // loginDemo hands back the MainActivity it ends on, so the tab count can be read from it.
        MainActivity main = loginDemo();
        assertFalse(TextUtils.isEmpty(AppConfig.TOKEN));
        // The session token is persisted under the key "toekn", spelled as the app spells it, and
        // must equal the in-memory token.
        assertEquals(AppConfig.TOKEN, new SPUtils("teacher").getString("toekn"));
        assertEquals(DEMO_PHONE, new SPUtils("teacher").getString("phone"));
        // Scans every saved preference value, not one key, so the password fails the test under
        // any key.
        assertFalse("the password is not kept", saved().containsValue(DEMO_PASSWORD));
        TabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = submitLogin(LI_PHONE, "wrong-password");
        // The toast text is the message the server returned for a bad password, so waiting on it
        // proves the request completed.
        waitUntil("the refusal", () -> "密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(top(login) instanceof LoginFragment);
        // A refused login must leave no in-memory token behind.
        assertNull(AppConfig.TOKEN);
    }

    @Test
    public void formRefusesEmptyOrMalformedPhoneAndShortPassword() {
        LoginActivity login = submitLogin("", "123456");
        // Idling the main looper runs the click's validation before the error text is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText psw = login.findViewById(R.id.et_psw);
        assertEquals("请输入手机号", String.valueOf(phone.getError()));

        // A ten-digit number fails the format check, which shows the alert view rather than an
        // EditText error.
        phone.setText("2380000000");
        click(login.getWindow().getDecorView(), R.id.btn_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_phone_alert).getVisibility());

        phone.setText(LI_PHONE);
        psw.setText("12345");
        click(login.getWindow().getDecorView(), R.id.btn_login);
        // The alert hides again once the phone is valid, leaving the five-character password as
        // the only failure against the six-character minimum.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tv_phone_alert).getVisibility());
        assertEquals("密码不能少于6位", String.valueOf(psw.getError()));

        settle();
        // After settle, no toast and no started activity show that validation stopped the form
        // before any request.
        assertNull("no request leaves the form", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void visitorLoginOpensMainAsVisitor() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.tv_visitor_login);
        // Visitor login starts MainActivity directly; the intent is kept so main can be launched
        // with it.
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.IS_VISITOR);
        assertEquals(AppConfig.TOKEN, new SPUtils("teacher").getString("toekn"));
        // MainActivity is launched with the captured intent so it starts from the visitor session.
        launch(MainActivity.class, next);
        // The visitor's token is a session of the stand-in: a request with it is answered.
        assertEquals("1", Client.getApiService().getUsersData().blockingFirst().getCode());

        // A visitor's saved login does not skip the login screen.
        LoginActivity again = launch(LoginActivity.class, null);
        // Even with a visitor token saved, LoginActivity stays on the login form instead of
        // forwarding to main.
        assertTrue(top(again) instanceof LoginFragment);
    }

    @Test
    public void fastLoginCountsDownAndTakesOnlyTheRightCode() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.btn_fast_login);
        View screen = waitForTop(login, FastLoginFragment.class).getView();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(LI_PHONE);
        TextView getCode = screen.findViewById(R.id.tv_code);
        click(screen, R.id.tv_code);
        // The code button switches to a countdown label and stays disabled until the countdown
        // ends.
        waitUntil("the countdown", () -> getCode.getText().toString().endsWith("s后重新获取"));
        assertFalse(getCode.isEnabled());
        waitUntil("the code sent", () -> "验证码已发送".equals(lastToast()));
        // The server records each code it sends per phone, so the test reads back the exact code
        // instead of guessing it.
        String code = server.lastSmsCode(LI_PHONE);

        EditText etCode = screen.findViewById(R.id.et_code);
        // wrong changes only the last digit, so the refusal proves the full code is compared, not
        // just its length.
        etCode.setText(wrong(code));
        click(screen, R.id.btn_finish);
        waitUntil("the refusal", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        etCode.setText(code);
        click(screen, R.id.btn_finish);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(AppConfig.TOKEN, new SPUtils("teacher").getString("toekn"));
    }

    @Test
    public void registerNewPhoneThenLogIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.tv_regist);
        View regist = waitForTop(login, RegistFragment.class).getView();

        // The agreement page comes from the stand-in.
        click(regist, R.id.tv_user_agreement);
        WebView web = waitForTop(login, RegistAgreementFragment.class).getView().findViewById(R.id.webView);
        // The agreement is loaded through loadDataWithBaseURL, which the WebView shadow records;
        // until it is non-null the page has not arrived.
        waitUntil("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎注册"));
        // Back pops the agreement off the stack, and the register form keeps the view reference
        // held in regist.
        login.onBackPressed();
        waitForTop(login, RegistFragment.class);

        // A registered phone gets no code.
        ((EditText) regist.findViewById(R.id.et_phone)).setText(DEMO_PHONE);
        click(regist, R.id.tv_code);
        waitUntil("the refusal", () -> "该手机号已注册".equals(lastToast()));
        // A null code means the server sent no SMS to the already registered phone.
        assertNull(server.lastSmsCode(DEMO_PHONE));

        String phone = "13912345678";
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        click(regist, R.id.tv_code);
        waitUntil("the code", () -> server.lastSmsCode(phone) != null);
        ((EditText) regist.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        ((EditText) regist.findViewById(R.id.et_psw)).setText("abc12345");
        click(regist, R.id.btn_next);

        View info = waitForTop(login, CompleteInfoFragment.class).getView();
        ((EditText) info.findViewById(R.id.et_name)).setText("陈老师");
        click(info, R.id.rb_woman);
        click(info, R.id.ll_birth);
        // Confirming the date dialog unchanged keeps its default, which the assertion below
        // expects to be today.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        click(info, R.id.ll_city);
        Dialog cityPicker = ShadowDialog.getLatestDialog();
        // The third NumberPicker found in depth-first order is set to 5; the expected city text
        // below is what this choice must produce.
        find(cityPicker.getWindow().getDecorView(), NumberPicker.class).get(2).setValue(5);
        clickText(cityPicker, "确定");
        ((EditText) info.findViewById(R.id.et_school)).setText("第三中学");
        click(info, R.id.ll_school_nature);
        clickText(ShadowDialog.getLatestDialog(), "民办");
        click(info, R.id.ll_grade);
        clickText(ShadowDialog.getLatestDialog(), "高二");
        click(info, R.id.ll_years);
        clickText(ShadowDialog.getLatestDialog(), "3-5年");
        // Formatted the same way the screen shows the birth date, for example "2024-03-07".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());
        assertEquals("北京市北京市海淀区", ((TextView) info.findViewById(R.id.tv_city)).getText().toString());
        click(info, R.id.btn_commit);

        // The welcome dialog is told apart from the earlier picker dialogs by its tv_sure view,
        // and it must be showing, not just created.
        waitUntil("the welcome dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppConfig.TOKEN, new SPUtils("teacher").getString("toekn"));
        // Reads the stored profile back with the new token to check that each picked option
        // reached the server.
        UserBean user = Client.getApiService().getUsersData().blockingFirst().getData();
        assertEquals("北京市北京市海淀区", user.getCity());
        assertEquals(today, user.getBirthday());
        // The chosen school type and years option arrive as the numeric codes 2 and 4, not as
        // their labels.
        assertEquals(2, user.getSchoolnature());
        assertEquals(4, user.getTeachage());
        clickText(ShadowDialog.getLatestDialog(), "确定");
        LoginFragment form = waitForTop(login, LoginFragment.class);

        // The new account logs in; it has chosen no subjects yet.
        ((EditText) form.getView().findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.getView().findViewById(R.id.et_psw)).setText("abc12345");
        click(form.getView(), R.id.btn_login);
        // A fresh account with no subjects lands on the subject list instead of starting
        // MainActivity.
        waitForTop(login, KnowledgeListFragment.class);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.tv_forget_psw);
        View screen = waitForTop(login, ForgetPswFragment.class).getView();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(LI_PHONE);
        click(screen, R.id.tv_code);
        waitUntil("the code", () -> "验证码已发送".equals(lastToast()));
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.lastSmsCode(LI_PHONE));
        ((EditText) screen.findViewById(R.id.et_psw)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.et_psw_again)).setText("newpass2");
        click(screen, R.id.btn_finish);
        // The mismatch is caught before any request, so the toast is already there when the click
        // returns and no wait is needed.
        assertEquals("两次输入的密码不一致", lastToast());

        ((EditText) screen.findViewById(R.id.et_psw_again)).setText("newpass1");
        click(screen, R.id.btn_finish);
        waitUntil("the reset", () -> "密码修改成功".equals(lastToast()));
        // The screen goes back a while after the answer: let the clock run until it has.
        backTo(login, LoginFragment.class);
        assertFalse("the password is not kept", saved().containsValue("newpass1"));

        // A fresh LoginActivity tries the old password, which the server must now refuse.
        LoginActivity old = submitLogin(LI_PHONE, "123456");
        waitUntil("the old password refused", () -> "密码错误".equals(lastToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        // loginAs returns non-null only when the new password gets the account in.
        assertNotNull(loginAs(LI_PHONE, "newpass1"));
    }

    @Test
    public void firstLoginChoosesSubjectsThenMain() {
        LoginActivity login = submitLogin(NEW_PHONE, "123456");
        View screen = waitForTop(login, KnowledgeListFragment.class).getView();
        View finish = screen.findViewById(R.id.btn_finish);
        waitUntil("the subjects", () -> findText(screen, "现代文阅读") != null);
        // Finish stays disabled until at least one subject is picked.
        assertFalse(finish.isEnabled());
        findText(screen, "现代文阅读").performClick();
        assertTrue(finish.isEnabled());
        click(screen, R.id.btn_finish);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // What the stand-in returns next time holds the choice.
        List<String> chosen = new ArrayList<>();
        // The survey answer nests three levels; only leaf subjects carry the user's selection, so
        // the loops walk down to them.
        for (KnowledgeBean lv0 : Client.getApiService().userSurveyData().blockingFirst().getData()) {
            for (KnowledgeBean.Level1Bean lv1 : lv0.getSon()) {
                for (KnowledgeBean.Level1Bean.Level2Bean lv2 : lv1.getSon()) {
                    if (lv2.isUserSelect()) chosen.add(lv2.getSubjectname());
                }
            }
        }
        // Exactly one selected leaf, the one clicked, proves no other subject was stored.
        assertEquals(Collections.singletonList("现代文阅读"), chosen);
    }

    @Test
    public void savedLoginStartsInMainUntilTheTokenExpires() {
        loginDemo();
        LoginActivity again = launch(LoginActivity.class, null);
        // With a saved token LoginActivity forwards to MainActivity and finishes itself without
        // showing the form.
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());

        // A token the stand-in no longer knows: the first answer brings the login screen back.
        new SPUtils("teacher").putString("toekn", "expired0token");
        LoginActivity restart = launch(LoginActivity.class, null);
        MainActivity main = launch(MainActivity.class, nextStarted(restart));
        // Main answers the rejection by reopening login, clearing the saved token to an empty
        // string and finishing itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("", new SPUtils("teacher").getString("toekn"));
        assertTrue(main.isFinishing());
        LoginActivity form = launch(LoginActivity.class, null);
        // With the token cleared, the next launch shows the form instead of forwarding.
        assertTrue(top(form) instanceof LoginFragment);
    }

    // ---- helpers ----

    /** What the app keeps in its "teacher" preferences. */
    private static Map<String, ?> saved() {
        // Returns every saved entry as a map so assertions can search values without knowing the
        // keys.
        return MyApplication.getInstance().getSharedPreferences("teacher", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Flips only the last character so the result keeps the code's length: "4830" becomes "4831"
     * and "4837" becomes "4830".
     */
    private static String wrong(String code) {
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (last == '0' ? '1' : '0');
    }

    /**
     * Fails with the missing text named, clicks the match, then idles the main looper so the
     * dialog's listener and any dismissal run before the test goes on.
     */
    private static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first shown TextView whose whole text equals the argument, in depth-first order,
     * or null when none matches; hidden views are skipped so that views inside hidden layouts are
     * ignored.
     */
    private static View findText(View root, String text) {
        for (TextView v : find(root, TextView.class)) {
            if (v.isShown() && text.equals(v.getText().toString())) return v;
        }
        return null;
    }

    /**
     * Collects matches in pre-order, with the root before its children, so list indexes such as
     * the third NumberPicker follow layout order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
