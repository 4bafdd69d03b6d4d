/*
 * Stand-in for the ad service (no ad network is reachable here). See README, "Stand-ins".
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size. Nothing is drawn here, so no size reads its dimensions.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
