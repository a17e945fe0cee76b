/*
 * Shows a course's topic notes and the current knowledge point's problem record together in one
 * list. getData chains two requests: first the notes for collegeId, then the record for a
 * knowledge point. setData then rebuilds the shared data list the adapter renders, in this order:
 * up to three notes, a more row or an empty row, a new-note row, then the problems. EventBus
 * events for switching point, adding, deleting or editing a note either reload the list or patch
 * one row. Registration lasts from onCreate to onDestroy, so it outlives any one view.
 */
package com.telriza.teacher.fragment.course;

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
import com.telriza.teacher.adapter.SpecialNoteAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.ProblemBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.bean.SpecialNoteListBean;
import com.telriza.teacher.event.ChangeSpecialNoteEvent;
import com.telriza.teacher.event.KnowledgeSpecialItemEvent;
import com.telriza.teacher.event.SendSpecialNoteEvent;
import com.telriza.teacher.event.SpecialNoteCountEvent;
import com.telriza.teacher.event.SpecialNoteDeleteEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialNoteFragment extends MySupportFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Read from the arguments; passed to the notes request and to the more-notes page.
     */
    private String collegeId;//专题笔记id
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MultiItemEntity> data;
    private SpecialNoteAdapter mAdapter;
    /**
     * -1 means no point was chosen here; getData then falls back to CourseDetailFragment.Loreid.
     */
    private int mLoreid = -1;//切换章节
    /**
     * Set by the first request in getData and read by setData; a null value lists neither notes
     * nor problems.
     */
    private SpecialNoteListBean specialNoteListBean;
    private List<ProblemBean> problemBeans;

    public static SpecialNoteFragment newInstance(String collegeId) {

        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        SpecialNoteFragment fragment = new SpecialNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            collegeId = args.getString("collegeId");
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化Rootview
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.recyclerlayout2, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            // A kept root view is bound again so the @BindView fields, cleared by unbind in
            // onDestroyView, point at it; initView, the adapter and data are not recreated.
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {
        mAdapter = new SpecialNoteAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // Row types come from setData. A TYPE_NOTE_0 row is a note and opens its details by id, a
        // TYPE_NOTE_2 row is the more row and opens the full list for collegeId, and other rows do
        // nothing here. Both pages start through the grandparent fragment, which must be a
        // CourseDetailFragment.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (adapter.getItemViewType(i) == SpecialNoteAdapter.TYPE_NOTE_0) {
                    ((CourseDetailFragment) getParentFragment().getParentFragment()).startBrotherFragment(SpecialNoteDetailsFragment.newInstance(((SpecialItemBean) data.get(i)).getId() + ""));
                } else if (adapter.getItemViewType(i) == SpecialNoteAdapter.TYPE_NOTE_2) {
                    ((CourseDetailFragment) getParentFragment().getParentFragment()).startBrotherFragment(SpecialNoteMoreFragment.newInstance(collegeId));
                }
            }
        });
        // Refresh and load more are both turned off, so after this first load the list reloads
        // only on events.
        setRefreshLayout();
        getData();
    }

    /**
     * 获取专题笔记及做题记录
     */
    private void getData() {
        // One transformer is made on the first call and reused by later reloads.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // The record request is made only after the notes response, so onFinish runs once both
        // have arrived. Example: with mLoreid -1 and the parent's Loreid 12, the second request
        // asks for "12".
        Client.getApiService().getUserCollegeNoteInfo(collegeId, page + "")
                .flatMap(new Function<BaseBean<SpecialNoteListBean>, ObservableSource<BaseBean<List<ProblemBean>>>>() {
                    @Override
                    public ObservableSource<BaseBean<List<ProblemBean>>> apply(BaseBean<SpecialNoteListBean> specialNoteListBeanBaseBean) throws Exception {
                        // Stored before the record request is made; setData reads it once the
                        // record arrives.
                        specialNoteListBean = specialNoteListBeanBaseBean.getData();
                        return Client.getApiService().getTestbankRecord((mLoreid == -1 ? CourseDetailFragment.Loreid : mLoreid) + "");
                    }
                })
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<ProblemBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<ProblemBean>> baseBean) {
                        // The record replaces the previous chapter's; an empty or missing one shows
                        // no problems. The list is cleared here, on the main thread, as setData
                        // refills it.
                        problemBeans = baseBean.getData();
                        data.clear();
                        setData();
                    }
                });
    }

    /**
     * Expects data already cleared. Example: with 5 notes and 2 problems, the rows are notes 0 to
     * 2, the more row, the new-note row and the 2 problems, 7 in all; with 0 notes they are the
     * empty row, the new-note row and the problems.
     */
    private void setData() {
        if (specialNoteListBean == null) {
            // With no notes response, the count is reported as 0 and the list stays empty,
            // problems included.
            EventBus.getDefault().post(new SpecialNoteCountEvent(0));
            mAdapter.notifyDataSetChanged();
            return;
        }
        //专题笔记存在
        EventBus.getDefault().post(new SpecialNoteCountEvent(specialNoteListBean.getCount()));
        List<SpecialItemBean> quesRow = specialNoteListBean.getCollegeLoreInfo();
        if (quesRow != null && !quesRow.isEmpty()) {
            if (quesRow.size() <= 3) {//不超过3条直接全部添加进列表
                for (int i = 0; i < quesRow.size(); i++) {
                    SpecialItemBean specialItemBean = quesRow.get(i);
                    // The type is set on the response's own objects; the adapter uses it to pick
                    // the layout and the click listener to pick the action.
                    specialItemBean.setType(SpecialNoteAdapter.TYPE_NOTE_0);
                    data.add(specialItemBean);
                }
            } else {//大于3条只显示前3条，并添加查看更多
                for (int i = 0; i < 3; i++) {
                    SpecialItemBean specialItemBean = quesRow.get(i);
                    specialItemBean.setType(SpecialNoteAdapter.TYPE_NOTE_0);
                    data.add(specialItemBean);
                }
                // A blank bean serves as the more row; it carries no id.
                SpecialItemBean specialItemBean = new SpecialItemBean();
                specialItemBean.setType(SpecialNoteAdapter.TYPE_NOTE_2);
                data.add(specialItemBean);
            }
        } else {//0条
            SpecialItemBean specialItemBean = new SpecialItemBean();
            specialItemBean.setType(SpecialNoteAdapter.TYPE_EMPTY);
            data.add(specialItemBean);
        }
        //发送新建专题笔记item
        SpecialItemBean specialItemBean = new SpecialItemBean();
        specialItemBean.setType(SpecialNoteAdapter.TYPE_NOTE_3);
        data.add(specialItemBean);
        if (problemBeans != null) {
            data.addAll(problemBeans);
        }
        mAdapter.notifyDataSetChanged();
    }

    //切换知识点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeKnowledgeSpecialItem(KnowledgeSpecialItemEvent event) {
        // When the chosen point is the one whose problems were last loaded here, there is no
        // reload. The parent may already have taken the new point as its Loreid.
        if (mLoreid == event.getBean().getId()) {
            return;
        }
        mLoreid = event.getBean().getId();//记录当前章节
        getData();//切换知识点
    }

    //删除笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialNoteDeleteEvent(SpecialNoteDeleteEvent event) {
        // A deletion elsewhere reloads both notes and record so the count, rows and more row match
        // the server.
        getData();
    }

    //添加专题笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSpecialNoteEvent(SendSpecialNoteEvent event) {
        getData();
    }

    //编辑专题笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSpecialNoteEvent(ChangeSpecialNoteEvent event) {
        // The position comes from the sender. The row is updated only if it is in range, is a
        // SpecialItemBean and holds the same id, because the list may have been rebuilt since the
        // event was created, or the position may be one of another list.
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof SpecialItemBean) {
            SpecialItemBean specialItemBean = (SpecialItemBean) data.get(event.getPosition());
            if (TextUtils.equals(event.getId(), specialItemBean.getId() + "")) {
                specialItemBean.setHeading(event.getTitle());
                specialItemBean.setContent(event.getContent());
                // Only the changed row is redrawn; the other rows keep their positions.
                mAdapter.notifyItemChanged(event.getPosition());
            }
        }

    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55.f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the fragment stays registered on EventBus until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
