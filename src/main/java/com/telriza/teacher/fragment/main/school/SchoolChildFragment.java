/*
 * Shows a paged list of school items for one subject category passed in as a CreationTypeBean, in
 * one of two modes. When the category name equals the "recommend" string it loads a single
 * recommended feed. Otherwise it shows four sort tabs (default, by topic, by heat, newest) and
 * loads a filtered feed. Tabs, pull-to-refresh, load-more, the topic panel's confirm button and a
 * LoginEvent all reset or advance the shared page counter and call getRecommendData or
 * getOtherData, which build requests from time, host, sonSubjectId and page and append results
 * through setData into the list behind SchoolPageAdapter.
 */
package com.telriza.teacher.fragment.main.school;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SchoolPageAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.AccordingSecialTopicBean;
import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.event.LoginEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.SizeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nex3z.flowlayout.FlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolChildFragment extends MySupportFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String ARG_FROM = "arg_from";
    Unbinder unbinder;
    /**
     * The one list shared with SchoolPageAdapter; setData appends to it and page-1 responses clear
     * it, so it must only be changed on the main thread before a notify call.
     */
    private List<SchoolBean> data;
    private SchoolPageAdapter mAdapter;
    private CreationTypeBean mFrom;

    /**
     * initView, the refresh handlers and loginEvent all read mFrom, so the fragment is expected to
     * be created through this method with a category in its arguments.
     */
    public static SchoolChildFragment newInstance(CreationTypeBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FROM, bean);
        SchoolChildFragment schoolChildFragment = new SchoolChildFragment();
        schoolChildFragment.setArguments(bundle);
        return schoolChildFragment;
    }

    /**
     * Id of the topic label chosen in the flow panel; when null or empty no "sonSubjectId" filter
     * is sent.
     */
    private String sonSubjectId;
    //按课程热度
    private String host;
    //按最新时间
    private String time = "1";
    /**
     * Request parameters reused by both loaders; each loader clears it first so no parameter from
     * an earlier tab leaks into the next request.
     */
    private Map<String, String> map;
    /**
     * The label currently marked selected, so a new choice can unmark it and at most one label
     * shows as selected.
     */
    private TextView selectedTextView;
    /**
     * Topic list cached after its first non-empty fetch; while it is null or empty, each tap on
     * the topic tab fetches it again.
     */
    private List<AccordingSecialTopicBean> topicBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes loginEvent; the matching unregister is in onDestroy, so the subscription
        // lasts for the whole fragment instance, not just its view.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();

        if (args != null) {
            mFrom = (CreationTypeBean) args.getSerializable(ARG_FROM);
        }
        data = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView survives view recreation, so initView runs once per fragment instance; later
        // passes only rebind views to the existing root, which keeps tabs and listeners from being
        // added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_school_child, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // Recommend mode is chosen by comparing the category name with the localized "recommend"
        // string; in that mode the tab row is hidden and none of the filter fields are used.
        if (TextUtils.equals(mFrom.getSubjectname(), getResources().getString(R.string.recommend))) {
            tabLayout.setVisibility(View.GONE);
            getRecommendData();
        } else {
            // Array order fixes the tab positions 0 to 3 that the switch statements below rely on.
            String[] array = new String[]{getResources().getString(R.string.mdefault),
                    getResources().getString(R.string.according_secial_topic),//按专题
                    getResources().getString(R.string.according_heat),//按热度
                    getResources().getString(R.string.according_time)};//最新
            for (String s : array) {
                tabLayout.addTab(tabLayout.newTab().setText(s));
            }
            tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));
            // Posted to run after layout, where it narrows each tab to its text width and puts the
            // sort icon on the last tab.
            reflex(tabLayout);

            // First load in filter mode sends time=1 and no host or topic filter.
            getOtherData();

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // All three filters are cleared first, so only the chosen tab's filter goes
                    // out; e.g. selecting the heat tab after the newest tab sends host=2 and no
                    // time.
                    time = "";
                    host = "";
                    sonSubjectId = "";
                    switch (position) {
                        case 0://默认
                            if (root.getVisibility() == View.VISIBLE) {
                                root.setVisibility(View.GONE);
                            }
                            time = "1";
                            page = 1;
                            getOtherData();
                            break;
                        // Topic selection only opens or closes the panel; the list reloads later
                        // when the panel's confirm button calls sure.
                        case 1://按专题
                            accordingSecialTopic();
                            break;
                        case 2://按热度
                            if (root.getVisibility() == View.VISIBLE) {
                                root.setVisibility(View.GONE);
                            }
                            host = "2";
                            page = 1;
                            getOtherData();
                            break;
                        case 3://最新
                            if (root.getVisibility() == View.VISIBLE) {
                                root.setVisibility(View.GONE);
                            }
                            // time was just set to "" above, so selecting this tab always lands on
                            // "1"; only reselecting it toggles to "2" and back.
                            if (TextUtils.equals("1", time)) {
                                time = "2";
                            } else {
                                time = "1";
                            }
                            page = 1;
                            getOtherData();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                // Reselection keeps the current filters: tapping the topic tab again toggles the
                // panel, and tapping the newest tab again flips the sort direction.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    switch (position) {
                        case 1://按专题
                            accordingSecialTopic();
                            break;
                        case 3://最新
                            // Example: after selecting the newest tab time is "1"; the first
                            // reselection sends time=2, the next one time=1.
                            if (TextUtils.equals("1", time)) {
                                time = "2";
                            } else {
                                time = "1";
                            }
                            page = 1;
                            getOtherData();
                            break;
                    }
                }
            });
        }

        // The adapter gets the same list object, so later changes only need a notify call rather
        // than a new adapter.
        mAdapter = new SchoolPageAdapter(_mActivity, data);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
        View emptyView = View.inflate(_mActivity, R.layout.empty, null);
        TextView text = emptyView.findViewById(R.id.text);
        text.setText("暂无相关数据");
        // The adapter shows this "no data" view whenever the list is empty.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row type was set by setData, so it tells whether the row holds a course or
                // an activity banner.
                switch (adapter.getItemViewType(position)) {
                    // Course rows open course detail by id and path through MainFragment, which
                    // this code takes to be two fragment levels above this one.
                    case SchoolPageAdapter.TYPE_SCHOOL:
                        ((MainFragment) getParentFragment().getParentFragment()).
                                startBrotherFragment(CourseDetailFragment.newInstance(data.get(position).getId() + "",
                                        data.get(position).getPath()));
                        break;
                    case SchoolPageAdapter.TYPE_SCHOOL_IMAGE:
                        // The banner's mark chooses the target: 1 opens the web page by heading
                        // and url, 2 opens course detail by college id and path, 3 opens question
                        // detail; any other mark does nothing.
                        switch (data.get(position).getActivityInfo().getMark()) {
                            case 1:
                                ((MainFragment) getParentFragment().getParentFragment()).
                                        startBrotherFragment(AboutFragment.newInstance(data.get(position).getActivityInfo().getHeading()
                                                , data.get(position).getActivityInfo().getUrl(), true));
                                break;
                            case 2:
                                ((MainFragment) getParentFragment().getParentFragment()).
                                        startBrotherFragment(CourseDetailFragment.newInstance(data.get(position).getActivityInfo().getCollegeid() + "",
                                                data.get(position).getActivityInfo().getPath()));
                                break;
                            case 3:
                                ((MainFragment) getParentFragment().getParentFragment()).
                                        startBrotherFragment(QuestionDetailFragment.newInstance(data.get(position).getActivityInfo().getAcademyid(),position));
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        setRefreshLayout();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page to 1 makes the response handler clear the old rows before adding
                // new ones.
                page = 1;
                if (TextUtils.equals(mFrom.getSubjectname(), getResources().getString(R.string.recommend))) {
                    getRecommendData();
                } else {
                    getOtherData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps page as it is; it already points past the last non-empty page
                // that was received.
                if (TextUtils.equals(mFrom.getSubjectname(), getResources().getString(R.string.recommend))) {
                    getRecommendData();
                } else {
                    getOtherData();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Reloads only when nothing is shown yet, e.g. when an earlier request returned no rows; a
        // populated list is left as it is.
        if (data.isEmpty()) {
            page = 1;
            if (TextUtils.equals(mFrom.getSubjectname(), getResources().getString(R.string.recommend))) {
                getRecommendData();
            } else {
                getOtherData();
            }
        }
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // Confirming needs a chosen topic; otherwise a toast made of two joined strings asks the
        // user to pick one.
        if (TextUtils.isEmpty(sonSubjectId)) {
            ToastUtils.showShortToast(getResources().getString(R.string.input_select)
                    + getResources().getString(R.string.special));
            return;
        }
        page = 1;
        getOtherData();
        // INVISIBLE hides the panel but keeps its space; showPop tests for anything but VISIBLE,
        // so the next topic tap still reopens it.
        root.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_cancle)
    void cancle() {
        root.setVisibility(View.INVISIBLE);
    }

    //按专题
    private void accordingSecialTopic() {
        // A cached topic list skips the network and only toggles the panel.
        if (topicBeans != null && !topicBeans.isEmpty()) {
            showPop();
        } else {
            if (dialogTransformer == null) {
                dialogTransformer = new DialogTransformer<>(_mActivity);
            }
            // The topic list is fetched by the category id.
            Client.getApiService().getTwoLevelClassInfo(mFrom.getId() + "")
                    .compose(RxsRxSchedulers.io_main())
                    .compose(dialogTransformer.transformer())
                    .subscribe(new ApiServiceResult<List<AccordingSecialTopicBean>>(getComposite()) {
                        @Override
                        public void onFinish(BaseBean<List<AccordingSecialTopicBean>> response) {
                            topicBeans = response.getData();
                            showPop();
                        }
                    });
        }
    }

    private void showPop() {
        // Toggles the panel; labels are built only while the flow is empty, so later list
        // refreshes do not add duplicate labels.
        if (root.getVisibility() != View.VISIBLE) {
            root.setVisibility(View.VISIBLE);
            if (flow.getChildCount() == 0) {
                for (AccordingSecialTopicBean bean : topicBeans) {
                    TextView textView = buildLabel(bean);
                    flow.addView(textView);
                }
            }
        } else {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one styled topic label; tapping it updates sonSubjectId and selectedTextView so that
     * only one label is highlighted.
     */
    private TextView buildLabel(AccordingSecialTopicBean bean) {
        TextView textView = new TextView(_mActivity);
        textView.setText(bean.getSubjectname());
        textView.setTextColor(_mActivity.getResources().getColor(R.color.c_606e82));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        textView.setBackgroundResource(R.drawable.selecter_knowledge_box);
        // Width follows the text and the height is fixed at 35dp; the padding above gives each
        // side 16dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(35));
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier choice is unmarked first, so at most one label is selected at a
                // time.
                if (selectedTextView != null) {
                    selectedTextView.setSelected(false);
                }
                if (textView.isSelected()) {
                    sonSubjectId = "";
                    selectedTextView = null;
                } else {
                    sonSubjectId = bean.getId();
                    selectedTextView = textView;
                }
                // Example: with label A selected, tapping B unmarks A, stores B's id in
                // sonSubjectId and marks B.
                textView.setSelected(!textView.isSelected());
            }
        });
        // When labels are built, the one matching the stored topic id comes up already highlighted
        // and is recorded as the current selection.
        if (!TextUtils.isEmpty(sonSubjectId)) {
            if (TextUtils.equals(sonSubjectId, bean.getId())) {
                textView.setSelected(true);
                selectedTextView = textView;
            }
        }
        return textView;
    }

    /**
     * Builds the filter request: pid is the category id, page is the current page, and empty
     * filters are left out; e.g. the heat tab on page 1 sends pid, page=1 and host=2.
     */
    private void getOtherData() {
        map.clear();
        map.put("pid", mFrom.getId() + "");
        map.put("page", page + "");
        if (!TextUtils.isEmpty(time)) {
            map.put("time", time);
        }
        if (!TextUtils.isEmpty(host)) {
            map.put("host", host);
        }
        if (!TextUtils.isEmpty(sonSubjectId)) {
            map.put("sonSubjectId", sonSubjectId);
        }
        // The dialog transformer is made on first use and reused by all three requests.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getSolutionResearch(map)
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<SchoolBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<SchoolBean>> response) {
                        // A first page replaces the list and turns load-more back on, even when it
                        // comes back empty.
                        if (page == 1) {
                            data.clear();
                            mAdapter.notifyDataSetChanged();
                            refreshLayout.setEnableLoadmore(true);
                        }
                        // page moves forward only after a non-empty result; e.g. once page 1
                        // returns items, the next load-more asks for page 2.
                        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                            setData(response.getData());
                            page++;
                        } else {
                            // An empty or missing page disables load-more; a first page turns
                            // it back on.
                            refreshLayout.setEnableLoadmore(false);
                        }
                        // Both indicators are stopped because either gesture may have started the
                        // request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure page is not advanced, so a later load-more asks for the same
                        // page again.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Recommend requests carry only the page number; no category or filter is sent.
     */
    private void getRecommendData() {
        map.clear();
        map.put("page", page + "");
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getRecommendSpecialData(map)
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<SchoolBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<SchoolBean>> response) {
                        // As in getOtherData, an empty or missing page disables load-more.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            // The list is cleared only when page 1 actually has rows, so an empty
                            // first page leaves the old rows showing; setData then does the
                            // notify.
                            if (page == 1) {
                                data.clear();
                                refreshLayout.setEnableLoadmore(true);
                            }
                            setData(response.getData());
                            page++;
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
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
     * Each bean can add up to two rows: a course row when its id is non-zero and a separate banner
     * row wrapping its activity when that activity has a non-empty path. E.g. id 5 plus an
     * activity with a path gives two rows, while id 0 with no activity gives none. The adapter is
     * notified once after the whole batch.
     */
    private void setData(List<SchoolBean> beans) {
        for (SchoolBean bean : beans) {
            if (bean.getId() != 0) {
                bean.setType(SchoolPageAdapter.TYPE_SCHOOL);
                data.add(bean);
            }
            if (bean.getActivityInfo() != null) {
                if (!TextUtils.isEmpty(bean.getActivityInfo().getPath())) {
                    SchoolBean schoolBean = new SchoolBean();
                    schoolBean.setActivityInfo(bean.getActivityInfo());
                    schoolBean.setType(SchoolPageAdapter.TYPE_SCHOOL_IMAGE);
                    data.add(schoolBean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses reflection on each tab view's private "textView" field. If the field is missing,
     * NoSuchFieldException is caught and printed and the loop stops, so tabs after that point keep
     * their default size.
     */
    private void reflex(final TabLayout tabLayout) {
        //把每个tab的宽度设为其文字的宽度，并加上左右间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = SizeUtils.dp2px(10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // The last tab is the newest tab, whose text gets the sort icon on its
                        // right.
                        if (i == mTabStrip.getChildCount() - 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.sort);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTextView.setCompoundDrawables(null, null, drawable, null);
                        }

                        // Padding is removed so that the width set below equals the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout the width reads 0, so the text is measured with
                        // unspecified specs to get its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();

                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // A 10dp margin on each side gives 20dp between neighbouring tabs.
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; leaving it out would keep a dead fragment
        // receiving login events.
        EventBus.getDefault().unregister(this);
    }
}
