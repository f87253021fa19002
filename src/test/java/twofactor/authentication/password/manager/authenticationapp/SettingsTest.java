/*
 * Drives the Settings screen of MainActivity under Robolectric and checks what each row does when
 * tapped. Every test first calls settings() to launch the activity and select tab 3. The helpers
 * then click rows, take the latest dialog or the next started intent, and read stored values back
 * through a new SharedPrefUtil. The option dialogs must save only on OK. The share, rate, contact
 * and privacy rows are checked for the intents or screens they open. Backup and restore are
 * checked for the purchase gate, the files under the backups directory and the tokens put back,
 * with PrefManager's lifetime or yearly flag opening them.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Scanner;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.Privacy_Policy_activity;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PurchaseActivity;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;

/**
 * The Settings tab: its dialogs and rows, the purchase screen, backup and restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Two token URIs with different secrets, one time-based and one counter-based, used as the
     * tokens that are backed up and restored.
     */
    static final String A = "otpauth://totp/Mail:ann?secret=JBFHX9CSUMMI2IFV&issuer=Mail";
    static final String B = "otpauth://hotp/Bank:bob?secret=GEZDGNBVGY3TQOJQ&issuer=Bank&counter=3";

    /**
     * Set by settings(); the other helpers read views and files through it, so settings() must run
     * first in each test.
     */
    MainActivity activity;

    MainActivity settings() {
        // Clearing the first-launch flag keeps the help screen from being started on launch, as
        // ShellTest shows it is on a first launch, so started() sees only the intents a test
        // triggers.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Commits the tab switch at once so the settings rows exist before findViewById looks for
        // them.
        activity.getSupportFragmentManager().executePendingTransactions();
        AppFlow.idle(100);
        return activity;
    }

    /**
     * Clicks a settings row and returns the dialog it showed; if the row shows none, this returns
     * whatever dialog was shown last, or null.
     */
    Dialog open(int row) {
        activity.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as chosen when its image was created from R.drawable.ic_checked; Robolectric
     * records that id only for drawables loaded from a resource.
     */
    static boolean checked(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_checked;
    }

    /**
     * A new instance per call, so each assert reads the value stored at that moment.
     */
    SharedPrefUtil prefs() {
        return new SharedPrefUtil(activity);
    }

    /**
     * Robolectric hands out started intents in order, removing each one it returns, and gives null
     * once none is left.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    File backups() {
        return new File(activity.getFilesDir(), "backups");
    }

    @Test
    public void tapDialogsStoreTheirChoiceOnOkOnly() {
        settings();
        // Edit Token is the default single-tap choice; picking Show QR moves the check mark before
        // anything is stored.
        Dialog dialog = open(R.id.rlSingleTap);
        assertTrue(checked(dialog, R.id.ivEditToken));
        dialog.findViewById(R.id.rlShowQR).performClick();
        assertTrue(checked(dialog, R.id.ivShowQR));
        assertFalse(checked(dialog, R.id.ivEditToken));
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // Show QR is stored as mode 4.
        assertEquals(4, prefs().getSingleTapMode());
        assertEquals("Show QR", text(R.id.tVSelectedSingleTap));

        dialog = open(R.id.rlDoubleTap);
        dialog.findViewById(R.id.rlDelete).performClick();
        // Cancel must leave the stored double-tap mode at its default 1 and the label unchanged.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(1, prefs().getDoubleTapMode());
        assertEquals("Token Hide/Show", text(R.id.tvSelectedDoubleTap));

        dialog = open(R.id.rlDoubleTap);
        // Reopening still marks Hide/Show, so the cancelled Delete pick was not kept in the dialog
        // either.
        assertTrue(checked(dialog, R.id.ivHideAndShow));
        dialog.findViewById(R.id.rlCopyToClipboard).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(3, prefs().getDoubleTapMode());
        assertEquals("Copy To Clipboard", text(R.id.tvSelectedDoubleTap));
        // The single-tap label is untouched by the double-tap change, so the two settings are
        // stored apart.
        assertEquals("Show QR", text(R.id.tVSelectedSingleTap));
    }

    @Test
    public void fontSizeDialogStoresOnOkOnly() {
        settings();
        Dialog dialog = open(R.id.rlTokenFontSize);
        ((SeekBar) dialog.findViewById(R.id.sbTextSize)).setProgress(6);
        // The asserted values fit a size of progress plus 12: progress 6 shows 18.0, the default
        // 25 sits at progress 13, and progress 8 gives 20.
        assertEquals("18.0", ((TextView) dialog.findViewById(R.id.tvProgress)).getText().toString());
        // Cancel discards the moved bar, leaving the stored 25 and its label.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(25f, prefs().getFontSize(), 0f);
        assertEquals("25.0", text(R.id.tvTokenFontSize));

        dialog = open(R.id.rlTokenFontSize);
        // The bar reopens at the stored size, not at the cancelled 6.
        assertEquals(13, ((SeekBar) dialog.findViewById(R.id.sbTextSize)).getProgress());
        ((SeekBar) dialog.findViewById(R.id.sbTextSize)).setProgress(8);
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(20f, prefs().getFontSize(), 0f);
        assertEquals("20.0", text(R.id.tvTokenFontSize));
    }

    @Test
    public void spacingAndTimerDialogsStoreOnOkOnly() {
        settings();
        Dialog dialog = open(R.id.rlTokenWithSpace);
        // Space after three digits is the default and is stored as 1; space after two digits is
        // stored as 2.
        assertTrue(checked(dialog, R.id.ivSpaceAfterThreeDigit));
        dialog.findViewById(R.id.rlSpaceAfterTwoDigit).performClick();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(1, prefs().getTokenSpace());
        dialog = open(R.id.rlTokenWithSpace);
        dialog.findViewById(R.id.rlSpaceAfterTwoDigit).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(2, prefs().getTokenSpace());
        assertEquals("Space after two digit", text(R.id.tvSpaceTokenOption));

        dialog = open(R.id.rlTokenProgressStyle);
        // Circle is the default timer, stored as 1; Number Timer is stored as 0.
        assertTrue(checked(dialog, R.id.ivCircleTimer));
        dialog.findViewById(R.id.rlLineTimer).performClick();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(1, prefs().getTimerStyle());
        assertEquals("Circle Timer", text(R.id.tvProgressStyle));
        dialog = open(R.id.rlTokenProgressStyle);
        dialog.findViewById(R.id.rlNumberTimer).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(0, prefs().getTimerStyle());
        assertEquals("Number Timer", text(R.id.tvProgressStyle));
    }

    @Test
    public void thumbnailSwitchIsStoredAndShownAgain() {
        settings();
        CheckBox thumb = activity.findViewById(R.id.isThumbDisplay);
        assertTrue(thumb.isChecked());
        // The box starts checked and saves its new state on the click itself, with no OK step.
        thumb.performClick();
        assertFalse(prefs().getIsThumbnail());
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The box found after switching to tab 0 and back must show the stored false.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(((CheckBox) activity.findViewById(R.id.isThumbDisplay)).isChecked());
    }

    @Test
    public void shareAndRateNeedANetwork() {
        settings();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network so share and rate go ahead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.rlShare).performClick();
        // Share is started wrapped in an outer intent whose EXTRA_INTENT holds the ACTION_SEND;
        // its text ends with this app's package id.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        activity.findViewById(R.id.rlRate).performClick();
        // Rate starts its view intent directly, pointing at the Play store page for this package.
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());

        // With no active network, both rows only show a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rlShare).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Reset so the next assert checks the rate click's own toast, not the one left by share.
        ShadowToast.reset();
        activity.findViewById(R.id.rlRate).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Neither offline click started an activity; the queue was emptied by the two reads above.
        assertNull(started());
    }

    @Test
    public void contactOpensAMailChooserAndPrivacyItsPage() throws Exception {
        settings();
        activity.findViewById(R.id.rlContact).performClick();
        Intent chooser = started();
        // Contact starts a chooser over a mail intent of type message/rfc822.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        activity.findViewById(R.id.rlPrivacy).performClick();
        // follow returns the activity the privacy row started, which must be the privacy screen.
        Activity privacy = AppFlow.follow(activity);
        assertTrue(privacy instanceof Privacy_Policy_activity);
        String url = shadowOf((WebView) privacy.findViewById(R.id.privacy_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // The \A delimiter makes Scanner return the whole asset as one token.
        String page = new Scanner(privacy.getAssets().open("privacy_policy.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("Privacy Policy"));
    }

    @Test
    public void premiumCardOpensPlansThatAnswerUnpaid() {
        settings();
        activity.findViewById(R.id.cvPremium).performClick();
        Activity purchase = AppFlow.follow(activity);
        assertTrue(purchase instanceof PurchaseActivity);
        // In the test neither plan completes, and each shows the same toast.
        purchase.findViewById(R.id.lin_life).performClick();
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
        // Reset so the yearly click must show the toast itself.
        ShadowToast.reset();
        purchase.findViewById(R.id.lin_year).performClick();
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
        PrefManager prefManager = new PrefManager(purchase);
        // A purchase that did not go through sets neither plan flag.
        assertFalse(prefManager.IsLifeTime() || prefManager.IsYearly());
        purchase.findViewById(R.id.imgClose).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void unpaidBackupAndRestoreOpenThePlansAndWriteNothing() throws Exception {
        settings();
        // A token is stored so the backup has data; with no plan flag, both rows still only start
        // PurchaseActivity.
        new TokenPersistence(activity).save(new Token(A));
        activity.findViewById(R.id.rlBackup).performClick();
        assertEquals(PurchaseActivity.class.getName(), started().getComponent().getClassName());
        activity.findViewById(R.id.rlRestore).performClick();
        assertEquals(PurchaseActivity.class.getName(), started().getComponent().getClassName());
        // No backups directory is created and no restore dialog is shown.
        assertFalse(backups().exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidRestoreBringsBackADeletedTokenAndSkipsDuplicates() throws Exception {
        settings();
        // The lifetime flag unlocks backup and restore.
        new PrefManager(activity).SetLifeTime(true);
        TokenPersistence persistence = new TokenPersistence(activity);
        Token a = persistence.save(new Token(A));
        persistence.save(new Token(B));
        activity.findViewById(R.id.rlBackup).performClick();
        assertEquals(activity.getString(R.string.toast_backup_done), ShadowToast.getTextOfLatestToast());
        // One backup writes one file holding both tokens.
        assertEquals(1, backups().list().length);

        // Deleting A leaves only B, so restoring the backup adds A and skips B as already present.
        persistence.delete(a);
        Dialog dialog = open(R.id.rlRestore);
        ListView list = dialog.findViewById(R.id.lv_backups);
        // Clicking the first row restores that backup and closes the dialog.
        list.performItemClick(null, 0, 0);
        assertEquals("1 token imported, 1 duplicate skipped", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        List<Token> tokens = persistence.getTokens();
        assertEquals(2, tokens.size());
        // B, which stayed, comes first, and the restored A follows it.
        assertEquals("GEZDGNBVGY3TQOJQ", tokens.get(0).getSecret());
        assertEquals("JBFHX9CSUMMI2IFV", tokens.get(1).getSecret());
    }

    @Test
    public void deleteABackup() {
        settings();
        // The yearly flag unlocks the backup rows just as the lifetime flag does; the backup here
        // is made with no tokens stored and still gives one file.
        new PrefManager(activity).SetYearly(true);
        activity.findViewById(R.id.rlBackup).performClick();
        Dialog restore = open(R.id.rlRestore);
        ListView list = restore.findViewById(R.id.lv_backups);
        // Builds row 0 through the adapter and taps its delete icon, which asks for confirmation
        // in an AlertDialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_text_delete_backup),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming removes both the file and the row from the same adapter the open dialog
        // shows.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(100);
        assertEquals(0, backups().list().length);
        assertEquals(0, list.getAdapter().getCount());

        restore.dismiss();
        // With no backups left, restore shows a toast instead of the list.
        activity.findViewById(R.id.rlRestore).performClick();
        assertEquals(activity.getString(R.string.error_restore_no_backups), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupAndRestoreErrors() throws Exception {
        settings();
        new PrefManager(activity).SetLifeTime(true);
        new TokenPersistence(activity).save(new Token(A));
        // A plain file named backups sits where the directory should be, so the backup cannot be
        // written and reports failure.
        assertTrue(backups().createNewFile());
        activity.findViewById(R.id.rlBackup).performClick();
        assertEquals(activity.getString(R.string.error_backup_failed), ShadowToast.getTextOfLatestToast());

        // Swaps that file for an empty directory and adds one backup whose second entry is not a
        // token URI.
        assertTrue(backups().delete() && backups().mkdir());
        try (FileWriter out = new FileWriter(new File(backups(), "backup_broken.json"))) {
            out.write("[{\"uri\":\"otpauth://totp/x?secret=GEZDGNBVGY3TQOJQ\"}, {\"uri\":\"not a token\"}]");
        }
        Dialog dialog = open(R.id.rlRestore);
        ((ListView) dialog.findViewById(R.id.lv_backups)).performItemClick(null, 0, 0);
        // The bad entry fails the whole import: only the token A saved above remains, so the valid
        // entry was not added either.
        assertEquals(activity.getString(R.string.error_import_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new TokenPersistence(activity).getTokens().size());
    }
}
