/*
 * Shows one message fetched by its id. The id arrives in the fragment arguments. initData turns on
 * JavaScript in the WebView and requests the detail, and setWeb fills a type label, the time and
 * the HTML body. For type 8 a second request loads a related course card into the school view, and
 * a click on that card opens the course page. The message shown is stored in the data field and
 * the course cover in path, and the click handler reads both.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.MessageBean;
import com.telriza.teacher.bean.SpecialInfoBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;

public class MessageDetailFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_msgtime)
    TextView tvMsgTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.mtitle)
    TextView mtitle;
    @BindView(R.id.school)
    View school;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_document)
    ImageView ivDocument;
    @BindView(R.id.tv_browse_number)
    TextView tvBrowseNumber;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Read from the arguments in onCreate and sent with the detail request.
     */
    private String messageId;
    /**
     * Cover path of the related course. The type 8 card sets it, and the school click passes it to
     * the course page.
     */
    private String path;
    /**
     * Last message given to setWeb. The school click reads its data string as the course id.
     */
    MessageBean data;

    /**
     * Packs the id under the "messageId" key, the same key onCreate reads back.
     */
    public static MessageDetailFragment newInstance(String messageId) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("messageId", messageId);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getString("messageId");
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText("消息详情");
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // JavaScript is enabled before the request, so the HTML that setWeb loads later can run
        // its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        getdata();
    }

    public void getdata() {
        // The request runs off the main thread and delivers on the main thread. A progress dialog
        // shows while it runs, and the subscription is tied to the fragment's composite. Only a
        // response with a non-null body reaches setWeb.
        Client.getApiService()
                .getMessageDetail(messageId)
                .compose(RxsRxSchedulers.<BaseBean<MessageBean>>io_main())
                .compose(new DialogTransformer<BaseBean<MessageBean>>(_mActivity).<BaseBean<MessageBean>>transformer())
                .subscribe(new ApiServiceResult<MessageBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<MessageBean> data) {
                        if (data != null && data.getData() != null) {
                            setWeb(data.getData());
                        }
                    }
                });
    }

    private void setWeb(MessageBean data) {
        this.data = data;
        if (data != null) {
            // Types 1 and 8 and any unlisted type share the same label. Only type 8 also starts
            // the course lookup, using the message's data string as the id.
            switch (data.getType()) {
                case 1:
                    mtitle.setText("系统通知");
                    break;
                case 2:
                    mtitle.setText("问题通知");
                    break;
                case 3:
                    mtitle.setText("创作申请通知");
                    break;
                case 4:
                    mtitle.setText("会员通知");
                    break;
                case 5:
                    mtitle.setText("反馈通知");
                    break;
                case 6:
                    mtitle.setText("订单通知");
                    break;
                case 7:
                    mtitle.setText("接单审核通知");
                    break;
                case 8:
                    mtitle.setText("系统通知");
                    getSpecialData(data.getData());
                    break;
                default:
                    mtitle.setText("系统通知");
                    break;
            }
            tvMsgTime.setText(data.getCreate_time());
            if (!TextUtils.isEmpty(data.getContent())) {
                // Relative links and resources inside the HTML resolve against this base URL.
                // Empty content leaves the WebView as it was.
                webView.loadDataWithBaseURL("http://api.example/", data.getContent(), "text/html; charset=UTF-8", null, "");
            }
        }
    }

    private void getSpecialData(String id) {
        Client.getApiService()
                .getSpecialInfo(id)
                .compose(RxsRxSchedulers.<BaseBean<SpecialInfoBean>>io_main())
                .compose(new DialogTransformer<BaseBean<SpecialInfoBean>>(_mActivity).<BaseBean<SpecialInfoBean>>transformer())
                .subscribe(new ApiServiceResult<SpecialInfoBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialInfoBean> data) {
                        // The card fills only when the response holds video details. Otherwise the
                        // school view keeps the visibility it has in the layout.
                        if (data != null && data.getData() != null && data.getData().getVideoDetailsData() != null) {
                            school.setVisibility(View.VISIBLE);
                            tvTitle.setText(data.getData().getVideoDetailsData().getHeading());
                            tvContent.setText(data.getData().getVideoDetailsData().getContent());
                            tvName.setText(data.getData().getVideoDetailsData().getSubjectname());
                            // Shows only the first ten characters of the creation time.
                            tvTime.setText(data.getData().getVideoDetailsData().getCreate_time().substring(0, 10));
                            // Counts above 9999 are divided by 10000 and given the ten-thousand
                            // suffix. Smaller counts are shown in full with the plain suffix. For
                            // example, 9999 prints as 9999, while 25000 is divided by 10000 before
                            // the suffix is added.
                            tvBrowseNumber.setText(_mActivity.getResources().getString(R.string.browse) +
                                    (data.getData().getVideoDetailsData().getHostz() > 9999 ? data.getData().getVideoDetailsData().getHostz() / 10000 + "万次" : data.getData().getVideoDetailsData().getHostz() + "次"));
                            GlideUtils.loadImagView2(_mActivity, data.getData().getVideoDetailsData().getPath(), image);
                            // Kept for the click handler, which hands it to the course page.
                            path = data.getData().getVideoDetailsData().getPath();
                            // Mark 1 shows only the video icon, mark 2 shows both icons and mark 3
                            // shows only the document icon. Any other mark leaves both icons as
                            // they were.
                            switch (data.getData().getVideoDetailsData().getMark()) {
                                case 1:
                                    ivVideo.setVisibility(View.VISIBLE);
                                    ivDocument.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    ivVideo.setVisibility(View.VISIBLE);
                                    ivDocument.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    ivVideo.setVisibility(View.GONE);
                                    ivDocument.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }
                    }
                });
    }


    /**
     * The message's data string is parsed as an int and turned back into text, so "042" is passed
     * on as "42". data is filled by setWeb, and path by the type 8 card.
     */
    @OnClick(R.id.school)
    void school() {
        start(CourseDetailFragment.newInstance("" + Integer.parseInt(data.getData()), path));

    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message_detail;
    }
}
