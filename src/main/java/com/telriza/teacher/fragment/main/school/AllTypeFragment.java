/*
 * Shows each subject category as a tappable label in a flow layout under a toolbar. initData
 * fetches the subject list from the API, with the work done off the main thread and the result
 * delivered on it, and setData then rebuilds the labels with a fixed recommend label at the front.
 * Tapping a label posts a TypeEvent carrying that label's position and then pops this fragment.
 * The base class receives the status-bar view and color from the overrides and calls initView and
 * initData.
 */
package com.telriza.teacher.fragment.main.school;

import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.nex3z.flowlayout.FlowLayout;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.event.TypeEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学院tab的全部分类：点一个分类，学院tab切到对应的页（TypeEvent）并返回
 */
public class AllTypeFragment extends BaseBackFragment {

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.flow)
    FlowLayout flow;

    public static AllTypeFragment newInstance() {
        return new AllTypeFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_all_type;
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
    protected void initView() {
        // The toolbar's own title is blanked so that only the title TextView shows the text.
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.all_type));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // io_main() moves the response handling to the main thread, and the subscriber is added to
        // the container from getComposite().
        Client.getApiService().getSubjectData()
                .compose(RxsRxSchedulers.<BaseBean<List<CreationTypeBean>>>io_main())
                .compose(new DialogTransformer<BaseBean<List<CreationTypeBean>>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<CreationTypeBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<CreationTypeBean>> bean) {
                        setData(bean.getData());
                    }
                });
    }

    /**
     * 和学院tab的页一样，第一个是"推荐"，所以分类的位置就是页的位置
     */
    private void setData(List<CreationTypeBean> list) {
        // Clearing first means a repeated load replaces the labels instead of adding a second set.
        flow.removeAllViews();
        flow.addView(buildLabel(getResources().getString(R.string.recommend), 0));
        // With a null list, only the recommend label is shown.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Positions are shifted by one to make room for the recommend label: for three
            // subjects, the labels get positions 0 (recommend), 1, 2 and 3.
            flow.addView(buildLabel(list.get(i).getSubjectname(), i + 1));
        }
    }

    private TextView buildLabel(String name, final int position) {
        TextView textView = new TextView(_mActivity);
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.c_606e82));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        textView.setBackgroundResource(R.drawable.selecter_knowledge_box);
        // Width follows the text, and height is fixed at 35dp, converted to pixels with
        // SizeUtils.dp2px.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(35)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener keeps its own label's value; after the event
                // is posted, pop() closes this page.
                EventBus.getDefault().post(new TypeEvent(position));
                pop();
            }
        });
        return textView;
    }
}
