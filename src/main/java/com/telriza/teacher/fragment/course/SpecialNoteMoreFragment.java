/*
 * Shows every topic note for one collegeId as a paged list with its own toolbar; it is opened from
 * the more row. getData requests the page number held in page; setData clears data on page 1 and
 * appends the rest, and page then advances, so each load-more call fetches the next page. An edit
 * event patches one row in place.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SpecialNoteMoreAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.bean.SpecialNoteListBean;
import com.telriza.teacher.event.ChangeSpecialNoteEvent;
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

public class SpecialNoteMoreFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private String collegeId;//专题笔记id
    /**
     * Only notes from getCollegeLoreInfo are added, so each row is a SpecialItemBean, which the
     * click listener and changeSpecialNoteEvent rely on in their casts.
     */
    private List<MultiItemEntity> data;
    private SpecialNoteMoreAdapter mAdapter;

    public static SpecialNoteMoreFragment newInstance(String collegeId) {

        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        SpecialNoteMoreFragment fragment = new SpecialNoteMoreFragment();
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
    protected int setLayoutId() {
        return R.layout.fragment_recycler2;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        title.setText("专题笔记");
        initToolbarNav(toolbar);
        mAdapter = new SpecialNoteMoreAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the details page for the tapped note's id.
                start(SpecialNoteDetailsFragment.newInstance(((SpecialItemBean) data.get(i)).getId() + ""));
            }
        });
        setRefreshLayout();
        // Loads the first page when the view is set up; later pages come from load more.
        getData();
    }

    /**
     * 获取专题笔记
     */
    private void getData() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getUserCollegeNoteInfo(collegeId, page + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<SpecialNoteListBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialNoteListBean> baseBean) {
                        // setData runs before page++, so its page == 1 check sees the number of
                        // the page just received. Example: page 1 clears and fills the list, page
                        // becomes 2, and the next load more appends page 2.
                        setData(baseBean.getData());
                        page++;
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator is stopped on failure as well as on success.
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void setData(SpecialNoteListBean collegeLoreInfos) {
        // A null body leaves the list as it is.
        if (collegeLoreInfos == null) {
            return;
        }
        if (page == 1) {
            data.clear();
        }
        data.addAll(collegeLoreInfos.getCollegeLoreInfo());
        mAdapter.notifyDataSetChanged();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55.f);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh starts over at page 1, whose response replaces the list; refresh is
                // disabled above, so this runs only if that setting changes.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    //编辑专题笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSpecialNoteEvent(ChangeSpecialNoteEvent event) {
        // The position and id come from the sender. The row is changed only when the position is
        // in range and the ids match, since the list may have grown or been rebuilt since the
        // event was created.
        if (data.size() > event.getPosition()) {
            SpecialItemBean specialItemBean = (SpecialItemBean) data.get(event.getPosition());
            if (TextUtils.equals(event.getId(), specialItemBean.getId() + "")) {
                specialItemBean.setHeading(event.getTitle());
                specialItemBean.setContent(event.getContent());
                mAdapter.notifyItemChanged(event.getPosition());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onCreate but unregistered here, so edit events stop reaching this fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }


}
