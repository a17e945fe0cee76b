/*
 * Lists the user's knowledge notes grouped by lore, loading one page at a time and playing voice
 * notes in place. getData fetches the current page and passes it to formatData. formatData
 * flattens each lore into a header row, its note rows and a closing special row, and fills the
 * adapter's flag list in step. Clicking a TYPE_NOTE_1 note opens its detail page through the
 * parent fragment; clicking a TYPE_NOTE_2 note streams its audio through one shared MediaPlayer.
 * Edits made on other pages arrive as ChangeKnowledgeNoteEvent and patch the matching row in
 * place.
 */
package com.telriza.teacher.fragment.main.my;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeNoteChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ChangeKnowledgeNoteEvent;
import com.telriza.teacher.fragment.course.KnowledgeNoteDetailsFragment;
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

public class KnowledgeNoteChildFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Flat row list for the adapter, mixing lore headers, note beans and special rows; formatData
     * only clears it or appends to it, then notifies the adapter.
     */
    private List<MultiItemEntity> data;
    private View emptyView;
    private KnowledgeNoteChildAdapter adapter;
    /**
     * The single player for voice notes, or null. voice replaces it, a click on a TYPE_NOTE_1 row
     * stops and frees it while it plays, and onDestroyView releases it.
     */
    private MediaPlayer mMediaPlayer;

    private static final String ARG_FROM = "arg_from";

    public static KnowledgeNoteChildFragment newInstance() {
        return new KnowledgeNoteChildFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so changeSpecialNoteEvent only runs
        // while the view and adapter exist.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        setRefreshLayout();
        // data is replaced here before the adapter is built. Later changes go through clear and
        // add on this same field rather than by reassigning it.
        data = new ArrayList<>();
        adapter = new KnowledgeNoteChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.expandAll();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row type decides the action: TYPE_NOTE_1 rows open the detail page,
                // TYPE_NOTE_2 rows play the note's voice URL, and header and special rows do
                // nothing.
                if (KnowledgeNoteChildFragment.this.adapter.getItemViewType(position) == KnowledgeNoteChildAdapter.TYPE_NOTE_1) {
                    // A playing voice is stopped and freed before leaving the list, so audio does
                    // not keep running behind the detail page.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    // The cast needs data at this position to hold a NoteDataBean, which
                    // formatData gives both note types. The parent must be a StudyNoteFragment; it
                    // starts the detail page with the note id as a string and the lore heading
                    // copied in formatData.
                    KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(position);
                    ((StudyNoteFragment) getParentFragment()).start(KnowledgeNoteDetailsFragment.newInstance("" + noteDataBean.getId(), noteDataBean.getLore_heading()));
                } else if (KnowledgeNoteChildFragment.this.adapter.getItemViewType(position) == KnowledgeNoteChildAdapter.TYPE_NOTE_2) {
                    voice(((KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(position)).getVoice());
                }
            }
        });
        getData();
    }

    /**
     * Replaces the current player with a new one for the given URL, which starts once the stream
     * is prepared off the main thread.
     */
    private void voice(String url) {
        // Any earlier player is stopped if it is playing and released either way, so at most one
        // stream exists at a time.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once and onPrepared starts playback, so a click does not
            // block the UI while the stream buffers.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setRefreshLayout() {
        // Only load-more is enabled; each load-more calls getData with the page counter that the
        // last successful response advanced.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55.0f);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page to 1 makes formatData clear the rows and flags before it adds the
                // first page again.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        // The dialog transformer is created on the first request and reused for every later page.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // page is sent as a string. It only advances after a response that carries data, so a
        // failed request, or one without data, asks for the same page on the next load-more.
        Client.getApiService().getMyCollegeLoreNoteInfo(page + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<KnowledgeNoteListBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<KnowledgeNoteListBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            formatData(bean.getData());
                            page++;
                        }
                        // Both finish calls run on success and on error, so whichever indicator is
                        // active stops.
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

    private void formatData(KnowledgeNoteListBean bean) {
        if (bean == null) {
            return;
        }
        // Page 1 starts over: rows and flags are cleared together so they stay the same length.
        if (page == 1) {
            data.clear();
            adapter.getListFlag().clear();
        }
        // getListFlag gets one lore id for each row added to data. For example, a lore with 2
        // notes adds a header, 2 notes and a special row to data, and 4 ids to the list, so index
        // i in both refers to the same row.
        List<String> list = adapter.getListFlag();
        for (KnowledgeNoteListBean.CollegeLoreInfoBean collegeLoreInfoBean : bean.getCollegeLoreNoteInfo()) {
            list.add(collegeLoreInfoBean.getLoreid() + "");
            data.add(collegeLoreInfoBean);
            if (collegeLoreInfoBean.getNote_data() != null && !collegeLoreInfoBean.getNote_data().isEmpty()) {
                for (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean : collegeLoreInfoBean.getNote_data()) {
                    // Each note copies its lore's heading and id, so a click can open the detail
                    // page without looking up the header row.
                    noteDataBean.setLore_heading(collegeLoreInfoBean.getLore_heading());
                    noteDataBean.setLoreid(collegeLoreInfoBean.getLoreid());
                    // mark 1 gives TYPE_NOTE_1; any other mark, including 0, gives TYPE_NOTE_2.
                    if (noteDataBean.getMark() == 1) {
                        noteDataBean.setType(KnowledgeNoteChildAdapter.TYPE_NOTE_1);
                    } else {
                        noteDataBean.setType(KnowledgeNoteChildAdapter.TYPE_NOTE_2);
                    }
                    data.add(noteDataBean);
                    list.add(collegeLoreInfoBean.getLoreid() + "");
                }
            }
            // This id pairs with the special row added just below.
            list.add(collegeLoreInfoBean.getLoreid() + "");

            SpecialItemBean specialItemBean = new SpecialItemBean();
            specialItemBean.setType(KnowledgeNoteChildAdapter.TYPE_NOTE_4);
            data.add(specialItemBean);
        }

        // A single full notify runs after the whole page is flattened, because after a clear every
        // position may have changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSpecialNoteEvent(ChangeKnowledgeNoteEvent event) {
        // The edit is applied only if the position is inside data, the row there is a note and its
        // id matches. A position that no longer fits after a reload therefore changes nothing.
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) {
            KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(event.getPosition());
            if (TextUtils.equals(event.getId(), noteDataBean.getId() + "")) {
                noteDataBean.setHeading(event.getTitle());
                noteDataBean.setContent(event.getContent());
                // Only the edited row is rebound.
                adapter.notifyItemChanged(event.getPosition());
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releasing the player here stops any voice still playing once the list view is gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
