/*
 * One instance, owned by the update manager, is updated in place and posted again.
 */
package com.bratetix.commonapp.module.versioncheck;

/** The apk download's progress in percent, posted on EventBus. */
public class ApkLoadStatus {
    public int progress;
}
