/*
 * Loads one knowledge-point note by loreNoteId and shows it. The toolbar shows loreHeading from
 * the arguments, and the body shows the note's heading, a page or time label, and rich content.
 * initData fetches the note and setData fills the header views, then passes the HTML to
 * showDataSync. showDataSync splits the HTML on an io thread through showEditData and appends the
 * pieces, in order, to the RichTextView on the main thread.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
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

/**
 * 知识点笔记详情：标题栏是知识点的标题，下面是笔记的标题、位置和图文内容
 */
public class KnowledgeNoteDetailsFragment extends BaseBackFragment {
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_note_content)
    RichTextView tvNoteContent;

    /**
     * Both values are copied from the arguments in onCreate and stay null if there are none.
     */
    private String loreNoteId;
    private String loreHeading;

    public static KnowledgeNoteDetailsFragment newInstance(String loreNoteId, String loreHeading) {
        Bundle args = new Bundle();
        args.putString("LoreNoteId", loreNoteId);
        args.putString("loreHeading", loreHeading);
        KnowledgeNoteDetailsFragment fragment = new KnowledgeNoteDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys must match those in newInstance exactly, including the capital L in
            // "LoreNoteId".
            loreNoteId = bundle.getString("LoreNoteId");
            loreHeading = bundle.getString("loreHeading");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_note_details;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(loreHeading);
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getUserCollegeLoreNoteOneInfo(loreNoteId)
                .compose(RxsRxSchedulers.<BaseBean<KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean>>io_main())
                .compose(dialogTransformer.<BaseBean<KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean>>transformer())
                .subscribe(new ApiServiceResult<KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean> bean) {
                        // A response without data leaves the title, time and content views
                        // unfilled.
                        if (bean.getData() != null) {
                            setData(bean.getData());
                        }
                    }
                });
    }

    /**
     * 笔记记在PPT上时显示页码，否则显示视频或音频的时间（同笔记列表）
     */
    private void setData(KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteBean) {
        tvTitle.setText(noteBean.getHeading());
        // With lore_mark 3 and pop_page 5 the label reads 第5页. Any other mark shows pop_time
        // unchanged.
        if (noteBean.getLore_mark() == 3) {
            tvTime.setText("第" + noteBean.getPop_page() + "页");
        } else {
            tvTime.setText(noteBean.getPop_time());
        }
        showDataSync(noteBean.getContent());
    }

    /**
     * 在io线程拆分内容，在主线程按顺序加入文字和图片
     */
    private void showDataSync(final String html) {
        // Removing earlier blocks first stops a second call from appending to old content.
        tvNoteContent.clearAllLayout();
        // BUFFER keeps every piece queued if the main thread consumes them more slowly than the io
        // thread emits them.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                showEditData(e, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A piece is shown as an image only if it contains all three substrings.
                        // For example, an img tag whose src has no "http" in it is added as text.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            // Inserting at getLastIndex() appends each block after the previous
                            // one, so the order of the HTML is kept.
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error ends the stream; blocks already added stay, and the toast shows
                        // the exception message.
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showEditData(FlowableEmitter<String> emitter, String html) {
        try {
            // The pieces are emitted in the order of the list, one onNext each.
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                emitter.onNext(textList.get(i));
            }
            // onComplete is reached only after every piece has been emitted; the catch path
            // signals onError instead.
            emitter.onComplete();
        } catch (Exception e) {
            // The exception is printed and then passed to the subscriber, which shows it in a
            // toast.
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
