// Stand-in for the Facebook Audience Network SDK (not served): only the members the app calls; no network.
// A plain placeholder: the word "AdChoices".
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
