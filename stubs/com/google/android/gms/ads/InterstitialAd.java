// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; no network.
// loadAd reports onAdLoaded on the main looper after it returns (the app sets its listener after
// calling loadAd); show() puts up the same full-screen test dialog as the Facebook stand-in,
// reporting onAdOpened and, when it closes itself, onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        com.facebook.ads.InterstitialAd.showTestAd(context, handler, "Test ad")
                .setOnDismissListener(d -> listener.onAdClosed());
        listener.onAdOpened();
    }
}
