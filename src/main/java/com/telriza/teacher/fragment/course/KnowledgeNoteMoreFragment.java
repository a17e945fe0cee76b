/*
 * Shows every lore group of a course's knowledge notes in a paged list with a back toolbar, opened
 * from the more row of the embedded note list. The page counter from the base fragment is sent
 * with each request and incremented on each successful response, and each response's groups are
 * appended as a header, its note rows and a separator. Tapping a note opens its details on this
 * fragment's stack, tapping an audio row plays it through a single MediaPlayer field, and edit
 * events patch the matching row in place. A course jump event closes the screen.
 */
package com.telriza.teacher.fragment.course;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeNoteMoreAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ChangeKnowledgeNoteEvent;
import com.telriza.teacher.event.JumpCourseEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多知识笔记
 */
public class KnowledgeNoteMoreFragment extends BaseBackFragment {

    /**
     * Handed to the base class through setStatusBarView.
     */
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private static final String ARG_FROM = "arg_from";
    private String mTitle;
    private KnowledgeNoteMoreAdapter mAdapter;
    /**
     * Created in onCreate and shared by reference with the adapter; formatData appends to it and
     * the edit handler updates rows in it.
     */
    private List<MultiItemEntity> data;
    private MediaPlayer mMediaPlayer;
    private String collegeId;


    /**
     * The argument key must match the one onCreate reads back.
     */
    public static KnowledgeNoteMoreFragment newInstance(String collegeId) {
        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        KnowledgeNoteMoreFragment fragment = new KnowledgeNoteMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            collegeId = bundle.getString("collegeId");
        }
        data = new ArrayList<>();
    }


    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected void initView() {
        // Clearing the toolbar's own title leaves the TextView as the only visible heading.
        toolbar.setTitle("");
        title.setText("知识笔记");
        initToolbarNav(toolbar);
    }

    @Override
    public void initData() {
        // The adapter receives the fragment's own list, so appended rows show after
        // notifyDataSetChanged.
        mAdapter = new KnowledgeNoteMoreAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only NOTE_1 and NOTE_2 rows respond; headers and separators match neither
                // branch.
                if (baseQuickAdapter.getItemViewType(i) == KnowledgeNoteMoreAdapter.TYPE_NOTE_1) {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                    }
                    KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(i);
                    // Opened with start() on this fragment's own stack, unlike the embedded list,
                    // which goes through CourseDetailFragment.
                    start(KnowledgeNoteDetailsFragment.newInstance("" + noteBean.getId(), noteBean.getLore_heading()));
                } else if (baseQuickAdapter.getItemViewType(i) == KnowledgeNoteMoreAdapter.TYPE_NOTE_2) {
                    voice(((KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(i)).getVoice());
                }
            }
        });
        setRefreshLayout();
        getData();
    }

    /**
     * Releases any current player, creates one for the path, prepares it asynchronously and starts
     * it once prepared; an IOException is only printed, leaving the unstarted player in the field.
     */
    private void voice(String path) {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // Created on the first request and reused for every load-more after it.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getUserCollegeLoreNoteInfo(collegeId, "" + page)
                .compose(RxsRxSchedulers.<BaseBean<KnowledgeNoteListBean>>io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<KnowledgeNoteListBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<KnowledgeNoteListBean> listBaseBean) {
                        // page advances before formatData runs, so the next load-more asks for the
                        // following page and formatData sees the advanced value.
                        page++;
                        formatData(listBaseBean.getData());
                        // Both indicators are finished on success and on error, so neither the
                        // refresh nor the load-more spinner stays running.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Appends, for each group, its header, its notes (NOTE_1 when mark is 1, NOTE_2 otherwise,
     * each given the group heading) and a NOTE_4 separator; unlike the embedded list there is no
     * cap, no more row and no empty row. A null body leaves the list and adapter untouched.
     */
    private void formatData(KnowledgeNoteListBean bean) {
        if (bean == null) {
            return;
        }
        // page is read here after onFinish has already incremented it, so the clear runs only when
        // it equals 1 at that point.
        if (page == 1) {
            data.clear();
        }
        for (KnowledgeNoteListBean.CollegeLoreInfoBean bean1 : bean.getCollegeLoreInfo()) {
            data.add(bean1);
            if (bean1.getNote_data() != null && !bean1.getNote_data().isEmpty()) {
                for (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean beand : bean1.getNote_data()) {
                    beand.setLore_heading(bean1.getLore_heading());
                    if (beand.getMark() == 1) {
                        beand.setType(KnowledgeNoteMoreAdapter.TYPE_NOTE_1);
                    } else {
                        beand.setType(KnowledgeNoteMoreAdapter.TYPE_NOTE_2);
                    }
                    data.add(beand);
                }
            }
            SpecialItemBean itema = new SpecialItemBean();
            itema.setType(KnowledgeNoteMoreAdapter.TYPE_NOTE_4);
            data.add(itema);
        }
        mAdapter.notifyDataSetChanged();
    }


    private void setRefreshLayout() {
        // Load-more is the only gesture enabled; each one fetches the current page and appends its
        // groups.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Setting page back to 1 restarts paging from the first page.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeKnowledgeNoteEvent(ChangeKnowledgeNoteEvent event) {
        // Only the size is checked before the row is cast to a note; the heading and content are
        // replaced when the event id equals the row id as a string.
        if (data.size() > event.getPosition()) {
            KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean dataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(event.getPosition());
            if (TextUtils.equals(event.getId(), "" + dataBean.getId())) {
                dataBean.setHeading(event.getTitle());
                dataBean.setContent(event.getContent());
                mAdapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpCourseEvent(JumpCourseEvent event) {
        // A course jump closes this screen by going back.
        _mActivity.onBackPressed();
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated by the base fragment; it must contain every view bound above.
        return R.layout.fragment_recycler2;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            // release also ends any playback still running when the view goes away.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
