/*
 * Robolectric tests that drive the passcode and security question screens by tapping their real
 * buttons. lockSet writes a complete lock straight into the stored preferences, and the tests read
 * the results back through StoredPreferencesValue and SharedPrefUtil. The enter, tip, answer and
 * next helpers type a code, read the prompt, answer the question and look at the started activity.
 * AppFlow.follow then opens that activity in the same way the app would.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.Security.PasscodeActivity;
import twofactor.authentication.password.manager.authenticationapp.Security.SecurityQuestionActivity;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

/**
 * The passcode lock: set from Settings, unlock at start, forgotten passcode, change, switch off.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * The index of each button id equals its digit, so DIGITS[c - '0'] maps a character to its
     * button, for example '7' - '0' = 7.
     */
    static final int[] DIGITS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};

    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Marks the first launch as done, so that AppFlow.start does not stop at a screen shown
        // only on first launch.
        new PrefManager(context).setFirstTimeLaunch(false);
    }

    /** Stores passcode 1234, switched on, with question 2 answered "rex". */
    void lockSet() {
        // The key "APP_PASSWORD" must match the key the assertions read, or the stored code and
        // the checked code would differ.
        StoredPreferencesValue.setPassword("APP_PASSWORD", "1234", context);
        StoredPreferencesValue.setSecurityQue(context, 2);
        StoredPreferencesValue.setSecurityQuesAns(context, "rex");
        new SharedPrefUtil(context).setPasscodeEnable(true);
    }

    /**
     * Tab 3 holds the passcode switch and the change row. executePendingTransactions attaches the
     * fragment at once, so its views can be found. The controller is returned so a test can pause
     * and resume the activity.
     */
    static ActivityController<MainActivity> settings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        activity.getSupportFragmentManager().executePendingTransactions();
        AppFlow.idle(100);
        return controller;
    }

    /**
     * Every character must be '0' to '9', or the lookup runs off DIGITS. The 1200 ms idle lets the
     * prompt update and any activity start posted after OK run.
     */
    static void enter(Activity activity, String code) {
        for (char c : code.toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
        activity.findViewById(R.id.numberOK).performClick();
        AppFlow.idle(1200);
    }

    static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_input_tip)).getText().toString();
    }

    /**
     * which is a spinner position. The same activity is returned so that the caller can check
     * isFinishing after the tap.
     */
    static Activity answer(Activity question, int which, String answer) {
        ((Spinner) question.findViewById(R.id.spin)).setSelection(which);
        ((EditText) question.findViewById(R.id.edt_answer)).setText(answer);
        question.findViewById(R.id.btnOk).performClick();
        return question;
    }

    static String next(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, so AppFlow.follow can still take it
        // later; the method returns null when nothing was started.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void switchOnSetsPasscodeAndQuestion() {
        ActivityController<MainActivity> controller = settings();
        MainActivity main = controller.get();
        // Turning the switch on opens the passcode screen in set mode. Two equal entries confirm
        // the code, and then the question screen follows.
        main.findViewById(R.id.swPasscodeEnable).performClick();
        Activity passcode = AppFlow.follow(main);
        assertEquals(context.getString(R.string.firstInputTip), tip(passcode));
        enter(passcode, "1234");
        assertEquals(context.getString(R.string.secondInputTip), tip(passcode));
        enter(passcode, "1234");
        Activity question = AppFlow.follow(passcode);
        assertTrue(question instanceof SecurityQuestionActivity);
        assertTrue(answer(question, 2, "rex").isFinishing());
        // Pausing and resuming stands in for the return to MainActivity, which makes the settings
        // tab read the new lock state again.
        controller.pause().resume();

        assertEquals("1234", StoredPreferencesValue.getPassword("APP_PASSWORD", context));
        assertEquals(2, StoredPreferencesValue.getSecurityQue(context));
        assertEquals("rex", StoredPreferencesValue.getSecurityQuesAns(context));
        assertTrue(((Switch) main.findViewById(R.id.swPasscodeEnable)).isChecked());
        assertEquals("Enable", ((TextView) main.findViewById(R.id.tvPasscodeStatus)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlChangePassword).getVisibility());
    }

    @Test
    public void startAsksForThePasscode() {
        lockSet();
        Activity lock = AppFlow.start();
        assertTrue(lock instanceof PasscodeActivity);
        assertEquals(context.getString(R.string.unlockInputTip), tip(lock));
        // A wrong code only changes the prompt and starts nothing. The right code starts
        // MainActivity and finishes the lock screen.
        enter(lock, "9999");
        assertEquals(context.getString(R.string.wrongInputTip), tip(lock));
        assertNull(next(lock));
        enter(lock, "1234");
        assertEquals(MainActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void passcodeOfWrongLengthIsRefused() {
        lockSet();
        Activity lock = AppFlow.start();
        // The screen refuses two digits but keeps them, so the next two digits make "1234" and
        // unlock.
        enter(lock, "12");
        assertEquals(context.getString(R.string.wrongLengthTip), tip(lock));
        assertNull(next(lock));
        enter(lock, "34");
        assertEquals(MainActivity.class.getName(), next(lock));
    }

    @Test
    public void forgottenPasscodeIsResetThroughTheQuestion() {
        lockSet();
        Activity lock = AppFlow.start();
        // The forgot link stays hidden after one wrong code and shows after the second.
        enter(lock, "1111");
        assertEquals(View.GONE, lock.findViewById(R.id.forgetPasscodeTv).getVisibility());
        enter(lock, "2222");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.forgetPasscodeTv).getVisibility());
        lock.findViewById(R.id.forgetPasscodeTv).performClick();
        Activity question = AppFlow.follow(lock);

        // The answer is refused for a wrong answer to the right question and for the right answer
        // to another question. The screen stays open in both cases.
        assertFalse(answer(question, 2, "max").isFinishing());
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove that the second refusal showed its
        // own toast and does not just see the first one again.
        ShadowToast.reset();
        assertFalse(answer(question, 3, "rex").isFinishing());
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(question, 2, "rex").isFinishing());

        // After the right answer, a fresh passcode screen in set mode opens. Two equal entries
        // replace the stored code and go on to MainActivity.
        Activity fresh = AppFlow.follow(question);
        assertEquals(context.getString(R.string.firstInputTip), tip(fresh));
        enter(fresh, "5678");
        enter(fresh, "5678");
        assertEquals("5678", StoredPreferencesValue.getPassword("APP_PASSWORD", context));
        assertEquals(MainActivity.class.getName(), next(fresh));
    }

    @Test
    public void changePasscodeFromSettings() {
        lockSet();
        MainActivity main = settings().get();
        main.findViewById(R.id.rlChangePassword).performClick();
        Activity change = AppFlow.follow(main);
        // Changing the code first asks for the current one. A wrong entry keeps that step, and the
        // right one moves to entering the new code twice.
        assertEquals(context.getString(R.string.currentInputTip), tip(change));
        enter(change, "1111");
        assertEquals(context.getString(R.string.wrongInputTip), tip(change));
        enter(change, "1234");
        assertEquals(context.getString(R.string.firstInputTip), tip(change));
        enter(change, "4321");
        enter(change, "4321");
        assertEquals("4321", StoredPreferencesValue.getPassword("APP_PASSWORD", context));
        assertEquals(MainActivity.class.getName(), next(change));
    }

    @Test
    public void switchOffStartsWithoutTheLock() {
        lockSet();
        MainActivity main = settings().get();
        Switch enable = main.findViewById(R.id.swPasscodeEnable);
        assertTrue(enable.isChecked());
        // Turning the switch off clears the stored flag, shows "Disable" and hides the change row.
        // After that, AppFlow.start reaches MainActivity with no lock screen.
        enable.performClick();
        assertFalse(new SharedPrefUtil(context).getPasscodeEnable());
        assertEquals("Disable", ((TextView) main.findViewById(R.id.tvPasscodeStatus)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlChangePassword).getVisibility());
        assertTrue(AppFlow.start() instanceof MainActivity);
    }
}
