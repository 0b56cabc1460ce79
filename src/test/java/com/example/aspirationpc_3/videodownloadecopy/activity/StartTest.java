package com.example.aspirationpc_3.videodownloadecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedeoAppendsTheAddressUnchanged() {
        String address = "https://twitter.com/u/status/1?s=20";
        assertEquals(ThirdPartSupportTwitter.savedeo("") + address, ThirdPartSupportTwitter.savedeo(address));
        assertTrue(ThirdPartSupportTwitter.savedeoPassed);
    }
}
