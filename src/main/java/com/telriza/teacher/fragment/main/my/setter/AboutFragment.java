/*
 * Shows a titled WebView page that displays either a web address or HTML fetched from the server.
 * newInstance() packs title, url and isUrl into the arguments, and onCreate() reads them back.
 * initView() shows the title and back navigation. initData() chooses the path: with isUrl true,
 * url is loaded directly; otherwise url is sent as a path to the web() request and the returned
 * content is rendered.
 */
package com.telriza.teacher.fragment.main.my.setter;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.WebBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

/**
 * 带标题的网页：isUrl 为 true 时直接打开 url（轮播图、活动），否则 url 是接口路径，
 * 取回的 html 内容显示出来（关于我们）
 */
public class AboutFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.webView)
    WebView webView;

    private String titleStr, url;
    /**
     * Read in initData() to decide whether url is loaded as is or passed to the web() request.
     */
    private boolean isUrl;

    public static AboutFragment newInstance(String title, String url, boolean isUrl) {
        AboutFragment fragment = new AboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isUrl", isUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance() always sets the arguments. A fragment created any other way has no
        // arguments, and this line throws.
        titleStr = getArguments().getString("title");
        url = getArguments().getString("url");
        isUrl = getArguments().getBoolean("isUrl");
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
        // JavaScript is enabled for both the directly loaded page and the fetched HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        if (isUrl) {
            // 页面里的链接也在这里打开
            webView.setWebViewClient(new WebViewClient());
            // An empty or null url leaves the WebView blank.
            if (!TextUtils.isEmpty(url))
                webView.loadUrl(url);
        } else {
            getData();
        }
    }

    private void getData() {
        // A new dialog transformer is built for each call. Errors fall to ApiServiceResult's own
        // onError, since it is not overridden here.
        Client.getApiService().web(url)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<WebBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<WebBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<WebBean> bean) {
                        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getContent())) {
                            // Relative links and resources in the content resolve against
                            // BASE_URL, and the empty string is used as the history URL. A missing
                            // payload or empty content leaves the page blank.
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
