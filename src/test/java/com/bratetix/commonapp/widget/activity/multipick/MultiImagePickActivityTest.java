/*
 * Opens MultiImagePickActivity with a COUNT of 2 and no pictures chosen, over a ContentProvider
 * registered under MediaStore.AUTHORITY that answers every query with three real empty files. The
 * test waits for the grid to load those three rows, lays it out so each row has a view, then
 * clicks the check on all three and reads the count on the ok button.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures stops at the count the caller allows. */
@RunWith(RobolectricTestRunner.class)
public class MultiImagePickActivityTest {

    /** The device's pictures: three files that exist. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Four columns, in order: path, display name, date added and id.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID});
            // Each query creates the three files in the cache dir. createNewFile leaves an
            // existing file alone, so repeated queries reuse them. Date added rises by one per
            // file, and the id is the loop index.
            for (int i = 0; i < 3; i++) {
                File file = new File(getContext().getCacheDir(), "pic" + i + ".jpg");
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    // An I/O failure is rethrown unchecked, because query cannot declare it.
                    throw new RuntimeException(e);
                }
                cursor.addRow(new Object[]{file.getAbsolutePath(), file.getName(), 1500000000L + i, i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // getType, insert, delete and update answer only null or 0.
            return null;
        }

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

    @Test
    public void aPickBeyondTheAllowedCountIsRefused() throws InterruptedException {
        // Registered before the activity is built, so the screen's picture query finds it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImagePickActivity.class);
        intent.putExtra("COUNT", 2);
        intent.putExtra("PICS", new ArrayList<String>());
        MultiImagePickActivity activity = TestHost.ready(Robolectric.buildActivity(MultiImagePickActivity.class, intent).setup().get());
        RecyclerView grid = activity.findViewById(R.id.rv_photos);
        // Up to 100 rounds of idling the main looper plus a 20 ms sleep, about two seconds in all,
        // waiting for the three rows.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // measure(0, 0) passes UNSPECIFIED specs. The 1080 by 1920 layout then gives each of the
        // three rows a child view.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Clicks checkRL on each row, idling after each click so the count updates before the
            // next one.
            grid.getChildAt(i).findViewById(R.id.checkRL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView ok = activity.findViewById(R.id.tv_ok);
        // With COUNT 2, three clicks must stop at (2/2): the third pick is refused.
        assertEquals("\u5b8c\u6210(2/2)", ok.getText().toString());
    }
}
