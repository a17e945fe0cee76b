/*
 * Shows the review details of one creation application. onCreate reads the application id from the
 * arguments, and the base-class hook initView sets up the toolbar. The base-class hook initData
 * fetches the application once through the API client and passes the result to setData. setData
 * turns numeric codes into fixed Chinese labels, and turns comma-separated day and hour lists into
 * checked boxes on the bound views.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.CreationDetiailBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

/**
 * Tip:作品审核详情
 */

public class CreationDetiailFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_content)
    TextView tvStateContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_school)
    TextView tvSchool;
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
    @BindView(R.id.tv_call_time)
    TextView tvCallTime;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * Application id taken from the arguments; it is sent as the only request parameter in
     * initData.
     */
    private String id;

    /**
     * Stores the id under the "id" key, the same key onCreate reads back. onCreate calls getString
     * on getArguments() directly, so it needs these arguments to be present.
     */
    public static CreationDetiailFragment newInstance(String id) {
        CreationDetiailFragment fragment = new CreationDetiailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        // The title text means "Details".
        title.setText("详情");
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // Requests the application by id through a DialogTransformer bound to the host activity
        // and ties the subscription to getComposite(). A response with no bean or no data is
        // ignored, so the views keep their layout defaults.
        Client.getApiService()
                .GetMineAplications(id + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer(_mActivity).<BaseBean<CreationDetiailBean>>transformer())
                .subscribe(new ApiServiceResult<CreationDetiailBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<CreationDetiailBean> bean) {
                        if (bean != null && bean.getData() !=null){
                            setData(bean.getData());
                        }
                    }
                });
    }

    private void setData(CreationDetiailBean data) {
        // Status 1 shows "pending review" and 2 shows "approved". Every other value, including 0
        // or any unknown code, is treated as rejected. Only in that case is tvStateContent made
        // visible and filled with the reason from getText().
        if (data.getStatus() == 1){
            tvState.setText("待审核");
        } else if (data.getStatus() == 2) {
            tvState.setText("已通过");
        }else {
            tvState.setText("已拒绝");
            tvStateContent.setVisibility(View.VISIBLE);
            tvStateContent.setText(data.getText());
        }

        // Type 1 is labelled image-and-text; any other value is labelled file.
        tvType.setText("申请类型："+ (data.getType() == 1 ? "图文" : "文件"));
        tvTime.setText("申请时间：" + data.getCreate_time());
        tvName.setText(data.getName());
        // Sex 1 shows male; any other value shows female.
        tvSex.setText(data.getSex() == 1 ? "男" : "女");
        tvCity.setText(data.getCity());
        tvPhone.setText(data.getTel());
        tvSchool.setText(data.getSchoolname());
        tvCallTime.setText(data.getHandhour());

        // getDate() is split on commas and each token is compared exactly with a string resource.
        // For example, a value equal to the workday text, a comma and the weekend text checks both
        // boxes. A token with spaces around it or an unknown word checks nothing, and boxes are
        // only ever set, never cleared.
        String[] dates = data.getDate().split(",");
        for (int i = 0; i < dates.length; i++) {
            if (TextUtils.equals(dates[i],getResources().getString(R.string.workday))) {
                cbWorkday.setChecked(true);
            }else if (TextUtils.equals(dates[i],getResources().getString(R.string.weekend))) {
                cbWeekend.setChecked(true);
            }else if (TextUtils.equals(dates[i],getResources().getString(R.string.anytime))) {
                cbAnytime.setChecked(true);
            }
        }

        // Hours use the same exact matching against six resource strings. The all_day token checks
        // only its own box and leaves the other hour boxes unchecked.
        String[] hours = data.getHour().split(",");
        for (int i = 0; i < hours.length; i++) {
            if (TextUtils.equals(hours[i],getResources().getString(R.string.forenoon))) {
                cbForenoon.setChecked(true);
            }else if (TextUtils.equals(hours[i],getResources().getString(R.string.noot))) {
                cbNoot.setChecked(true);
            }else if (TextUtils.equals(hours[i],getResources().getString(R.string.afternoon1))) {
                cbAfternoon1.setChecked(true);
            }else if (TextUtils.equals(hours[i],getResources().getString(R.string.afternoon2))) {
                cbAfternoon2.setChecked(true);
            }else if (TextUtils.equals(hours[i],getResources().getString(R.string.evening))) {
                cbEvening.setChecked(true);
            }else if (TextUtils.equals(hours[i],getResources().getString(R.string.all_day))) {
                cbAllDay.setChecked(true);
            }
        }
    }

    @Override
    protected View setStatusBarView() {
        // Handed to the base class as the status-bar spacer view.
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated for this screen; it must contain every id bound above.
        return R.layout.fragment_creation_detail;
    }


}
