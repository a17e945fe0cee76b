/*
 * Supplies the pages of a tabbed thought screen. Both the page count and the tab titles come from
 * the titles array. Position 0 creates a new SpecialThoughtChildFragment, and every later position
 * creates a new KnowledgeThoughtChildFragment.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.my.KnowledgeThoughtChildFragment;
import com.telriza.teacher.fragment.main.my.SpecialThoughtChildFragment;

public class StudyThoughtFragmentAdapter extends FragmentPagerAdapter {
    String[] mTitles;

    public StudyThoughtFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // If the array has more than two titles, each page after the first is another
        // knowledge-thought fragment.
        if (position == 0) {
            return SpecialThoughtChildFragment.newInstance();
        } else {
            return KnowledgeThoughtChildFragment.newInstance();
        }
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
