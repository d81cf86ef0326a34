package com.bratetix.commonapp.module.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.login.LoginActivity;
import com.bratetix.smack.XmppService;
import com.bratetix.stubserver.HostRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing in on the login screen lands on the main screen and starts the chat service as that user. */
@RunWith(RobolectricTestRunner.class)
public class SignInToMainTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;
    private final List<Class<?>> created = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass()); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        hands.open(new Intent(app, LoginActivity.class));
        hands.tap("iv_clause_status");
        hands.type("et_mobile", "13800000001");
        hands.type("et_pwd", "demo123");
        hands.tap("tv_login");
        hands.settle();
    }

    @Test
    public void signingInOpensTheMainScreen() {
        assertTrue(created.toString(), created.contains(MainActivity.class));
    }

    @Test
    public void signingInStartsTheChatServiceAsTheUser() {
        Intent service = null;
        for (Intent started : hands.services) {
            if (XmppService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        UserCache user = UserCache.getInstance().getCache();
        assertEquals("10001", service.getStringExtra(XmppService.EXTRA_USERID));
        assertEquals(user.token, service.getStringExtra(XmppService.EXTRA_PASSWORD));
        assertEquals(UrlConfig.imHost, service.getStringExtra(XmppService.EXTRA_HOST));
    }
}
