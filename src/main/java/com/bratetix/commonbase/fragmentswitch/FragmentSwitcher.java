/*
 * Keeps at most one fragment visible in a container. Showing adds the fragment if needed, hides
 * the current one and shows the new one in a single transaction, tracked in currentFragment. The
 * Context constructor serves the activity-manager methods and needs a FragmentActivity. The
 * Fragment constructor serves showInChild and hideInChild through the parent's child manager.
 * Every transaction uses commitAllowingStateLoss, so it still commits after state is saved, and
 * the change can be lost on restore.
 */
package com.bratetix.commonbase.fragmentswitch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 用来对Fragment进行切换操作
 */
public class FragmentSwitcher {
    private int containerId;
    /**
     * Fragment last shown by this switcher, or null after it is hidden or removed. It is shared by
     * the activity and child methods.
     */
    private Fragment currentFragment = null;
    private Context context;
    private Fragment parentFragment;

    public FragmentSwitcher(Context context, int containerId) {
        this.context = context;
        this.containerId = containerId;
    }


    public FragmentSwitcher(Fragment parentFragment, int containerId) {
        this.parentFragment = parentFragment;
        this.containerId = containerId;
    }


    /**
     * For example, with A current, show(B) adds B if it is not yet added, hides A, shows B with
     * the given animations and makes B current. Calling show(B) again does nothing.
     */
    public void show(Fragment fragment, int animIn, int animOut) {
        if (fragment == null) {
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(animIn, animOut);
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Fragments that are not added are ignored. The current reference is cleared only when the
     * hidden fragment is the current one, so a later show of it is not treated as a no-op.
     */
    public void hide(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        transaction.hide(fragment).commitAllowingStateLoss();
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    /**
     * Does nothing when no fragment is current, through remove's null check.
     */
    public void removeCurrent() {
        remove(currentFragment);
    }

    /**
     * After removal, showing the same fragment adds it again because isAdded becomes false.
     */
    public void remove(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        transaction.remove(fragment).commitAllowingStateLoss();
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    public boolean hasCurrent() {
        if (currentFragment != null) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as showWithoutAnim, but through parentFragment's child manager, so the switcher
     * must have been built with the Fragment constructor.
     */
    public void showInChild(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }


    public void hideInChild(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            return;
        }
        transaction.hide(fragment).commitAllowingStateLoss();
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    /**
     * Same steps as show, without custom animations.
     */
    public void showWithoutAnim(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
