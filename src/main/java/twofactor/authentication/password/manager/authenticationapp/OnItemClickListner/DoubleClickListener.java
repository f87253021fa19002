package twofactor.authentication.password.manager.authenticationapp.OnItemClickListner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a single tap from a double tap: a second tap within DOUBLE_CLICK_DELAY is a double tap,
 * otherwise the single tap fires once the delay has passed.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    public static final long DOUBLE_CLICK_DELAY = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean waitingForSecondTap = false;
    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            waitingForSecondTap = false;
            onSingleClick();
        }
    };

    @Override
    public void onClick(View v) {
        if (waitingForSecondTap) {
            handler.removeCallbacks(singleClick);
            waitingForSecondTap = false;
            onDoubleClick();
        } else {
            waitingForSecondTap = true;
            handler.postDelayed(singleClick, DOUBLE_CLICK_DELAY);
        }
    }

    public abstract void onSingleClick();

    public abstract void onDoubleClick();
}
