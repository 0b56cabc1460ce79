/*
 * Full-screen splash screen that can be left only through interstitial ad callbacks. onCreate
 * requests the ad and onAdLoaded shows it. Either the dismissal of the shown ad or a load error
 * then starts MainActivity and finishes this screen. No timer is started, so the splash stays open
 * if neither callback fires. The bold font is applied to the splash layout after setContentView.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Splesh_activity extends BaseActivity {
    private static final String TAG = "Splesh_activity";
    private static int SPLASH_TIME_OUT = 3000;
    private InterstitialAd interstitialAd;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView so that the first
        // frame is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh_activity);

        setfullscreenad();

        setMyFontNormal((ViewGroup) findViewById(R.id.layout_root));

    }

    public void setfullscreenad() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_fullscreen_ads_id));

        // The listener is attached before loadAd is called at the end of the method, so no
        // callback is missed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent i = new Intent(Splesh_activity.this, MainActivity.class);

                // Calling finish after startActivity removes the splash from the back stack, so
                // pressing back in MainActivity does not return here.
                startActivity(i);

                // close this activity
                finish();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Intent i = new Intent(Splesh_activity.this, MainActivity.class);

                // A load failure takes the same path as a dismissal, so the app continues without
                // showing an ad.
                startActivity(i);

                // close this activity
                finish();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            // The ad is shown as soon as it is ready, and navigation then waits for
            // onInterstitialDismissed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

}
