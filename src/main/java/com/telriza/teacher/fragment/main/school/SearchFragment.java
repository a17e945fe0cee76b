/*
 * Runs the search screen, which has a default panel of hot words and past searches and a result
 * panel with tabs over a pager. initData adds the two tabs, hides the result panel and loads
 * history and hot words, which become tappable labels. Submitting from the keyboard or tapping a
 * label calls search. search swaps the panels and either creates the pager adapter with the
 * keyword or hands the new keyword to the existing adapter. The delete icon asks the server to
 * clear history and hides that section.
 */
package com.telriza.teacher.fragment.main.school;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SearchFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SerachHistoryBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.SizeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.nex3z.flowlayout.FlowLayout;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * @desc: 搜索（课程、问题）
 */

public class SearchFragment extends BaseBackFragment {
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory; //历史搜索
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.flow_history)
    FlowLayout flowHistory;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch; //热门搜索
    @BindView(R.id.flow_hot)
    FlowLayout flowHot;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_hot)
    RelativeLayout rlHot;
    /**
     * Tab titles, filled in initData and passed to the pager adapter on the first search, so
     * search depends on initData having run.
     */
    private String[] tab;
    /**
     * Created on the first search and then kept, so later searches reuse the same pages.
     */
    private SearchFragmentAdapter adapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Two titles from string resources: the course title first, then the problem title.
        tab = new String[]{getResources().getString(R.string.course), getResources().getString(R.string.problem)};
        for (int i = 0; i < tab.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tab[i]));
        }
        // The first color is for unselected tabs and the second for the selected one.
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));
        tabLayout.setupWithViewPager(viewPager);
        // INVISIBLE keeps the result panel laid out but unseen until search makes it VISIBLE.
        llSearchResult.setVisibility(View.INVISIBLE);
        getHistoryData();
    }

    private void getHistoryData() {
        // An existing transformer is reused, so this method and delete share one instance once
        // either has run.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getSearchHistoryData().compose(RxsRxSchedulers.<SerachHistoryBean>io_main()).compose(dialogTransformer.<SerachHistoryBean>transformer()).subscribe(new ApiServiceResult<SerachHistoryBean>(this.getComposite()) {
            @Override
            public void onFinish(BaseBean<SerachHistoryBean> bean) {
                setHistoryData(bean);
            }
        });

    }

    private void setHistoryData(BaseBean<SerachHistoryBean> bean) {
        // Assumes getData() is non-null. A null or empty list hides the whole hot section rather
        // than leaving an empty heading.
        if (bean.getData().getHotwordData() == null || bean.getData().getHotwordData().isEmpty()) {
            rlHot.setVisibility(View.GONE);
        } else {
            // Labels are added to whatever the flow layout already holds; nothing removes earlier
            // labels first.
            for (String s : bean.getData().getHotwordData()) {
                TextView textView = buildLabel(s);
                flowHot.addView(textView);
            }
        }
        if (bean.getData().getHistoryData() == null || bean.getData().getHistoryData().isEmpty()) {
            rlHistory.setVisibility(View.GONE);
        } else {
            for (SerachHistoryBean.HistoryDataBean historyBean : bean.getData().getHistoryData()) {
                // Each history entry is shown by its getAntistop text.
                TextView textView = buildLabel(historyBean.getAntistop());
                flowHistory.addView(textView);
            }
        }
    }

    @Override
    protected void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Because of the trim, input made only of spaces counts as empty and shows the
                    // toast instead of searching.
                    String keyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                    } else {
                        ToastUtils.showShortToast(getResources().getString(R.string.input_search));
                    }
                    // The search action is consumed even when the keyword is empty.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    /**
     * 返回
     */
    @OnClick(R.id.tv_cancle)
    void cancle() {
        // Leaves the screen through the host activity's back handling.
        _mActivity.onBackPressed();
    }

    /**
     * 删除历史记录
     */
    @OnClick(R.id.iv_delete)
    void delete() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // On success only the history section is hidden; the labels stay as children of the hidden
        // flowHistory.
        Client.getApiService().delCollegeSearchHistory().compose(RxsRxSchedulers.<BaseBean>io_main()).compose(dialogTransformer.<BaseBean>transformer()).subscribe(new ApiServiceResult(this.getComposite()) {
            @Override
            public void onFinish(BaseBean bean) {
                rlHistory.setVisibility(View.GONE);
            }
        });
    }

    private void search(String keyword) {
        // Every search, including repeats, takes the default panel out of layout and shows the
        // result panel.
        llDefault.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        if (adapter == null) {
            // The child fragment manager ties the result pages to this fragment; the keyword
            // passed here is the one from the first search.
            adapter = new SearchFragmentAdapter(getChildFragmentManager(), tab, keyword);
            viewPager.setAdapter(adapter);
        } else {
            // Later keywords go to the existing adapter instead of rebuilding the pager.
            adapter.setSearchText(keyword);
        }
    }

    /**
     * Builds one rounded label, used for both hot words and history entries.
     */
    private TextView buildLabel(String text) {
        TextView bt = new TextView(_mActivity);
        bt.setText(text);
        bt.setTextColor(getResources().getColor(R.color.c_606e82));
        bt.setGravity(Gravity.CENTER);
        // Text is 13sp, side padding is 13dp, and the height is fixed at 30dp while the width
        // wraps the text.
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bt.setPadding(SizeUtils.dp2px(13), 0, SizeUtils.dp2px(13), 0);
        bt.setBackgroundResource(R.drawable.circular_99a1b0_3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, SizeUtils.dp2px(30));
        bt.setLayoutParams(layoutParams);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap puts the label text into the search box and moves the cursor to its end
                // before searching, so the box matches the shown results.
                etSearch.setText(text);
                etSearch.setSelection(text.length());
                search(text);
            }
        });
        return bt;
    }
}
