/*
 * Builds CheckResult answers for chat: checkSelf tests the signed-in user, checkUser tests the
 * other party, and checkPermission and createPermission just return checkSelf. A result starts out
 * allowed, so only a failed test sets canChat false and adds a localized reason; needKoufei is
 * never set here and stays false.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;

/**
 * Who may chat: the signed-in user unless banned from talking, with anyone not blocked. Messages
 * are free.
 */
public class ChatPermissionChecker {

    public static CheckResult checkSelf(UserCache self) {
        CheckResult result = new CheckResult();
        // Login is tested first, so a null or invalid cache gets the login reason, and isNoPlay is
        // only asked of a valid user.
        if (self == null || !self.validUser()) {
            result.canChat = false;
            result.reason = App.i().getString(R.string.chat_check_login);
        } else if (self.isNoPlay()) {
            result.canChat = false;
            result.reason = App.i().getString(R.string.chat_check_noplay);
        }
        return result;
    }

    public static CheckResult checkPermission(UserCache self) {
        return checkSelf(self);
    }

    public static CheckResult createPermission(UserCache self) {
        return checkSelf(self);
    }

    public static CheckResult checkUser(User user) {
        CheckResult result = new CheckResult();
        // A null user counts as blocked, and isblock is compared as the string "1".
        if (user == null || "1".equals(user.isblock)) {
            result.canChat = false;
            result.reason = App.i().getString(R.string.chat_check_block);
        }
        return result;
    }
}
