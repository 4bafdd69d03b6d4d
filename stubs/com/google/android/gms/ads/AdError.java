/*
 * Stand-in for the ad service (no ad network is reachable here). See README, "Stand-ins".
 */
package com.google.android.gms.ads;

public class AdError {
}
