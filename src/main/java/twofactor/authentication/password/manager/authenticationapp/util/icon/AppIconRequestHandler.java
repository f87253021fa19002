/*
 * Resolves "appicon" image URIs for Picasso into the launcher icons of installed apps.
 * createUriString builds the URI from a name, and canHandleRequest claims only URIs with that
 * scheme. load reduces the name to lowercase letters and digits, walks the package list resource
 * in order and returns the icon of the first listed package that matches and is installed.
 * toBitmap turns the drawable from the package manager into a bitmap, and when nothing matches the
 * load ends in an IOException.
 */
package twofactor.authentication.password.manager.authenticationapp.util.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.Locale;

import twofactor.authentication.password.manager.authenticationapp.R;

/**
 * Picasso handler for "appicon://name" requests: it loads the launcher icon of the installed app
 * whose package, from R.array.package_whitelist, has a part equal to the name (an issuer or
 * label). With no such app installed the load fails, so the row shows its letter icon.
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME = "appicon";

    /**
     * Only the application context is kept, so the handler does not hold on to the activity that
     * built it.
     */
    private final Context context;

    public AppIconRequestHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String createUriString(String name) {
        return SCHEME + "://" + Uri.encode(name == null ? "" : name);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Requests built from a resource id have no URI, so the null check keeps them away from
        // this handler.
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // getAuthority undoes the escaping, and then everything but a–z and 0–9 is dropped, so "My
        // Bank" gives "mybank". A missing authority gives an empty name, every package is skipped
        // and the load fails.
        String name = request.uri.getAuthority() == null ? ""
                : request.uri.getAuthority().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : context.getResources().getStringArray(R.array.package_whitelist)) {
            // Dots around both strings make the name match whole package segments only: "google"
            // matches com.google.android.gm, but "goo" does not.
            if (name.isEmpty() || !("." + packageName + ".").contains("." + name + ".")) {
                continue;
            }
            try {
                return new Result(toBitmap(packageManager.getApplicationIcon(packageName)), Picasso.LoadedFrom.DISK);
            } catch (PackageManager.NameNotFoundException e) {
                // Listed but not installed: try the next match.
            }
        }
        throw new IOException("No installed app for " + request.uri);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Some drawables report -1 as their intrinsic size, and the floor of 1 keeps createBitmap
        // from getting a size it rejects.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable starts with empty bounds and would draw nothing onto the canvas without this
        // call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
