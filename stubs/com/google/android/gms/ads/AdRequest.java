/*
 * Stand-in for the AdMob SDK's AdRequest (play-services-ads can't be linked here; see README).
 * There is no ad server here: a request carries nothing and every load fails.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports when there is no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
