/*
 * Shows a reply form for a think entry and posts the typed reply to the server. One of the two
 * factories stores the arguments, and onCreate copies them into fields. initView sets up the
 * toolbar with a send action, and initData sets the heading and a live character counter. Tapping
 * send checks the trimmed text, picks an endpoint and ID key by flag, adds an optional parent ID,
 * and posts through the shared API call behind a loading dialog. On success it shows a toast,
 * posts a ReplyEvent on EventBus, and goes back after a second.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.event.ReplyEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReplyFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * These are set only from the argument bundle in onCreate; Pid stays null when the
     * four-argument factory was used, and send then leaves it out of the request.
     */
    private String userName,thinkId, id,Pid;
    /**
     * A value of 1 selects the college think endpoint; any other value, including 0 when no
     * argument was stored, selects the lore think endpoint.
     */
    private int flag;

    /**
     * Builds a reply to the think itself, with no parent comment ID.
     */
    public static ReplyFragment newInstance(int flag, String id,String thinkId,String userName) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("id", id);
        bundle.putString("thinkId", thinkId);
        bundle.putString("userName", userName);
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does the same as the other factory but also stores Pid, which send adds to the request as
     * the parent of the reply.
     */
    public static ReplyFragment newInstance(int flag, String id,String thinkId,String userName,String Pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("id", id);
        bundle.putString("thinkId", thinkId);
        bundle.putString("userName", userName);
        bundle.putString("Pid", Pid);
        ReplyFragment fragment = new ReplyFragment();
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
    @BindView(R.id.tv_title_number)
    TextView tvTitleNumber;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was created without arguments, the string fields stay null and flag
        // stays 0, so send uses the lore endpoint.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userName = arguments.getString("userName");
            thinkId = arguments.getString("thinkId");
            id = arguments.getString("id");
            flag = arguments.getInt("flag");
            Pid = arguments.getString("Pid");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText("回复");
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

    @Override
    public void initData() {
        tvTitle.setText("回复"+userName);

        // The counter is rebuilt from the whole field after each edit; for example, 12 typed
        // characters show "12/500". It counts untrimmed text, while send trims before checking.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTitleNumber.setText(etContent.getText().length() + "/500");
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item click is reported as handled by returning true, but only action_send starts a
        // request.
        if(item.getItemId() == R.id.action_send){
            send();
        }
        return true;
    }

    private void send() {
        // Because the text is trimmed, a reply of only spaces counts as empty and stops at the
        // toast before any request is made.
        String content = etContent.getText().toString().trim();

        if(TextUtils.isEmpty(content)){
            ToastUtils.showShortToast("请输入回复内容");
            return;
        }

        // Both endpoints go through addCollegeLoreParse, which takes the path as an argument, so
        // only the URL and the ID key differ between the two cases.
        String url="";
        Map<String, String> params = new HashMap<>();

        // flag 1 comments on a college think, anything else on a lore think
        if(flag==1){
            url = "api/College/AddCollegeThinkComment";
            params.put("CollegeId", id);
        }else {
            url = "api/College/AddCollegeLoreThinkComment";
            params.put("CollegeLoreId", id);
        }

        // ContentS carries the trimmed text, not the raw field contents.
        params.put("ThinkId", thinkId);
        params.put("ContentS", content);

        // A null or empty Pid sends a top-level reply; otherwise the parent ID is included.
        if(!TextUtils.isEmpty(Pid)){
            params.put("Pid", Pid);
        }

        // dialogTransformer is inherited from the base class and is created on the first send,
        // tied to _mActivity. Later sends reuse it.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<BaseBean<UserBean>>(_mActivity);
        }

        // io_main runs the call off the main thread and delivers the result on it; the dialog
        // transformer wraps the call with a loading dialog, and the subscriber is given
        // getComposite()'s container.
        Client.getApiService().addCollegeLoreParse(url, params).compose(RxsRxSchedulers.<BaseBean<UserBean>>io_main())
                .compose(dialogTransformer.<BaseBean<UserBean>>transformer())
                .subscribe(new ApiServiceResult<UserBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<UserBean> userBeanBaseBean) {
                        ToastUtils.showMyToast(R.string.send_succeed);

                        // The event is created with no arguments, so subscribers only learn that a
                        // reply was added.
                        EventBus.getDefault().post(new ReplyEvent());

                        // Waits 1000 ms so the success toast is seen before leaving; the back step
                        // runs on the main thread.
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
