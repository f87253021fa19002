/*
 * Loads an interstitial ad as soon as it is built and keeps it in a public field until it is
 * shown. Show_Inter shows a loaded ad once, drops the reference and then starts another load, so
 * each call queues the next ad. The load callback records success or failure in a static flag that
 * Show_Inter checks first.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PreloadAdsClass {
    Activity context;
    public InterstitialAd interstitialAd;
    /**
     * Static, so shared by every instance: 1 after the latest finished load failed, and back to 0
     * when one succeeds.
     */
    public static int Inter_Failed = 0;

    public PreloadAdsClass(Activity context) {
        this.context = context;
        Load_Inter(context);
    }

    public void Load_Inter(Activity ac) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(ac, AppCompany_const.INTRESTITIAL_AD_PUB_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                            Inter_Failed = 0;
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            interstitialAd = interstitial;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                            Inter_Failed = 1;

                        }
                    });
        } catch (Exception e) {
        }
    }

    public void Show_Inter(Activity ac) {
        // After a failed load nothing is shown; the load below still runs and can clear the flag.
        if (Inter_Failed == 0) {
            if (interstitialAd != null) {
                interstitialAd.show(ac);
                // An interstitial shows once; the load below brings the next one.
                interstitialAd = null;
            }
        }
        Load_Inter(ac);
    }
}
