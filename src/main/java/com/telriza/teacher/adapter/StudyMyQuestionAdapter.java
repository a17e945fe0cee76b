/*
 * Pages one StudyMyQuestionChildFragment per title, each built with its page index; the count and
 * titles come from the titles array.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.study.StudyMyQuestionChildFragment;

public class StudyMyQuestionAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles; its length sets the page count.
     */
    String[] mTitles;

    public StudyMyQuestionAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return StudyMyQuestionChildFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
