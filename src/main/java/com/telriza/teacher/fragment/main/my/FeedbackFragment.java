/*
 * Shows a list of feedback and help entries fetched from the server, and opens either one entry's
 * detail or, through the toolbar menu, an advice screen. initView sets up the toolbar. initData
 * then builds the list, wires item clicks and calls getData once. getData appends the server's
 * list into the same data list the adapter holds, then tells the adapter to redraw, so it relies
 * on initData having created both first.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.FeedbackAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.FeedBackBean;
import com.telriza.teacher.fragment.main.my.setter.FeedBackDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    List<FeedBackBean> data;
    FeedbackAdapter adapter;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        // The toolbar's own title is blanked and the text goes in the separate title view instead.
        title.setText(getResources().getString(R.string.feedback));
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.feedback);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        Drawable drawable = ContextCompat.getDrawable(_mActivity,R.drawable.line_divider);
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, drawable, 1));
        // The adapter is given this same list instance, so later appends to data show up after
        // notifyDataSetChanged without handing the adapter a new list.
        data = new ArrayList<>();
        adapter = new FeedbackAdapter(_mActivity, data);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes straight into data, which matches the adapter's rows because
                // both share one list; the numeric id becomes a string by concatenating an empty
                // string.
                start(FeedBackDetailFragment.newInstance("反馈帮助问题详情",data.get(position).getId()+""));
            }
        });
        getData();
    }

    private void getData() {
        // The dialog transformer is created on first use and kept in the field for later calls.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        Client.getApiService().GetHelpfList()
                .compose(RxsRxSchedulers.<BaseBean<List<FeedBackBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<FeedBackBean>>>transformer())
                .subscribe(new ApiServiceResult<List<FeedBackBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<FeedBackBean>> listBaseBean) {
                        // Results are appended, not replaced, so each call adds its rows after any
                        // already in data.
                        data.addAll(listBaseBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {
            this.start(AdviceFragment.newInstance());
        }
        // Returns true for every item, marking the click as handled even when the id is not
        // action_feedback.
        return true;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
