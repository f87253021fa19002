/*
 * Keeps the app's ad settings as mutable static fields: a switch for the app-open ad, an AdMob
 * on/off flag, and the ad unit IDs, of which the interstitial ID is read whenever an interstitial
 * loads.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

public class AppCompany_const {

    public static int is_show_open_ad = 1;
    public static boolean isActive_adMob = true;


    public static String APP_OPEN_AD_PUB_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String RECTANGLE_BANNER_AD_PUB_ID = "YOUR_RECTANGLE_BANNER_AD_UNIT_ID";
    public static String SPLASH_APP_OPEN_AD_PUB_ID = "YOUR_SPLASH_APP_OPEN_AD_UNIT_ID";
    public static String SPLASH_INTRESTITIAL_AD_PUB_ID = "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID";


}
