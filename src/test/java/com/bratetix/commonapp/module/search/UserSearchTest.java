/*
 * Checks the user search screens through their lists: a typed name brings up only the matching
 * user, and the page with hot rooms fills its list. Both tests poll by running HostRunner.settle
 * up to 20 times and stopping as soon as something shows. Slow results therefore get time, and
 * empty ones fail on the assertion after the loop. The TestHost rule supplies the environment for
 * both tests.
 */
package com.bratetix.commonapp.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.search.activity.SearchUserActivity;
import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.stubserver.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserSearchTest {
    @Rule
    public final TestHost host = new TestHost();

    /**
     * Walks the view tree depth first and adds the text of every TextView with id tv_name, so
     * names come out in layout order.
     */
    private static void names(View v, ArrayList<String> out) {
        if (v.getId() == R.id.tv_name && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                names(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void typedNameListsTheMatchingUsers() throws Exception {
        SearchUserActivity activity = TestHost.ready(Robolectric.buildActivity(SearchUserActivity.class).setup().get());
        ((EditText) activity.findViewById(R.id.et_search)).setText("mon");
        HostRunner hands = new HostRunner();
        ArrayList<String> shown = new ArrayList<>();
        // Each round settles pending work and then reads the list again, stopping at the first
        // name found.
        for (int i = 0; i < 20 && shown.isEmpty(); i++) {
            hands.settle();
            View list = activity.findViewById(R.id.rv_list);
            if (list != null) {
                // A spec of 0 is MeasureSpec.UNSPECIFIED; laying out at 480 by 2000 makes the
                // RecyclerView create its row views so their names can be read.
                list.measure(0, 0);
                list.layout(0, 0, 480, 2000);
                names(list, shown);
            }
        }
        // "mon" must match exactly one user, shown as Mona.
        assertEquals("[Mona]", shown.toString());
    }

    @Test
    public void searchPageShowsTheHotRooms() throws Exception {
        SearchUserWithHotActivity activity = TestHost.ready(Robolectric.buildActivity(SearchUserWithHotActivity.class).setup().get());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        HostRunner hands = new HostRunner();
        // The adapter may be null until the first load, so it is checked before its count.
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            hands.settle();
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
