/*
 * Shows a short Toast with the given message in the given context; nothing is returned or kept.
 */
package twofactor.authentication.password.manager.authenticationapp.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
