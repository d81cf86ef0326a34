/*
 * Decides whether a live show may start, based on the account state. checkVerify returns true when
 * checks are skipped, the user is verified, or the config does not require verification. Otherwise
 * it shows a toast and finishes, or it shows the verification dialog.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.popup.VerifyTipDialog;

public abstract class BaseStartShowActivity extends BaseRouterActivity {

    /**
     * The dialog and its IdentityVerifyListener are built on the first call and reused after that.
     */
    private void showVerifyTip() {
        if (needVerifyTip == null) {
            needVerifyTip = new VerifyTipDialog(this);
            needVerifyTip.setListener(new IdentityVerifyListener(this));
        }
        needVerifyTip.show();
    }

    /**
     * The order matters: a no-play account is stopped before verification is checked, and pending
     * verification closes the screen. Passing false skips every check.
     */
    protected final boolean checkVerify(boolean ca) {
        if (!ca) {
            return true;
        }
        UserCache us = UserCache.getInstance().getCache();
        if (us.isNoPlay()) {
            showToastLong(getResources().getString(R.string.plusfunction_txt_jinbo));
            finish();
            return false;
        }
        if (us.isVerified()) {
            return true;
        }
        if (us.isVerifing()) {
            showToastLong(getResources().getString(R.string.plusfunction_txt_verifing));
            finish();
            return false;
        }//未认证，再判断配置是否要认证
        ConfigCache configCache = ConfigCache.getCache(getApplication());
        if (configCache.need_person_verify) {//要求认证
            showVerifyTip();
            return false;
        }
        return true;
    }


    private VerifyTipDialog needVerifyTip;
}
