/*
 * Checks the filter screen of AmiSearchUserActivity end to end: turning the filter on, choosing an
 * emotion in its sheet, and saving. The choice shows first in the screen's own label, then in the
 * SearchSubmitData event posted on save and in SearchParamCache, and after that the screen
 * finishes. The test object subscribes to the default EventBus only around the save click, so it
 * records that one event alone.
 */
package com.bratetix.commonapp.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.module.search.activity.AmiSearchUserActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The user search's filter screen: a choice in its sheets reaches the lists through the saved params and the submit event. */
@RunWith(RobolectricTestRunner.class)
public class UserFilterTest {
    private final ArrayList<SearchSubmitData> submitted = new ArrayList<>();

    @Subscribe
    public void onSubmit(SearchSubmitData data) {
        submitted.add(data);
    }

    @Test
    public void chosenEmotionIsSavedAndSubmitted() {
        AmiSearchUserActivity activity = TestHost.ready(Robolectric.buildActivity(AmiSearchUserActivity.class).setup().get());
        ((SwitchButton) activity.findViewById(R.id.sb_on_off)).setChecked(true);
        activity.findViewById(R.id.tv_emotion).performClick();
        // The emotion tap opens a dialog, and the latest dialog shown is that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows sit in the container with id ll_ages; the loop clicks every row whose
        // text is "单身".
        ViewGroup rows = (ViewGroup) sheet.findViewById(R.id.ll_ages);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("单身".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals("单身", ((TextView) activity.findViewById(R.id.tv_emotion)).getText().toString());

        EventBus.getDefault().register(this);
        // The finally block unregisters even when the click throws, so this object never stays on
        // the bus.
        try {
            activity.findViewById(R.id.tv_save).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // This is read right after the click with no settling, so the event is posted on this
        // thread during the click.
        assertEquals(1, submitted.size());
        assertTrue(submitted.get(0).searchParams.isFilterOn);
        assertEquals("单身", submitted.get(0).searchParams.emotion);
        assertEquals("单身", SearchParamCache.getCache(App.i()).emotion);
        assertTrue(activity.isFinishing());
    }
}
