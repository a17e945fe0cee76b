/*
 * Pages a list of subject types, creating one SchoolChildFragment per CreationTypeBean and titling
 * each page with its subject name.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.bean.CreationTypeBean;
import com.telriza.teacher.fragment.main.school.SchoolChildFragment;

import java.util.List;

/**
 * One SchoolChildFragment page per CreationTypeBean, titled by its subject name.
 */
public class SchoolFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so add() changes the caller's list too.
     */
    List<CreationTypeBean> mTitles;
    public SchoolFragmentAdapter(FragmentManager fm,List<CreationTypeBean> mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    public void add(List<CreationTypeBean> add){
        mTitles.addAll(add);
        // Refreshes the page count and titles after the append.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment for each request; the pager manager decides when it asks.
        return SchoolChildFragment.newInstance(mTitles.get(position));
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getSubjectname();
    }
}
