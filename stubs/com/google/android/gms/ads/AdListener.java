/*
 * Stand-in for the ad service (no ad network is reachable here). See README, "Stand-ins".
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
