/*
 * Shows a titled page whose HTML body comes from the server for a given type code. newInstance
 * stores the title and type as arguments, and onCreate reads them back. initView sets the title;
 * initData enables JavaScript and fetches the content with getStaticFinanceInfo(type). setWeb
 * loads the returned HTML into the WebView only when it is non-empty.
 */
package com.telriza.teacher.fragment.main.my;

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

public class WebFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Read once in onCreate; type selects the server content, for example "3" or "2" from
     * VipFragment.
     */
    private String titleStr,type;

    public static WebFragment newInstance(String title,String type){
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("type",type);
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
    protected View setStatusBarView() {
        return paddingView;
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
        // JavaScript is enabled before loading, so scripts in the returned HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        getdata();
    }

    public void getdata(){
        // throttleFirst lets the first emission through and drops any others within 3 seconds.
        Client.getApiService().getStaticFinanceInfo(type)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<WebBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<WebBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<WebBean> bean) {
                        // A null response or body is ignored, which leaves the page blank.
                        if(bean!=null&&bean.getData()!=null){
                            setWeb(bean.getData());
                        }
                    }
                });
    }



    private void setWeb(WebBean data){
        // Empty content is skipped. A base URL is given so relative links in the HTML resolve,
        // with an empty history URL.
        if(data!=null&&!TextUtils.isEmpty(data.getContent())){
            webView.loadDataWithBaseURL("http://api.example/", data.getContent(),
                    "text/html; charset=UTF-8",null, "");
        }
    }
}
