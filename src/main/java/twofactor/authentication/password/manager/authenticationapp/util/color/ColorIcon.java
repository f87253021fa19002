package twofactor.authentication.password.manager.authenticationapp.util.color;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

/**
 * A letter icon: the first letter of a name on a round background whose colour is picked from
 * the name, so the same name always gets the same colour.
 */
public class ColorIcon {
    private static final int[] COLORS = {
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5, 0xFF00897B,
            0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A, 0xFFD81B60
    };

    private final String letter;
    private final int color;

    public ColorIcon(String text) {
        String name = text == null ? "" : text.trim();
        letter = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1).toUpperCase(Locale.getDefault());
        color = COLORS[Math.abs(name.toLowerCase(Locale.US).hashCode() % COLORS.length)];
    }

    public void apply(TextView textView) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
        textView.setText(letter);
    }
}
