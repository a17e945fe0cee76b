/*
 * Runs the first registration step, which takes a phone number, an SMS verification code and a
 * password. Each input is checked when it loses focus, and all three are checked again in order
 * when the next button is pressed. The check methods store the trimmed text in the phone, code and
 * password fields, and getCode and next read those fields. For that reason a check must run before
 * its value is used. Requesting a code validates the phone, starts a 60-second countdown on the
 * code button and calls the SMS endpoint. A passing next replaces this screen with
 * CompleteInfoFragment and passes it the three values.
 */
package com.telriza.teacher.fragment.login;

import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.KeyboardUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.RxCountDown;
import com.telriza.teacher.utils.ToastUtils;

/**
 * 注册页面
 */

public class RegistFragment extends BaseBackFragment {
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_alert)
    TextView tvPhoneAlert;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code_alert)
    TextView tvCodeAlert;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled by checkPhone, checkCode and checkPassword; each holds the text seen by the most
     * recent call, whether or not that check passed.
     */
    private String phone, code, password;

    public static RegistFragment newInstance() {
        return new RegistFragment();
    }

    @Override
    protected void initView() {
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // Lets the root layout take focus on touch. Tapping the background then pulls focus off
        // the input being edited, which fires its focus listener and validates it.
        llRoot.setFocusableInTouchMode(true);
        //  协议文字着色并加下划线
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.user_agreement));
        // Colours and underlines only the characters from index 7 to the end. The string resource
        // must be at least 7 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_4186f4)), 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUserAgreement.setText(spannableString);
    }

    @Override
    protected void setListener() {
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus callbacks can arrive after the view fields have been nulled by unbinding,
                // so nothing is touched then.
                if (null != etPhone) {
                    if (!hasFocus) {
                        // The neutral border is set first so that a failing check can replace it
                        // with the error border.
                        etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPhone();
                    } else {
                        etPhone.setError(null, null);
                        etPhone.setBackgroundResource(R.drawable.circular_4186f4);
                    }
                }
            }
        });

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The verification code's border belongs to its container llCode, not to the
                // EditText, so both the null guard and the border colour use the container.
                if (null != llCode) {
                    if (!hasFocus) {
                        llCode.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkCode();
                    } else {
                        etCode.setError(null, null);
                        llCode.setBackgroundResource(R.drawable.circular_4186f4);
                    }
                }
            }
        });

        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (null != etPsw) {
                    if (!hasFocus) {
                        etPsw.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPassword();
                    } else {
                        etPsw.setError(null, null);
                        etPsw.setBackgroundResource(R.drawable.circular_4186f4);
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_root)
    void root() {
        // Re-asserts focusability before hiding the keyboard, so the tap also takes focus away
        // from the active input.
        llRoot.setFocusableInTouchMode(true);
        KeyboardUtils.hideSoftInput(_mActivity);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_code)
    void code() {
        // checkPhone also stores phone, which getCode sends, so this check must come first.
        if (!checkPhone())
            return;

        etCode.setError(null, null);
        // Clears any earlier code error, because a new code is on its way.
        llCode.setBackgroundResource(R.drawable.circular_c6cfdc);
        // Starts a 60-second countdown shown on the code button; onDestroyView releases it.
        RxCountDown.clockButton(tvCode, 60);
        getCode();
    }

    /**
     * 协议
     */
    @OnClick(R.id.tv_user_agreement)
    void user_agreement() {
        // Opens the agreement screen on top of this one.
        start(RegistAgreementFragment.newInstance("用户注册协议", "1"));
    }

    @OnClick(R.id.btn_next)
    void next() {
        // The checks run in order and stop at the first failure, so only the first bad field is
        // marked. For example, an empty phone leaves an empty password unflagged until the phone
        // is fixed.
        if (!checkPhone())
            return;

        if (!checkCode())
            return;

        if (!checkPassword())
            return;

        // The account is not created here; the three checked values are handed on, and this
        // fragment is popped from the stack.
        startWithPop(CompleteInfoFragment.newInstance(phone, code, password));
    }

    /**
     * 密码检测
     */
    private boolean checkPassword() {
        // Trimmed before checking, so "  abc123 " counts as 6 characters and passes, while "abc12"
        // fails the minimum of 6.
        password = etPsw.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            etPsw.setError(getResources().getString(R.string.input_psw2));
            etPsw.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        } else if (password.length() < 6) {
            etPsw.setError(getResources().getString(R.string.error_psw));
            etPsw.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }

    /**
     * 手机号检测
     */
    private boolean checkPhone() {
        phone = etPhone.getText().toString().trim();

        // An empty phone uses the field's error popup, while a badly formed number shows
        // tvPhoneAlert instead. The alert stays visible until a later check passes.
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getResources().getString(R.string.input_phone));
            etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            tvPhoneAlert.setVisibility(View.VISIBLE);
            etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
        // INVISIBLE rather than GONE, so the alert keeps its space and the layout does not jump.
        tvPhoneAlert.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * 验证码检测
     */
    private boolean checkCode() {
        code = etCode.getText().toString().trim();

        // Only emptiness is checked here; whether the code is correct is not checked in this
        // class.
        if (TextUtils.isEmpty(code)) {
            etCode.setError(getResources().getString(R.string.input_cord));
            llCode.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown started in code() before the fragment's views go away.
        RxCountDown.release();
        super.onDestroyView();
    }

    private void getCode() {
        // Requests an SMS code with the type argument "res" and the phone stored by the last
        // checkPhone. The success toast is shown from onFinish.
        Client.getApiService()
                .getSmsCode("res", phone)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        ToastUtils.showShortToast(getResources().getString(R.string.get_code_succeed));
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_regist;
    }
}
