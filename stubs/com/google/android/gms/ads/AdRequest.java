/*
 * Stand-in for the AdMob SDK's AdRequest (play-services-ads can't be linked here; see README).
 * There is no ad server here: a request carries nothing and every load fails.
 */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
