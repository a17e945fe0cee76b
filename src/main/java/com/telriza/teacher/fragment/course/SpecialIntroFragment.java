/*
 * Shows a course topic's introduction as a list of rows. Two chained requests load the topic info
 * and then its inspirations, and the answers are flattened into typed rows in one shared list that
 * the adapter draws. Taps on rows open other screens through the parent CourseDetailFragment, so
 * this fragment must be nested in one. New-inspiration and delete events reload everything, while
 * like and reply events patch single rows in place. Each load also writes price, size and
 * question-button state into static fields of CourseDetailFragment, and it posts a finish event
 * whether it succeeds or fails.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SpecialIntroAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.SpecialBean;
import com.telriza.teacher.bean.SpecialInfoBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ReplyNumEvent;
import com.telriza.teacher.event.SenSpecialInspirationEvent;
import com.telriza.teacher.event.SpecialInfoDataFinishEvent;
import com.telriza.teacher.event.SpecialInspirationDeleteEvent;
import com.telriza.teacher.event.ZanEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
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

public class SpecialIntroFragment extends MySupportFragment {

    private static final String ARG_FROM = "arg_from";

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;

    private int mFrom = 0;
    /**
     * Holds the most recently created instance, which each newInstance call overwrites.
     * getFragment returns null until newInstance has run once.
     */
    private static SpecialIntroFragment fragment;

    private SpecialIntroAdapter mAdapter;

    private String collegeId;

    /**
     * The adapter shares this list by reference, so it is created once in onCreate and afterwards
     * only cleared and refilled.
     */
    private List<SpecialItemBean> data;

    /**
     * Set partway through each load, inside the flatMap, before the second request starts; it
     * stays null until the first request answers.
     */
    private SpecialInfoBean specialInfoBean;
    private SpecialBean specialBean;

    public static SpecialIntroFragment newInstance(String collegeId) {

        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);

        fragment = new SpecialIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SpecialIntroFragment getFragment(){
        return fragment;
    }

    /**
     * Returns null until a load has passed its first request.
     */
    public SpecialInfoBean getSpecialInfoBean() {
        return specialInfoBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this argument collegeId stays null and is passed unchanged to both requests.
            collegeId = bundle.getString("collegeId");
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused when the fragment comes back from the back stack, so the adapter
        // and the request run only on the first inflate; views are bound again each time, and the
        // fragment registers each time, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_special_intro, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView(){
        // The adapter receives the same list object that setSpecialInfoData fills, so a notify
        // call after refilling is enough to redraw.
        mAdapter = new SpecialIntroAdapter(_mActivity,data,this,getClass().getSimpleName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        //Item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The row type picks the target screen. The row added when there are more than
                // three inspirations opens InspirationFragment. A related-knowledge row replaces
                // this course screen with another course detail. An inspiration row opens its
                // details along with its position in data. Other row types ignore taps.
                if (adapter.getItemViewType(position) == SpecialIntroAdapter.TYPE_SPECIALINTRO_3){
                    ((CourseDetailFragment)getParentFragment()).startBrotherFragment(InspirationFragment.newInstance(getResources().getString(R.string.special_inspiration2),collegeId));

                }else if (adapter.getItemViewType(position) == SpecialIntroAdapter.TYPE_SPECIALINTRO_5){
                    ((CourseDetailFragment)getParentFragment()).startBrotherFragmentWithPop(CourseDetailFragment.newInstance(data.get(position).getId() + "",data.get(position).getPath()));

                }else if (adapter.getItemViewType(position) == SpecialIntroAdapter.TYPE_SPECIALINTRO_2){
                    ((CourseDetailFragment)getParentFragment()).startBrotherFragment(SpecialDetailsFragment.newInstance(collegeId,data.get(position).getId() + "",position));
                }

            }
        });

        setRefreshLayout();
        getSpecialInfo();
    }

    private void setRefreshLayout() {
        // Refresh, load-more and overscroll are all switched off, so reloads come only from the
        // first inflate and from bus events.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
    }

    /**
     * 获取专题信息
     */
    private void getSpecialInfo(){
        // One dialog transformer is created lazily and reused for every reload.
        if (dialogTransformer == null){
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }

        // The two requests run in sequence: the flatMap stores the topic info and then starts the
        // inspiration request, and only the second answer reaches onFinish. If the first request
        // fails, the second never runs and onError receives the failure.
        Client.getApiService().getSpecialInfo(collegeId).flatMap(new Function<BaseBean<SpecialInfoBean>, ObservableSource<BaseBean<SpecialBean>>>() {
            @Override
            public ObservableSource<BaseBean<SpecialBean>> apply(BaseBean<SpecialInfoBean> specialInfoBeanBaseBean) throws Exception {
                specialInfoBean = specialInfoBeanBaseBean.getData();
                return Client.getApiService().getCollegeThinkInfo(collegeId,"1");
            }
        }).compose(RxsRxSchedulers.io_main()).compose(dialogTransformer.transformer()).subscribe(new ApiServiceResult<SpecialBean>(getComposite()) {
            @Override
            public void onFinish(BaseBean<SpecialBean> data) {
                specialBean = data.getData();
                // Cleared only when the answer is here, so a failed reload keeps the shown rows.
                SpecialIntroFragment.this.data.clear();
               setSpecialInfoData(specialInfoBean,data.getData());

                // Posted after the rows are rebuilt, so listeners see the static
                // CourseDetailFragment fields already updated.
                EventBus.getDefault().post(new SpecialInfoDataFinishEvent());
            }

            @Override
            public void onError(Throwable e) {
                // Listeners get the event on failure as well, with the old rows and static fields
                // left unchanged.
                EventBus.getDefault().post(new SpecialInfoDataFinishEvent());
            }
        });
    }

    /**
     * 设置专题信息
     * @param specialInfoBean
     * @param specialBean
     */
    private void setSpecialInfoData(SpecialInfoBean specialInfoBean, SpecialBean specialBean){

        // These values live in static fields of CourseDetailFragment that are shared with any
        // reader, and every load overwrites them.
        CourseDetailFragment.specialPrice = specialInfoBean.getVideoDetailsData().getPrice();

        // Mark 3 takes the file count as the size; any other mark takes the total time.
        if (specialInfoBean.getVideoDetailsData().getMark() == 3){
            CourseDetailFragment.allSize = specialInfoBean.getVideoDetailsData().getFileNumSum();
        }else {
            CourseDetailFragment.allSize = specialInfoBean.getVideoDetailsData().getTotaltime();
        }

        // The question button shows when any one of these holds: vip is 2, free is not 2, or
        // is_pay is not 2. It hides only when vip is not 2 and both free and is_pay equal 2. For
        // example, vip 1, free 2 and is_pay 1 give true.
        if (AppConfig.USERBEAN.getVip() == 2 || specialInfoBean.getVideoDetailsData().getFree() != 2 || specialInfoBean.getVideoDetailsData().getIs_pay() != 2){
            CourseDetailFragment.isShowIvSendQuestion = true;
        }else {
            CourseDetailFragment.isShowIvSendQuestion = false;
        }

        // Items are only appended here; getSpecialInfo clears data first, so rows do not repeat.
        if (specialBean != null){
            // Rows are built in this order: a topic header (type 0), a count row (type 1), the
            // inspirations, a type 4 row, and last the related-knowledge items (type 5). For
            // example, five inspirations and two related items give the types 0,1,2,2,2,3,4,5,5.
            List<SpecialItemBean> list = specialBean.getList();
            // The header row is the topic's own details object retyped in place, so it is the same
            // object that getSpecialInfoBean exposes.
            SpecialItemBean specialItemBean = specialInfoBean.getVideoDetailsData();
            specialItemBean.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_0);
            data.add(specialItemBean);

            SpecialItemBean specialItemBean2 = new SpecialItemBean();
            specialItemBean2.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_1);
            specialItemBean2.setNumber(specialBean.getCount());
            data.add(specialItemBean2);

            // An empty or null list adds a single type 6 row. Up to three inspirations are all
            // shown. More than three show only the first three plus a type 3 row.
            if (list == null || list.isEmpty()){
                SpecialItemBean specialItemBean1 = new SpecialItemBean();
                specialItemBean1.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_6);
                data.add(specialItemBean1);
            }else if (list.size() <= 3){
                for (int i = 0;i < list.size();i++){
                    list.get(i).setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_2);
                    data.add(list.get(i));
                }
            }else {
                for (int i = 0;i < 3;i++){
                    list.get(i).setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_2);
                    data.add(list.get(i));
                }
                SpecialItemBean specialItemBean1 = new SpecialItemBean();
                specialItemBean1.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_3);
                data.add(specialItemBean1);
            }

            SpecialItemBean specialItemBean3 = new SpecialItemBean();
            specialItemBean3.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_4);
            data.add(specialItemBean3);

            // Related items are retyped in place on the info object and appended as they are.
            if (!specialInfoBean.getRelatedKnowledgeList().isEmpty()){
                for (SpecialItemBean specialItemBeanR :
                        specialInfoBean.getRelatedKnowledgeList()) {

                    specialItemBeanR.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_5);
                }
                data.addAll(specialInfoBean.getRelatedKnowledgeList());
            }
        }

        // Runs even when specialBean is null; the cleared list then draws empty.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 发送专题灵感
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void senSpecialInspirationEvent(SenSpecialInspirationEvent event){
        getSpecialInfo();
    }

    /**
     * 专题灵感删除
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialInspirationDeleteEvent(SpecialInspirationDeleteEvent event){
        // Reloads only when the deleted position falls inside the loaded inspiration list.
        if (event.getPosition() < specialBean.getList().size()){
            getSpecialInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zanEvent(ZanEvent event){
        // First checks the row at the event's position; if its id differs, it scans all rows and
        // updates each one whose id matches. Ids are compared as strings, so id 42 matches thinkid
        // "42". A matched row gets is_parse set to 1 and parse_sum raised by one.
        if (event.getPosition() < data.size()){
            SpecialItemBean specialItemBean = data.get(event.getPosition());
            if (event.getThinkid().equals(specialItemBean.getId() + "")){
                specialItemBean.setIs_parse(1);
                specialItemBean.setParse_sum(specialItemBean.getParse_sum() + 1);
                mAdapter.notifyItemChanged(event.getPosition());
            }else {
                for (int i = 0;i < data.size();i++){
                    SpecialItemBean specialItemBean2 = data.get(i);
                    if (event.getThinkid().equals(specialItemBean2.getId() + "")){
                        specialItemBean2.setIs_parse(1);
                        specialItemBean2.setParse_sum(specialItemBean2.getParse_sum() + 1);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyNumEvent(ReplyNumEvent event){
        // Uses the same lookup as zanEvent, but discuss_sum is set to the event's count rather
        // than incremented, so repeated events do not inflate it.
        if (event.getPosition() < data.size()){

            SpecialItemBean specialItemBean2 = data.get(event.getPosition());
            if (event.getThinkid().equals(specialItemBean2.getId() + "")){
                specialItemBean2.setDiscuss_sum(event.getDiscuss_sum());
                mAdapter.notifyItemChanged(event.getPosition());
            }else {
                for (int i = 0;i < data.size();i++){
                    SpecialItemBean specialItemBean = data.get(i);
                    if (event.getThinkid().equals(specialItemBean.getId() + "")){
                        specialItemBean.setDiscuss_sum(event.getDiscuss_sum());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here even though the fragment stays alive; onCreateView registers again.
        EventBus.getDefault().unregister(this);
        // Clears the bound views; onCreateView binds them again on the kept root view.
        unbinder.unbind();
    }


}
