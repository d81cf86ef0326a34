/*
 * Keeps one fragment class name. Each instantiate call builds a new instance without arguments, by
 * reflection, which needs that class's public no-argument constructor.
 */
package com.bratetix.commonapp.router.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A fragment route that ActivityRouter hands out: it names its fragment by class name, as the
 * activity routes do.
 */
public abstract class BaseFragment2 {
    private final String target;

    protected BaseFragment2(String target) {
        this.target = target;
    }

    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, target);
    }
}
