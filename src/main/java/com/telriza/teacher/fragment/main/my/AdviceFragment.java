/*
 * A feedback screen where the user picks a feedback type from a bottom menu, writes at least 10
 * characters, and submits through the toolbar's commit item. initData loads help contact details
 * into the QQ and phone labels. Long-pressing the QQ label copies its text to the clipboard, and
 * tapping the phone label opens the dialer with that number. The text of the type label decides
 * both the hint shown and the type code sent. After a successful submit, a toast appears and the
 * screen goes back 1.5 seconds later.
 */
package com.telriza.teacher.fragment.main.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ContactBean;
import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.SizeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AdviceFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Built on the first tap of the type label and reused for later taps.
     */
    BottomMenuDialog dialog;

    public static AdviceFragment newInstance() {
        return new AdviceFragment();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.advicefeedback));
        initToolbarNav(toolbar);
        // Adds the commit menu; its clicks reach onMenuItemClick because this fragment is
        // registered as the listener.
        toolbar.inflateMenu(R.menu.commit);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        Client.getApiService()
                .getHelpContactInfo()
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<ContactBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<ContactBean> bean) {
                        // If the response carries no data, the labels keep whatever text the
                        // layout gives them.
                        if (bean != null && bean.getData() != null) {
                            tvQq.setText(bean.getData().getQq());
                            tvPhone.setText(bean.getData().getTel());
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        tvQq.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, tvQq.getText()));
                ToastUtils.showShortToast(getResources().getString(R.string.copy_success));
                // Returns false, so the long press is left unconsumed.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_type)
    void type() {
        if (dialog == null) {
            dialog = new BottomMenuDialog<String>(_mActivity)
                    .setData(Arrays.asList(getResources().getString(R.string.offer_proposal), getResources().getString(R.string.beedback_bug)))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(final String str) {
                            // Label updates are posted to the UI thread.
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvType.setText(str);
                                    // Only an exact match with the proposal string shows the first
                                    // hint; any other choice shows the second.
                                    if (TextUtils.equals(str, getResources().getString(R.string.offer_proposal))) {
                                        tvShow.setText(getResources().getString(R.string.feedback_show_1));
                                    } else {
                                        tvShow.setText(getResources().getString(R.string.feedback_show_2));
                                    }
                                }
                            });
                        }
                    }).build();
        }
        dialog.show();
    }

    @OnClick(R.id.tv_phone)
    void call() {
        String mobile = tvPhone.getText().toString().trim();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            commit();
        }
        // Returns true for every item, so all menu clicks count as handled here.
        return true;
    }


    private void commit() {
        // The type code comes from the label text: the proposal string gives "1", and anything
        // else, including an unchanged initial label, gives "2".
        String type = TextUtils.equals(tvType.getText().toString(), getResources().getString(R.string.offer_proposal)) ? "1" : "2";
        String content = etContent.getText().toString().trim();
        // Length is checked after trimming, so 9 characters plus surrounding spaces is still
        // rejected with a toast.
        if (content.length() < 10) {
            ToastUtils.showShortToast(getResources().getString(R.string.feedback_content_condition));
            return;
        }
        // Stored in the inherited dialogTransformer field before it is used to wrap the request.
        dialogTransformer = new DialogTransformer<>(_mActivity);
        // throttleFirst passes only the first emission in each 3-second window.
        Client.getApiService()
                .addFeedbackInfo(type, content)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<LoginBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<LoginBean> bean) {
                        ToastUtils.showMyToast(R.string.commit_succeed, Gravity.TOP, 0, SizeUtils.dp2px(100));
                        // The 1500 ms delay gives the toast time to be seen before the screen
                        // closes.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1500);
                    }
                });
    }

}
