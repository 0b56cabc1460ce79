/*
 * Loads and shows full-screen interstitials from AdMob and Audience Network, and loads Audience
 * Network native ads into a given layout. loadGoogleFullscreenAds and loadFBFullScreenAds must run
 * before the matching show method. loadPrioRityBaseAds switches between the two networks on each
 * call, using a preference, and shows an ad only on a random draw. A closed or dismissed
 * interstitial starts the next load, so a later show call can find one ready. The native path
 * loads an ad and, on success, inflates a layout, fills it from the ad's metadata and registers it
 * for clicks.
 */
package com.example.aspirationpc_3.videodownloadecopy.network;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.utils.ConstantFlag;
import com.example.aspirationpc_3.videodownloadecopy.utils.Preferenc;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClass {

    private static final String TAG = "AdsClass";

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd facebookFullscreenAds;
    private NativeAd nativeAd;
    private Activity activity;

    private int pos;
    /**
     * Keeps the Priority value and the alternating adsType across calls and app restarts.
     */
    private Preferenc preferenc;
    private String type;

    public AdsClass(Activity activity) {
        this.activity = activity;
        preferenc = new Preferenc(activity);
    }

    /**
     * Returns a value from 0 to max-1. nextInt throws when max is zero or negative, and the catch
     * turns that into 0, so a stored Priority of 0 acts like 1.
     */
    private int getRandomNumber(int max) {
        int randomValue = 0;
        try {
            randomValue = new Random().nextInt(max);
        } catch (Exception e) {
            randomValue = 0;
        }

        return randomValue;
    }

    /**
     * Flips the stored adsType on every call and shows the network that was stored before the
     * flip, but only when the draw is 0. With a stored Priority of 3 the draw is 0, 1 or 2, so
     * about one call in three shows an ad; with the default of 1 every call does. If adsType holds
     * some other string, nothing is stored or shown.
     */
    public void loadPrioRityBaseAds() {
        int p = preferenc.getInt(ConstantFlag.Priority, 1);
        int priority = getRandomNumber(p);
        Log.e(TAG, "CheckPriority : " + priority);
        if (preferenc.getString(ConstantFlag.adsType).equals(ConstantFlag.google)) {
            preferenc.putString(ConstantFlag.adsType, ConstantFlag.facebook);
            if (priority == 0) {
                showGoogleFullscreenAds();
            }
        } else if (preferenc.getString(ConstantFlag.adsType).equals(ConstantFlag.facebook)) {
            preferenc.putString(ConstantFlag.adsType, ConstantFlag.google);
            if (priority == 0) {
                showFacebbokFullscreenAds();
            }
        }
    }

    /**
     * Creates a new AdMob interstitial and starts loading it. showGoogleFullscreenAds reads
     * mInterstitialAd, so this must have run first.
     */
    public void loadGoogleFullscreenAds(){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.google_fullscreen_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "admob fullscreen onAdLoaded: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "onAdClosed: ");
                // Starts a new load at once so that the next showGoogleFullscreenAds call can find
                // a ready ad.
                loadGoogleFullscreenAds();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "onAdFailedToLoad: ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "onAdOpened: ");
            }
        });
    }

    public void loadFBFullScreenAds(){
        // Each call builds a new interstitial and replaces the previous one, which is destroyed.
        if (facebookFullscreenAds != null) facebookFullscreenAds.destroy();
        facebookFullscreenAds = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_fullscreen_ads_id));
        // Registers device ids taken from string resources as Audience Network test devices before
        // the load.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevicevivo));

        facebookFullscreenAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial Facebook ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // Dismissal calls the loader again, which destroys this ad and builds the next one
                // for a later show call.
                loadFBFullScreenAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "facebook Interstitial loaded ");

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
        facebookFullscreenAds.loadAd();

    }

    // show all Ads
    public void showGoogleFullscreenAds() {

        // Shows only a fully loaded ad. Otherwise it starts a new load and shows nothing this
        // time, so the ad can appear on a later call.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadGoogleFullscreenAds();
        }
    }

    public void showFacebbokFullscreenAds() {
        // Same rule as the Google path: facebookFullscreenAds must already have been set by
        // loadFBFullScreenAds.
        if (facebookFullscreenAds.isAdLoaded()) {
            facebookFullscreenAds.show();
        } else {
            loadFBFullScreenAds();
        }
    }


//--------------------------------------Native Ads-----------------------------------------------------------------

    public void loadFacebookNativeAds(final LinearLayout nativeAdContainer, final Activity activity, final int height, final boolean isShowMedia) {
        // The passed activity replaces the one from the constructor. inflateAd uses it for
        // inflating views and building the AdChoicesView.
        this.activity = activity;

        // Each call replaces nativeAd, and the load callback below compares the loaded ad against
        // it.
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ads_id));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevicevivo));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e(TAG, "onMediaDownloaded: ");

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e(TAG, "facebook Native ads loaded ");

                // Check if nativeAd exists and is the same
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd, nativeAdContainer, height, isShowMedia);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked callback
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
                Log.d(TAG, "onLoggingImpression: ");
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Inflates facebook_native_main_logo, appends it to the container, fills it from the ad's
     * metadata and registers it with the ad. Each call adds one more view, and nothing already in
     * the container is removed.
     */
    private void inflateAd(NativeAd nativeAd, LinearLayout nativeAdContainer, int height, boolean isShowMedia) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_main_logo, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // hide meadia
        nativeAdMedia.setVisibility(View.GONE);
        if (isShowMedia) {
            nativeAdMedia.setVisibility(View.VISIBLE);

        }

        // A height of 0 keeps the layout's own media height. For example, 300 gives a media area
        // 300 pixels tall that fills the parent's width.
        if (height != 0) {
            ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
// Changes the height and width to the specified *pixels*
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(params);
        }

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
