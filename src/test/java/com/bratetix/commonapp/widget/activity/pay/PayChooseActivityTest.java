/*
 * Runs PayChooseActivity under Robolectric with a purchase that allows only the web Alipay
 * channel, then checks which channel rows are shown. It then clicks the Alipay row and reads the
 * "URL" extra of the next activity the application starts. The URL must carry the channel, the
 * price as amount and the purchase's paytype.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay chooser: which channels it offers and what it sends for a web payment. */
@RunWith(RobolectricTestRunner.class)
public class PayChooseActivityTest {

    @Test
    public void offersOnlyTheChannelsThePurchaseAllowsAndSendsTheWebPayment() {
        ChargePayInfo info = new ChargePayInfo();
        // A non-empty alipaytype with an empty wxpaytype is expected to leave only aliRL visible,
        // as the assertions below check.
        info.alipaytype = "h5";
        info.wxpaytype = "";
        info.price = "30";
        info.paytype = "chatbalance";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class);
        intent.putExtra("PAYTYPE", 2);
        intent.putExtra("CHARGEPAYINFO", info);
        PayChooseActivity activity = TestHost.ready(Robolectric.buildActivity(PayChooseActivity.class, intent).setup().get());

        assertEquals(View.GONE, activity.findViewById(R.id.wxRL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hwRL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aliRL).getVisibility());

        activity.findViewById(R.id.aliRL).performClick();
        // The click itself starts the web screen, so the intent it launched is the next one
        // recorded by the application's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = web.getStringExtra("URL");
        assertTrue(url, url.contains("v4/goto/h5pay?"));
        assertTrue(url, url.contains("type=alipay"));
        // The amount comes from info.price, so "30" appears as amount=30, and info.paytype
        // "chatbalance" appears as paytype=chatbalance.
        assertTrue(url, url.contains("amount=30"));
        assertTrue(url, url.contains("paytype=chatbalance"));
    }
}
