/*
 * Holds three tabs over a ViewPager whose pages come from StudyMyQuestionAdapter on the child
 * fragment manager. The root view is cached, so the tabs and the adapter are set up only once per
 * instance.
 */
package com.telriza.teacher.fragment.main.study;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.StudyMyQuestionAdapter;
import com.telriza.teacher.base.MySupportFragment;

/**
 * 学习tab-我的提问：我发布的、我同问的、已解决的三页
 */
public class StudyMyQuestionFragment extends MySupportFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;

    public static StudyMyQuestionFragment newInstance() {
        return new StudyMyQuestionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_study_myquestion, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {
        // 页的位置就是 StudyMyQuestionChildFragment 的类型
        String[] titles = new String[]{"我发布的", "我同问的", "已解决的"};
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));
        // setupWithViewPager runs before the adapter is set, but TabLayout watches for adapter
        // changes, so the tabs are filled from the adapter once it is attached.
        tabLayout.setupWithViewPager(viewPager);
        // getChildFragmentManager makes the pages children of this fragment, which adds one level
        // to the parent chain that a page walks up to reach MainFragment.
        viewPager.setAdapter(new StudyMyQuestionAdapter(getChildFragmentManager(), titles));
    }
}
