// Stand-in for the Facebook Audience Network SDK (not served): only the members the app calls; no network.
// loadAd reports onAdLoaded on the main looper after it returns; show() puts up a full-screen
// "Test ad" dialog, reports it displayed, and closes it a second later, reporting it dismissed.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops a pending load, so the listener hears nothing more from this ad. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Dialog dialog = showTestAd(context, handler, "Test ad");
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        listener.onInterstitialDisplayed(this);
        return true;
    }

    /** A full-screen dialog with one word on it, closed by itself after a second. */
    public static Dialog showTestAd(Context context, Handler handler, String word) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        dialog.setContentView(text);
        dialog.show();
        handler.postDelayed(dialog::dismiss, 1000);
        return dialog;
    }
}
