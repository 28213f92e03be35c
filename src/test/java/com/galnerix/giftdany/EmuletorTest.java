/*
 * Checks that the Emuletor screen finishes itself when its exit button is clicked. This runs under
 * Robolectric and needs no server or sign-in.
 */
package com.galnerix.giftdany;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmuletorTest {
    @Test
    public void exitButtonClosesTheApp() {
        Emuletor activity = Robolectric.buildActivity(Emuletor.class).setup().get();
        ((Button) activity.findViewById(R.id.cıkıs)).performClick();
        assertTrue(activity.isFinishing());
    }
}
