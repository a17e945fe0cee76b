/*
 * Provides a fixed two-page pager, and both pages are built for the same college id given at
 * construction.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.course.KnowledgeNoteFragment;
import com.telriza.teacher.fragment.course.SpecialNoteFragment;

public class NoteFragmentAdapter extends FragmentPagerAdapter {
    private String collegeId;

    public NoteFragmentAdapter(FragmentManager fm,String collegeId) {
        super(fm);
        this.collegeId=collegeId;
    }

    @Override
    public Fragment getItem(int i) {
        // Index 0 gives SpecialNoteFragment and any other index gives KnowledgeNoteFragment.
        // Because getCount is fixed at 2, the else branch is reached only for index 1.
        if (i == 0) {
            return SpecialNoteFragment.newInstance(collegeId);
        } else {
            return KnowledgeNoteFragment.newInstance(collegeId);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

}
