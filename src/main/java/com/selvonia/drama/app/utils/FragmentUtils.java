package com.selvonia.drama.app.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one of several fragments that share a container.
 */
public class FragmentUtils {

    /** Adds the fragments to the container and shows the one at showIndex, hiding the others. */
    public static void loadFragments(FragmentManager manager, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showIndex) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows the fragment and hides the other fragments of its manager. */
    public static void showFragment(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment other : manager.getFragments()) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /** Takes the last fragment transaction on the back stack back, if there is one. */
    public static boolean handleBackPressed(FragmentManager manager) {
        return !manager.isStateSaved() && manager.getBackStackEntryCount() > 0 && manager.popBackStackImmediate();
    }
}
