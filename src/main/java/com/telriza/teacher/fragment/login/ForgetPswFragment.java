/*
 * Runs a forgotten-password screen when opened from LoginFragment and a change-password screen
 * when opened from SetterFragment, with the "from" argument choosing the mode. The mode picks the
 * layout, the type string sent with the SMS request and the status bar view. It also decides
 * whether validation recolors borders and uses the alert TextViews. Phone, code and both passwords
 * are checked on focus loss and again in next(), which sends phone, new password and code. The
 * check methods store trimmed input in the fields the requests read, and after any response the
 * screen goes back 1500 ms later.
 */
package com.telriza.teacher.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.fragment.main.my.SetterFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.KeyboardUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.RxCountDown;
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.SizeUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class ForgetPswFragment extends BaseBackFragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Not bound by annotation: initView looks it up only outside SetterFragment mode, and
     * checkPhone touches it only in LoginFragment mode.
     */
    TextView tvPhoneAlert;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_psw_again)
    EditText etPswAgain;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_code)
    TextView tvCode;
    TextView tvCodeAlert;


    @Override
    protected int setLayoutId() {
        // Depends on from, which onCreate sets; any value other than LoginFragment's simple name,
        // null included, selects the change-password layout.
        if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
            return R.layout.activity_forget_psw;
        else
            return R.layout.activity_change_psw;
    }

    View paddingView;
    String from;
    String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; from holds a class simple name that every
        // mode check compares against.
        from = getArguments().getString("from");
    }

    public static ForgetPswFragment newInstance(String from) {
        // Only the simple names of LoginFragment and SetterFragment match the mode checks, so
        // other values fall into neither mode's special handling.
        ForgetPswFragment fragment = new ForgetPswFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // SetterFragment mode clears the toolbar title in favor of the layout's title view, finds
        // paddingView and uses type "uppwd"; every other value finds the two alert views and uses
        // "forget".
        if (TextUtils.equals(from, SetterFragment.class.getSimpleName())) {
            toolbar.setTitle("");
            paddingView = getContentView().findViewById(R.id.paddingView);
            TextView title = getContentView().findViewById(R.id.title);
            title.setText(getResources().getString(R.string.change_password2));
            type = "uppwd";
        } else {
            tvCodeAlert = getContentView().findViewById(R.id.tv_code_alert);
            tvPhoneAlert = getContentView().findViewById(R.id.tv_phone_alert);
            type = "forget";
        }
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        llRoot.setFocusableInTouchMode(true);
        // Fills the phone from AppConfig.PHONE only when that value is non-empty.
        if (!TextUtils.isEmpty(AppConfig.PHONE)) {
            etPhone.setText(AppConfig.PHONE);
        }
    }

    @Override
    protected void setListener() {

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // llCode being non-null stands for the views still being bound; the check on focus
                // loss runs in both modes, while border colors change only in LoginFragment mode.
                if (llCode != null) {
                    if (!hasFocus) {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                            etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPhone();
                    } else {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                            etPhone.setBackgroundResource(R.drawable.circular_4186f4);
                            // Gaining focus clears the field's error text and icon, so an old
                            // error does not stay while the user edits.
                            etPhone.setError(null, null);
                        }
                    }
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (llCode != null) {
                    if (!hasFocus) {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                            llCode.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkCode();
                    } else {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                            llCode.setBackgroundResource(R.drawable.circular_4186f4);
                            etCode.setError(null, null);
                        }
                    }
                }
            }
        });
        // Both password listeners pass their own field, and checkPassword chooses the empty-field
        // hint from which field it got.
        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPsw != null) {
                    if (!hasFocus) {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                            etPsw.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPassword(etPsw);
                    } else {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                            etPsw.setBackgroundResource(R.drawable.circular_4186f4);
                            etPsw.setError(null, null);
                        }
                    }
                }
            }
        });
        etPswAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPswAgain != null) {
                    if (!hasFocus) {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                            etPswAgain.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPassword(etPswAgain);
                    } else {
                        if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                            etPswAgain.setBackgroundResource(R.drawable.circular_4186f4);
                            etPswAgain.setError(null, null);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected View setStatusBarView() {
        // paddingView is found only in SetterFragment mode, so every other mode returns null.
        return TextUtils.equals(from, SetterFragment.class.getSimpleName()) ? paddingView : null;
    }

    /**
     * 点击空白处
     */
    @OnClick(R.id.ll_root)
    void root() {
        llRoot.setFocusableInTouchMode(true);
        KeyboardUtils.hideSoftInput(_mActivity);
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R.id.tv_code)
    void code() {
        if (!checkPhone()) {
            return;
        }
        // With a valid phone, any earlier code error is cleared and llCode's border reset before
        // the countdown and request, in both modes.
        etCode.setError(null, null);
        llCode.setBackgroundResource(R.drawable.circular_c6cfdc);
        RxCountDown.clockButton(tvCode, 60);
        getCode();
    }

    /**
     * 点击完成
     */
    @OnClick(R.id.btn_finish)
    void next() {
        // Each check stops at the first failure; passing ones fill phone and code for the request
        // below.
        if (!checkPhone()) {
            return;
        }
        if (!checkCode()) {
            return;
        }
        if (!checkPassword(etPsw)) {
            return;
        }
        if (!checkPassword(etPswAgain)) {
            return;
        }
        // checkPassword overwrites password on every call, so both values are read again here; for
        // example "abc123" and "abc124" both pass the length check but fail this comparison with
        // password_unlike.
        password = etPsw.getText().toString().trim();
        passwordAgain = etPswAgain.getText().toString().trim();
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.showLongToast(getResources().getString(R.string.password_unlike));
            return;
        }

        // Created on first use and kept for later submissions.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService()
                .forgetPassword(phone, password, code)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .compose(dialogTransformer.<BaseBean<LoginBean>>transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> bean) {
                        // Shows a toast for any response that reaches onFinish: SetterFragment
                        // mode shows a fixed message at the top, 100 dp down, and other modes show
                        // the server's message.
                        if (TextUtils.equals(from, SetterFragment.class.getSimpleName())) {
                            ToastUtils.showMyToast(R.string.change_password_complete, Gravity.TOP, 0, SizeUtils.dp2px(100));
                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                        new SPUtils("teacher").putString("SECRET", "");
                        // Posts to the main looper and calls onBackPressed after 1500 ms to leave
                        // the screen.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1500);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls RxCountDown.release() as the view is destroyed, matching the clockButton call in
        // code().
        RxCountDown.release();
        hideSoftInput();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Sends the mode's type with the phone stored by checkPhone, and builds a new
        // DialogTransformer on each call rather than using the shared field.
        Client.getApiService()
                .getSmsCode(type, phone)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showShortToast(getResources().getString(R.string.get_code_succeed));
                    }
                });
    }

    String phone;
    String code;
    String password, passwordAgain;


    /**
     * 检查密码
     */
    private boolean checkPassword(EditText editText) {
        password = editText.getText().toString().trim();
        // The hint is chosen by identity: etPsw gets input_new_psw, and any other field gets
        // input_psw_again.
        int hintResource = (editText == etPsw) ? R.string.input_new_psw : R.string.input_psw_again;
        if (TextUtils.isEmpty(password)) {
            editText.setError(getResources().getString(hintResource));
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                editText.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        // Passwords shorter than 6 characters after trimming fail; for example " abc12 " trims to
        // 5 characters and shows error_psw.
        if (password.length() < 6) {
            editText.setError(getResources().getString(R.string.error_psw));
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                editText.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }


    /*检查手机号码*/
    private boolean checkPhone() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getResources().getString(R.string.input_phone));
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }

        // A bad number fails in both modes, but only LoginFragment mode shows tvPhoneAlert and
        // recolors the border, while other modes use setError with phone_error.
        if (!RegexUtils.isMobileSimple(phone)) {
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                tvPhoneAlert.setVisibility(View.VISIBLE);
                etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            } else {
                etPhone.setError(getResources().getString(R.string.phone_error));
            }
            return false;
        } else {
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName())) {
                etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
                tvPhoneAlert.setVisibility(View.INVISIBLE);
            }
        }
        return true;
    }

    /*检查验证码*/
    private boolean checkCode() {
        // Only emptiness is checked; the trimmed text is what next() sends as code.
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            etCode.setError(getResources().getString(R.string.input_cord));
            if (TextUtils.equals(from, LoginFragment.class.getSimpleName()))
                llCode.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }
}
