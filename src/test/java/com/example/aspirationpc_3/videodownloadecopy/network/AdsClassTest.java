package com.example.aspirationpc_3.videodownloadecopy.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.MainActivity;
import com.example.aspirationpc_3.videodownloadecopy.activity.pinterest;
import com.example.aspirationpc_3.videodownloadecopy.activity.queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsClassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE);

    private LinearLayout ads(Class<? extends Activity> screen, int id) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return (LinearLayout) activity.findViewById(id);
    }

    @Test
    public void nativeAdFillsTheDownloadsScreenOnlyWhenOnline() {
        LinearLayout ads = ads(MainActivity.class, R.id.adsLayout1);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.findViewById(R.id.native_ad_call_to_action).isShown());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads = ads(MainActivity.class, R.id.adsLayout1);
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void nativeAdOnPinterestAndQueueFollowsCheckNativePriority() {
        ads(MainActivity.class, R.id.adsLayout1);
        for (Class<? extends Activity> screen : new Class[]{pinterest.class, queue.class}) {
            assertEquals(View.GONE, ads(screen, R.id.adsLayout).getVisibility());
            prefs.edit().putInt("CheckNativePriority", 1).commit();
            LinearLayout ads = ads(screen, R.id.adsLayout);
            assertEquals(View.VISIBLE, ads.getVisibility());
            assertEquals(1, ads.getChildCount());
            prefs.edit().putInt("CheckNativePriority", 0).commit();
        }
    }

    @Test
    public void interstitialsAlternateBetweenGoogleAndFacebook() {
        ads(MainActivity.class, R.id.adsLayout1);
        prefs.edit().putInt("CheckPriority", 1).putString("adsType", "google").commit();
        for (String next : new String[]{"facebook", "google"}) {
            MainActivity.adsClass.loadPrioRityBaseAds();
            assertEquals(next, prefs.getString("adsType", ""));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(ad.isShowing());
            ShadowLooper.idleMainLooper();
        }
        prefs.edit().putString("adsType", "").commit();
        MainActivity.adsClass.loadPrioRityBaseAds();
        assertEquals("", prefs.getString("adsType", ""));
    }
}
