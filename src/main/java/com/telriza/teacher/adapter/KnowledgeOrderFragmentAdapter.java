/*
 * Pages the order screen with one KnowledgeOrderChildFragment per title, each created with its
 * page index, and labels each tab with the matching title.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.my.KnowledgeOrderChildFragment;

public class KnowledgeOrderFragmentAdapter extends FragmentPagerAdapter {

    String[] mTitles;

    public KnowledgeOrderFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page is not already held by the manager.
        return KnowledgeOrderChildFragment.newInstance(position);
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
