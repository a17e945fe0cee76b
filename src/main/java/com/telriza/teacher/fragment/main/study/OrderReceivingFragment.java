/*
 * Shows a form for applying to take an order on a question, prefills it from the stored user data,
 * and submits it to the server. newInstance packs type, position and questionId into arguments
 * that onCreate reads back. initView hides the header block for TYPE_NO and fills in name, phone
 * and sex. A click on the commit button runs commit, which checks the fields in a fixed order and
 * stops with a toast at the first failure. Otherwise it builds a map of string values and sends
 * it; on success it posts an OrderReceivingEvent and closes the screen after a delay.
 */
package com.telriza.teacher.fragment.main.study;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.event.OrderReceivingEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.RegexUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请接单
 */
public class OrderReceivingFragment extends BaseBackFragment {
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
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
     * Read from the arguments in onCreate; questionId is sent as the request's QuestionId, while
     * position is only passed back, together with it, in the success event.
     */
    private int questionId;
    /**
     * Compared with TYPE_YES and TYPE_NO; it chooses the state value, whether et1 and et2 are
     * read, and whether the header block is shown.
     */
    private int type;
    private int position;

    /**
     * Any type other than TYPE_YES sends state 2, but only a type equal to TYPE_NO hides the
     * header.
     */
    public static int TYPE_YES = 0;
    public static int TYPE_NO = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_receiving;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; if the fragment is built without them,
        // getArguments returns null and these reads throw.
        type = getArguments().getInt("type");
        questionId = getArguments().getInt("questionId");
        position = getArguments().getInt("position");
    }

    /**
     * The bundle keys must match the ones onCreate reads; the parameter order is type, position,
     * questionId, which differs from the order the values are put in.
     */
    public static OrderReceivingFragment newInstance(int type, int position, int questionId){
        OrderReceivingFragment fragment = new OrderReceivingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("questionId",questionId);
        bundle.putInt("position",position);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.apply_for_orders));
        initToolbarNav(toolbar);

        // commit reads et1 and et2 only for TYPE_YES, so for TYPE_NO those inputs are never sent.
        if (type==TYPE_NO) llHead.setVisibility(View.GONE);
        // Prefill runs only when user data is loaded; a sex of 1 checks the man button and any
        // other value checks woman, so one button is always checked after a prefill.
        if (AppConfig.USERDATA!=null){
            etName.setText(AppConfig.USERDATA.getName());
            etPhone.setText(AppConfig.USERDATA.getPhone());
            if (AppConfig.USERDATA.getSex() == 1){
                rbMan.setChecked(true);
            } else {
                rbWoman.setChecked(true);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_commit)
    void commit(){
        Map<String,String> map = new HashMap<>();
        // All values are sent as strings; state is "1" for TYPE_YES and "2" for any other type.
        map.put("QuestionId",questionId + "");
        map.put("upload_time","");
        map.put("state",type==TYPE_YES ? "1":"2");

        // Stage and direction are optional: text that is blank after trimming leaves the key out
        // of the map instead of sending an empty value.
        if (type == TYPE_YES){
            String stage = et1.getText().toString().trim();
            if (!TextUtils.isEmpty(stage)){
                map.put("aplication_stage",stage);
            }
            String direction = et2.getText().toString().trim();
            if (!TextUtils.isEmpty(direction)){
                map.put("aplication_dire",direction);
            }
        }

        // Checks run in the order name, sex, phone, days, hours; the first failure shows its toast
        // and returns, so no request is sent and the partly built map is dropped.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShortToast(getResources().getString(R.string.input_name));
            return;
        }
        if (!rbMan.isChecked() && !rbWoman.isChecked()) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_sex));
            return;
        }

        // Uses the same values initView reads: "1" for man and "2" for woman.
        String sex = rbMan.isChecked() ? "1":"2";
        String phone = etPhone.getText().toString().trim();
        // checkPhone re-reads and trims the same field, so phone holds exactly the value it
        // validated.
        if (!checkPhone()) return;
        map.put("name",name);
        map.put("sex",sex);
        map.put("tel",phone);

        // At least one of the three day options must be checked.
        if (!cbWeekend.isChecked() && !cbWorkday.isChecked() && !cbAnytime.isChecked()){
            ToastUtils.showShortToast(getResources().getString(R.string.alert_no_date));
            return;
        }
        // Checked labels are joined with commas in a fixed order; for example, with workday and
        // anytime checked the value is the workday label, a comma, then the anytime label.
        StringBuffer dates = new StringBuffer();
        if (cbWorkday.isChecked()) dates.append(cbWorkday.getText().toString());
        if (cbWeekend.isChecked()) dates.append("," + cbWeekend.getText().toString());
        if (cbAnytime.isChecked()) dates.append("," + cbAnytime.getText().toString());
        map.put("date",dates.toString());


        // At least one of the six time options must be checked; their labels are joined the same
        // way as the days.
        if (!cbForenoon.isChecked() && !cbNoot.isChecked() && !cbAfternoon1.isChecked()
                && !cbAfternoon2.isChecked() && !cbEvening.isChecked() && !cbAllDay.isChecked()){
            ToastUtils.showShortToast(getResources().getString(R.string.alert_no_time));
            return;
        }
        StringBuffer hours = new StringBuffer();
        if (cbForenoon.isChecked()) hours.append(cbForenoon.getText().toString());
        if (cbNoot.isChecked()) hours.append("," + cbNoot.getText().toString());
        if (cbAfternoon1.isChecked()) hours.append("," + cbAfternoon1.getText().toString());
        if (cbAfternoon2.isChecked()) hours.append("," + cbAfternoon2.getText().toString());
        if (cbEvening.isChecked()) hours.append("," + cbEvening.getText().toString());
        if (cbAllDay.isChecked()) hours.append("," + cbAllDay.getText().toString());
        map.put("hour",hours.toString());

        // The preferred call time is optional and is sent as handhour only when it is not blank.
        String callTime = etCallTime.getText().toString().trim();
        if (!TextUtils.isEmpty(callTime)) map.put("handhour",callTime);

        // Created on the first submission only and reused for later ones.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer<>(_mActivity);
        Client.getApiService()
                .addOrderTaking(map)
                .compose(RxsRxSchedulers.<BaseBean> io_main())
                .compose(dialogTransformer.<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean result) {
                        ToastUtils.showMyToast("提交成功\n请您耐心等待，稍后会有工作人员与您联系");
                        // The event carries the position and question id that were passed to
                        // newInstance.
                        EventBus.getDefault().post(new OrderReceivingEvent(position,questionId));

                        // Back is pressed 1500 ms later on the main thread, so the toast appears
                        // before the screen closes.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        },1500);
                    }
                });
    }

    /**
     * Returns false after a toast when the trimmed phone is empty or fails
     * RegexUtils.isMobileSimple, and true otherwise.
     */
    private boolean checkPhone(){
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShortToast(getResources().getString(R.string.input_phone));
            return false;
        } else if (!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showShortToast(getResources().getString(R.string.phone_error));
            return false;
        }
        return true;
    }
}
