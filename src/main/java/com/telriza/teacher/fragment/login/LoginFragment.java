/*
 * Drives the password login screen: it prefills the phone number saved by a previous login, checks
 * the phone and password fields when they lose focus and again when the login button is tapped,
 * then sends the credentials. The returned user data is stored in both AppConfig and the "teacher"
 * preferences. A visitor path fetches a tourist token keyed on the Android ID and exchanges it for
 * a visitor session in the same way. On success the user goes to MainActivity, or, after a
 * password login with subject state 0, to the knowledge list. The phone and password fields are
 * filled only by checkPhone and checkPassword, so those checks must run before any request reads
 * them.
 */
package com.telriza.teacher.fragment.login;

import android.content.Intent;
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
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.BaseMainFragment;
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
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseMainFragment {

    /**
     * View fields are package-private so the binding class in the same package can assign them,
     * and they are set back to null when the bindings are cleared.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_alert)
    TextView tvPhoneAlert;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_fast_login)
    Button btnFastLogin;
    @BindView(R.id.tv_visitor_login)
    TextView tvVisitorLogin;

    private String phone;
    private String password;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void initData() {
        // Reads the phone saved under the same "teacher" preferences key that a successful
        // password login writes, so the field is prefilled with the last account used.
        AppConfig.PHONE = new SPUtils("teacher").getString("phone");
        // Lets the root layout take focus on touch, so tapping outside the fields can move focus
        // off them and trigger their checking listeners.
        llRoot.setFocusableInTouchMode(true);
        if (!TextUtils.isEmpty(AppConfig.PHONE)) {
            etPhone.setText(AppConfig.PHONE);
        }
    }

    @Override
    protected void setListener() {

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The binding nulls this field on unbind, so a late focus callback returns instead
                // of throwing.
                if (etPhone == null) return;
                if (!hasFocus) {
                    etPhone.setBackgroundResource(R.drawable.circular_c6cfdc);
                    checkPhone();
                } else {
                    etPhone.setError(null, null);
                    etPhone.setBackgroundResource(R.drawable.circular_4186f4);
                }
            }
        });

        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPsw == null) return;
                if (!hasFocus) {
                    etPsw.setBackgroundResource(R.drawable.circular_c6cfdc);
                    checkPassword();
                } else {
                    etPsw.setError(null, null);
                    etPsw.setBackgroundResource(R.drawable.circular_4186f4);
                }
            }
        });
    }

    @OnClick(R.id.ll_root)
    void root() {
        // Enabled again here before hiding the keyboard, so the root can again draw focus away
        // from whichever field was being edited.
        llRoot.setFocusableInTouchMode(true);
        KeyboardUtils.hideSoftInput(_mActivity);
    }

    @OnClick(R.id.btn_login)
    void login() {

        phone = etPhone.getText().toString().trim();
        // Demo account: fill in its password automatically
        if (TextUtils.equals(phone, "13800000000")) {
            // Must happen before checkPassword, which reads the text back from the field into
            // password.
            etPsw.setText("DEMO_PASSWORD");
        }

        if (!checkPhone()) return;

        if (!checkPassword()) return;

        // The transformer is created once and reused on later taps; visitorLogin replaces it with
        // a new one.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<BaseBean<LoginBean>>(_mActivity);
        }

        // throttleFirst passes the first response and drops any further emission from the same
        // stream within 3 seconds; the scheduler and dialog transformers are then applied before
        // onFinish runs.
        Client.getApiService().login(phone, password, AppConfig.REGISTRATIONID)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .compose(dialogTransformer.<BaseBean<LoginBean>>transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> bean) {

                        // Code "1" is the only success value; any other code shows the server's
                        // message as a toast and leaves the stored state untouched.
                        if (TextUtils.equals("1", bean.getCode())) {

                            // LoginEvent is posted only when switching from a visitor session to a
                            // real account, so this test must come before the flag is cleared
                            // below.
                            if (AppConfig.IS_VISITOR) {
                                EventBus.getDefault().post(new LoginEvent());
                            }
                            AppConfig.IS_VISITOR = false;
                            AppConfig.USERDATA = bean.getData();
                            // Each value is persisted under the "teacher" preferences; the phone
                            // stored here is what initData prefills next time, and the token is
                            // kept under the key "toekn".
                            new SPUtils("teacher").putBoolean("IS_VISITOR", AppConfig.IS_VISITOR);
                            new SPUtils("teacher").putString("UserId", bean.getData().getUserId());
                            new SPUtils("teacher").putString("toekn", bean.getData().getToken());
                            new SPUtils("teacher").putString("phone", bean.getData().getPhone());
                            new SPUtils("teacher").putString("SECRET", "");

                            AppConfig.TOKEN = bean.getData().getToken();
                            AppConfig.USERID = bean.getData().getUserId();

                            // Subject state 0 stays in this activity and pushes the knowledge
                            // list, titled from the knowledgeList string; any other value opens
                            // MainActivity and finishes the host, so back does not return to
                            // login.
                            if(bean.getData().getSubjectState() == 0){
                                start(KnowledgeListFragment.newInstance(getResources().getString(R.string.knowledgeList)));
                            }else{
                                startActivity(new Intent(_mActivity, MainActivity.class));
                                _mActivity.finish();
                            }

                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_visitor_login)
    void visitorLogin() {

        dialogTransformer = new DialogTransformer<BaseBean<LoginBean>>(_mActivity);

        // Two chained requests: the tourist token returned for this device's Android ID is passed
        // to visitorLogin, and only that second response reaches onFinish.
        Client.getApiService().getTouristToken(DeviceUtils.getAndroidID())
                .flatMap(new Function<BaseBean<LoginBean>, Observable<BaseBean<LoginBean>>>() {
                    @Override
                    public Observable<BaseBean<LoginBean>> apply(BaseBean<LoginBean> baseBean) throws Exception {
                        return Client.getApiService().visitorLogin(baseBean.getData().getToken(), DeviceUtils.getAndroidID());
                    }
                })
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .compose(dialogTransformer.<BaseBean<LoginBean>>transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> bean) {

                        if (TextUtils.equals("1", bean.getCode())) {

                            // Posts LoginEvent only if the app was already in visitor mode before
                            // this call.
                            if (AppConfig.IS_VISITOR) {
                                EventBus.getDefault().post(new LoginEvent());
                            }
                            AppConfig.IS_VISITOR = true;
                            AppConfig.USERDATA = bean.getData();
                            new SPUtils("teacher").putBoolean("IS_VISITOR", AppConfig.IS_VISITOR);
                            new SPUtils("teacher").putString("UserId", bean.getData().getUserId());
                            // A visitor session stores the remember_token field as its token and
                            // writes no phone, so the prefilled number stays that of the last
                            // password login.
                            new SPUtils("teacher").putString("toekn", bean.getData().getRemember_token());
                            AppConfig.TOKEN = bean.getData().getRemember_token();
                            AppConfig.USERID = bean.getData().getUserId();
                            startActivity(new Intent(_mActivity, MainActivity.class));
                            _mActivity.finish();

                        } else {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_regist)
    void regist() {
        start(RegistFragment.newInstance());
    }

    @OnClick(R.id.tv_forget_psw)
    void forgetPsw() {
        // Passes this class's simple name, "LoginFragment", so the reset screen receives which
        // screen opened it.
        start(ForgetPswFragment.newInstance(getClass().getSimpleName()));
    }

    @OnClick(R.id.btn_fast_login)
    void fastLogin() {
        start(FastLoginFragment.newInstance());
    }

    /**
     * Trims before checking, so " abc12 " becomes "abc12": five characters, below the
     * six-character minimum, so it fails with error_psw, while "abc123" passes. An empty field
     * gets the input_psw error instead, and both failures paint the red background.
     */
    private boolean checkPassword() {
        password = etPsw.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            etPsw.setError(getResources().getString(R.string.input_psw));
            etPsw.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        if (password.length() < 6) {
            etPsw.setError(getResources().getString(R.string.error_psw));
            etPsw.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
        return true;
    }

    /**
     * Empty input sets an error on the field itself, while a non-empty value rejected by
     * RegexUtils.isMobileSimple shows the separate tvPhoneAlert text instead. A valid number
     * restores the neutral background and hides the alert with INVISIBLE, keeping its layout
     * space. The empty case leaves tvPhoneAlert as it was.
     */
    private boolean checkPhone() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getResources().getString(R.string.input_phone));
            etPhone.setBackgroundResource(R.drawable.circular_ff475e);
            return false;
        }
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

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login;
    }
}
