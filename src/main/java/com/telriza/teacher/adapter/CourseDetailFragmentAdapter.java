/*
 * Supplies the course-detail pager pages for one collegeId. Position 0 is the special intro,
 * position 1 is the knowledge-special page, which also receives noteDataBean, and every later
 * position is a NoteFragment. The page count and titles come from the titles list, so the list has
 * to follow this order.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.fragment.course.KnowledgeSpecialFragment;
import com.telriza.teacher.fragment.course.NoteFragment;
import com.telriza.teacher.fragment.course.SpecialIntroFragment;

import java.util.List;

public class CourseDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private String collegeId;
    private KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean;

    public CourseDetailFragmentAdapter(FragmentManager fm, List<String> titles, String collegeId,KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        super(fm);
        mTitles=titles;
        this.collegeId=collegeId;
        this.noteDataBean=noteDataBean;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the fragment for a position does not exist
        // yet, so collegeId and noteDataBean are passed on as they stand at that moment.
        if (position == 0) {
            return SpecialIntroFragment.newInstance(collegeId);

        } else if (position == 1) {
           return KnowledgeSpecialFragment.newInstance(collegeId,noteDataBean);
        }else {
         return NoteFragment.newInstance(collegeId);
        }
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

        @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
