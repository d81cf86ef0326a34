/*
 * Fills the identity form as signed-in user 10001 and checks the outcome on the JsonObject the
 * server keeps for that user. TestHost is a JUnit rule that supplies the server, the sign-in and
 * the HostRunner. setUp opens IdentityActivity through the router and fails early if another
 * screen is on top. The first test goes to the ID-type chooser and back, submits, then opens the
 * profile editor. The second omits the name and checks that neither the record nor the screen
 * changed.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The identity form: with an ID type, name and number it puts me in the verifying state; without a name the server refuses it. */
@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;
    /**
     * The server's live record for the user, so fields the server writes after a submit can be
     * read directly.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        me = host.signIn("10001");
        // NEW_TASK is needed because the form is started from the application context, not from an
        // activity.
        Intent extras = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.identityActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(IdentityActivity.class, hands.current().getClass());
    }

    @Test
    public void aFilledFormPutsMeInTheVerifyingState() throws Exception {
        hands.tap("idtypeLL");
        hands.settle();
        assertEquals(IdTypeChooseActivity.class, hands.current().getClass());
        // The chooser's first entry is read before the tap, so the form's type label can be
        // compared with it afterwards.
        String idType = ((TextView) hands.find("tv_0")).getText().toString();
        hands.tap("tv_0");
        hands.settle();
        assertEquals(idType, ((TextView) hands.find("tv_idtype")).getText().toString());

        hands.type("et_name", "Dora Demo");
        hands.type("et_identify", "110101199001011234");
        hands.tap("tv_submit");
        hands.settle();
        assertEquals("2", me.get("person_verify").getAsString());

        // my profile shows me as being verified, and its identity row no longer opens the form
        ActivityRouter.getActivity(ActivityRouter.editInfoActivity).open(RuntimeEnvironment.getApplication(), new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hands.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Verify_txt_ing), ((TextView) hands.find("tv_iden")).getText().toString());
        // Tapping the identity row must leave EditInfoActivity on top.
        hands.tap("idenLL");
        hands.settle();
        assertEquals(EditInfoActivity.class, hands.current().getClass());
    }

    @Test
    public void aFormWithoutANameIsRefused() throws Exception {
        hands.type("et_identify", "110101199001011234");
        hands.tap("tv_submit");
        hands.settle();
        // The field may be missing or hold anything other than "2"; either way the server refused.
        assertFalse(me.has("person_verify") && "2".equals(me.get("person_verify").getAsString()));
        assertEquals(IdentityActivity.class, hands.current().getClass());
    }
}
