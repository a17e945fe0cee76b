/*
 * Pages the study screen's tabs: index 0 is StudyQuestionWarehouseFragment, 1 is
 * StudyMyQuestionFragment and every other index is StudyMyOrderFragment. The page count and titles
 * both come from the titles array.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.study.StudyMyOrderFragment;
import com.telriza.teacher.fragment.main.study.StudyMyQuestionFragment;
import com.telriza.teacher.fragment.main.study.StudyQuestionWarehouseFragment;

public class StudyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles; its length is the page count.
     */
    String[] mTitles;

    public StudyFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }


    @Override
    public Fragment getItem(int i) {
        // Any index above 1 yields a StudyMyOrderFragment, so a titles array longer than three
        // adds more order pages.
        if (i == 0) {
            return StudyQuestionWarehouseFragment.newInstance();
        } else if (i == 1) {
            return StudyMyQuestionFragment.newInstance();
        } else {
            return StudyMyOrderFragment.newInstance();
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
