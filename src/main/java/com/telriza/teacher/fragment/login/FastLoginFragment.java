/*
 * Runs a phone-and-SMS-code login screen. Each field is checked when it loses focus, and its
 * border is recolored. code() checks the phone, starts a countdown on tvCode and requests an SMS
 * code. next() checks both fields and sends the login request. checkPhone and checkCode store the
 * trimmed input in the phone and code fields, which the two requests read, so a check has to run
 * before each request. On success the user data and token go into AppConfig and SPUtils, and the
 * subject state decides which screen opens next.
 */
package com.telriza.teacher.fragment.login;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.MainActivity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.event.LoginEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DeviceUtils;
import com.telriza.teacher.utils.KeyboardUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.RxCountDown;
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Its views are bound by FastLoginFragment_ViewBinding, which also routes clicks on ll_root,
 * tv_code and btn_finish to root(), code() and next().
 */
public class FastLoginFragment extends BaseBackFragment {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_alert)
    TextView tvPhoneAlert;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code_alert)
    TextView tvCodeAlert;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static FastLoginFragment newInstance() {
        return new FastLoginFragment();
    }

    @Override
    protected void initView() {
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // Lets the root layout take focus in touch mode, so a tap on it pulls focus off an
        // EditText and fires that field's focus-lost check.
        llRoot.setFocusableInTouchMode(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    protected void setListener() {

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The binding's unbind sets every bound view to null, so this test skips the work
                // once the views are released.
                if (etPhone != null) {
                    if (!hasFocus) {
                        etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkPhone();
                    } else {
                        etPhone.setBackgroundResource(R.drawable.circular_4186f4);
                    }
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (llCode != null) {
                    if (!hasFocus) {
                        llCode.setBackgroundResource(R.drawable.circular_c6cfdc);
                        checkCode();
                    } else {
                        llCode.setBackgroundResource(R.drawable.circular_4186f4);
                    }
                }
            }
        });
    }

    /**
     * 点击空白处
     */
    @OnClick(R.id.ll_root)
    void root() {
        // Moving focus to the root and hiding the keyboard ends editing, and the field that lost
        // focus then runs its own check.
        llRoot.setFocusableInTouchMode(true);
        KeyboardUtils.hideSoftInput(_mActivity);
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R.id.tv_code)
    void code() {
        // An invalid number returns before the countdown starts, so tvCode stays usable; on
        // success checkPhone has also stored the number in phone for getCode.
        if (!checkPhone()) {
            return;
        }
        root();
        // The countdown starts before the request is sent and does not wait for its result.
        RxCountDown.clockButton(tvCode, 60);
        getCode();
    }

    /**
     * 点击完成
     */
    @OnClick(R.id.btn_finish)
    void next() {
        // Checks stop at the first failure, so an empty phone leaves the code field unmarked;
        // together they refresh the phone and code fields sent below.
        if (!checkPhone()) {
            return;
        }
        if (!checkCode()) {
            return;
        }

        // Created on first use and shared by next() and getCode().
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService()
                .fastLogin(phone, code, DeviceUtils.getAndroidID())
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .compose(dialogTransformer.<BaseBean<LoginBean>>transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> bean) {
                        // Only a response code of "1" counts as success; any other code shows the
                        // server's message.
                        if (TextUtils.equals("1", bean.getCode())) {
                            // IS_VISITOR is read before the next line clears it, so LoginEvent is
                            // posted only when a visitor logs in; swapping the two lines would
                            // never post it.
                            if (AppConfig.IS_VISITOR) {
                                EventBus.getDefault().post(new LoginEvent());
                            }
                            AppConfig.IS_VISITOR = false;
                            AppConfig.USERDATA = bean.getData();
                            // Stores the session in the "teacher" preferences; the key strings are
                            // used exactly as written, so anything reading them must use the same
                            // spellings.
                            new SPUtils("teacher").putBoolean("IS_VISITOR", AppConfig.IS_VISITOR);
                            new SPUtils("teacher").putString("UserId", bean.getData().getUserId());
                            new SPUtils("teacher").putString("toekn", bean.getData().getToken());
                            new SPUtils("teacher").putString("SECRET", "");
                            AppConfig.TOKEN = bean.getData().getToken();
                            AppConfig.USERID = bean.getData().getUserId();
                            // A subject state of 0 opens the knowledge list inside this activity;
                            // any other value opens MainActivity and finishes this activity, so
                            // Back does not return to it.
                            if (bean.getData().getSubjectState() == 0) {
                                start(KnowledgeListFragment.newInstance(getResources().getString(R.string.knowledgeList)));
                            } else {
                                startActivity(new Intent(_mActivity, MainActivity.class));
                                _mActivity.finish();
                            }
                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService()
                .getSmsCode("yzm", phone)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(dialogTransformer.<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showShortToast(getResources().getString(R.string.get_code_succeed));
                    }
                });
    }

    String phone;
    String code;

    /*检查手机号码*/
    private boolean checkPhone() {
        // Trims first, so a field holding only spaces counts as empty and gets the input_phone
        // error.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getResources().getString(R.string.input_phone));
            etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }

        // A number failing RegexUtils.isMobileSimple shows tvPhoneAlert; a passing one hides it
        // with INVISIBLE, which keeps its space in the layout.
        if (!RegexUtils.isMobileSimple(phone)) {
            tvPhoneAlert.setVisibility(View.VISIBLE);
            etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        } else {
            etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
            tvPhoneAlert.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /*检查验证码*/
    private boolean checkCode() {
        // Only emptiness is checked here; the trimmed text is what next() sends.
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            etCode.setError(getResources().getString(R.string.input_cord));
            llCode.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }
}
