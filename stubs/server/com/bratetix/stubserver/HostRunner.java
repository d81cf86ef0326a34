package com.bratetix.stubserver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.router.ActivityRouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's hands for the app under Robolectric (the README's start command runs it): creates the
 * app from the manifest, starts the server stand-in and points the app's host names at it, grants
 * the permissions the manifest asks for, launches LauncherActivity, then reads commands on stdin:
 * <pre>
 *   open TAG          open a screen by router tag (router.ActivityRouter)
 *   tap ID            click the view with that id name
 *   type ID TEXT      put TEXT into the view with that id name
 *   back              press back
 *   show              print the current screen
 *   png FILE          save a PNG of the current screen
 *   quit
 * </pre>
 * After each command it runs the main looper, waits for background work and prints the screen.
 * Also usable from tests: {@link #launch}, {@link #settle}, {@link #tap}, {@link #type}, {@link #screen}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {
    static final String LAUNCHER = "com.bratetix.commonapp.module.launcher.launch.LauncherActivity";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static void main(String[] args) {
        System.setProperty("hostrunner", "true");
        org.junit.runner.Result result = JUnitCore.runClasses(HostRunner.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (!"true".equals(System.getProperty("hostrunner"))) {
            return; // only the start command runs the session
        }
        StubServer server = StubServer.start();
        server.useAsProxy();
        System.out.println("[host] server stand-in on port " + server.port());
        launch();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            int toasts = ShadowToast.shownToastCount();
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("[host] " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
            }
            System.out.print(screen());
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        server.stop();
    }

    /** Grants the manifest's permissions and starts the launcher activity. */
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        start(new Intent().setClassName(app, LAUNCHER));
        settle();
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "open":
                if (current() != null) {
                    ActivityRouter.getActivity(w[1]).open(current(), null);
                } else {
                    ActivityRouter.getActivity(w[1]).open(RuntimeEnvironment.getApplication(), new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case "tap":
                tap(w[1]);
                break;
            case "type":
                type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            case "show":
                break;
            case "png":
                png(w[1]);
                System.out.println("[host] saved " + w[1]);
                break;
            default:
                System.out.println("[host] commands: open TAG | tap ID | type ID TEXT | back | show | png FILE | quit");
                return;
        }
        settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Opens a screen by its intent and waits for it to settle. */
    public void open(Intent intent) throws InterruptedException {
        start(intent);
        settle();
    }

    public void tap(String id) {
        View v = find(id);
        if (!v.performClick()) {
            v.callOnClick();
        }
    }

    public void type(String id, String text) {
        TextView v = (TextView) find(id);
        v.requestFocus(); // as a finger would, before typing
        shadowOf(current()).setCurrentFocus(v);
        v.setText(text);
    }

    /** The view with that id name: in a showing dialog first, else in the current screen. */
    public View find(String idName) {
        Activity activity = current();
        if (activity == null) {
            throw new IllegalStateException("no screen");
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) {
            v = activity.getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    /**
     * Runs the main looper, starts the activities the app started, drops finished ones and waits
     * for background work, until the screen stays the same for a second (at most about 15 s).
     */
    public void settle() throws InterruptedException {
        String before = null;
        int quiet = 0;
        for (int i = 0; i < 150 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the app's clock runs as the wait does
            boolean changed = step();
            String now = screen().replaceAll("\\d", ""); // a countdown ticking is no change
            quiet = !changed && now.equals(before) ? quiet + 1 : 0;
            before = now;
            Thread.sleep(100);
        }
    }

    private boolean step() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing() || a.isDestroyed()) {
                stack.remove(c);
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                changed = true;
            }
        }
        if (changed && !stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (!top.get().isFinishing()) {
                top.start().resume().visible();
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int reuse = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            for (ActivityController<? extends Activity> old : stack) {
                if ((intent.getFlags() & reuse) != 0 && old.get().getClass() == type && !old.get().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                    stack.remove(old);
                    stack.add(old);
                    old.newIntent(intent).restart().resume();
                    return;
                }
            }
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(c);
            c.setup();
            focusFirst(c.get());
        } catch (Throwable e) {
            System.out.println("[host] could not open " + intent + ": " + e + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
        }
    }

    /** As the platform does when a window shows: its first focusable view takes the focus. */
    private static void focusFirst(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.findFocus() == null) {
            decor.requestFocus();
        }
        shadowOf(activity).setCurrentFocus(decor.findFocus());
    }

    /** The current activity, its visible views with id names and texts, and a showing dialog. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no screen)" : a.getClass().getName()).append('\n');
        if (a != null) {
            dump(a.getWindow().getDecorView(), sb, 1);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            sb.append("== dialog ").append(dialog.getClass().getName()).append('\n');
            dump(dialog.getWindow().getDecorView(), sb, 1);
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = null;
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = null;
            }
        }
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null ? "" : t.toString();
            if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
        }
        boolean shown = (id != null && !id.startsWith("action_") && !id.equals("content")) || (text != null && !text.isEmpty());
        if (shown) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null) {
                sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb, shown ? depth + 1 : depth);
            }
        }
    }

    /** Draws the current screen into a PNG. */
    public void png(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
