/*
 * Collects and checks a personal-details form, then uploads the chosen images and submits the form
 * in one chained request. onCreate takes the map that newInstance placed in the arguments. That
 * map already holds an "image" entry of comma-separated file paths. commit validates the form and
 * writes each field into that same map. commiImage uploads every image, writes the returned values
 * into "image" and sends the whole map. initData prefills the form from AppConfig.USERBEAN, and
 * the city field is filled by a picker opened from city.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ProvinceBean;
import com.telriza.teacher.bean.UpDataBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.ChooseCityListener;
import com.telriza.teacher.utils.ChooseCityUtils;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.SerializableMap;
import com.telriza.teacher.utils.SizeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.config.PictureMimeType;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AffirmFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.cb_workday)
    CheckBox cbWorkday;
    @BindView(R.id.cb_weekend)
    CheckBox cbWeekend;
    @BindView(R.id.cb_anytime)
    CheckBox cbAnytime;
    @BindView(R.id.cb_forenoon)
    CheckBox cbForenoon;
    @BindView(R.id.cb_noot)
    CheckBox cbNoot;
    @BindView(R.id.cb_afternoon1)
    CheckBox cbAfternoon1;
    @BindView(R.id.cb_afternoon2)
    CheckBox cbAfternoon2;
    @BindView(R.id.cb_evening)
    CheckBox cbEvening;
    @BindView(R.id.cb_all_day)
    CheckBox cbAllDay;
    @BindView(R.id.et_call_time)
    EditText etCallTime;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Built on the first city tap and kept, so later taps show the same picker instance again.
     */
    private OptionsPickerView pvOptions;

    /**
     * Request map shared by commit, commiImage and the upload callback. It is the map from the
     * arguments, so values written on one commit attempt are still there on the next rather than
     * starting empty.
     */
    private Map<String, String> map;

    /**
     * Wraps the request map in a Bundle under "map". onCreate reads it back, so a fragment created
     * any other way has null arguments and onCreate fails.
     */
    public static AffirmFragment newInstance(SerializableMap<String, String> map) {
        AffirmFragment affirmFragment = new AffirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        affirmFragment.setArguments(bundle);
        return affirmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SerializableMap<String, String> serializableMap = (SerializableMap<String, String>) getArguments().getSerializable("map");
        map = serializableMap.getMap();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_affirm;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.affirm_info));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // Sex 1 checks the man button and any other value checks the woman button, so after this
        // one of the two is checked.
        etName.setText(AppConfig.USERBEAN.getName());
        if (AppConfig.USERBEAN.getSex() == 1) {
            rbMan.setChecked(true);
        } else {
            rbWoman.setChecked(true);
        }
        etPhone.setText(AppConfig.USERBEAN.getPhone());
        tvCity.setText(AppConfig.USERBEAN.getCity());
        etSchool.setText(AppConfig.USERBEAN.getSchoolname());
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    /**
     * Hides the keyboard so it does not cover the picker, then builds the picker once and shows
     * it. The three-level callback sets tvCity through runOnUiThread. The names are joined with no
     * separator, so province "A", city "B" and district "C" show as "ABC". The single-string
     * callback does nothing.
     */
    @OnClick(R.id.ll_city)
    void city() {
        hideSoftInput();
        if (pvOptions == null) {
            pvOptions = new ChooseCityUtils(_mActivity).showChoose(new ChooseCityListener() {
                @Override
                public void getCity(final ProvinceBean provinceBean, final ProvinceBean cityBean, final ProvinceBean districtBean) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCity.setText(provinceBean.getPickerViewText() + cityBean.getPickerViewText() + districtBean.getPickerViewText());
                        }
                    });
                }

                @Override
                public void getCity(String value) {

                }
            });
        }
        pvOptions.show();
    }

    /**
     * Validates in the order name, sex, phone, city, school, weekdays, hours, stopping at the
     * first failure with a toast. The five basic fields are stored in map before the weekday and
     * hour checks. A failure there therefore still leaves them in map, and the next attempt
     * overwrites them.
     */
    @OnClick(R.id.btn_commit)
    void commit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_name));
            return;
        }
        if (!rbMan.isChecked() && !rbWoman.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_sex));
            return;
        }
        // Sex is sent as "1" for the man button and "2" otherwise, matching the value 1 that
        // initData reads as man.
        String sex = rbMan.isChecked() ? "1" : "2";
        String phone = etPhone.getText().toString().trim();
        // checkPhone reads and validates the phone field again on its own rather than using the
        // phone value read above.
        if (!checkPhone()) return;
        String city = tvCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_city));
            return;
        }
        String school = etSchool.getText().toString().trim();
        if (TextUtils.isEmpty(school)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_school));
            return;
        }
        map.put("name", name);
        map.put("sex", sex);
        map.put("tel", phone);
        map.put("city", city);
        map.put("schoolname", school);
        // 星期
        if (!cbWeekend.isChecked() && !cbWorkday.isChecked() && !cbAnytime.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.alert_no_date));
            return;
        }
        // Workday text goes in bare and every later choice gets a leading comma. Workday plus
        // weekend gives "<workday>,<weekend>", while weekend plus anytime alone gives
        // ",<weekend>,<anytime>".
        StringBuffer date = new StringBuffer();
        if (cbWorkday.isChecked()) date.append(cbWorkday.getText().toString());
        if (cbWeekend.isChecked()) date.append("," + cbWeekend.getText().toString());
        if (cbAnytime.isChecked()) date.append("," + cbAnytime.getText().toString());
        map.put("date", date.toString());

        // 小时
        if (!cbForenoon.isChecked()
                && !cbNoot.isChecked()
                && !cbAfternoon1.isChecked()
                && !cbAfternoon2.isChecked()
                && !cbEvening.isChecked()
                && !cbAllDay.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.alert_no_time));
            return;
        }
        // Same joining rule as the weekday string: only the forenoon text goes in without a
        // leading comma.
        StringBuffer hour = new StringBuffer();
        if (cbForenoon.isChecked()) hour.append(cbForenoon.getText().toString());
        if (cbNoot.isChecked()) hour.append("," + cbNoot.getText().toString());
        if (cbAfternoon1.isChecked()) hour.append("," + cbAfternoon1.getText().toString());
        if (cbAfternoon2.isChecked()) hour.append("," + cbAfternoon2.getText().toString());
        if (cbEvening.isChecked()) hour.append("," + cbEvening.getText().toString());
        if (cbAllDay.isChecked()) hour.append("," + cbAllDay.getText().toString());
        map.put("hour", hour.toString());

        String callTime = etCallTime.getText().toString().trim();
        // An empty call time leaves any earlier "handhour" value in map untouched.
        if (!TextUtils.isEmpty(callTime))
            map.put("handhour", callTime);
        commiImage();
    }

    /**
     * Needs map to hold an "image" entry, since a missing entry makes split run on null. Each
     * comma-separated path becomes one file part, sent together with the form fields id, token and
     * type "1".
     */
    private void commiImage() {
        String imageUrl = map.get("image");
        String[] images = imageUrl.split(",");
        // 图片，支持多张上传
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer<>(_mActivity);
        Map<String, RequestBody> params = new HashMap<>();
        for (String path : images) {
            File file = new File(path.trim());
            // The media type is "image/" plus the text after the last dot, so "photo.jpg" gives
            // "image/jpg". A name with no dot gives index -1 + 1 = 0, so the whole name is used.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1)) ,file);
            // The key closes the part name and appends a filename, so inside a name="..." header
            // it reads name="fileUpload[]"; filename="photo.jpg". Two paths with the same file
            // name give the same key, and the later file replaces the earlier one in the HashMap.
            params.put("fileUpload[]\"; filename=\"" + file.getName() + "\"", requestFile);
        }
        RequestBody id = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.USERID);
        RequestBody token = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.TOKEN);
        RequestBody type = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), "1");

        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer<>(_mActivity);
        // The upload runs first, and only when it emits does flatMap send the form with the
        // updated map. The work runs on the io scheduler with results on the main thread. The
        // dialog transformer wraps the chain, and the subscription is registered with
        // getComposite().
        Client.getApiService()
                .batchFileUploadInfo(params, id, token, type)
                .flatMap(new Function<BaseBean<List<UpDataBean>>, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(BaseBean<List<UpDataBean>> upDataBeanBaseBean) throws Exception {
                        String imgs = upDataBeanBaseBean.getData().toString();
                        // List.toString renders "[a, b]", and dropping the first and last
                        // characters leaves "a, b". The replace then yields "a|&| b", keeping the
                        // space after each separator. Each element's text comes from UpDataBean's
                        // toString.
                        imgs = imgs.substring(1, imgs.length() - 1);
                        map.put("image", imgs.replaceAll(",", "|&|"));
                        return Client.getApiService().applyMineAplications(map);
                    }
                })
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    // Shows the success message near the top, offset 100dp down, then after 1500
                    // ms finishes the host activity from the Timer's own thread.
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showMyToast("提交成功\n请您耐心等待，稍后会有工作人员与您联系", Gravity.TOP, 0, SizeUtils.dp2px(100));
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                _mActivity.finish();
                            }
                        }, 1500);
                    }
                });
    }

    // 验证手机号码
    private boolean checkPhone() {
        // Empty input and a number rejected by RegexUtils.isMobileSimple each show their own toast
        // and return false.
        String phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_phone));
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShortToast(getResources().getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage());
    }
}
