/*
 * Replacement for Fragmentation 1.x (me.yokeyword.fragmentation), written for this app;
 * not the library's code. Only what the app calls is here.
 */
package me.yokeyword.fragmentation;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * An activity whose screens are SupportFragments. Back goes to the top visible fragment first
 * (SupportFragment.onBackPressedSupport), then to its parents, then to onBackPressedSupport here.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Shows the first screen in the container; it is the bottom entry of the back stack.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = toFragment.getClass().getName();
        fm.beginTransaction()
                .replace(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Back is handled on the main thread, whichever thread asks for it (screens ask from timers).
     */
    @Override
    public void onBackPressed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::onBackPressed);
            return;
        }
        SupportFragment fragment = activeFragment(getSupportFragmentManager(), null);
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = fragment.getParentFragment();
            fragment = parent instanceof SupportFragment ? (SupportFragment) parent : null;
        }
        onBackPressedSupport();
    }

    /**
     * No fragment kept Back: pops the top screen, or finishes on the last one.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }

    /**
     * The top shown SupportFragment, looking into child fragments as deep as they go.
     */
    @SuppressWarnings("deprecation")
    private static SupportFragment activeFragment(FragmentManager fm, SupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return activeFragment(fragment.getChildFragmentManager(), (SupportFragment) fragment);
            }
        }
        return parent;
    }
}
