/*
 * Shows one topic note. The note id from the arguments fetches the note's heading, time and HTML
 * content. The content is split into pieces on a background thread, and each piece is appended on
 * the main thread as a text view or an image view. The base fragment drives the screen through the
 * initView, initData, setStatusBarView and setLayoutId hooks.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.brinoria.xrichtext.RichTextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.List;

public class SpecialNoteDetailsFragment extends BaseBackFragment {
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_note_content)
    RichTextView tvNoteContent;
    Unbinder unbinder;

    private static final String ARG_FROM = "arg_from";

    /**
     * Read from the arguments in onCreate; it stays null when no arguments were set.
     */
    private String CollegeNoteId;

    public static SpecialNoteDetailsFragment newInstance(String CollegeNoteId) {

        Bundle args = new Bundle();
        args.putString("CollegeNoteId", CollegeNoteId);
        SpecialNoteDetailsFragment fragment = new SpecialNoteDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            CollegeNoteId = bundle.getString("CollegeNoteId");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The toolbar's own title is emptied so that only the title text view shows the screen
        // name.
        toolbar.setTitle("");
        title.setText("专题笔记详情");
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){


        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // Only onFinish is overridden here, so a failed request gets whatever handling
        // ApiServiceResult gives and leaves the screen unfilled.
        Client.getApiService().getUserCollegeNoteOneInfo(CollegeNoteId)
                .compose(RxsRxSchedulers.io_main()).compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<SpecialItemBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialItemBean> data) {
                        setData(data.getData());
                    }
                });

    }

    private void setData(SpecialItemBean specialItemBean){
        tvTitle.setText(specialItemBean.getHeading());
        tvTime.setText(specialItemBean.getCreate_time());

        /**
         * 解析笔记
         */
        showDataSync(specialItemBean.getContent());
    }

    /**
     * 通过异步的方式显示数据
     */
    private void showDataSync(final String html) {
        // Old pieces are cleared first, so a repeat load replaces the content instead of adding to
        // it.
        tvNoteContent.clearAllLayout();
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                // The BUFFER strategy queues every emitted piece until the main thread takes it,
                // so no piece is dropped.
                showEditData(e, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A piece counts as an image only if it contains "<img", "src=" and
                        // "http". An img tag whose source lacks "http" is shown as plain text.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            // Appending at the last index keeps the pieces in the order they were
                            // emitted.
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any failure while splitting ends up here, so the toast mentions image
                        // insertion even when the cause was elsewhere.
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showEditData(FlowableEmitter<String> emitter, String html) {
        try {
            // Emits the pieces in list order and then completes; an exception stops the emission
            // and is passed on as an error.
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    @Override
    protected View setStatusBarView() {
        // Hands the padding view to the base class through this hook.
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_note_details;
    }
}
