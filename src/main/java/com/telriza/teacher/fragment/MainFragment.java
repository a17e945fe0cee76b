/*
 * Builds a three-tab home screen: a TabLayout above one container that stacks three child
 * fragments. Tabs switch pages by showing and hiding the children rather than replacing them, so
 * each child keeps its state. initView creates the children and adds the tabs, and setListener
 * turns tab selection into show and hide transactions. Both use the fragments array, where the tab
 * at position i shows fragments[i], so the tab order and the array order must stay aligned.
 */
package com.telriza.teacher.fragment;

import com.google.android.material.tabs.TabLayout;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseMainFragment;
import com.telriza.teacher.fragment.main.MyFragment;
import com.telriza.teacher.fragment.main.SchoolFragment;
import com.telriza.teacher.fragment.main.StudyFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页：学院、学习、我的三个标签页，其它页面在它之上打开
 */
public class MainFragment extends BaseMainFragment {

    /**
     * Set by MainFragment_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.tab_main)
    TabLayout tabLayout;

    private final SupportFragment[] fragments = new SupportFragment[3];

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initView() {
        // If the array is already filled, the existing children are reused, so a second call does
        // not add another set of three to the container.
        if (fragments[0] == null) {
            addTabFragments();
        }
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_school));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_study));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_my));
    }

    private void addTabFragments() {
        fragments[0] = SchoolFragment.newInstance();
        fragments[1] = StudyFragment.newInstance();
        fragments[2] = MyFragment.newInstance();
        // Only fragments[0] stays visible; the other two are added hidden. commitNow applies the
        // transaction at once, so all three are attached before any tab callback shows or hides
        // them.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_tab_container, fragments[0])
                .add(R.id.fl_tab_container, fragments[1]).hide(fragments[1])
                .add(R.id.fl_tab_container, fragments[2]).hide(fragments[2])
                .commitNow();
    }

    @Override
    protected void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, selecting the second tab shows fragments[1], and the matching
                // onTabUnselected hides the page that was shown before.
                getChildFragmentManager().beginTransaction()
                        .show(fragments[tab.getPosition()]).commitNow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getChildFragmentManager().beginTransaction()
                        .hide(fragments[tab.getPosition()]).commitNow();
            }

            // Reselecting the visible tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 在首页之上打开一个页面
     */
    public void startBrotherFragment(SupportFragment fragment) {
        start(fragment);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main;
    }
}
