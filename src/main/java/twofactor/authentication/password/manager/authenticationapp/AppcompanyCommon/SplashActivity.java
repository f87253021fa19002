/*
 * Waits SPLASH_DELAY through a Handler on the main looper, picks the next screen from two stored
 * settings and then finishes, so Back does not return to the splash.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import twofactor.authentication.password.manager.authenticationapp.MainActivity;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.Security.PasscodeActivity;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

/**
 * The launcher: after a short splash it opens the unlock screen when a passcode is set and on,
 * else MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * One second, in milliseconds as postDelayed expects.
     */
    static final long SPLASH_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both conditions must hold: the passcode switch is on and a non-empty password is
                // stored. If either fails, MainActivity opens directly.
                if (new SharedPrefUtil(SplashActivity.this).getPasscodeEnable()
                        && !StoredPreferencesValue.getPassword("APP_PASSWORD", SplashActivity.this).isEmpty()) {
                    // PasscodeActivity opens MainActivity itself once the code is right.
                    startActivity(new Intent(SplashActivity.this, PasscodeActivity.class)
                            .putExtra(PasscodeActivity.EXTRA_TYPE, 4));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // Runs in both branches, so the splash is dropped from the back stack whichever
                // screen opens.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
