/*
 * Shows one help-and-feedback item as HTML in a titled WebView. newInstance() stores the title and
 * item id in the arguments, and onCreate() reads them back. initView() shows the title. initData()
 * enables JavaScript and requests the item's content by id. A response with non-empty content is
 * rendered against BASE_URL; anything else leaves the page blank.
 */
package com.telriza.teacher.fragment.main.my.setter;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.FeedBackBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

/**
 * 帮助与反馈里一条问题的详情（html 内容）
 */
public class FeedBackDetailFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * id is passed unchanged to getHelpfInfo(), and it is null if the caller passed null.
     */
    private String titleStr, id;

    public static FeedBackDetailFragment newInstance(String title, String id) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the arguments that newInstance() sets, getArguments() is null and these reads
        // throw.
        titleStr = getArguments().getString("title");
        id = getArguments().getString("id");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(titleStr);
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // No WebViewClient is set here, so links inside the content follow the WebView's default
        // handling.
        getData();
    }

    private void getData() {
        // Each call builds a new dialog transformer. Errors go to ApiServiceResult's own onError,
        // which is not overridden here.
        Client.getApiService().getHelpfInfo(id)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<FeedBackBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<FeedBackBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<FeedBackBean> bean) {
                        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getContent())) {
                            // Relative links and images in the content resolve against BASE_URL,
                            // the encoding argument is null, and the history URL is the empty
                            // string.
                            webView.loadDataWithBaseURL(AppConfig.BASE_URL, bean.getData().getContent(),
                                    "text/html; charset=UTF-8", null, "");
                        }
                    }
                });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
