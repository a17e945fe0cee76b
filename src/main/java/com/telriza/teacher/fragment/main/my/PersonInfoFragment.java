/*
 * Shows a teacher's profile, lets the user edit it, and sends the edited values to the server. The
 * fragment is created through newInstance with a parcelled user object, which onCreate reads back.
 * initData copies that user into the views and into string fields holding numeric codes. The date
 * picker, city picker and bottom-menu dialogs replace a label and, where a code exists, the
 * matching field. The toolbar save item runs commit, which re-reads the views and checks them in
 * order before update posts one form map; on finish it broadcasts an UpdateUserInfoEvent and
 * leaves the screen.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ProvinceBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.event.UpdateUserInfoEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.ChooseCityListener;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.ChooseCityUtils;
import com.telriza.teacher.utils.DeviceUtils;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.TimeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class PersonInfoFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * User read from the fragment arguments in onCreate. initData and birth() dereference it, so
     * the fragment must be created through newInstance or these calls fail with a null user.
     */
    private UserBean userBean;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_person_grade)
    TextView tvPersonGrade;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_nickname)
    EditText etNickName;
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
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.et_mail)
    EditText etMail;
    /**
     * Values in the form the server receives. schoolNature, grade, years and education hold digit
     * codes as strings: initData sets them first and the dialog callbacks replace them. nickname,
     * name, sex, birth, city and school are refilled from the views only when commit runs.
     */
    private String nickname, name, sex, birth, city, school, schoolNature, grade, years, education;
    /**
     * Both pickers are built lazily on the first tap and then reused, so a second opening starts
     * from the last selection rather than from the saved profile.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;//条件选择器
    private BottomMenuDialog dialogYears, dialogGrade, dialogSchoolNature;

    /**
     * Stores the user under the key "userBean", which is the same key onCreate reads. Because it
     * lives in the arguments Bundle, the user is still available if the system re-creates the
     * fragment.
     */
    public static PersonInfoFragment newInstance(UserBean userBean) {
        PersonInfoFragment personInfoFragment = new PersonInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", userBean);
        personInfoFragment.setArguments(bundle);
        return personInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns non-null only when the fragment came from newInstance or
        // otherwise had arguments set.
        userBean = getArguments().getParcelable("userBean");
    }

    @Override
    protected void initView() {
        // The toolbar's own title is cleared so that only the separate title TextView shows the
        // page name.
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.pserson_info));
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.save);
        // Clicks on the inflated save menu reach onMenuItemClick in this class.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        tvPersonGrade.setText(userBean.getDegreename());
        // Label and score are joined with no separator; for example, the credit label followed by
        // a score of 80 shows as that label directly followed by "80".
        tvCredit.setText(getResources().getString(R.string.credit) + userBean.getScore());
        GlideUtils.loadCircleImagView(_mActivity, userBean.getPortrait(), ivHead);

        etName.setText(userBean.getName());
        etNickName.setText(userBean.getNickname());
        // Seeds sex with the raw code, for example 1 becomes "1". Any value other than 1 checks
        // the woman button, so after this step exactly one radio button is checked. commit later
        // recomputes sex from the buttons.
        sex = userBean.getSex() + "";
        if (userBean.getSex() == 1) {
            rbMan.setChecked(true);
        } else {
            rbWoman.setChecked(true);
        }
        tvBirth.setText(userBean.getBirthday());
        tvCity.setText(userBean.getCity());
        etSchool.setText(userBean.getSchoolname());
        // Any school-nature code other than 1 is shown as "民办" and kept as its code "2".
        schoolNature = userBean.getSchoolnature() == 1 ? "1" : "2";
        tvSchoolNature.setText(userBean.getSchoolnature() == 1 ? "公办" : "民办");
        // Codes 1 and 2 keep their own value. Any other value, including 0, is shown as 高三 and
        // forced to "3"; for example, teachgrade 0 becomes grade "3".
        grade = userBean.getTeachgrade() + "";
        if (userBean.getTeachgrade() == 1) {
            tvGrade.setText("高一");
        } else if (userBean.getTeachgrade() == 2) {
            tvGrade.setText("高二");
        } else {
            tvGrade.setText("高三");
            grade = "3";
        }
        // The raw code is kept even when it is outside 1–6. In that case the default branch leaves
        // the label as the layout set it. Code 4 stands for the range label "3-5年", not for four
        // years.
        years = userBean.getTeachage() + "";
        switch (userBean.getTeachage()) {
            case 1:
                tvYears.setText("1年");
                break;
            case 2:
                tvYears.setText("2年");
                break;
            case 3:
                tvYears.setText("3年");
                break;
            case 4:
                tvYears.setText("3-5年");
                break;
            case 5:
                tvYears.setText("5-10年");
                break;
            case 6:
                tvYears.setText("10年以上");
                break;
            default:
                break;
        }
        // The raw code is kept. A value such as 0 matches no case, so the label stays untouched
        // and education stays "0", which update then leaves out of the request.
        education = userBean.getEducation() + "";
        switch (userBean.getEducation()) {
            case 1:
                tvEducation.setText("高中");
                break;
            case 2:
                tvEducation.setText("中专");
                break;
            case 3:
                tvEducation.setText("大专");
                break;
            case 4:
                tvEducation.setText("本科");
                break;
            case 5:
                tvEducation.setText("在读硕士");
                break;
            case 6:
                tvEducation.setText("硕士");
                break;
            case 7:
                tvEducation.setText("在读博士");
                break;
            case 8:
                tvEducation.setText("博士");
                break;
            case 9:
                tvEducation.setText("博士后");
                break;
        }
        // The email field is written only when the user has one, so an empty email leaves the
        // field as the layout defines it.
        if (!TextUtils.isEmpty(userBean.getEmail())) {
            etMail.setText(userBean.getEmail());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pseron_info;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            commit();
        }
        return true;
    }

    /**
     * 选择时间
     */
    @OnClick({R.id.tv_birth})
    void birth() {
        // Hides the keyboard first so it does not cover the picker that opens next.
        hideSoftInput();
        // The starting date is taken from the saved birthday only when the picker is first built.
        // Later openings keep whatever was picked last.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            if (!TextUtils.isEmpty(userBean.getBirthday())) {
                selectedDate.setTime(TimeUtils.string2Date(userBean.getBirthday(), "yyyy-MM-dd"));
            }
            Calendar startDate = Calendar.getInstance();
            // Calendar months start at 0, so this is 1 January 1900. endDate stays at the current
            // time, which means future dates cannot be picked.
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            //时间选择器
            pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only the label is updated here. The birth field is filled later, when commit
                    // reads tvBirth.
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvBirth.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                        }
                    });
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setLabel("", "月", "日", "时", "分", "秒")
                    .setTitleText(getResources().getString(R.string.select_birth))
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.c_4186f4))//确定按钮文字颜色
                    .setCancelColor(Color.BLACK)//取消按钮文字颜色
                    .setDividerColor(getResources().getColor(R.color.c_4186f4))
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .build();
        }
        pvTime.show();
    }

    /**
     * 选择城市
     */
    @OnClick({R.id.tv_city})
    void city() {
        hideSoftInput();
        if (pvOptions == null) {
            // ChooseCityUtils returns the options picker. Only the three-argument callback is
            // used; the single-string variant does nothing.
            pvOptions = new ChooseCityUtils(_mActivity).showChoose(new ChooseCityListener() {
                @Override
                public void getCity(String area) {

                }

                @Override
                public void getCity(ProvinceBean provinceBean, ProvinceBean cityBean, ProvinceBean districtBean) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Province, city and district texts are joined with no separator.
                            // commit sends this joined string as the city.
                            tvCity.setText(provinceBean.getPickerViewText() + cityBean.getPickerViewText() + districtBean.getPickerViewText());
                        }
                    });
                }
            });
        }
        pvOptions.show();
    }

    /**
     * 选择学校性质
     */
    @OnClick({R.id.tv_school_nature})
    void schoolNature() {
        // A new dialog is built on every tap, and the label currently shown is passed to build.
        dialogSchoolNature = new BottomMenuDialog<String>(_mActivity)
                .setData(Arrays.asList("公办", "民办"))
                .setOnItemClickListener(new DialogItemListener<String>() {
                    @Override
                    public void onItemClick(String str) {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSchoolNature.setText(str);
                                // The cases are the same two strings given to setData, so any pick
                                // from this dialog sets a code: 公办 gives "1" and 民办 gives "2".
                                switch (str) {
                                    case "公办":
                                        schoolNature = "1";
                                        break;
                                    case "民办":
                                        schoolNature = "2";
                                        break;
                                }
                            }
                        });
                    }
                })
                .build(tvSchoolNature.getText().toString());
        dialogSchoolNature.show();
    }

    /**
     * 选择年级
     */
    @OnClick({R.id.tv_grade})
    void grade() {
        hideSoftInput();
        // Like the school-nature dialog, this one is rebuilt each time. Its three labels map to
        // codes "1", "2" and "3" in list order.
        dialogGrade = new BottomMenuDialog<String>(_mActivity)
                .setData(Arrays.asList("高一", "高二", "高三"))
                .setOnItemClickListener(new DialogItemListener<String>() {
                    @Override
                    public void onItemClick(String str) {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvGrade.setText(str);
                                switch (str) {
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
                            }
                        });
                    }
                })
                .build(tvGrade.getText().toString());
        dialogGrade.show();
    }

    /**
     * 选择教龄
     */
    @OnClick({R.id.tv_years})
    void years() {
        // The labels map to codes 1–6 in list order; for example, "5-10年" is the fifth entry and
        // sets years to "5".
        dialogYears = new BottomMenuDialog<String>(_mActivity)
                .setData(Arrays.asList("1年", "2年", "3年", "3-5年", "5-10年", "10年以上"))
                .setOnItemClickListener(new DialogItemListener<String>() {
                    @Override
                    public void onItemClick(String str) {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvYears.setText(str);
                                switch (str) {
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
                            }
                        });

                    }
                }).build(tvYears.getText().toString());
        dialogYears.show();
    }

    /**
     * 选择最高学历
     */
    @OnClick({R.id.tv_education})
    void education() {
        // The nine education labels map to codes "1" to "9" in the order of the setData list. The
        // built dialog is stored in dialogYears.
        dialogYears = new BottomMenuDialog<String>(_mActivity)
                .setData(Arrays.asList("高中", "中专", "大专", "本科", "在读硕士", "硕士", "在读博士", "博士", "博士后"))
                .setOnItemClickListener(new DialogItemListener<String>() {
                    @Override
                    public void onItemClick(String str) {

                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvEducation.setText(str);
                                switch (str) {
                                    case "高中":
                                        education = "1";
                                        break;
                                    case "中专":
                                        education = "2";
                                        break;
                                    case "大专":
                                        education = "3";
                                        break;
                                    case "本科":
                                        education = "4";
                                        break;
                                    case "在读硕士":
                                        education = "5";
                                        break;
                                    case "硕士":
                                        education = "6";
                                        break;
                                    case "在读博士":
                                        education = "7";
                                        break;
                                    case "博士":
                                        education = "8";
                                        break;
                                    case "博士后":
                                        education = "9";
                                        break;
                                }

                            }
                        });
                    }
                }).build(tvEducation.getText().toString());
        dialogYears.show();
    }

    /**
     * 提交编辑
     */
    void commit() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears per
        // save attempt and update is not reached.
        nickname = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_nickname));
            return;
        }
        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_name));
            return;
        }
        // Because initData always checks one of the two buttons, this check fails only if both
        // become unchecked before it runs.
        if (!rbMan.isChecked() && !rbWoman.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_sex));
            return;
        }
        // Recomputes the code from the radio buttons, overriding the value initData set: man gives
        // "1", anything else gives "2".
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
        // For school nature, grade and teaching age only the labels are tested for emptiness; the
        // codes sent come from the fields set by initData or the dialogs. Education is never
        // required here.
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

        // Email is optional, but a non-empty value must pass RegexUtils.isEmail, otherwise the
        // save stops with a toast.
        if (!TextUtils.isEmpty(etMail.getText().toString().trim())) {
            if (!RegexUtils.isEmail(etMail.getText().toString().trim())) {
                ToastUtils.showShortToast(getResources().getString(R.string.emile_error));
                return;
            }
        }
        update();
    }

    /**
     * 保存编辑的信息
     */
    private void update() {
        // Each value is sent as a string, and the choice fields carry their digit codes; for
        // example, picking "3-5年" sends teachage "4".
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);//昵称
        map.put("name", name);//姓名
        map.put("sex", sex);//性别
        map.put("birthday", birth);//生日
        map.put("city", city);//城市
        map.put("schoolname", school);//学校
        map.put("schoolnature", schoolNature);//学校性质
        map.put("teachgrade", grade);//年级
        map.put("teachage", years);//教龄
        // The Android ID is sent with every update request.
        map.put("EquipmentId", DeviceUtils.getAndroidID());//设备号
        if (!TextUtils.isEmpty(etMail.getText().toString().trim())) {
            map.put("email", etMail.getText().toString().trim());//邮箱
        }
        // Leaves out the education key when the code is "0", the value initData gives when the
        // user has no education code and nothing has been picked since.
        if (!TextUtils.equals(education, "0")) {
            map.put("education", education);//学历
        }
        // throttleFirst passes only the first emission in each 3-second window. The two compose
        // steps apply the scheduler switch and the dialog transformer, and the subscriber is given
        // getComposite().
        Client.getApiService().updateUserInfo(map)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean obj) {
                        // Posts the event so subscribers can react to the changed profile, then
                        // closes this screen through the activity's back handling.
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        _mActivity.onBackPressed();
                    }
                });
    }


}
