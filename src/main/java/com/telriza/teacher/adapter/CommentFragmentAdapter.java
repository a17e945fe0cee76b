/*
 * Backs the comment pager: position 0 builds a ReciveCommentFragment and every other position
 * builds a MyCommentFragment. The page count and the tab titles both come from the titles array.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.my.MyCommentFragment;
import com.telriza.teacher.fragment.main.my.ReciveCommentFragment;

public class CommentFragmentAdapter extends FragmentPagerAdapter{

    String[] mTitles;

    public CommentFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ReciveCommentFragment.newInstance();

        } else {
            return MyCommentFragment.newInstance();

        }
    }

    @Override
    public int getCount() {
        // The array length sets how many pages exist, so a third title would add a third page
        // holding another MyCommentFragment.
        return mTitles.length;
    }

        @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
