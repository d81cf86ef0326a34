package com.bratetix.stubserver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's hands for the app under Robolectric (the README's start command runs it): creates the
 * app from the manifest, starts the server stand-in and points the app's host names at it, grants
 * the permissions the manifest asks for, launches LauncherActivity, then reads commands on stdin:
 * <pre>
 *   open TAG K=V ...  open a screen by router tag (router.ActivityRouter), with string extras
 *   tap ID [N]        click the (Nth) shown view with that id name, or its nearest clickable parent or list row
 *   longtap ID [N]    long-click it the same way
 *   type ID TEXT      put TEXT into the shown view with that id name
 *   gps LAT LNG       the device is there: its GPS reports that place to the app's location requests
 *   back              press back
 *   show              print the current screen
 *   png FILE          save a PNG of the current screen
 *   quit
 * </pre>
 * After each command it runs the main looper, waits for background work and prints the screen.
 * A finished screen's result goes back to the screen that started it for one.
 * With -Dpictures=FOLDER the app's picture picker lists that folder's pictures ({@link #pictures}).
 * Also usable from tests: {@link #launch}, {@link #settle}, {@link #tap}, {@link #type}, {@link #screen}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi") // the device: a phone of 360 by 740 dp
public class HostRunner {
    static final String LAUNCHER = "com.bratetix.commonapp.module.launcher.launch.LauncherActivity";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each started screen: the screen below it that started it, and the intent it was started with. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** Where the device is, once the user says (gps LAT LNG). */
    private android.location.Location position;
    /** The services the app started, in order. */
    public final List<Intent> services = new ArrayList<>();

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
        Process chat = startChatServer();
        StubServer server = StubServer.start();
        server.useAsProxy();
        System.out.println("[host] server stand-in on port " + server.port());
        if (System.getProperty("pictures") != null) {
            pictures(new File(System.getProperty("pictures")));
        }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // animations run on the app's clock, as on a device, not to their end at once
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
        if (chat != null) {
            new ProcessBuilder("kill", System.getProperty("xmpp.pid")).start().waitFor();
        }
    }

    /**
     * Starts the chat server stand-in (stubs/xmpp/prosody-start.sh, Debian's prosody) on 5222 where
     * prosody is installed; the server stand-in then gives each session's token a chat account.
     */
    private static Process startChatServer() {
        try {
            java.io.File dir = java.nio.file.Files.createTempDirectory("commonapp-xmpp").toFile();
            ProcessBuilder start = new ProcessBuilder("bash", "stubs/xmpp/prosody-start.sh");
            start.environment().put("XMPP_DIR", dir.getPath());
            Process p = start.redirectErrorStream(true).start();
            String pid = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            if (p.waitFor() != 0 || pid == null) {
                System.out.println("[host] no chat server (prosody): " + pid);
                return null;
            }
            System.setProperty("xmpp.config", new java.io.File("stubs/xmpp/prosody.cfg.lua").getAbsolutePath());
            System.setProperty("xmpp.dir", dir.getPath());
            System.setProperty("xmpp.pid", pid.trim());
            System.out.println("[host] chat server (prosody) on localhost:5222");
            return p;
        } catch (Exception e) {
            System.out.println("[host] no chat server (prosody): " + e);
            return null;
        }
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

    /**
     * The phone's pictures, for the app's own picture picker: the media store answers with the
     * image files of one folder (the start's -Dpictures=FOLDER; a test names its own).
     */
    public static void pictures(File folder) {
        Pictures.folder = folder;
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** The media store's image rows: one a picture file of the folder, newest first, filtered by a "like" on the path. */
    public static class Pictures extends ContentProvider {
        static File folder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Every query reads only this folder's picture files, whatever the uri; the selection
            // string and sort order are ignored and rows always come newest first, unlike the
            // platform's media store, which applies both as SQL.
            File[] files = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g|gif|webp)"));
            if (files == null) {
                return rows;
            }
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // Only the first selection argument is used, as a plain substring of the path with
                // every % removed, unlike a SQL LIKE, where % is a wildcard and position matters;
                // for example "%/Camera/%" keeps any path that contains "/Camera/".
                if (args != null && args.length > 0 && !file.getAbsolutePath().contains(args[0].replace("%", ""))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.MediaColumns.DATA:
                            row[c] = file.getAbsolutePath();
                            break;
                        case MediaStore.MediaColumns.DISPLAY_NAME:
                            row[c] = file.getName();
                            break;
                        case MediaStore.MediaColumns.DATE_ADDED:
                            row[c] = file.lastModified() / 1000;
                            break;
                        default:
                            // Any column other than these three, not only _id, gets the row's
                            // number counting from 1, unlike the media store, which returns each
                            // column's stored value.
                            row[c] = rows.getCount() + 1; // _id
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        /**
         * Inserts, deletes and updates change nothing here (null and 0 rows), unlike the media
         * store, which writes or removes the rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "open":
                Intent extras = new Intent();
                for (String kv : line.split("\\s+")) {
                    if (kv.indexOf('=') > 0) {
                        extras.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                    }
                }
                if (current() != null) {
                    ActivityRouter.getActivity(w[1]).open(current(), extras);
                } else {
                    ActivityRouter.getActivity(w[1]).open(RuntimeEnvironment.getApplication(), extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case "tap":
                click(shown(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0), false);
                break;
            case "longtap":
                click(shown(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0), true);
                break;
            case "type":
                type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "gps":
                gps(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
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
                System.out.println("[host] commands: open TAG [KEY=VALUE ...] | tap ID [N] | longtap ID [N] | type ID TEXT | gps LAT LNG | back | show | png FILE | quit");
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
        click(shown(id, 0), false);
    }

    /** Clicks the view, or else its nearest clickable parent, or the list row it stands in. */
    static void click(View v, boolean longClick) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                if (!longClick) {
                    list.performItemClick(p, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, p, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            if (longClick ? p.isLongClickable() : (p.isClickable() || p.hasOnClickListeners())) {
                if (longClick) {
                    p.performLongClick();
                } else if (!p.performClick()) {
                    p.callOnClick();
                }
                return;
            }
        }
        if (longClick) {
            v.performLongClick();
        } else {
            v.callOnClick();
        }
    }

    public void type(String id, String text) {
        TextView v = (TextView) shown(id, 0);
        v.requestFocus(); // as a finger would, before typing
        shadowOf(current()).setCurrentFocus(v);
        v.setText(text);
    }

    /**
     * The device's GPS: from now on it reports a fix at this place to the app's location requests
     * while they listen: it waits up to 10 s for one, reports until it has taken its fix, then settles.
     */
    public void gps(double lat, double lng) throws InterruptedException {
        position = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        position.setLatitude(lat);
        position.setLongitude(lng);
        position.setAccuracy(10);
        boolean heard = false;
        for (int i = 0; i < 200 && (heard || i < 100); i++) {
            boolean listening = reportPosition();
            if (heard && !listening) {
                break;
            }
            heard |= listening;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            step(); // the location service the app starts
            Thread.sleep(100); // the location client's threads work in real time
        }
        settle();
    }

    /** Reports the device's position to the location requests that listen; false when none does. */
    private boolean reportPosition() {
        org.robolectric.shadows.ShadowLocationManager device = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class));
        if (position == null || device.getLocationUpdateListeners().isEmpty()) {
            return false;
        }
        position.setTime(System.currentTimeMillis());
        position.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        device.simulateLocation(new android.location.Location(position));
        return true;
    }

    public View find(String idName) {
        return find(idName, 0);
    }

    /** The nth view with that id name: in a showing dialog first, else in the current screen. */
    public View find(String idName, int nth) {
        return find(idName, nth, false);
    }

    /** The nth view with that id name that a finger can reach: shown (it and every parent VISIBLE). */
    public View shown(String idName, int nth) {
        return find(idName, nth, true);
    }

    private View find(String idName, int nth, boolean shown) {
        Activity activity = current();
        if (activity == null) {
            throw new IllegalStateException("no screen");
        }
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), id, found);
            found.removeIf(v -> shown && !v.isShown());
        }
        if (found.isEmpty()) {
            collect(activity.getWindow().getDecorView(), id, found);
            found.removeIf(v -> shown && !v.isShown());
        }
        View v = nth < found.size() ? found.get(nth) : null;
        if (v == null && shown) {
            find(idName, 0, false); // says when there is none at all
            throw new IllegalArgumentException(idName + (nth > 0 ? " " + nth : "") + " is not shown on " + activity.getClass().getSimpleName());
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Runs the main looper, starts the activities the app started, drops finished ones, gives the
     * device's position to location requests and waits for background work, until the screen stays
     * the same for a second (at most about 15 s).
     */
    public void settle() throws InterruptedException {
        String before = null;
        int quiet = 0;
        for (int i = 0; i < 150 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the app's clock runs as the wait does
            boolean changed = step();
            changed |= reportPosition(); // a location request takes fixes until it has one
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
            if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                allowOverlay(next);
            } else {
                start(next);
            }
            changed = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            services.add(next);
            startService(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing() || a.isDestroyed()) {
                stack.remove(c);
                giveResult(a);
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

    /**
     * The system's screen that lets the app draw over other apps, answered as the user allowing it:
     * the screen below stops under it, and gets back its result and the focus with the permission held.
     */
    private void allowOverlay(Intent settings) {
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        below.pause().stop();
        // Grants the permission at once, where the platform leaves the choice to the user on the
        // Settings screen.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        System.out.println("[host] settings: allowed to draw over other apps");
        try {
            shadowOf(below.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        } catch (RuntimeException e) {
            // not started for a result
        }
        below.restart().resume();
    }

    /** Runs a service the app started, as the platform would (the chat service after sign-in). */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // Each start builds a new service instance and runs onCreate with start id 1, unlike
            // the platform, which reuses a service that is already running and only calls
            // onStartCommand again with a growing start id.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            System.out.println("[host] started service " + type.getSimpleName());
        } catch (Throwable e) {
            System.out.println("[host] could not start " + intent + ": " + e);
        }
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the platform does. */
    private void giveResult(Activity finished) {
        Object[] caller = callers.remove(finished);
        if (caller == null || !stack.contains(caller[0])) {
            return;
        }
        Activity below = ((ActivityController<?>) caller[0]).get();
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
        try {
            java.lang.reflect.Method m = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            m.setAccessible(true);
            Object target = m.invoke(instrumentation, caller[1]);
            java.lang.reflect.Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            if (code.getInt(target) >= 0) {
                shadowOf(below).receiveResult((Intent) caller[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not started for a result
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int reuse = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            for (ActivityController<? extends Activity> old : stack) {
                // Any one of the three flags brings the existing instance forward and hands it the
                // intent; the screens above it stay on the stack, unlike FLAG_ACTIVITY_CLEAR_TOP
                // on a device, which finishes them.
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
            // All started activities share this one stack; task flags such as
            // FLAG_ACTIVITY_NEW_TASK and manifest launch modes don't open separate tasks here as
            // they would on a device.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty()) {
                callers.put(c.get(), new Object[]{stack.get(stack.size() - 1), intent});
            }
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
