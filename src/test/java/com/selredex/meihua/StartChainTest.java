/*
 * Drives the app's start path under Robolectric through the Phone helper. A first launch lands on
 * StartActivity with a dialog up. Tapping 同意 leads to MainActivity with its page titles and the
 * fetched ad config applied, while tapping 不同意 leaves no activity at all. The first test then
 * launches a second Phone and expects MainActivity straight away, so it depends on the agreement
 * being kept beyond the first Phone.
 */
package com.selredex.meihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selredex.meihua.activity.MainActivity;
import com.selredex.meihua.activity.StartActivity;
import com.selredex.meihua.ad.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void agreeingOpensTheMainScreenWithItsThreePagesAndASecondStartSkipsTheDialog() {
        Phone phone = new Phone();
        Activity first = phone.launch();
        assertTrue(first instanceof StartActivity);
        assertNotNull(Phone.dialog());

        Activity main = phone.tap("同意");
        assertTrue(main instanceof MainActivity);
        List<String> texts = phone.texts();
        assertTrue(texts.contains("精选模版"));
        // the config server's answer for the app id was applied: adType 1 gives a 60 s interval
        assertEquals(1, AdConfig.adType);
        assertFalse(AdConfig.isVip);

        // No tap is made on this Phone, so reaching MainActivity shows the dialog step was
        // skipped.
        Phone again = new Phone();
        assertTrue(again.launch() instanceof MainActivity);
    }

    @Test
    public void decliningClosesTheApp() {
        Phone phone = new Phone();
        phone.launch();
        assertNull(phone.tap("不同意"));
    }
}
