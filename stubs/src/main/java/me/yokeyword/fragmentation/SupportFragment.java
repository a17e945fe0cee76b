/*
 * Replacement for Fragmentation 1.x (me.yokeyword.fragmentation), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * A screen of the app, on the androidx FragmentManager.
 * <p>
 * start(f) adds f above the screens of the container this fragment is in (this fragment's
 * container view id, in the FragmentManager that holds it: the activity's, or the parent
 * fragment's child manager), hides the screen that was on top there, and puts the change on that
 * manager's back stack, so pop() (or Back) shows that screen again.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /**
     * Opens the fragment above this one, in the same container.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        add(fm, getId(), toFragment);
    }

    /**
     * Opens the fragment in place of this one: this one is popped first.
     */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate();
        add(fm, containerId, toFragment);
    }

    /**
     * Goes back to the screen below (pops the top of this fragment's manager's back stack).
     */
    public void pop() {
        getParentFragmentManager().popBackStackImmediate();
    }

    /**
     * Back was pressed while this is the top screen: return true to keep Back, false to let the
     * parent fragment and then the activity have it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void add(FragmentManager fm, int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        Fragment top = topFragment(fm, containerId);
        // No transition animation is run here, unlike Fragmentation, which animates by default.
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * The last fragment added to the container: the one on top.
     */
    private static Fragment topFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.getId() == containerId) {
                return fragment;
            }
        }
        return null;
    }
}
