/*
 * Builds the collection page: a toolbar titled from resources and a ViewPager whose tabs and pages
 * come from one label array and MyCollectFragmentAdapter. It reuses the knowledge order layout, so
 * the same tab_layout, viewPager, title and paddingView ids are bound.
 */
package com.telriza.teacher.fragment.main.my;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.MyCollectFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;

/**
 * 我的收藏：视频、问题、专题感悟、知识点感悟四页
 */
public class MyCollectFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_knowledge_order;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.my_collect));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // The array order sets the tab order, and the whole array is passed to
        // MyCollectFragmentAdapter, so the adapter receives the same labels.
        String data[] = new String[]{"视频", "问题", "专题感悟", "知识点感悟"};
        for (int i = 0; i < data.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(data[i]));
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));
        tabLayout.setupWithViewPager(viewPager);
        // Pages are held by the child fragment manager, which ties their lifecycle to this
        // fragment.
        viewPager.setAdapter(new MyCollectFragmentAdapter(getChildFragmentManager(), data));
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        // Returns a colour resource id for the status bar, used together with paddingView from
        // setStatusBarView.
        return R.color.c_fbfbfc;
    }
}
