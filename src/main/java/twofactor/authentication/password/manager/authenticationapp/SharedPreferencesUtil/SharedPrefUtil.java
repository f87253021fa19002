/*
 * Reads and writes display and passcode settings in a private preferences file named
 * "MySharedPref". Each getter returns a fixed default when its key has never been written. The
 * constructor must run before any other call, because it opens the file and creates the one editor
 * that every setter reuses.
 */
package twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    SharedPreferences sharedPreferences;
    Context context;
    /**
     * Kept for the object's lifetime, so each setter stages its value on the same editor and then
     * applies it, writing asynchronously.
     */
    SharedPreferences.Editor myEdit;

    public SharedPrefUtil(Context ctx) {
        this.context = ctx;
        sharedPreferences = this.context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();
    }

    public void setSingleTapMode(int value) {
        myEdit.putInt("singleTapMode", value);
        myEdit.apply();
    }

    public int getSingleTapMode() {
        // Returns 2 until a value is stored, while the double-tap mode defaults to 1.
        return sharedPreferences.getInt("singleTapMode", 2);
    }

    public void setDoubleTapMode(int value) {
        myEdit.putInt("doubleTapMode", value);
        myEdit.apply();
    }

    public int getDoubleTapMode() {
        return sharedPreferences.getInt("doubleTapMode", 1);
    }

    public void setFontSize(float value) {
        myEdit.putFloat("fontSize", value);
        myEdit.apply();
    }

    public float getFontSize() {
        // The int literal 25 is widened to a float default.
        return sharedPreferences.getFloat("fontSize", 25);
    }

    public void setTokenSpace(int value) {
        myEdit.putInt("tokenSpace", value);
        myEdit.apply();
    }

    public int getTokenSpace() {
        return sharedPreferences.getInt("tokenSpace", 1);
    }

    public void setIsThumbnailDisplay(boolean value) {
        myEdit.putBoolean("isThumbnailDisplay", value);
        myEdit.apply();
    }

    /**
     * Reads the same "isThumbnailDisplay" key the setter writes, so a stored false overrides the
     * true default.
     */
    public boolean getIsThumbnail() {
        return sharedPreferences.getBoolean("isThumbnailDisplay", true);
    }

    public int getTimerStyle() {
        return sharedPreferences.getInt("TimerStyle", 1);
    }

    public void setTimerStyle(int value) {
        myEdit.putInt("TimerStyle", value);
        myEdit.apply();
    }

    public void setPasscodeEnable(boolean value) {
        myEdit.putBoolean("PasscodeEnable", value);
        myEdit.apply();
    }

    public boolean getPasscodeEnable() {
        // Passcode stays disabled until a value is stored.
        return sharedPreferences.getBoolean("PasscodeEnable", false);
    }
}
