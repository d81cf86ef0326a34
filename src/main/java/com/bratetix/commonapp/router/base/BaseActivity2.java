/*
 * Keeps one activity class name per subclass. Every public call form just calls start, so a change
 * to start reaches all of them.
 */
package com.bratetix.commonapp.router.base;

import android.content.Context;
import android.content.Intent;

/**
 * A route that ActivityRouter hands out: it opens the activity it names by class name, so the
 * router compiles without the modules. The caller's intent, with its extras, is reused when given;
 * only its target is replaced. The call forms are the ones the callers use; all do the same.
 */
public abstract class BaseActivity2 {
    private final String target;

    protected BaseActivity2(String target) {
        this.target = target;
    }

    public void start(Context context, Intent intent) {
        // A null intent becomes a new empty Intent; otherwise the caller's own Intent is
        // retargeted in place and keeps its extras. startActivity throws ActivityNotFoundException
        // when no declared activity matches the name.
        context.startActivity((intent == null ? new Intent() : intent).setClassName(context, target));
    }

    public void startActivity(Context context, Intent intent) { start(context, intent); }

    public void open(Context context, Intent intent) { start(context, intent); }

    public void navigate(Context context, Intent intent) { start(context, intent); }

    public void startFrom(Context context, Intent intent) { start(context, intent); }

    public void launch(Context context, Intent intent) { start(context, intent); }

    public void route(Context context, Intent intent) { start(context, intent); }
}
