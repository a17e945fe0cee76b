/*
 * Shows a course's sections twice, as a horizontal header strip and as rows of a vertical list;
 * the list also carries one PPT row per section and the selected section's inspiration notes.
 * Loading starts when a SpecialInfoDataFinishEvent arrives: getData fetches the sections, and
 * setData builds both lists and selects a section. Each selection posts a
 * KnowledgeSpecialItemEvent and calls getInspirationData, whose result setInspirationData writes
 * over the tail of the list. The list, the header list and relationshipMap are shared by all of
 * these, so a section's index in dataHead must match its key in relationshipMap. Payment events
 * change pay flags, and checkData then shows or hides the parent CourseDetailFragment's
 * send-question icon.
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
import com.telriza.teacher.adapter.KnowledgeSpecialAdapter;
import com.telriza.teacher.adapter.KnowledgespecialHeadAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.KnowledgeInspirationDeleteEvent;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.KnowledgeSpecialBean;
import com.telriza.teacher.bean.SpecialBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.JumpCourseEvent;
import com.telriza.teacher.event.KnowledgeSpecialItemEvent;
import com.telriza.teacher.event.PPTCurrentItemEvent;
import com.telriza.teacher.event.PayCourseSucceedEvent;
import com.telriza.teacher.event.SendKnowledgeInspirationEvent;
import com.telriza.teacher.event.SpecialInfoDataFinishEvent;
import com.telriza.teacher.event.UserDataEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeSpecialFragment extends MySupportFragment {
    private static final String ARG_FROM = "arg_from";
    private String collegeId;
    private int pptFirstPosition = -1;
    /**
     * Index in dataHead of the selected section; a click on this index is ignored. It starts at 0,
     * which matches the first section that setData selects when no note is given.
     */
    private int currentPosition = 0;

    /**
     * Id of the selected section, as a string; inspiration reloads and the inspiration list and
     * detail screens use it.
     */
    private String knowledgeSpecialItmeId;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private KnowledgeSpecialAdapter mAdapter;
    private LinearLayoutManager manager;
    private KnowledgespecialHeadAdapter headAdapterr;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Rows of the vertical list, in this order: one TYPE_KNOWLEDGESPECIAL_1 header, the sections,
     * one TYPE_KNOWLEDGESPECIAL_3 row, the PPT rows, then the inspiration rows from
     * position_TYPE_KNOWLEDGESPECIAL_4 to the end.
     */
    private List<MultiItemEntity> data;
    /**
     * Last non-empty section list received. Its objects are the same ones held in data and
     * dataHead, so a pay flag changed here shows in both lists.
     */
    private List<KnowledgeSpecialBean> datas;
    private List<KnowledgeSpecialBean> dataHead;
    /**
     * Maps a section index to the row in data that holds that section's PPT row; it stays empty
     * when no PPT rows are built.
     */
    private Map<Integer, Integer> relationshipMap;
    private KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean;
    /**
     * Index in data where the inspiration rows start; -1 until the first inspiration result is
     * applied.
     */
    private int position_TYPE_KNOWLEDGESPECIAL_4 = -1;

    /**
     * When the note bean is non-null, it decides which section is selected once the sections load.
     */
    public static KnowledgeSpecialFragment newInstance(String collegeId, KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean bean) {
        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        args.putSerializable("noteDataBean", bean);
        KnowledgeSpecialFragment fragment = new KnowledgeSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            collegeId = args.getString("collegeId");
            noteDataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) getArguments().getSerializable("noteDataBean");
        }
        data = new ArrayList<>();
        dataHead = new ArrayList<>();
        relationshipMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered each time the view is made, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // The root view is inflated and set up only once. Later view creations just rebind the
        // views, so initView's adapters and listeners are not made again.
        if (mRootView == null) {
            // 防止多次加载FRAGMENT,通过复用MRootVIEW来复用FRAGMENT
            mRootView = inflater.inflate(R.layout.fragment_knowledge_special, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {

        // Created before the list's click listener so that listener can scroll the header strip.
        LinearLayoutManager managerHead = new LinearLayoutManager(_mActivity);
        mAdapter = new KnowledgeSpecialAdapter(_mActivity, this, data);
        manager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
        // List clicks are handled by row type: TYPE_KNOWLEDGESPECIAL_6 opens all inspirations of
        // the selected section, TYPE_KNOWLEDGESPECIAL_5 opens that inspiration's details with its
        // row position, and TYPE_KNOWLEDGESPECIAL_2 selects a section.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItemViewType(position) == KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_6) {
                    ((CourseDetailFragment) getParentFragment()).startBrotherFragment(KnowledgeComprehensionListFragment
                            .newInstance(getResources().getString(R.string.knowledge_inspiration2), knowledgeSpecialItmeId));
                } else if (adapter.getItemViewType(position) == KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_5) {
                    ((CourseDetailFragment) getParentFragment()).startBrotherFragment(KnowledgeComprehensionDetailsFragment
                            .newInstance(knowledgeSpecialItmeId, ((SpecialItemBean) data.get(position)).getId() + "", position));
                } else if (adapter.getItemViewType(position) == KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_2) {
                    // The position that setData stored on the section bean gives its index in
                    // dataHead.
                    int cPosition = ((KnowledgeSpecialBean) data.get(position)).getPosition();
                    if (currentPosition == cPosition) {
                        return;
                    }
                    currentPosition = cPosition;
                    headAdapterr.setSelectPosition(cPosition);
                    headAdapterr.notifyDataSetChanged();
                    // Unlike a header click, this path also scrolls the header strip to the
                    // section, and it reloads inspirations even when the id is unchanged.
                    managerHead.scrollToPositionWithOffset(cPosition, 0);
                    // The posted row is -1 when the section has no PPT row.
                    if (relationshipMap.containsKey(cPosition)) {
                        manager.scrollToPositionWithOffset(relationshipMap.get(cPosition), 0);
                        EventBus.getDefault().post(new KnowledgeSpecialItemEvent(dataHead.get(cPosition), relationshipMap.get(cPosition), null));
                    } else {
                        EventBus.getDefault().post(new KnowledgeSpecialItemEvent(dataHead.get(cPosition), -1, null));
                    }
                    knowledgeSpecialItmeId = dataHead.get(cPosition).getId() + "";
                    getInspirationData(dataHead.get(cPosition).getId() + "");
                }
            }
        });

        managerHead.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(managerHead);
        headAdapterr = new KnowledgespecialHeadAdapter(_mActivity, dataHead);
        recyclerView.setAdapter(headAdapterr);
        headAdapterr.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (currentPosition == position) {
                    return;
                }
                headItemCilck(position, null);
            }
        });

        setRefreshLayout();
    }

    /**
     * @param position
     * @param noteDataBean 笔记的点击处理
     */
    private void headItemCilck(int position, KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        // Selects the section at position in the header strip and scrolls the list to its PPT row,
        // if it has one. It then posts the section, that row or -1, and the note bean, which is
        // null for plain header clicks. position must be a valid index in dataHead.
        currentPosition = position;
        headAdapterr.setSelectPosition(position);
        headAdapterr.notifyDataSetChanged();

        if (relationshipMap.containsKey(position)) {
            manager.scrollToPositionWithOffset(relationshipMap.get(position), 0);
            EventBus.getDefault().post(new KnowledgeSpecialItemEvent(dataHead.get(position), relationshipMap.get(position), noteDataBean));
        } else {
            EventBus.getDefault().post(new KnowledgeSpecialItemEvent(dataHead.get(position), -1, noteDataBean));
        }
        // Inspirations reload only when the section id changes. On the first selection the stored
        // id is still null, so they always load.
        if (!TextUtils.equals(knowledgeSpecialItmeId, dataHead.get(position).getId() + "")) {
            knowledgeSpecialItmeId = dataHead.get(position).getId() + "";
            getInspirationData(dataHead.get(position).getId() + "");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PPTCurrentItemEvent(PPTCurrentItemEvent event) {
        // Passes the reported PPT position to the adapter.
        mAdapter.setPPTCurrentItem(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpCourseEvent(JumpCourseEvent jumpCourseEvent) {
        // Finds the first header whose id equals the note's loreid. If none matches, position ends
        // up equal to dataHead.size(), and the jump is not made.
        int position = 0;
        Iterator<KnowledgeSpecialBean> iterator = dataHead.iterator();
        while (iterator.hasNext() && iterator.next().getId() != jumpCourseEvent.getNoteDataBean().getLoreid()) {
            position++;
        }
        if (position < dataHead.size()) {
            headItemCilck(position, jumpCourseEvent.getNoteDataBean());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialInfoDataFinishEvent(SpecialInfoDataFinishEvent event) {
        // setData appends to data and dataHead without clearing them first, so the list is loaded
        // only while nothing has been loaded yet.
        if (data.isEmpty()) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCourseSucceedEvent(PayCourseSucceedEvent event) {
        // A whole-course purchase marks each section that is not free (free 2) and unpaid (is_pay
        // 2) as paid (1).
        if (event.isBuySpecial()) {
            for (KnowledgeSpecialBean bean : datas) {
                if (bean.getFree() == 2 && bean.getIs_pay() == 2) {
                    bean.setIs_pay(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // A single purchase gives a row index in data, and that row must hold a
            // KnowledgeSpecialBean; -1 means no row to update. checkData then recomputes the icon.
            if (event.getPptPositino() != -1) {
                ((KnowledgeSpecialBean) data.get(event.getPptPositino())).setIs_pay(1);
                mAdapter.notifyDataSetChanged();
            }
            checkData();
        }
    }

    private void getData() {
        // A single dialog transformer is reused across calls to getData.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().videoDetailsInfo(collegeId)
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<KnowledgeSpecialBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<KnowledgeSpecialBean>> bean) {
                        // 学习专场 视频列表
                        setData(bean.getData());
                    }
                });
    }

    private void setData(List<KnowledgeSpecialBean> datas) {
        // The TYPE_KNOWLEDGESPECIAL_1 header row always comes first, even when no sections arrive.
        // Its time is CourseDetailFragment.allSize, and its mark is copied from the first section
        // when sections exist.
        KnowledgeSpecialBean bean = new KnowledgeSpecialBean();
        bean.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_1);
        bean.setTime(CourseDetailFragment.allSize);
        data.add(bean);
        if (datas != null && !datas.isEmpty()) {
            // This must be set before checkData, which iterates over it.
            this.datas = datas;
            checkData();
            bean.setMark(datas.get(0).getMark());
            // dataHead holds the same objects, so the numbering added below also appears in the
            // header strip.
            dataHead.addAll(datas);
            headAdapterr.notifyDataSetChanged();
            // Each heading gets a number, for example "Intro" becomes "1、Intro". position is set
            // to i - 1, which is the section's index in dataHead and is what a
            // TYPE_KNOWLEDGESPECIAL_2 click reads.
            int i = 1;
            for (KnowledgeSpecialBean knowledgeSpecialBean : datas) {
                knowledgeSpecialBean.setHeading(i + "、" + knowledgeSpecialBean.getHeading());
                knowledgeSpecialBean.setPosition(i - 1);
                data.add(knowledgeSpecialBean);
                i++;
            }
            if (pptFirstPosition == -1) {
                pptFirstPosition = data.size();
            }

        }
        // This row always follows the sections, even when the list is empty; with no sections
        // nothing else is added and no section is selected.
        bean = new KnowledgeSpecialBean();
        bean.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_3);
        data.add(bean);
        if (datas != null && !datas.isEmpty()) {
            // When the first section's mark is 3, no PPT rows are built. relationshipMap then
            // stays empty and every selection posts -1 as the row.
            if (datas.get(0).getMark() != 3) {
                int i = 0;
                for (KnowledgeSpecialBean knowledgeSpecialBean : datas) {
                    KnowledgeSpecialBean bean1 = new KnowledgeSpecialBean();
                    // A section with a non-empty file path gets a PPT row that carries the path
                    // and pay flags; any other section gets a NO_PPT row. Both kinds carry only
                    // the time and the title "PPT1", "PPT2" and so on.
                    if (knowledgeSpecialBean.getFilepath() != null && !knowledgeSpecialBean.getFilepath().isEmpty()) {
                        bean1.setFilepath(knowledgeSpecialBean.getFilepath());
                        bean1.setFree(knowledgeSpecialBean.getFree());
                        bean1.setIs_pay(knowledgeSpecialBean.getIs_pay());
                        bean1.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_PPT);
                    } else {
                        bean1.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_NO_PPT);
                    }
                    bean1.setFiletotaltime(knowledgeSpecialBean.getTime());
                    bean1.setTitle("PPT" + (i + 1));
                    data.add(bean1);
                    // For example, with two sections the rows are: header 0, sections 1–2, divider
                    // 3, PPT rows 4–5, so the map becomes {0→4, 1→5}.
                    relationshipMap.put(i, data.size() - 1);
                    i++;
                }
            }
            if (noteDataBean != null) {
                int position = 0;
                Iterator<KnowledgeSpecialBean> iterator = dataHead.iterator();
                while (iterator.hasNext() && iterator.next().getId() != noteDataBean.getLoreid()) {
                    position++;
                }
                // When the fragment was opened from a note, it selects that note's section. When no
                // id matches, the first section is selected as without a note.
                if (position < dataHead.size()) {
                    headItemCilck(position, noteDataBean);
                } else {
                    headItemCilck(0, null);
                }
            } else {
                // Without a note, the first section is selected here directly: its id is stored,
                // its inspirations are loaded, and the event carries its PPT row or -1. The header
                // adapter's selection is not set at this point.
                knowledgeSpecialItmeId = datas.get(0).getId() + "";
                getInspirationData(datas.get(0).getId() + "");
                EventBus.getDefault().post(new KnowledgeSpecialItemEvent(datas.get(0), relationshipMap
                        .containsKey(0) ? relationshipMap.get(0) : -1, null));
            }
        }
    }

    /**
     * The icon shows only when every section is free (free 1) or paid (is_pay 1). For example,
     * sections (free 2, is_pay 2) and (free 1) give false, so the icon is hidden.
     */
    private void checkData() {
        // This static flag on CourseDetailFragment keeps the result for other code to read.
        CourseDetailFragment.isShowIvSendQuestion = true;
        for (KnowledgeSpecialBean bean1 : datas) {
            if (bean1.getFree() == 1 || bean1.getIs_pay() == 1) {

            } else {
                CourseDetailFragment.isShowIvSendQuestion = false;
            }
        }
        if (CourseDetailFragment.isShowIvSendQuestion) {
            ((CourseDetailFragment) getParentFragment()).getIvSendQuestion().setVisibility(View.VISIBLE);
        } else {
            ((CourseDetailFragment) getParentFragment()).getIvSendQuestion().setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the inspirations of the section with this id, and each call makes its own loading
     * dialog. A result goes to setInspirationData; an error only refreshes the adapter, so the
     * list stays as it was.
     */
    private void getInspirationData(String videoId) {
        Client.getApiService().getCollegeLoreThinkInfo(videoId, "1")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<SpecialBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialBean> bean) {
                        setInspirationData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void setInspirationData(SpecialBean bean) {
        // 灵感的数据
        if (position_TYPE_KNOWLEDGESPECIAL_4 != -1 && position_TYPE_KNOWLEDGESPECIAL_4 != data.size()) {
            List<MultiItemEntity> multiItemEntities = new ArrayList<>();
            multiItemEntities.addAll(data.subList(position_TYPE_KNOWLEDGESPECIAL_4, data.size()));
            data.removeAll(multiItemEntities);
        }
        // New rows are appended from here; a null result leaves no inspiration rows at all.
        position_TYPE_KNOWLEDGESPECIAL_4 = data.size();
        if (bean == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A TYPE_KNOWLEDGESPECIAL_4 heading row carries the total count.
        KnowledgeSpecialBean temporary = new KnowledgeSpecialBean();
        temporary.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_4);
        temporary.setNote_sum(bean.getCount());
        data.add(temporary);

        // An empty or missing list adds a single TYPE_EMPTY row.
        if (bean.getList() == null || bean.getList().isEmpty()) {
            temporary = new KnowledgeSpecialBean();
            temporary.setType(KnowledgeSpecialAdapter.TYPE_EMPTY);
            data.add(temporary);
        } else {
            // At most three TYPE_KNOWLEDGESPECIAL_5 rows are shown. With more than three, a
            // TYPE_KNOWLEDGESPECIAL_6 row follows them, and clicking it opens the full list. For
            // example, 5 items give 3 rows plus that row, while 2 items give 2 rows only.
            if (bean.getList().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    SpecialItemBean specialItemBean = bean.getList().get(i);
                    specialItemBean.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_5);
                    data.add(specialItemBean);
                }
                temporary = new KnowledgeSpecialBean();
                temporary.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_6);
                data.add(temporary);
            } else {
                for (int i = 0; i < bean.getList().size(); i++) {
                    SpecialItemBean specialItemBean = bean.getList().get(i);
                    specialItemBean.setType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_5);
                    data.add(specialItemBean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    private void setRefreshLayout() {
        // Pull-to-refresh, load-more and overscroll are all turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
    }

    /**
     * With no thread mode set, this runs on the thread that posts the event, which is EventBus's
     * default.
     */
    @Subscribe
    public void userDataEvent(UserDataEvent event) {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * After an inspiration is sent, the selected section's inspirations are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendKnowledgeInspirationEvent(SendKnowledgeInspirationEvent event) {
        getInspirationData(knowledgeSpecialItmeId);
    }

    /**
     * After an inspiration is deleted, the selected section's inspirations are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void knowledgeInspirationDeleteEvent(KnowledgeInspirationDeleteEvent event) {
        getInspirationData(knowledgeSpecialItmeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so only a live view receives events.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
