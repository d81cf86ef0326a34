/*
 * Collects one version check's result in public fields that the caller fills in directly. Nothing
 * here keeps status consistent with which fields are set, so readers must check each field for
 * null.
 */
package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

/**
 * The version check's state, posted on EventBus and handed to the update screen: status 0
 * checking, 1 no update, 2 update found, 3 update declined, 4 downloading, 5 apk ready.
 */
public class VersionCheckStatus implements Serializable {
    public int status;
    public String mCurrentVersion;
    public String mUpdateVersion;
    public String mVersion_content;
    public String mApkUrl;
    public String mApkPath;
    public String mWebUrl;
    public boolean isForceUpDate;
    public boolean isApkFile;
}
