/*
 * Builds the cropping activity through its full setup lifecycle under Robolectric, then checks
 * that it stays open and shows no action bar.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CroppingActivityTest {

    @Test
    public void theCroppingScreenOpensOnItsLayoutWithoutAnActionBar() {
        CroppingActivity cropping = Robolectric.buildActivity(CroppingActivity.class).setup().get();
        assertFalse(cropping.isFinishing());
        // Either no support action bar exists, or one exists but is hidden; both cases pass.
        assertTrue(cropping.getSupportActionBar() == null || !cropping.getSupportActionBar().isShowing());
    }
}
