package twofactor.authentication.password.manager.authenticationapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.SplashActivity;

/**
 * Test helper: drives the app the way its start and its screens join it.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Runs the main looper for the given time in 50 ms steps (Picasso and the ticker post delayed work). */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Launches the launcher activity and follows the start flow; returns the screen it reaches. */
    public static Activity start() {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            idle(1500);
            Intent next = shadowOf(current).peekNextStartedActivity();
            if (next == null || !current.isFinishing()) {
                return current;
            }
            current = follow(current);
        }
    }

    /** Builds, creates and resumes the activity that the given one started last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
