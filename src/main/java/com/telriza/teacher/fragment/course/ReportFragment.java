/*
 * Shows a report form for a comment and posts the typed report to the server. onCreate reads flag,
 * the comment ID and a ContentS string from the arguments, and initView adds a send action to the
 * toolbar. Tapping send checks the trimmed text, picks an endpoint by flag, and posts the comment
 * ID with the text behind a loading dialog. On success it shows a toast and goes back after a
 * second.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * CommentId names the reported comment and is sent with each request. send reads the text from
     * etContent into a local of the same name, so the request carries what was typed.
     */
    private String CommentId, ContentS;
    /**
     * A value of 1 sends to the college think comment report endpoint; any other value, including
     * 0 when absent, sends to the lore comment endpoint.
     */
    private int flag;

    public static ReportFragment newInstance(int flag, String commentId, String ContentS) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("CommentId", commentId);
        bundle.putString("ContentS", ContentS);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, CommentId and ContentS stay null and flag stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ContentS = arguments.getString("ContentS");
            CommentId = arguments.getString("CommentId");
            flag = arguments.getInt("flag");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText("举报");
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.send);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    /**
     * There is nothing to load; the form starts empty, and no character counter is set up here.
     */
    @Override
    public void initData() {
    }

    /**
     * Every item click is reported as handled, but only action_send triggers send.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.action_send){
            send();
        }
        return true;
    }

    private void send() {

        // Trimming makes a report of only spaces count as empty, so it stops at the toast without
        // a request.
        String ContentS = etContent.getText().toString().trim();

        if(TextUtils.isEmpty(ContentS)){
            ToastUtils.showShortToast("请输入举报内容");
            return;
        }

        String url="";
        Map<String, String> params = new HashMap<>();

        if(flag==1){
            url = "api/College/CollegeThinkCommentReports";
        }else {
            url = "api/College/CollegeLoreCommentReports";
        }

        // Only the comment ID and the text are sent; unlike a reply, there is no optional parent
        // ID.
        params.put("CommentId", CommentId);
        params.put("ContentS", ContentS);

        // The inherited transformer is created on the first send and reused after that.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<BaseBean<UserBean>>(_mActivity);
        }

        // This uses the same call chain as a reply: the request runs off the main thread with a
        // loading dialog. On success, no EventBus event is posted, only the toast and the delayed
        // back step.
        Client.getApiService().addCollegeLoreParse(url, params).compose(RxsRxSchedulers.<BaseBean<UserBean>>io_main())
                .compose(dialogTransformer.<BaseBean<UserBean>>transformer())
                .subscribe(new ApiServiceResult<UserBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<UserBean> userBeanBaseBean) {
                        ToastUtils.showMyToast("举报成功");

                        // Leaves after 1000 ms so the toast shows first; run() executes on the
                        // main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        },1000);
                    }
                });

    }

}
