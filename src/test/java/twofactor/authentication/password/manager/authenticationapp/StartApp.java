package twofactor.authentication.password.manager.authenticationapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;

/**
 * Starts the app on its host, Robolectric: launches the launcher activity, follows the start flow
 * to the screen it reaches, prints that activity's name and visible texts and saves a PNG of it
 * under target/. Not part of the test run; README tells how to run it. Optional input:
 * -Dstart.tokens="otpauth://... otpauth://..." stores tokens first; -Dstart.passcode=1234 sets
 * and switches on the passcode, so the start reaches the unlock screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        for (String uri : System.getProperty("start.tokens", "").trim().split("\\s+")) {
            if (!uri.isEmpty()) {
                new TokenPersistence(context).save(new Token(uri));
            }
        }
        String passcode = System.getProperty("start.passcode", "");
        if (!passcode.isEmpty()) {
            StoredPreferencesValue.setPassword("APP_PASSWORD", passcode, context);
            new SharedPrefUtil(context).setPasscodeEnable(true);
        }

        Activity current = AppFlow.start();
        Intent over = shadowOf(current).peekNextStartedActivity();
        if (over != null) {
            System.out.println("opened over it: " + over.getComponent().getClassName());
        }
        System.out.println("screen reached: " + current.getClass().getName());
        View root = current.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + current.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
