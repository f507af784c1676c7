// Stand-in for Google Mobile Ads, which no registry here serves: a plain view that shows nothing
// and requests nothing, so that the layouts inflate and the screens' loadAd calls run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class BaseAdView extends FrameLayout {
    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
