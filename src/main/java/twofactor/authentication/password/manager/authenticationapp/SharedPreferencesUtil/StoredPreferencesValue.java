/*
 * Static helpers store a security question index and its answer in a private preferences file
 * named "sq", and strings under caller-chosen keys in the app's default preferences. Each call
 * opens the preferences again, so the class holds no state between calls.
 */
package twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StoredPreferencesValue {

    public static final String APP_PASSWORD = "APP_PASSWORD";

    public static void setSecurityQuesAns(Context ctx, String ans) {
        SharedPreferences pref = ctx.getSharedPreferences("sq", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ans", ans);
        editor.apply();
    }

    public static String getSecurityQuesAns(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("sq", Context.MODE_PRIVATE);
        // Returns the string "0" when no answer has been stored.
        return pref.getString("ans", "0");
    }

    public static int getSecurityQue(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("sq", Context.MODE_PRIVATE);
        // Returns index 0 when no question has been stored.
        return pref.getInt("que", 0);
    }

    public static void setSecurityQue(Context ctx, int que) {
        SharedPreferences pref = ctx.getSharedPreferences("sq", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("que", que);
        editor.apply();
    }

    public static void setPassword(String key, String value, Context context) {
        // Writes to the default preferences, not "sq", so keys here never collide with the
        // security question entries.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getPassword(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when the key has never been written.
        return prefs.getString(key, "");
    }
}
