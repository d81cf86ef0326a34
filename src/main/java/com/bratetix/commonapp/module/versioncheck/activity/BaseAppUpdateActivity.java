package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.application.activity.BaseTransActivity;

/** Base of the update screens; the update manager opens no second one over it. */
public abstract class BaseAppUpdateActivity extends BaseTransActivity {
}
