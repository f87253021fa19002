/*
 * Stand-in for the AdMob SDK's LoadAdError (play-services-ads can't be linked here; see README).
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
