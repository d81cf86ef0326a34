package com.bratetix.commonapp.module.versioncheck;

/** Asks the update manager, over EventBus, to look for a complete downloaded apk. */
public class FindLocalApkStatus {
}
