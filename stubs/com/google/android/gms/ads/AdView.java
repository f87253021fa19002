/*
 * Stand-in for the AdMob SDK's banner AdView (play-services-ads can't be linked here; see README).
 * There is no ad server here: loadAd fills nothing, so the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server: nothing is added to the view.
    }
}
