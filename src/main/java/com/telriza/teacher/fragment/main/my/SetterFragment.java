package com.telriza.teacher.fragment.main.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.UpdateVersionBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.event.ChangePhoneEvent;
import com.telriza.teacher.fragment.login.ForgetPswFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.http.ApiService;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.RxCountDown;
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：更换手机号、修改密码、仅在WiFi下播放、检查更新、关于我们、退出登录
 */
public class SetterFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.switch_wifi)
    Switch switchWifi;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private UserBean userBean;
    private AlertDialog phoneDialog;

    public static SetterFragment newInstance(UserBean userBean) {
        SetterFragment fragment = new SetterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", userBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userBean = getArguments().getParcelable("userBean");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setter;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.setter));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        if (userBean != null)
            tvPhone.setText(userBean.getPhone());
        AppConfig.WIFI_CONFIG = new SPUtils("teacher").getBoolean("WIFI_CONFIG");
        switchWifi.setChecked(AppConfig.WIFI_CONFIG);
        tvVersion.setText(getVersionName());
    }

    @Override
    protected void setListener() {
        // 与 CourseDetailFragment 读的是同一个设置
        switchWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new SPUtils("teacher").putBoolean("WIFI_CONFIG", isChecked);
                AppConfig.WIFI_CONFIG = isChecked;
            }
        });
    }

    /**
     * 更换手机号：新手机号和验证码
     */
    @OnClick(R.id.ll_phone)
    void phone() {
        View view = View.inflate(_mActivity, R.layout.dialog_change_phone, null);
        final EditText etPhone = view.findViewById(R.id.et_phone);
        final EditText etCode = view.findViewById(R.id.et_code);
        final TextView tvCode = view.findViewById(R.id.tv_code);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (!checkPhone(etPhone, phone)) return;
                RxCountDown.clockButton(tvCode, 60);
                getCode(phone);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
                phoneDialog = null;
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                if (!checkPhone(etPhone, phone)) return;
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    etCode.setError(getResources().getString(R.string.input_cord));
                    return;
                }
                changePhone(phone, code);
            }
        });
        phoneDialog = new DialogUtils().showDialog(_mActivity, view, true);
    }

    private boolean checkPhone(EditText etPhone, String phone) {
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getResources().getString(R.string.input_phone));
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            etPhone.setError(getResources().getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    private void getCode(String phone) {
        Client.getApiService()
                .getSmsCode("res", phone)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showShortToast(getResources().getString(R.string.get_code_succeed));
                    }
                });
    }

    private void changePhone(final String phone, String code) {
        Client.getApiService()
                .updataUserPhoneInfo(phone, code)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        if (phoneDialog != null) {
                            phoneDialog.dismiss();
                            phoneDialog = null;
                        }
                        RxCountDown.release();
                        AppConfig.PHONE = phone;
                        new SPUtils("teacher").putString("phone", phone);
                        tvPhone.setText(phone);
                        ToastUtils.showShortToast(getResources().getString(R.string.change_phone_succeed));
                        EventBus.getDefault().post(new ChangePhoneEvent());
                    }
                });
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.ll_password)
    void password() {
        start(ForgetPswFragment.newInstance(SetterFragment.class.getSimpleName()));
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.ll_version)
    void version() {
        Client.getApiService()
                .updateVersion()
                .compose(RxsRxSchedulers.<BaseBean<UpdateVersionBean>>io_main())
                .compose(new DialogTransformer<BaseBean<UpdateVersionBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<UpdateVersionBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<UpdateVersionBean> bean) {
                        final UpdateVersionBean data = bean.getData();
                        if (data == null || data.getVersionCode() <= getVersionCode()) {
                            ToastUtils.showShortToast(getResources().getString(R.string.latest_version));
                            return;
                        }
                        new AlertDialog.Builder(_mActivity)
                                .setMessage(String.format(getResources().getString(R.string.new_version), data.getVersionName()))
                                .setNegativeButton(R.string.update_later, null)
                                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                                    }
                                })
                                .show();
                    }
                });
    }

    private PackageInfo getPackageInfo() {
        try {
            return _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ll_about)
    void about() {
        start(AboutFragment.newInstance(getResources().getString(R.string.about_us), ApiService.GETABOUTINFO, false));
    }

    /**
     * 退出登录：清掉登录时保存的用户，回到登录界面
     */
    @OnClick(R.id.tv_logout)
    void logout() {
        SPUtils spUtils = new SPUtils("teacher");
        spUtils.putBoolean("IS_VISITOR", false);
        spUtils.putString("UserId", "");
        spUtils.putString("toekn", "");
        spUtils.putString("phone", "");
        spUtils.putString("SECRET", "");
        AppConfig.IS_VISITOR = false;
        AppConfig.TOKEN = "";
        AppConfig.USERID = "";
        AppConfig.PHONE = "";
        AppConfig.USERBEAN = null;
        AppConfig.USERDATA = null;
        Intent intent = new Intent(_mActivity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        _mActivity.finish();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxCountDown.release();
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
            phoneDialog = null;
        }
    }
}
