/*
 * Supplies the pages of a tabbed note screen. Both the page count and the tab titles come from the
 * titles array. Position 0 creates a new SpecialNoteChildFragment, and every later position
 * creates a new KnowledgeNoteChildFragment.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.my.KnowledgeNoteChildFragment;
import com.telriza.teacher.fragment.main.my.SpecialNoteChildFragment;

public class StudyNoteFragmentAdapter extends FragmentPagerAdapter {
    String[] mTitles;

    public StudyNoteFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // With more than two titles, every page after the first is another knowledge-note
        // fragment.
        if (position == 0) {
            return SpecialNoteChildFragment.newInstance();
        } else {
            return KnowledgeNoteChildFragment.newInstance();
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
