/*
 * Wraps one SharedPreferences file for flags that outlive the app process: first launch, the
 * remove-ads purchase, a yearly subscription and an integer token count. Each setter writes
 * through the shared editor and commits at once, so the value is stored before it returns, and
 * each getter reads with a default for keys never written.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


    public static String REMOVE_ADS_PRODUCT_ID = "appauthenticator.remove.ads";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * 0 equals Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "appcompany_authenticator";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String REMOVE_ADS = "app_remove_ads";
    private static final String YEARLY_SUB = "yearly_sub";
    private static final String TOKEN_COUNT = "TokenCountAds";
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setvalue(boolean isFirstTime) {
        editor.putBoolean(REMOVE_ADS, isFirstTime);
        editor.commit();
    }

    public boolean getvalue() {
        return pref.getBoolean(REMOVE_ADS, false);
    }

    /**
     * Uses the same REMOVE_ADS key as setvalue, so either pair reads and writes the one flag.
     */
    public void SetLifeTime(boolean value)
    {
        editor.putBoolean(REMOVE_ADS, value);
        editor.commit();
    }

    public boolean IsLifeTime()
    {
        return pref.getBoolean(REMOVE_ADS, false);
    }
    public void SetYearly(boolean value)
    {
        editor.putBoolean(YEARLY_SUB, value);
        editor.commit();
    }

    public boolean IsYearly()
    {
        return pref.getBoolean(YEARLY_SUB, false);
    }

    public void SetTokenCount(int value)
    {
        editor.putInt(TOKEN_COUNT, value);
        editor.commit();
    }

    public int GetTokenCount()
    {
        return pref.getInt(TOKEN_COUNT, 0);
    }
}
