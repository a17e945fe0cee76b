/*
 * Lets the user write a reply that quotes another comment, and posts it to one of two endpoints
 * chosen by flag. newInstance packs six values into the arguments Bundle and onCreate copies them
 * into fields. initView sets up the toolbar with a send menu, and initData shows the quoted
 * comment and a live character count. Tapping send checks the input, builds the form parameters
 * and submits them. On success it posts a ReplyEvent and goes back after one second.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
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
import com.telriza.teacher.event.ReplyEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 引用一条评论发表评论；flag 1 是专题感悟的评论，2 是知识感悟的评论（同 ReplyFragment）
 */
public class CiteFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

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

    private int flag;
    /**
     * All six fields come only from the arguments. Without arguments they stay null and flag stays
     * 0, and 0 takes the else branch in send(), which targets the CollegeLoreId endpoint.
     */
    private String id, thinkId, userName, quote, quoteUid;

    /**
     * @param flag     1 专题感悟，2 知识感悟
     * @param id       flag 为 1 时是 CollegeId，为 2 时是 CollegeLoreId
     * @param thinkId  感悟id
     * @param userName 被引用评论的作者
     * @param quote    被引用评论的内容
     * @param quoteUid 被引用评论作者的id
     */
    public static CiteFragment newInstance(int flag, String id, String thinkId, String userName, String quote, String quoteUid) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("id", id);
        bundle.putString("thinkId", thinkId);
        bundle.putString("userName", userName);
        bundle.putString("quote", quote);
        bundle.putString("quoteUid", quoteUid);
        CiteFragment fragment = new CiteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, which send() treats like flag 2.
            flag = arguments.getInt("flag");
            id = arguments.getString("id");
            thinkId = arguments.getString("thinkId");
            userName = arguments.getString("userName");
            quote = arguments.getString("quote");
            quoteUid = arguments.getString("quoteUid");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cite;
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
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.cite));
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.send);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        // String concatenation prints a null userName or quote as the text "null".
        tvTitle.setText("引用" + userName + "的评论“" + quote + "”");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, for example showing 12/500 for 12 characters. Nothing in
                // this method limits the length.
                tvTitleNumber.setText(etContent.getText().length() + "/500");
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            send();
        }
        // Returning true marks every menu click as handled, including items other than send.
        return true;
    }

    private void send() {
        // Trimming before the empty check rejects input made only of spaces or line breaks.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_cite_content));
            return;
        }

        String url;
        Map<String, String> params = new HashMap<>();
        // Only flag 1 selects the AddCollegeThinkComment endpoint with a CollegeId key. Any other
        // value, such as 2 or the default 0, selects the AddCollegeLoreThinkComment endpoint with
        // a CollegeLoreId key.
        if (flag == 1) {
            url = "api/College/AddCollegeThinkComment";
            params.put("CollegeId", id);
        } else {
            url = "api/College/AddCollegeLoreThinkComment";
            params.put("CollegeLoreId", id);
        }
        // These four keys are sent with both endpoints. Quote and QuoteUid repeat the quoted
        // comment's text and author id exactly as they came in the arguments.
        params.put("ThinkId", thinkId);
        params.put("ContentS", content);
        params.put("Quote", quote);
        params.put("QuoteUid", quoteUid);

        // The dialog transformer is created on the first send and reused for later sends from this
        // fragment.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<BaseBean>(_mActivity);
        }
        // Only onFinish is overridden here, so any other outcome of the request is left to
        // ApiServiceResult.
        Client.getApiService().addCollegeLoreParse(url, params)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(dialogTransformer.<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showMyToast(R.string.send_succeed);
                        // Any EventBus subscriber to ReplyEvent is told before this page closes.
                        EventBus.getDefault().post(new ReplyEvent());
                        // Going back waits 1000 ms after the success toast, and each successful
                        // send creates its own Timer.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1000);
                    }
                });
    }
}
