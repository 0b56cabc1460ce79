// Stand-in for the Facebook Audience Network SDK (not served): only the members the app calls; no network.
// A plain placeholder: a solid block of colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#90A4AE"));
    }
}
