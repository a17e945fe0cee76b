/*
 * Shows a paged list of inspiration posts for one college, fetched from the API by collegeId and
 * page number and shown through SpecialIntroAdapter. initView registers with EventBus and sets the
 * title and send-button text, while initData attaches the adapter to the shared data list and
 * loads the first page. Pull-to-refresh resets page to 1, and load-more asks for whatever page the
 * last success advanced to. Each successful response clears the list when page is 1, advances page
 * and appends the items. EventBus handlers reload after a new post, drop a deleted row and patch
 * like and reply counts in place.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SpecialIntroAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ReplyNumEvent;
import com.telriza.teacher.event.SenSpecialInspirationEvent;
import com.telriza.teacher.event.SpecialInspirationDeleteEvent;
import com.telriza.teacher.event.ZanEvent;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 专题灵感-灵感
 */
public class InspirationFragment extends BaseBackFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Bundle key for the title; collegeId is stored under its own literal key.
     */
    private static final String ARG_FROM = "arg_from";
    private String mTitle;
    private SpecialIntroAdapter mAdapter;
    private String collegeId;


    /**
     * The title is both shown in the toolbar and compared with a string resource to pick the
     * send-button label, and collegeId goes into every list request and onward to the detail and
     * send screens.
     */
    public static InspirationFragment newInstance(String mTitle, String collegeId) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, mTitle);
        args.putString("collegeId", collegeId);
        InspirationFragment fragment = new InspirationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_FROM);
            collegeId = args.getString("collegeId");
        }
        // Created here so the list exists before initData hands it to the adapter.
        data = new ArrayList<>();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_inspiration;
    }

    @Override
    protected void initView() {
        // Registered each time the view is made, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        toolbar.setTitle("");
        title.setText(mTitle);
        // The label is chosen by exact text match of the title against knowledge_inspiration2; any
        // other title gets the special-inspiration label.
        if(TextUtils.equals(mTitle,getResources().getString(R.string.knowledge_inspiration2))){
            tvSend.setText(getResources().getString(R.string.send_knowledge_inspiration));
        }else{
            tvSend.setText(getResources().getString(R.string.send_special_inspiration));
        }
        initToolbarNav(toolbar);
    }

    /**
     * The adapter and every event handler read this one list, so it is cleared and appended in
     * place and never replaced with a new object.
     */
    List<SpecialItemBean> data;

    @Override
    public void initData() {

        mAdapter = new SpecialIntroAdapter(_mActivity, data,this,getClass().getSimpleName());
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row id is turned into a string by concatenation, and the row's current position
            // is passed along with it.
            start(SpecialDetailsFragment.newInstance(collegeId,data.get(position).getId()+"",position));
        });

        setRefreshLayout();
        getSpecialInfo();

    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Setting page to 1 makes the response handler clear the list; load-more leaves
                // page as the last success left it.
                page = 1;
                getSpecialInfo();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getSpecialInfo();
            }
        });
    }

    private void getSpecialInfo() {
        // Built lazily once, then reused by every later request.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService()
                .getCollegeThinkInfo(collegeId,page+"")
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<SpecialBean>(getComposite()){
                    @Override
                    public void onFinish(BaseBean<SpecialBean> data) {
                        // Both indicators are stopped whichever gesture started the request, since
                        // one handler serves the first load, refresh and load-more.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // With no data, the spinners stop but page and the current rows stay
                        // unchanged.
                        if (data.getData()==null){
                            return;
                        }
                        // Clearing on arrival rather than when the refresh starts keeps old rows
                        // visible meanwhile; e.g. page 1 loads and page becomes 2, load-more
                        // fetches 2 and page becomes 3, refresh resets to 1, clears, and page
                        // becomes 2 again.
                        if (page == 1) {
                            InspirationFragment.this.data.clear();
                        }
                        page++;
                        formatData(data.getData().getList());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void formatData(List<SpecialItemBean> list){
        // Each item is tagged with the adapter's TYPE_SPECIALINTRO_2 before it is added, so every
        // row uses that type.
        for(SpecialItemBean bean : list){
            bean.setType(SpecialIntroAdapter.TYPE_SPECIALINTRO_2);
        }
        this.data.addAll(list);
        // A full refresh is used because a page-1 response may have replaced every row.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_send)
    void send() {
        // Opens the compose screen with a title, the endpoint path for the post and collegeId.
        start(SendFragment.newInstance(
                getResources().getString(R.string.send_special_inspiration),
                "api/College/ReleaseCollegeCommentInfo",
                collegeId
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void senSpecialInspirationEvent(SenSpecialInspirationEvent event) {
        // Reloads from page 1 so the new post shows; the old rows stay until the response clears
        // them.
        page = 1;
        getSpecialInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialInspirationDeleteEvent(SpecialInspirationDeleteEvent event) {
        // The list may have been reloaded since the post was opened, so the row is found by id.
        for (int i = 0; i < data.size(); i++) {
            if (event.getThinkid().equals(data.get(i).getId() + "")) {
                // Removing and notifying with the same index keeps adapter positions in step with
                // data, and the break stops after the first matching id.
                data.remove(i);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zanEvent(ZanEvent event){
        // The event's position is tried first; if that row's id differs, every row is scanned by
        // id instead. E.g. position 3 with id "42" updates row 3 directly when its id is 42. A
        // position at or past the list size changes nothing.
        if(event.getPosition()<data.size()){
            SpecialItemBean bean = data.get(event.getPosition());
            if(event.getThinkid().equals(bean.getId()+"")){
                // The like is applied locally by marking the row and adding one to its count,
                // without refetching.
                bean.setIs_parse(1);
                bean.setParse_sum(bean.getParse_sum()+1);
                mAdapter.notifyItemChanged(event.getPosition());
            }else{
                for(int i=0;i<data.size();i++){
                    SpecialItemBean inspirationBean = data.get(i);
                    if(event.getThinkid().equals(inspirationBean.getId()+"")){
                        inspirationBean.setIs_parse(1);
                        inspirationBean.setParse_sum(inspirationBean.getParse_sum()+1);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyNumEvent(ReplyNumEvent event){
        if(event.getPosition()<data.size()){
            SpecialItemBean bean = data.get(event.getPosition());
            if(event.getThinkid().equals(bean.getId()+"")){
                // Unlike the like handler, the reply count is replaced with the event's value
                // rather than incremented.
                bean.setDiscuss_sum(event.getDiscuss_sum());
                mAdapter.notifyItemChanged(event.getPosition());
            }else{
                for(int i=0;i<data.size();i++){
                    SpecialItemBean inspirationBean = data.get(i);
                    if(event.getThinkid().equals(inspirationBean.getId()+"")){
                        inspirationBean.setDiscuss_sum(event.getDiscuss_sum());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView so a rebuilt view can register again.
        EventBus.getDefault().unregister(this);
    }
}
