/*
 * Tests the password generator screen, opened from tab 1 of MainActivity, and the list of saved
 * passwords on that tab. openGeneratorTab builds MainActivity before each test, and openGenerator
 * taps the tab's button and follows the started activity into gen. generate sets the five
 * checkboxes and the length spinner, taps Generate and reads the result, and save names and stores
 * the current password through its dialog. backToList finishes the generator and pauses and
 * resumes MainActivity so that the tab reloads its list from DBHelper.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class PasswordGeneratorTest {

    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * main lives for the whole test, so the generator and the list work on the same MainActivity.
     * gen stays null until openGenerator runs.
     */
    ActivityController<MainActivity> main;
    PasswordGeneratorActivity gen;

    @Before
    public void openGeneratorTab() {
        // Marks the first launch as done before MainActivity is built, so setup does not stop at a
        // screen shown only on first launch.
        new PrefManager(ctx).setFirstTimeLaunch(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        main.get().getSupportFragmentManager().executePendingTransactions();
        AppFlow.idle(100);
    }

    void openGenerator() {
        main.get().findViewById(R.id.btnGeneratePassword).performClick();
        // The cast holds only if the button starts PasswordGeneratorActivity; any other screen
        // fails the test with a ClassCastException.
        gen = (PasswordGeneratorActivity) AppFlow.follow(main.get());
    }

    /** Sets the options upper, lower, numbers, special, unique and the length, then taps Generate. */
    String generate(boolean[] options, int length) {
        // The order of these ids matches the index order of the options array, from 0 (upper) to 4
        // (unique).
        int[] ids = {R.id.ckUpperCase, R.id.ckLowerCase, R.id.ckNumbers, R.id.ckSpecialChar, R.id.ckUniqueCharacters};
        for (int i = 0; i < ids.length; i++) {
            ((CheckBox) gen.findViewById(ids[i])).setChecked(options[i]);
        }
        ((Spinner) gen.findViewById(R.id.spPassLength)).setSelection(length - 4);
        // The spinner was set to position length - 4, which assumes position 0 holds length 4 and
        // each following position one more, so 12 maps to position 8.
        gen.findViewById(R.id.btnGeneratePass).performClick();
        return text(gen.getWindow().getDecorView(), R.id.tvGeneratedPassword);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void save(String account) {
        gen.findViewById(R.id.btnSavePass).performClick();
        // The latest dialog is the one that the save tap just opened. The assertion below shows
        // that a valid name closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edAccountName)).setText(account);
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Leaves the generator and reloads the tab's list, as the return to MainActivity does. */
    RecyclerView backToList() {
        // gen is null in tests that only put rows into the database, and then only the reload
        // happens.
        if (gen != null) {
            gen.finish();
        }
        // Pausing and resuming stands in for the return from the generator; the tab reloads its
        // list on resume.
        main.pause().resume();
        AppFlow.idle(200);
        return main.get().findViewById(R.id.rvSavedPassword);
    }

    String clip() {
        // This fails with a NullPointerException if nothing was copied yet, because there is no
        // primary clip.
        return ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void generatesChosenSetsOnlyWithoutRepeats() {
        openGenerator();
        // The output is random, so twenty runs check each time that the length is 6, that every
        // chosen set appears, that no lowercase letter appears and that no character repeats.
        for (int run = 0; run < 20; run++) {
            String p = generate(new boolean[]{true, false, true, true, true}, 6);
            assertEquals(6, p.length());
            // Passing p as the message shows the failing password in the report.
            assertTrue(p, p.matches(".*[A-Z].*") && p.matches(".*[0-9].*") && p.matches(".*[^A-Za-z0-9].*"));
            assertFalse(p, p.matches(".*[a-z].*"));
            Set<Character> seen = new HashSet<>();
            for (char c : p.toCharArray()) {
                assertTrue(p, seen.add(c));
            }
        }
        // The expected strength for the last six-character password of upper case, digits and
        // special characters is Weak.
        assertEquals("Strength: Weak", text(gen.getWindow().getDecorView(), R.id.tvPasswordStrength));
    }

    @Test
    public void noOptionChosenIsRefused() {
        openGenerator();
        // Unique on its own chooses no kind of character, so the output stays empty and a toast
        // explains why.
        assertEquals("", generate(new boolean[]{false, false, false, false, true}, 12));
        assertEquals("Choose at least one kind of character", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesAndErrorPaths() {
        openGenerator();
        // Before anything is generated, both copy and save refuse with the same toast.
        gen.findViewById(R.id.btCopyText).performClick();
        assertEquals("Generate a password first", ShadowToast.getTextOfLatestToast());
        gen.findViewById(R.id.btnSavePass).performClick();
        assertEquals("Generate a password first", ShadowToast.getTextOfLatestToast());

        // Ten digits can't make twelve different characters; without unique they can.
        assertEquals("", generate(new boolean[]{false, false, true, false, true}, 12));
        assertEquals("Too few characters for 12 different ones", ShadowToast.getTextOfLatestToast());
        // Ten digits are enough for ten different characters, and with unique off 32 digits may
        // repeat.
        assertEquals(10, generate(new boolean[]{false, false, true, false, true}, 10).length());
        assertEquals(32, generate(new boolean[]{false, false, true, false, false}, 32).length());

        // Worked cases of the strength label: three sets at 12 give Medium, four sets at 16 give
        // Strong, and one set at 11 gives Weak.
        generate(new boolean[]{true, true, true, false, false}, 12);
        assertEquals("Strength: Medium", text(gen.getWindow().getDecorView(), R.id.tvPasswordStrength));
        generate(new boolean[]{true, true, true, true, false}, 16);
        assertEquals("Strength: Strong", text(gen.getWindow().getDecorView(), R.id.tvPasswordStrength));
        generate(new boolean[]{true, false, false, false, false}, 11);
        assertEquals("Strength: Weak", text(gen.getWindow().getDecorView(), R.id.tvPasswordStrength));

        // An empty account name is refused and nothing is stored.
        gen.findViewById(R.id.btnSavePass).performClick();
        // This dialog saves the 11-character password from the last generate call. Tapping OK with
        // the name left empty keeps it open and shows the error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvAccountNameError).getVisibility());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without a row, and no earlier step of this test saved one, so
        // the table is still empty.
        assertEquals(0, new DBHelper(ctx).getPasswordData().size());
    }

    @Test
    public void saveTwoAndSeeThemListedUnderTheirDate() {
        openGenerator();
        // Both passwords are saved on the same day, which the date header checks below depend on.
        String first = generate(new boolean[]{true, true, true, false, false}, 12);
        save("Mail");
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        String second = generate(new boolean[]{true, true, true, false, false}, 12);
        save("Bank");

        RecyclerView list = backToList();
        // Rows follow the order in which they were saved: Mail first and Bank second.
        assertEquals(2, list.getChildCount());
        View row0 = list.getChildAt(0), row1 = list.getChildAt(1);
        assertEquals("Mail", text(row0, R.id.tvPasswordAccount));
        assertEquals(first, text(row0, R.id.tvPassword));
        assertEquals("Bank", text(row1, R.id.tvPasswordAccount));
        assertEquals(second, text(row1, R.id.tvPassword));
        // The expected header is built with the same dd/MM/yyyy pattern and default locale as the
        // list uses for its rows.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        assertEquals("Date: " + today, text(row0, R.id.tvDate));
        // Only the first row of a date shows the date header, so Bank, saved the same day, has it
        // hidden.
        assertEquals(View.VISIBLE, row0.findViewById(R.id.llDateView).getVisibility());
        assertEquals(View.GONE, row1.findViewById(R.id.llDateView).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void copyFromGeneratorAndFromList() {
        openGenerator();
        String p = generate(new boolean[]{true, true, true, true, false}, 20);
        gen.findViewById(R.id.btCopyText).performClick();
        assertEquals(p, clip());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        save("Mail");

        // A row with an earlier date is put straight into the database. The list shows it below
        // the saved Mail row, and its copy button gives its own password.
        new DBHelper(ctx).addPassword("Other", "x1", "01/01/2024", "10:00 AM", 0);
        RecyclerView list = backToList();
        list.getChildAt(0).findViewById(R.id.ivCopy).performClick();
        assertEquals(p, clip());
        list.getChildAt(1).findViewById(R.id.ivCopy).performClick();
        assertEquals("x1", clip());
    }

    @Test
    public void deleteRowsUntilNoneIsLeft() {
        DBHelper db = new DBHelper(ctx);
        // No generator is opened here, so gen stays null and backToList only reloads the list.
        db.addPassword("Mail", "a1", "01/01/2024", "10:00 AM", 0);
        db.addPassword("Bank", "b2", "01/01/2024", "11:00 AM", 0);
        RecyclerView list = backToList();
        assertEquals(2, list.getChildCount());

        // Deleting the first row leaves Bank first, so Bank now shows the date header.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        AppFlow.idle(200);
        assertEquals(1, db.getPasswordData().size());
        assertEquals("Bank", db.getPasswordData().get(0).getPasswordAccount());
        assertEquals(1, list.getChildCount());
        assertEquals("Bank", text(list.getChildAt(0), R.id.tvPasswordAccount));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.llDateView).getVisibility());

        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // The database is empty at once, but the empty text is checked only after the reload that
        // backToList triggers.
        assertEquals(0, db.getPasswordData().size());
        backToList();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tvNoData).getVisibility());
    }
}
