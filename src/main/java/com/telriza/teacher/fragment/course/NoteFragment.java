/*
 * Hosts a ViewPager of note pages for one course, built by NoteFragmentAdapter over the child
 * fragment manager with the collegeId from the arguments. A static handle, set by newInstance,
 * lets other code reach the latest instance and change its page with setViewPagerCurrentItem. send
 * opens a SendFragment through the parent CourseDetailFragment.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.NoteFragmentAdapter;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.fragment.CourseDetailFragment;

public class NoteFragment extends MySupportFragment {
    private static final String ARG_FROM = "arg_from";
    private String collegeId;
    Unbinder unbinder;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * A static handle to the most recently created instance. It is overwritten by every
     * newInstance and cleared when that instance is destroyed.
     */
    private static NoteFragment fragment;

    /**
     * Each call replaces the static handle with the new instance before returning it.
     */
    public static NoteFragment newInstance(String collegeId) {
        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        fragment = new NoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null before any newInstance call, and after that instance's onDestroy.
     */
    public static NoteFragment getFragment() {
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            collegeId = args.getString("collegeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // 防止多次加载FRAGMENT,通过复用MRootVIEW来复用FRAGMENT
            mRootView = inflater.inflate(R.layout.fragment_note, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        // This runs on every view creation, so the pager gets a new NoteFragmentAdapter each time.
        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        viewPager.setAdapter(new NoteFragmentAdapter(getChildFragmentManager(), collegeId));
    }

    /**
     * The view must be bound, so call this only between onCreateView and onDestroyView.
     */
    public void setViewPagerCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    private void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is cleared only while it still points to this instance, so a newer instance
        // stays reachable.
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * loreId is not used. The note is sent through the parent fragment, which must be a
     * CourseDetailFragment or the cast throws.
     */
    public void send(String id, String loreId) {
        ((CourseDetailFragment) getParentFragment()).start(SendFragment
                .newInstance(getResources().getString(R.string.send_special_note),
                        "api/College/ReleaseCollegeNote"
                        , id));
    }



}
