/*
 * Checks the splash screen's timed hand-off to MainActivity, that three MainActivity menu items
 * each start their own screen, and that savedeo only appends the address to a fixed prefix.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.example.aspirationpc_3.videodownloadecopy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsTheAdThenOpensMainActivity() {
        Splesh_activity splash = Robolectric.buildActivity(Splesh_activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Idling without advancing the clock leaves the splash up; the hand-off needs the one
        // second advanced next.
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuOpensPinterestQueueAndWhatsapp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.mn_pinterest, R.id.mn_queue, R.id.mn_whatsapp};
        Class<?>[] screens = {pinterest.class, queue.class, whatsappapi.class};
        // items and screens are index-aligned, so each click is checked against the screen at the
        // same position.
        for (int i = 0; i < 3; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void savedeoAppendsTheAddressUnchanged() {
        String address = "https://twitter.com/u/status/1?s=20";
        // savedeo("") yields the bare prefix, so the result must be that prefix plus the address
        // with its query kept.
        assertEquals(ThirdPartSupportTwitter.savedeo("") + address, ThirdPartSupportTwitter.savedeo(address));
        assertTrue(ThirdPartSupportTwitter.savedeoPassed);
    }
}
