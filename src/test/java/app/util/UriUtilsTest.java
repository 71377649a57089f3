/*
 * Checks that getFilePathFromUri returns null for a content URI whose authority has no registered
 * provider, so that the resolver query yields no cursor.
 */
package app.util;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void aContentAddressWhoseProviderGivesNoCursorHasNoPath() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(UriUtils.getFilePathFromUri(Uri.parse("content://no.such.provider/images/1"), context));
    }
}
