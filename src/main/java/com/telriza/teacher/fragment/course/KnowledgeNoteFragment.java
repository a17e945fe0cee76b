/*
 * Shows a course's knowledge notes as one flat list of lore headers, note rows and separator rows.
 * The list is fetched from the API by collegeId and rebuilt whole on each response. onCreate reads
 * the id and creates the list once, and the adapter is given that same list, so getData,
 * formatData and the event handlers only change it and notify the adapter. Tapping a note row
 * opens its details, tapping an audio row plays its voice path through a single MediaPlayer field,
 * and tapping the trailing more row opens KnowledgeNoteMoreFragment. Deletes and new notes
 * announced on EventBus trigger a refetch, while edits are patched into the matching row in place.
 */
package com.telriza.teacher.fragment.course;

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
import com.telriza.teacher.adapter.KnowledgeNoteAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ChangeKnowledgeNoteEvent;
import com.telriza.teacher.event.KnowledgeNoteCountEvent;
import com.telriza.teacher.event.KnowledgeNoteDeleteEvent;
import com.telriza.teacher.event.SendKnowledgeNoteEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeNoteFragment extends MySupportFragment {

    /**
     * Reassigned on every onCreateView because the root view is kept and bound again, so onDestroy
     * only releases the latest binding.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private KnowledgeNoteAdapter mAdapter;
    /**
     * Created once in onCreate and handed to the adapter by reference, so it must be changed in
     * place rather than replaced for the list on screen to update.
     */
    private List<MultiItemEntity> data;
    /**
     * Holds the player for the last voice row tapped; voice() releases the previous one before
     * creating the next.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Course id read from the arguments; sent with every request and passed on to the more-notes
     * screen.
     */
    private String collegeId;

    /**
     * The argument key must match the one onCreate reads back.
     */
    public static KnowledgeNoteFragment newInstance(String collegeId) {
        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        KnowledgeNoteFragment fragment = new KnowledgeNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the handlers below also run while the
        // view is detached.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            collegeId = bundle.getString("collegeId");
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView outlives view destruction, so initView (adapter, click listener, first fetch)
        // runs only the first time; later calls only bind the fields to the kept views.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.recyclerlayout2, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // The adapter receives the fragment's own list, so rows that formatData adds appear after
        // notifyDataSetChanged.
        mAdapter = new KnowledgeNoteAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // Runs before getData has filled the list.
        mAdapter.expandAll();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Row kinds are the types formatData assigned: NOTE_1 for notes with mark 1,
                // NOTE_2 for the rest, NOTE_3 for the trailing more row; headers and separators
                // match none and ignore taps.
                if (baseQuickAdapter.getItemViewType(i) == KnowledgeNoteAdapter.TYPE_NOTE_1) {
                    // Playback is released only while playing; a stopped player stays referenced
                    // until voice() or onDestroy releases it.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                    }
                    KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(i);
                    // The cast assumes this fragment sits two levels below a CourseDetailFragment,
                    // which opens the new screen as a sibling; any other nesting makes the cast
                    // throw.
                    CourseDetailFragment fragment = (CourseDetailFragment) getParentFragment().getParentFragment();
                    // The numeric id is turned into a string by concatenation; the lore heading
                    // was copied onto the note by formatData.
                    fragment.startBrotherFragment(KnowledgeNoteDetailsFragment.newInstance("" + noteBean.getId(), noteBean.getLore_heading()));
                } else if (baseQuickAdapter.getItemViewType(i) == KnowledgeNoteAdapter.TYPE_NOTE_3) {
                    CourseDetailFragment fragment = (CourseDetailFragment) getParentFragment().getParentFragment();
                    fragment.startBrotherFragment(KnowledgeNoteMoreFragment.newInstance(collegeId));
                } else if (baseQuickAdapter.getItemViewType(i) == KnowledgeNoteAdapter.TYPE_NOTE_2) {
                    voice(((KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(i)).getVoice());
                }
            }
        });
        setRefreshLayout();
        getData();
    }

    /**
     * Releases the current player and replaces it with one for the path, prepared in the
     * background and started once prepared. An IOException is only logged, leaving an unstarted
     * player in the field.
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
        // Created on the first request and reused for every later one, including refetches caused
        // by events.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // page is sent as a string and is not changed anywhere in this class, so every fetch asks
        // for the same page.
        Client.getApiService().getUserCollegeLoreNoteInfo(collegeId, "" + page)
                .compose(RxsRxSchedulers.<BaseBean<KnowledgeNoteListBean>>io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<KnowledgeNoteListBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<KnowledgeNoteListBean> knowledgeNoteListBeanBaseBean) {
                        // Clearing first makes each response replace the list rather than append
                        // to it; with a null body the list simply stays empty.
                        data.clear();
                        formatData(knowledgeNoteListBeanBaseBean.getData());
                    }
                });
    }

    /**
     * Each lore group adds its header, then its notes (NOTE_1 when mark is 1, NOTE_2 otherwise),
     * then a NOTE_4 separator. With more than three groups every group is still added, but the
     * final separator is swapped for a NOTE_3 row: four groups of two notes give 4 × 4 = 16 rows,
     * 15 after the removal, and 16 again with the more row. A missing or empty group list gives
     * one TYPE_EMPTY row.
     */
    private void formatData(KnowledgeNoteListBean bean) {
        if (bean == null) {
            // Listeners are told zero notes when the body is missing, and the notify redraws the
            // already cleared list.
            EventBus.getDefault().post(new KnowledgeNoteCountEvent(0));
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The posted count is the server's count, not the number of rows built here.
        EventBus.getDefault().post(new KnowledgeNoteCountEvent(bean.getCount()));
        List<KnowledgeNoteListBean.CollegeLoreInfoBean> info = bean.getCollegeLoreInfo();
        if (info == null || info.isEmpty()) {
            SpecialItemBean item = new SpecialItemBean();
            item.setType(KnowledgeNoteAdapter.TYPE_EMPTY);
            data.add(item);
        } else {
            if (info.size() > 3) {
                for (KnowledgeNoteListBean.CollegeLoreInfoBean bean1 : info) {
                    data.add(bean1);
                    if (bean1.getNote_data() != null && !bean1.getNote_data().isEmpty()) {
                        for (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean beand : bean1.getNote_data()) {
                            // Copying the group heading lets the details screen be opened from the
                            // note row alone.
                            beand.setLore_heading(bean1.getLore_heading());
                            if (beand.getMark() == 1) {
                                beand.setType(KnowledgeNoteAdapter.TYPE_NOTE_1);
                            } else {
                                beand.setType(KnowledgeNoteAdapter.TYPE_NOTE_2);
                            }
                            data.add(beand);
                        }
                    }
                    SpecialItemBean itema = new SpecialItemBean();
                    itema.setType(KnowledgeNoteAdapter.TYPE_NOTE_4);
                    data.add(itema);
                }
                // Drops the separator added after the last group; info has more than three groups
                // here, so the list is never empty at this point.
                data.remove(data.size() - 1);
                SpecialItemBean itema = new SpecialItemBean();
                itema.setType(KnowledgeNoteAdapter.TYPE_NOTE_3);
                data.add(itema);
            } else {
                // Same build as above for three groups or fewer, keeping the last separator and
                // adding no more row.
                for (KnowledgeNoteListBean.CollegeLoreInfoBean bean2 : info) {
                    data.add(bean2);
                    if (bean2.getNote_data() != null && !bean2.getNote_data().isEmpty()) {
                        for (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean beand : bean2.getNote_data()) {
                            beand.setLore_heading(bean2.getLore_heading());
                            if (beand.getMark() == 1) {
                                beand.setType(KnowledgeNoteAdapter.TYPE_NOTE_1);
                            } else {
                                beand.setType(KnowledgeNoteAdapter.TYPE_NOTE_2);
                            }
                            data.add(beand);
                        }
                    }
                    SpecialItemBean itema = new SpecialItemBean();
                    itema.setType(KnowledgeNoteAdapter.TYPE_NOTE_4);
                    data.add(itema);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void knowledgeNoteDeleteEvent(KnowledgeNoteDeleteEvent event) {
        // A deleted note changes the server list, so the whole list is fetched again rather than
        // the row being removed locally.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendKnowledgeNoteEvent(SendKnowledgeNoteEvent event) {
        // A newly sent note is picked up by refetching the whole list.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeKnowledgeNoteEvent(ChangeKnowledgeNoteEvent event) {
        // Positions come from the sender and may be stale after a refetch, so the size check, the
        // row's kind and the id match guard against updating the wrong row.
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) {
            KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean dataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) data.get(event.getPosition());
            // The event's id is a string, so the row's id is converted by concatenation before
            // comparing.
            if (TextUtils.equals(event.getId(), "" + dataBean.getId())) {
                dataBean.setHeading(event.getTitle());
                dataBean.setContent(event.getContent());
                // Only the edited row is redrawn.
                mAdapter.notifyItemChanged(event.getPosition());
            }
        }
    }



    private void setRefreshLayout() {
        // Pull-to-refresh, load-more and overscroll are all off, so the list only changes through
        // getData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // release also ends any playback still running when the fragment is destroyed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
