/*
 * Each call builds one transaction. It hides every visible fragment in the container except the
 * target, then adds the target or shows it again. The FragmentManager keeps fragments by tag, so
 * each tag maps to a single instance that is reused from then on.
 */
package com.lanlatro.epark.trinity.helper;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里按标签切换 Fragment：每个标签只建一次，切换时隐藏其他的、显示当前的。
 */
public class FragmentSwitcher {

    private final FragmentActivity activity;
    private final int containerId;

    public FragmentSwitcher(FragmentActivity activity, @IdRes int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * Shows the fragment kept under tag, creating it from cls the first time, and hides every
     * other fragment in the container.
     */
    public void showFragment(Class<? extends Fragment> cls, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments in this container are hidden, so fragments hosted elsewhere stay
            // visible. Null entries in the returned list are skipped.
            if (fragment != null && fragment != target && fragment.getId() == containerId && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        if (target == null) {
            // cls is used only on this first creation, and later calls with the same tag ignore
            // it. Fragment.instantiate needs a public no-argument constructor.
            target = Fragment.instantiate(activity, cls.getName());
            transaction.add(containerId, target, tag);
        } else if (target.isHidden()) {
            transaction.show(target);
        }
        // Does not throw after onSaveInstanceState, but a switch made then may be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
