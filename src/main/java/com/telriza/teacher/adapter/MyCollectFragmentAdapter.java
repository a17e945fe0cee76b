/*
 * Supplies the pages of a collection pager. The page count and titles come from the titles array,
 * while the fragment for each index is fixed by getItem.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.my.collect.CollectQuestionChildFragment;
import com.telriza.teacher.fragment.main.my.collect.CollectSpecialInspirationChildFragment;
import com.telriza.teacher.fragment.main.my.collect.CollectVideoChildFragment;

/**
 * 我的收藏
 */

public class MyCollectFragmentAdapter extends FragmentPagerAdapter {
    String[] mTitles;

    public MyCollectFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    /**
     * Index 0 gives CollectVideoChildFragment and index 1 gives CollectQuestionChildFragment.
     * Every other index, up to the titles length minus one, gives a
     * CollectSpecialInspirationChildFragment that receives the index itself, so a five-title array
     * yields such pages for indices 2, 3 and 4.
     */
    @Override
    public Fragment getItem(int inde) {
        if (inde == 0) {
            return CollectVideoChildFragment.newInstance();
        } else if (inde == 1) {//问题
            return CollectQuestionChildFragment.newInstance();
        } else {//灵感
            return CollectSpecialInspirationChildFragment.newInstance(inde);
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
