/*
 * Keeps a static list of class names: onCreated appends a name and remove deletes one, both locked
 * on the class so calls from several threads do not corrupt the list.
 */
package com.bratetix.commonbase.trace;

import java.util.ArrayList;

/**
 * Names of the screens (activities and fragments) alive now, in the order they were made.
 */
public class ActivityTrace {
    /**
     * Duplicates are kept, and remove drops only the first matching name, so a class created twice
     * needs two removals.
     */
    private static final ArrayList<String> sAlive = new ArrayList<>();

    public static synchronized void onCreated(Class<?> cls) {
        sAlive.add(cls.getName());
    }

    /**
     * Not synchronized itself; it delegates to remove, which takes the lock.
     */
    public static void onActivityDestroyed(Class<?> cls) {
        remove(cls);
    }

    public static synchronized void remove(Class<?> cls) {
        sAlive.remove(cls.getName());
    }
}
