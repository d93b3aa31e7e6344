/*
 * Checks that the qq_login_fail id in this package's R equals the id in the app's R, and that it
 * resolves to the expected English text through the application's resources.
 */
package com.fenvitia.mobile.aozao.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest {

    @Test
    public void pinnedIdResolvesThroughTheAppResources() {
        assertEquals(com.fenvitia.mobile.aozao.R.string.qq_login_fail, R.string.qq_login_fail);
        assertEquals("QQ sign-in failed",
                RuntimeEnvironment.getApplication().getString(R.string.qq_login_fail));
    }
}
