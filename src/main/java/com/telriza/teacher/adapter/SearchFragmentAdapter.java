/*
 * Serves two fixed search pages, course results at position 0 and problem results at every other
 * position, and pushes new search text straight into both fragments.
 */
package com.telriza.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telriza.teacher.fragment.main.school.SearchCourseFragment;
import com.telriza.teacher.fragment.main.school.SearchProblemFragment;

/**
 * Both pages are created once in the constructor with the initial search text, so
 * setSearchText can reach them directly.
 */
public class SearchFragmentAdapter extends FragmentPagerAdapter {
    private SearchCourseFragment searchCourseFragment;
    private SearchProblemFragment searchProblemFragment;
    private String[] mTitles;
    /**
     * Stored but read only in the constructor.
     */
    private String name;
    public SearchFragmentAdapter(FragmentManager fm, String[] mTitles,String name) {
        super(fm);
        this.mTitles = mTitles;
        this.name=name;
        // Each fragment gets its page index and the initial text at construction time, before the
        // pager asks for it.
        searchCourseFragment = SearchCourseFragment.newInstance(0,name);
        searchProblemFragment = SearchProblemFragment.newInstance(1,name);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the problem fragment, so a titles array longer than
        // two would show that page more than once.
        if(position==0){
            return searchCourseFragment;
        }else{
            return searchProblemFragment;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, not from the two fragments.
        return mTitles.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * Calls the same instances that getItem returns, so both pages receive the new text.
     */
    public void setSearchText(String searchText){
        searchCourseFragment.setSearchText(searchText);
        searchProblemFragment.setSearchText(searchText);
    }
}
