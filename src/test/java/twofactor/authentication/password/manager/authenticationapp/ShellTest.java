/*
 * Checks the app shell under Robolectric: the launch path through the splash screen, the four
 * bottom tabs, the help pager and the notification posted for a push message. Tests start
 * activities either through AppFlow or directly with Robolectric. Where the help screen should not
 * be started, they clear the first-launch flag. Results are read back from started intents, the
 * fragment in layoutContent, tab icon resource ids and the shadow NotificationManager. Preferences
 * set before a launch, such as the passcode switch and the stored password, decide where the
 * splash screen leads.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.FireMsgService;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.SplashActivity;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HomeFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordGeneratorFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordManagerFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.SettingFragment;
import twofactor.authentication.password.manager.authenticationapp.Security.PasscodeActivity;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The application context, used to set preferences before activities start and to reach system
     * services.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    static Fragment shown(Activity main) {
        // The fragment currently placed in the main content container.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    static int iconId(TabLayout.Tab tab) {
        // The resource id the tab icon was loaded from, which tells the plain icon from its
        // selected one.
        return shadowOf(tab.getIcon()).getCreatedFromResId();
    }

    @Test
    public void startReachesHomeWithHelpOnFirstLaunchOnly() {
        Activity main = AppFlow.start();
        assertTrue(main instanceof MainActivity);
        assertTrue(shown(main) instanceof HomeFragment);
        assertNotNull(main.findViewById(R.id.rv_tokens));
        // The first start also starts the help screen.
        assertEquals(HelpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity again = AppFlow.start();
        assertTrue(again instanceof MainActivity);
        // A second start in the same test starts nothing further, so help shows on the first
        // launch only.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void splashGoesToUnlockOnlyWithPasscodeOnAndStored() {
        new SharedPrefUtil(ctx).setPasscodeEnable(true);
        // With the passcode switched on but no password stored, the splash still leads straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());

        StoredPreferencesValue.setPassword("APP_PASSWORD", "1234", ctx);
        Intent next = splashNext();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        // With a stored password, the splash opens PasscodeActivity with EXTRA_TYPE 4.
        assertEquals(4, next.getIntExtra(PasscodeActivity.EXTRA_TYPE, -1));

        new SharedPrefUtil(ctx).setPasscodeEnable(false);
        // Switching the passcode off skips the lock even though the password is still stored.
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    private Intent splashNext() {
        // A fresh splash on each call, so each check sees the preferences as set just before it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles before checking; by then the splash must have finished and queued its next screen.
        AppFlow.idle(1500);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void eachTabShowsItsScreenAndMarksItself() {
        new PrefManager(ctx).setFirstTimeLaunch(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TextView title = main.findViewById(R.id.toolbar_text);
        Class<?>[] screens = {HomeFragment.class, PasswordGeneratorFragment.class,
                PasswordManagerFragment.class, SettingFragment.class};
        int[] icons = {R.drawable.ic_home, R.drawable.ic_password_generator,
                R.drawable.ic_pass_manager, R.drawable.ic_setting};
        int[] marked = {R.drawable.ic_home_select, R.drawable.ic_password_generator_select,
                R.drawable.ic_pass_manager_select, R.drawable.ic_setting_select};
        String[] titles = {"Authenticator", "Password Generator", "Password Manager", "Settings"};
        // Tab 1 is selected first so that tab 0, shown on launch, is then reached by switching
        // back to it.
        for (int i : new int[]{1, 0, 2, 3}) {
            tabs.getTabAt(i).select();
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(titles[i], title.getText().toString());
            for (int t = 0; t < 4; t++) {
                // Only the selected tab shows its select icon; every other tab keeps its plain
                // one.
                assertEquals("tab " + t + " with " + i + " selected", t == i ? marked[t] : icons[t], iconId(tabs.getTabAt(t)));
            }
        }
    }

    @Test
    public void helpWalksFourPagesAndCloses() {
        // First launch is cleared, so the help screen comes only from the help button.
        new PrefManager(ctx).setFirstTimeLaunch(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgHelp).performClick();
        Activity help = AppFlow.follow(main);
        ViewPager pager = help.findViewById(R.id.viewPagerContainer);
        TabLayout dots = help.findViewById(R.id.tab_layout);
        TextView label = help.findViewById(R.id.txtNext);
        assertEquals(4, dots.getTabCount());
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, dots.getSelectedTabPosition());
            // The last page's label must match exactly, including its typographic apostrophe.
            assertEquals(page == 3 ? "Get’s Started" : "Next", label.getText().toString());
            assertTrue(!help.isFinishing());
            // Each Next click moves one page; the fourth click, on the last page, closes help.
            help.findViewById(R.id.btnNext).performClick();
            AppFlow.idle(500);
        }
        assertTrue(help.isFinishing());
    }

    @Test
    public void pushMessagePostsNotificationOpeningSplash() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        // This message carries a body under gcm.n.body, the text the posted notification must
        // show.
        data.putString("gcm.n.body", "New sign-in code");
        FireMsgService service = Robolectric.buildService(FireMsgService.class).create().get();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // A data-only message has no text to show: nothing is posted, and the service goes on.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("code", "42");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(nm).size());
        // Only the message with a body posts a notification.
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Android 8 and up show a notification only on a channel that exists.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("New sign-in code", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the splash screen rather than MainActivity directly.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
