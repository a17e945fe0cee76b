/*
 * Collects a new teacher's profile and completes registration with the phone, SMS code and
 * password handed over through newInstance. Tapping a row opens a picker or bottom menu, built on
 * first tap and kept in a field for reuse. A choice writes the display label into a TextView and,
 * for the menus, a numeric code into a matching String field. commit reads and checks the inputs
 * in a fixed order, then regist sends them with the saved credentials as one map. On a success
 * code the returned user id and token are saved to preferences and AppConfig, and a confirmation
 * dialog leads back out of the screen.
 */
package com.telriza.teacher.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.bean.ProvinceBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.ChooseCityListener;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.ChooseCityUtils;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.TimeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/*
 *完善信息
 */
public class CompleteInfoFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_school_nature)
    TextView tvSchoolNature;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_years)
    TextView tvYears;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Pickers and menus start null and are created on the first tap; later taps show the same
     * instance again.
     */
    private TimePickerView pvTime;
    private BottomMenuDialog dialogSchoolNature, dialogGrade, dialogYears;
    private OptionsPickerView pvOptions;

    /**
     * Credentials from the previous step, read from the arguments in onCreate and sent unchanged
     * by regist.
     */
    private String phone, code, password;
    /**
     * Values gathered for the request; schoolNature, grade and years hold the numeric codes set by
     * the menu callbacks, while the rest are filled by commit from the views.
     */
    private String name, sex, birth, city, school, schoolNature, grade, years;
    /**
     * Confirmation dialog shown after a successful registration; set back to null when its button
     * is tapped.
     */
    private AlertDialog dialog;

    /**
     * Packs the three registration values into the arguments bundle so they survive fragment
     * re-creation and onCreate can read them back.
     */
    public static CompleteInfoFragment newInstance(String phone, String code, String password) {
        CompleteInfoFragment fragment = new CompleteInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        bundle.putString("password", password);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        phone = getArguments().getString("phone");
        code = getArguments().getString("code");
        password = getArguments().getString("password");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_complete_info;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.completeInfo));
        initToolbarNav(toolbar);
    }

    /**
     * Hides the keyboard, then shows a year-month-day picker limited to 1 January 1900 through the
     * current moment and opening on today.
     */
    @OnClick(R.id.ll_birth)
    void birth() {
        hideSoftInput();
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();// 系统当前时间
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 here is January.
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();

            // 时间选择器
            pvTime = new TimePickerBuilder(_mActivity, (date, v) -> {
                // A pick of 7 March 1985 is shown as 1985-03-07; only the label is set, and commit
                // later reads the birthday back from it.
                _mActivity.runOnUiThread(() -> tvBirth.setText(TimeUtils.date2String(date, "yyyy-MM-dd")));
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "月", "日", "时", "分", "秒")
                    .setTitleText(getResources().getString(R.string.select_birth))
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.c_4186f4))
                    .setCancelColor(Color.BLACK)
                    .setDividerColor(getResources().getColor(R.color.c_4186f4))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .build();
        }
        pvTime.show();
    }

    /**
     * Builds the region picker once through ChooseCityUtils and shows it; the single-string
     * callback is empty, so only the three-level callback updates the label.
     */
    @OnClick(R.id.ll_city)
    void city() {
        hideSoftInput();
        if (pvOptions == null) {
            pvOptions = new ChooseCityUtils(_mActivity).showChoose(new ChooseCityListener() {
                @Override
                public void getCity(String area) {

                }

                @Override
                public void getCity(ProvinceBean provinceBean, ProvinceBean cityBean, ProvinceBean districtBean) {
                    _mActivity.runOnUiThread(() -> {
                        // Province, city and district texts are joined with no separator, and this
                        // joined string is what commit sends as city.
                        tvCity.setText(provinceBean.getPickerViewText() + cityBean.getPickerViewText() + districtBean.getPickerViewText());
                    });
                }
            });
        }
        pvOptions.show();
    }

    @OnClick(R.id.ll_school_nature)
    void schoolNature() {
        if (dialogSchoolNature == null) {
            dialogSchoolNature = new BottomMenuDialog<String>(_mActivity)
                    .setData(Arrays.asList("公办", "民办"))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String item) {
                            // Posted to the UI thread so the label and the code change together,
                            // whichever thread delivers the click.
                            _mActivity.runOnUiThread(() -> {
                                tvSchoolNature.setText(item);
                                // A label outside the listed cases leaves the code unchanged, so
                                // the list passed to setData and these cases must stay in step.
                                switch (item) {
                                    case "公办":
                                        schoolNature = "1";
                                        break;
                                    case "民办":
                                        schoolNature = "2";
                                        break;
                                }
                            });
                        }
                    })
                    .build();
        }
        dialogSchoolNature.show();
    }

    /**
     * Three grade options mapped in list order to codes 1, 2 and 3 in grade.
     */
    @OnClick(R.id.ll_grade)
    void grade() {
        hideSoftInput();
        if (dialogGrade == null) {
            dialogGrade = new BottomMenuDialog<String>(_mActivity)
                    .setData(Arrays.asList("高一", "高二", "高三"))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String item) {
                            _mActivity.runOnUiThread(() -> {
                                tvGrade.setText(item);
                                switch (item) {
                                    case "高一":
                                        grade = "1";
                                        break;
                                    case "高二":
                                        grade = "2";
                                        break;
                                    case "高三":
                                        grade = "3";
                                        break;
                                }
                            });
                        }
                    })
                    .build();
        }
        dialogGrade.show();
    }

    /**
     * Six experience ranges mapped in list order to codes 1 through 6, so 3-5年 becomes 4 and 10年以上
     * becomes 6.
     */
    @OnClick(R.id.ll_years)
    void years() {
        if (dialogYears == null) {
            dialogYears = new BottomMenuDialog<String>(_mActivity)
                    .setData(Arrays.asList("1年", "2年", "3年", "3-5年", "5-10年", "10年以上"))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String item) {
                            _mActivity.runOnUiThread(() -> {
                                tvYears.setText(item);
                                switch (item) {
                                    case "1年":
                                        years = "1";
                                        break;
                                    case "2年":
                                        years = "2";
                                        break;
                                    case "3年":
                                        years = "3";
                                        break;
                                    case "3-5年":
                                        years = "4";
                                        break;
                                    case "5-10年":
                                        years = "5";
                                        break;
                                    case "10年以上":
                                        years = "6";
                                        break;
                                }
                            });
                        }
                    })
                    .build();
        }
        dialogYears.show();
    }

    /**
     * Validates the form top to bottom and stops at the first gap with one toast, so the user sees
     * one message per tap; regist runs only when every required field is present.
     */
    @OnClick(R.id.btn_commit)
    void commit() {
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_name));
            return;
        }

        // Either radio button counts; man is sent as 1 and woman as 2.
        if (!rbMan.isChecked() && !rbWoman.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_sex));
            return;
        } else
            sex = rbMan.isChecked() ? "1" : "2";

        birth = tvBirth.getText().toString().trim();
        if (TextUtils.isEmpty(birth)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_birth));
            return;
        }

        city = tvCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_city));
            return;
        }

        school = etSchool.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_school));
            return;
        }

        // The menu fields are checked by their labels; in this class a label is only set by the
        // menu callback together with its code, so a non-empty label means the code field is
        // filled.
        if (TextUtils.isEmpty(tvSchoolNature.getText().toString().trim())) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_school_nature));
            return;
        }

        if (TextUtils.isEmpty(tvGrade.getText().toString().trim())) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_grade));
            return;
        }

        if (TextUtils.isEmpty(tvYears.getText().toString().trim())) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_years));
            return;
        }

        regist();
    }

    private void regist() {
        // Keys are the request field names; the three values from the previous step travel under
        // phone, password and SmsCode.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("SmsCode", code);
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birth);
        map.put("city", city);
        map.put("schoolname", school);
        map.put("schoolnature", schoolNature);
        map.put("teachgrade", grade);
        map.put("teachage", years);
        // EquipmentId and email are optional keys added only when non-empty, so the request omits
        // them rather than sending blanks.
        if (!TextUtils.isEmpty(AppConfig.REGISTRATIONID))
            map.put("EquipmentId", AppConfig.REGISTRATIONID);
        if (!TextUtils.isEmpty(etMail.getText().toString().trim()))
            map.put("email", etMail.getText().toString().trim());

        // throttleFirst passes only the first item within any three-second window; the response
        // arrives in ApiServiceResult's onFinish below.
        Client.getApiService().regist(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<LoginBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> entityResult) {
                        // A code of "1" means success; any other code shows the server's message
                        // and keeps the user on the form.
                        if (TextUtils.equals("1", entityResult.getCode())) {
                            // The id and token are stored in the "teacher" preferences under the
                            // keys UserId and toekn, and also copied into the static AppConfig
                            // fields.
                            new SPUtils("teacher").putString("UserId", entityResult.getData().getUserId());
                            new SPUtils("teacher").putString("toekn", entityResult.getData().getToken());
                            AppConfig.TOKEN = entityResult.getData().getToken();
                            AppConfig.USERID = entityResult.getData().getUserId();
                            showDialog();
                        } else
                            ToastUtils.showShortToast(entityResult.getMsg());
                    }
                });
    }

    /**
     * Shows the confirmation layout; its sure button dismisses the dialog and leaves the screen
     * through onBackPressed.
     */
    private void showDialog() {
        @SuppressLint("InflateParams") View viewDialog = View.inflate(_mActivity, R.layout.alert, null);
        // The listener reads the dialog field at click time, which works because the field is
        // assigned below before any click can happen.
        viewDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                _mActivity.onBackPressed();
            }
        });
        dialog = new DialogUtils().showDialog(_mActivity, viewDialog, false);
    }
}
