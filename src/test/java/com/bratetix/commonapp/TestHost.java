package com.bratetix.commonapp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The tests' host. */
public class TestHost {
    /**
     * Before each test (Robolectric finds it through META-INF/services): Robolectric empties the main
     * looper after a test, and with it the message of EventBus's main-thread poster that a late
     * background post queued; the poster then believes it is still running and every later MAIN
     * delivery of the whole test run waits for it. Its leftovers go and it runs again.
     */
    public static class EventBusReset implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                if (bus.get(null) == null) {
                    return;
                }
                Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
                poster.setAccessible(true);
                Object main = poster.get(bus.get(null));
                Field queue = main.getClass().getDeclaredField("queue");
                queue.setAccessible(true);
                Method poll = queue.getType().getDeclaredMethod("poll");
                poll.setAccessible(true);
                Field active = main.getClass().getDeclaredField("handlerActive");
                active.setAccessible(true);
                synchronized (main) {
                    while (poll.invoke(queue.get(main)) != null) {
                        // dropped with the rest of the last test's main looper
                    }
                    active.setBoolean(main, false);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
