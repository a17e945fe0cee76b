/*
 * Shows an agreement page: the title and a document type arrive as fragment arguments, the type is
 * sent to getStaticFinanceInfo, and the returned HTML content is rendered in a WebView under the
 * toolbar. Arguments are read in onCreate, so initView and initData rely on that having run first.
 */
package com.telriza.teacher.fragment.login;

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
import com.telriza.teacher.bean.WebBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 注册之用户协议
 */
public class RegistAgreementFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.webView)
    WebView webView;

    private String type;
    private String titleStr;

    /**
     * Use this factory; onCreate reads both values from the arguments bundle it sets.
     */
    public static RegistAgreementFragment newInstance(String title, String type) {
        RegistAgreementFragment fragment = new RegistAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleStr = getArguments().getString("title");
        type = getArguments().getString("type");
    }

    @Override
    protected void initView() {
        // Clears the toolbar's own title so the text appears only in the separate title view.
        toolbar.setTitle("");
        title.setText(titleStr);
        initToolbarNav(toolbar);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initData() {
        // JavaScript is enabled before the request, so any script in the loaded content can run.
        webView.getSettings().setJavaScriptEnabled(true);
        getdata();
    }

    public void getdata() {
        Client.getApiService().getStaticFinanceInfo(type).throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.<BaseBean<WebBean>>io_main())
                .compose(new DialogTransformer<BaseBean<WebBean>>(_mActivity).<BaseBean<WebBean>>transformer())
                .subscribe(new ApiServiceResult<WebBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<WebBean> bean) {
                        // A response without data is ignored and the WebView stays blank.
                        if (bean == null || bean.getData() == null) return;
                        setWeb(bean.getData());
                    }
                });
    }

    private void setWeb(WebBean bean) {
        // Empty content is also skipped, leaving the previous page in place.
        if (bean == null || TextUtils.isEmpty(bean.getContent())) return;
        // Loads the HTML as data with a base URL for resolving relative links; the charset is
        // given in the MIME type, so the encoding argument is null.
        webView.loadDataWithBaseURL("http://api.example/", bean.getContent(), "text/html; charset=UTF-8", null, "");
    }

}
