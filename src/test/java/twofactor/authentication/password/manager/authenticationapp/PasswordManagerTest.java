/*
 * Tests the four sections of the Manager tab (tab 2 of MainActivity): logins, cards, identities
 * and notes. Each section is tested by adding an entry through its form, viewing it in the detail
 * dialog, editing it and deleting it. Rows are either typed into the forms or put straight into
 * DBHelper by the login, card, identity and note helpers. manager then builds a fresh MainActivity
 * to show them, and back pauses and resumes it so the counts and lists reload. click asserts that
 * a listener took each tap and then idles, and open expands a collapsed section before tapping a
 * row.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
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

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.AccountLoginModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SaveIdentityModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedCardModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedNoteModel;

/** Logins, cards, identities and notes, run from the Manager tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordManagerTest {
    /**
     * All tests share this context's database through db, which setUp opens. main is replaced by
     * every manager call, so it always refers to the newest MainActivity.
     */
    Context ctx = RuntimeEnvironment.getApplication();
    DBHelper db;
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Marks the first launch as done, so each MainActivity the tests build shows its tabs
        // straight away.
        new PrefManager(ctx).setFirstTimeLaunch(false);
        db = new DBHelper(ctx);
    }

    // ---- logins

    @Test
    public void addLoginThroughCategoryList() {
        // The Login option opens a category list before the form. Tapping row 0 prefills the
        // Google name and URL.
        Activity list = add(R.id.btnLogin);
        assertTrue(list instanceof LoginCategoryActivity);
        row(list, R.id.rvLoginCategory, 0).performClick();
        Activity form = AppFlow.follow(list);
        assertEquals("Google", text(form, R.id.edAccountName));
        assertEquals("https://www.google.com", text(form, R.id.edURL));
        type(form, R.id.edPassword, "abc123");
        // The first save with an empty user name shows the user name error. Typing a name hides
        // that error again without another save, because setText fires the form's text listeners.
        click(form, R.id.btnSaveLogin);
        assertEquals(View.VISIBLE, v(form, R.id.tvUserNameError).getVisibility());
        type(form, R.id.edUserName, "ann");
        assertEquals(View.INVISIBLE, v(form, R.id.tvUserNameError).getVisibility());
        type(form, R.id.edURL, "google");
        // "google" gets the invalid URL message and an empty field gets the missing URL message.
        // Nothing is stored while either error stands.
        click(form, R.id.btnSaveLogin);
        assertEquals("Enter Valid URL !", text(form, R.id.tvURLError));
        type(form, R.id.edURL, "");
        click(form, R.id.btnSaveLogin);
        assertEquals("Enter URL !", text(form, R.id.tvURLError));
        assertEquals(View.VISIBLE, v(form, R.id.tvURLError).getVisibility());
        assertTrue(db.getAllLoginPassword().isEmpty());
        type(form, R.id.edURL, "https://www.google.com");
        click(form, R.id.btnSaveLogin);
        assertEquals("Account Detail Saved", ShadowToast.getTextOfLatestToast());
        // A valid save shows the toast and finishes the form, and back then reloads the tab.
        assertTrue(form.isFinishing());
        back();
        assertEquals("(1)", text(main.get(), R.id.tvAccountPasswordCount));
        View row = row(main.get(), R.id.rvSavedPassword, 0);
        assertEquals("Google", text(row, R.id.tvAccountName));
        // The row puts the user name in the view with the id tvURL. The stored logo name is
        // "google" in lower case, although the account is "Google".
        assertEquals("ann", text(row, R.id.tvURL));
        assertEquals("google", db.getAllLoginPassword().get(0).getLogoName());
    }

    @Test
    public void viewLoginShowsCopiesAndOpens() {
        login("Google", "ann");
        Dialog d = open(R.id.rvSavedPassword, 0);
        assertEquals("Google", text(d, R.id.tvAccountName));
        // The password starts masked. Each tap on the eye toggles between the mask and the plain
        // text, and the third tap leaves it shown for the copy checks.
        assertEquals("******", text(d, R.id.tvPassword));
        click(d, R.id.ivPassHide);
        assertEquals("abc123", text(d, R.id.tvPassword));
        click(d, R.id.ivPassHide);
        assertEquals("******", text(d, R.id.tvPassword));
        click(d, R.id.ivPassHide);
        click(d, R.id.ivUserCopy);
        assertEquals("ann", clip());
        click(d, R.id.ivPasswordCopy);
        assertEquals("abc123", clip());
        click(d, R.id.ivCopyURL);
        assertEquals("https://www.google.com", clip());
        // Opening the URL starts an ACTION_VIEW intent for the stored site and also dismisses the
        // dialog.
        click(d, R.id.ivUrlOpen);
        Intent browse = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://www.google.com"), browse.getData());
        assertFalse(d.isShowing());
        // Closed with the password shown: the next dialog starts masked and one tap shows it.
        d = reopen(R.id.rvSavedPassword);
        assertEquals("******", text(d, R.id.tvPassword));
        click(d, R.id.ivPassHide);
        assertEquals("abc123", text(d, R.id.tvPassword));
    }

    @Test
    public void editLogin() {
        login("Google", "ann");
        Activity form = edit(R.id.rvSavedPassword);
        assertEquals("ann", text(form, R.id.edUserName));
        assertEquals("abc123", text(form, R.id.edPassword));
        type(form, R.id.edUserName, "bob");
        click(form, R.id.btnSaveLogin);
        // The count stays at (1), so the edit replaced the row instead of adding one. The logo
        // name is kept.
        assertEquals("Account Detail Update", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals("(1)", text(main.get(), R.id.tvAccountPasswordCount));
        assertEquals("bob", text(row(main.get(), R.id.rvSavedPassword, 0), R.id.tvURL));
        assertEquals("google", db.getAllLoginPassword().get(0).getLogoName());
    }

    @Test
    public void deleteLogin() {
        login("Google", "ann");
        login("GitHub", "bob");
        // Row 0 is the login inserted first, so deleting it leaves GitHub as the only row.
        click(open(R.id.rvSavedPassword, 0), R.id.btnDelete);
        assertEquals("(1)", text(main.get(), R.id.tvAccountPasswordCount));
        assertEquals("GitHub", text(row(main.get(), R.id.rvSavedPassword, 0), R.id.tvAccountName));
        assertEquals("GitHub", db.getAllLoginPassword().get(0).getAccountName());
    }

    // ---- cards

    @Test
    public void addCard() {
        Activity form = add(R.id.btnCreditCard);
        // With every field empty, the PIN error shows first. With all fields but the title filled,
        // the title error shows, and no card is stored yet.
        click(form, R.id.btnAddCard);
        assertEquals(View.VISIBLE, v(form, R.id.tvCardPinError).getVisibility());
        fill(form, R.id.edCardPin, "1234", R.id.edCardCVV, "321", R.id.edExMonth, "12/30",
                R.id.edCardNumber, "4111", R.id.edCardHolderName, "Ann Lee");
        click(form, R.id.btnAddCard);
        assertEquals(View.VISIBLE, v(form, R.id.tvTitleError).getVisibility());
        assertTrue(db.getAllSavedCard().isEmpty());
        type(form, R.id.edTitle, "Bank");
        click(form, R.id.rlSelectCardType);
        // The card type comes from a chooser dialog, and the form shows the chosen label.
        click(ShadowDialog.getLatestDialog(), R.id.llMasterCard);
        assertEquals("Master Card", text(form, R.id.tvCardType));
        click(form, R.id.btnAddCard);
        assertEquals("Save Card", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals("(1)", text(main.get(), R.id.tvCreditCardCount));
        // The card section is collapsed at first, because the login section is the one open, so
        // its header is tapped before the row is read.
        click(main.get(), R.id.rlCreditCardClick);
        // The row joins the title and the holder name with " - ".
        assertEquals("Bank - Ann Lee", text(row(main.get(), R.id.rvSavedCreditCard, 0), R.id.tvCardDetail));
        assertEquals("Master Card", db.getAllSavedCard().get(0).getCardType());
    }

    @Test
    public void viewCardMasksPinAndCopies() {
        card("Bank");
        Dialog d = open(R.id.rvSavedCreditCard, 0);
        assertEquals("Visa", text(d, R.id.tvCardType));
        // The PIN starts masked and toggles like the login password. It is left shown before the
        // dialog is closed, and the reopened dialog is checked to start masked again.
        assertEquals("****", text(d, R.id.tvCardPIN));
        click(d, R.id.ivCardPINHide);
        assertEquals("1234", text(d, R.id.tvCardPIN));
        click(d, R.id.ivCardPINHide);
        assertEquals("****", text(d, R.id.tvCardPIN));
        click(d, R.id.ivCardHolderNameCopy);
        assertEquals("Ann Lee", clip());
        click(d, R.id.ivCardNumberCopy);
        assertEquals("4111", clip());
        click(d, R.id.ivCardPINCopy);
        assertEquals("1234", clip());
        click(d, R.id.ivCardPINHide);
        click(d, R.id.ivClose);
        d = reopen(R.id.rvSavedCreditCard);
        assertEquals("****", text(d, R.id.tvCardPIN));
        click(d, R.id.ivCardPINHide);
        assertEquals("1234", text(d, R.id.tvCardPIN));
    }

    @Test
    public void editCard() {
        card("Bank");
        Activity form = edit(R.id.rvSavedCreditCard);
        assertEquals("1234", text(form, R.id.edCardPin));
        type(form, R.id.edCardNumber, "5500");
        click(form, R.id.btnAddCard);
        assertEquals("Update Card", ShadowToast.getTextOfLatestToast());
        back();
        click(main.get(), R.id.rlCreditCardClick);
        assertEquals("5500", text(row(main.get(), R.id.rvSavedCreditCard, 0), R.id.tvCardNumber));
        // The number changes on update, and the card type stays Visa.
        assertEquals("Visa", db.getAllSavedCard().get(0).getCardType());
    }

    @Test
    public void deleteCard() {
        card("Bank");
        card("Shop");
        // The card inserted first is row 0, so "Shop" is the one left.
        click(open(R.id.rvSavedCreditCard, 0), R.id.btnDelete);
        assertEquals("(1)", text(main.get(), R.id.tvCreditCardCount));
        assertEquals("Shop", db.getAllSavedCard().get(0).getCardTitle());
    }

    // ---- identities

    @Test
    public void addIdentity() {
        Activity form = add(R.id.btnIdentity);
        // Every field is filled but the email, which "ann@" makes invalid, so the save is refused
        // and nothing is stored.
        fill(form, R.id.edFirstName, "Ann", R.id.edMiddleName, "B", R.id.edLastName, "Lee",
                R.id.edOccupation, "Dev", R.id.edCompany, "Acme", R.id.edDepartment, "IT",
                R.id.edJobTitle, "Lead", R.id.edAddress, "1 Road", R.id.edMobileNo, "5550100", R.id.edEmail, "ann@");
        click(form, R.id.btnSaveIdentity);
        assertEquals("Enter Valid Email !", text(form, R.id.tvEmailError));
        assertEquals(View.VISIBLE, v(form, R.id.tvEmailError).getVisibility());
        assertTrue(db.getAllIdentity().isEmpty());
        type(form, R.id.edEmail, "ann@mail.com");
        click(form, R.id.rlSelectGender);
        click(ShadowDialog.getLatestDialog(), R.id.llFemale);
        assertEquals("Female", text(form, R.id.tvGender));
        click(form, R.id.rlSelectBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 0 is January, and the form shows
        // 15/01/2000.
        picker.updateDate(2000, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the date set listener write into the form before the text is read.
        AppFlow.idle(100);
        assertEquals("15/01/2000", text(form, R.id.tvBirthday));
        click(form, R.id.btnSaveIdentity);
        assertEquals("Identity saved", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals("(1)", text(main.get(), R.id.tvIdentityCount));
        click(main.get(), R.id.rlIdentityClick);
        View row = row(main.get(), R.id.rvSavedIdentity, 0);
        // The row joins first, middle and last name with spaces.
        assertEquals("Ann B Lee", text(row, R.id.tvIdentityName));
        assertEquals("ann@mail.com", text(row, R.id.tvEmail));
        assertEquals("15/01/2000", db.getAllIdentity().get(0).getBirthday());
    }

    @Test
    public void viewIdentity() {
        identity("ann@mail.com");
        Dialog d = open(R.id.rvSavedIdentity, 0);
        assertEquals("Ann B Lee", text(d, R.id.tvName));
        assertEquals("Female", text(d, R.id.tvGender));
        assertEquals("15/01/2000", text(d, R.id.tvBirthday));
        assertEquals("ann@mail.com", text(d, R.id.tvEmail));
        click(d, R.id.ivClose);
        assertFalse(d.isShowing());
    }

    @Test
    public void editIdentity() {
        identity("ann@mail.com");
        Activity form = edit(R.id.rvSavedIdentity);
        assertEquals("Female", text(form, R.id.tvGender));
        // An email with capitals, a hyphen, a digit and several dots is accepted on update. The
        // birthday is kept unchanged.
        type(form, R.id.edEmail, "lee@Mail.my-isp2.co.uk");
        click(form, R.id.btnSaveIdentity);
        assertEquals("Identity Update", ShadowToast.getTextOfLatestToast());
        back();
        click(main.get(), R.id.rlIdentityClick);
        assertEquals("lee@Mail.my-isp2.co.uk", text(row(main.get(), R.id.rvSavedIdentity, 0), R.id.tvEmail));
        assertEquals("15/01/2000", db.getAllIdentity().get(0).getBirthday());
    }

    @Test
    public void deleteIdentity() {
        identity("ann@mail.com");
        identity("bob@mail.com");
        click(open(R.id.rvSavedIdentity, 0), R.id.btnDelete);
        assertEquals("(1)", text(main.get(), R.id.tvIdentityCount));
        assertEquals("bob@mail.com", db.getAllIdentity().get(0).getEmail());
    }

    // ---- notes

    @Test
    public void addNote() {
        Activity form = add(R.id.btnNote);
        // Notes check the title first and then the description, and nothing is stored until both
        // are filled.
        click(form, R.id.btnAdNote);
        assertEquals(View.VISIBLE, v(form, R.id.tvTitleError).getVisibility());
        type(form, R.id.edTitle, "Wifi");
        click(form, R.id.btnAdNote);
        assertEquals(View.VISIBLE, v(form, R.id.tvNotDescError).getVisibility());
        assertTrue(db.getAllSavedNote().isEmpty());
        type(form, R.id.edNote, "pass 42");
        click(form, R.id.btnAdNote);
        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
        back();
        assertEquals("(1)", text(main.get(), R.id.tvNoteCount));
        click(main.get(), R.id.rlNoteClick);
        assertEquals("Wifi", text(row(main.get(), R.id.rvSavedNote, 0), R.id.tvNoteTitle));
    }

    @Test
    public void viewNoteCopies() {
        note("Wifi");
        Dialog d = open(R.id.rvSavedNote, 0);
        assertEquals("Wifi", text(d, R.id.tvTitle));
        assertEquals("pass 42", text(d, R.id.tvNote));
        // The copy button puts the note text, not the title, on the clipboard.
        click(d, R.id.ivNoteCopy);
        assertEquals("pass 42", clip());
    }

    @Test
    public void editNote() {
        note("Wifi");
        Activity form = edit(R.id.rvSavedNote);
        assertEquals("pass 42", text(form, R.id.edNote));
        type(form, R.id.edNote, "pass 43");
        click(form, R.id.btnAdNote);
        assertEquals("Note Update", ShadowToast.getTextOfLatestToast());
        back();
        click(main.get(), R.id.rlNoteClick);
        // The list row shows the note text in tvNoteDesc, and it is read after the update.
        assertEquals("pass 43", text(row(main.get(), R.id.rvSavedNote, 0), R.id.tvNoteDesc));
    }

    @Test
    public void deleteNote() {
        note("Wifi");
        note("Door");
        click(open(R.id.rvSavedNote, 0), R.id.btnDelete);
        assertEquals("(1)", text(main.get(), R.id.tvNoteCount));
        // The note inserted first is row 0, so "Door" is the one left.
        assertEquals("Door", db.getAllSavedNote().get(0).getTitle());
    }

    // ---- sections: counts and one open at a time

    @Test
    public void sectionCountsAndOneOpenAtATime() {
        // With no notes the count reads (0) and the section's expand arrow is invisible. After a
        // note is inserted the arrow shows.
        Activity a = manager();
        assertEquals("(0)", text(a, R.id.tvNoteCount));
        assertEquals(View.INVISIBLE, v(a, R.id.img_note_expand).getVisibility());
        login("Google", "ann");
        login("GitHub", "bob");
        card("Bank");
        note("Wifi");
        // The helpers write to the database under an activity that is already shown, so back is
        // needed before the counts change.
        back();
        assertEquals("(2)", text(a, R.id.tvAccountPasswordCount));
        assertEquals("(1)", text(a, R.id.tvCreditCardCount));
        assertEquals("(0)", text(a, R.id.tvIdentityCount));
        assertEquals("(1)", text(a, R.id.tvNoteCount));
        assertEquals(View.VISIBLE, v(a, R.id.img_note_expand).getVisibility());
        int[] heads = {R.id.rlLoginPasswordClick, R.id.rlCreditCardClick, R.id.rlIdentityClick, R.id.rlNoteClick};
        int[] bodies = {R.id.llLoginHideView, R.id.llCreditCardHideView, R.id.llIdentityHideView, R.id.llNoteHideView};
        // The login section is open at first. Tapping another header opens that section and closes
        // the rest, tapping the open header closes all of them, and tapping the login header opens
        // it again.
        assertOpen(a, bodies, 0);
        for (int i = 1; i < 4; i++) {
            click(a, heads[i]);
            assertOpen(a, bodies, i);
        }
        click(a, R.id.rlNoteClick);
        assertOpen(a, bodies, -1);
        click(a, R.id.rlLoginPasswordClick);
        assertOpen(a, bodies, 0);
    }

    @Test
    public void upgradeLeavesTablesToSaveIn() {
        note("Wifi");
        // The upgrade from version 1 to 2 empties the notes, so the count reads (0). A new note
        // can still be saved, and the count then reads (1).
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        Activity a = manager();
        assertEquals("(0)", text(a, R.id.tvNoteCount));
        note("Door");
        back();
        assertEquals("(1)", text(a, R.id.tvNoteCount));
    }

    /**
     * Passing -1 as open expects every section to be closed, and the message names the section
     * that differs.
     */
    static void assertOpen(Activity a, int[] bodies, int open) {
        for (int i = 0; i < bodies.length; i++) {
            assertEquals("section " + i, i == open ? View.VISIBLE : View.GONE, v(a, bodies[i]).getVisibility());
        }
    }

    // ---- helpers

    Activity manager() {
        // Each call builds a new MainActivity and replaces main, so any earlier activity is no
        // longer checked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppFlow.idle(300);
        return main.get();
    }

    /** Back on the Manager tab after another screen: the tab reloads its lists on resume. */
    void back() {
        main.pause().resume();
        AppFlow.idle(300);
    }

    /** Opens the Manager tab, taps Add and the given option; returns the screen it opens. */
    Activity add(int option) {
        // The Add tap opens a chooser dialog, and option is the id of a view in that dialog.
        click(manager(), R.id.btnAddPassword);
        click(ShadowDialog.getLatestDialog(), option);
        return AppFlow.follow(main.get());
    }

    /** Opens the Manager tab and the section of the list, taps its row; returns the detail dialog. */
    Dialog open(int list, int pos) {
        Activity a = manager();
        // The list's parent is taken as the section body and the first child of the body's parent
        // as its header; the helper depends on that layout.
        View section = (View) v(a, list).getParent();
        if (section.getVisibility() != View.VISIBLE) {
            ((ViewGroup) section.getParent()).getChildAt(0).performClick();
        }
        // The latest dialog is taken to be the detail dialog that this row tap opened.
        row(a, list, pos).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the first row again on the same Manager tab; returns the new detail dialog. */
    Dialog reopen(int list) {
        row(main.get(), list, 0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    Activity edit(int list) {
        // Edit in the detail dialog starts the form prefilled with the row, and AppFlow.follow
        // opens it.
        click(open(list, 0), R.id.btnEdit);
        return AppFlow.follow(main.get());
    }

    static View row(Activity a, int list, int pos) {
        RecyclerView rv = (RecyclerView) v(a, list);
        // The idle lets the list lay out its rows first. A position with no laid-out row gives
        // null, and reading itemView then throws.
        AppFlow.idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Picks findViewById by the type of the container. Anything that is neither an Activity nor a
     * Dialog must be a View, or the cast throws.
     */
    static View v(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    static void click(Object in, int id) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // handler fails here.
        assertTrue(v(in, id).performClick());
        AppFlow.idle(100);
    }

    static String text(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    /**
     * setText fires any text watchers on the view, the same as typing would.
     */
    static void type(Object in, int id, String s) {
        ((TextView) v(in, id)).setText(s);
    }

    /**
     * The arguments alternate between an id and its text. An odd count overruns the array, and
     * wrong types fail the casts.
     */
    static void fill(Object in, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(in, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    String clip() {
        return ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Every login shares the password abc123, the Google site and the logo name, so tests tell
     * logins apart only by account name and user name.
     */
    void login(String name, String user) {
        AccountLoginModel m = new AccountLoginModel();
        m.setAccountName(name);
        m.setUserName(user);
        m.setPassword("abc123");
        m.setAccountSite("https://www.google.com");
        m.setNote("");
        m.setLogoName("google");
        m.setAccountType(name);
        m.setCreatedDate("86400000");
        db.insertAccountLogin(m);
    }

    /**
     * Every card shares the holder, number, type Visa, CVV and PIN 1234 that the view and edit
     * tests expect, and only the title varies.
     */
    void card(String title) {
        SavedCardModel m = new SavedCardModel();
        m.setCardTitle(title);
        m.setCardHolderName("Ann Lee");
        m.setCardNumber("4111");
        m.setCardType("Visa");
        m.setCardExpiryMonth("12/30");
        m.setCardCVV("321");
        m.setCardPin("1234");
        m.setCardNote("");
        m.setCardCreatedDate("86400000");
        db.insertCard(m);
    }

    /**
     * Every identity is Ann B Lee with the same fields, and only the email varies, which the
     * delete test uses to tell rows apart.
     */
    void identity(String email) {
        SaveIdentityModel m = new SaveIdentityModel();
        m.setFirstName("Ann");
        m.setMiddleName("B");
        m.setLastName("Lee");
        m.setGender("Female");
        m.setBirthday("15/01/2000");
        m.setOccupation("Dev");
        m.setCompany("Acme");
        m.setDepartment("IT");
        m.setJobTitle("Lead");
        m.setAddress("1 Road");
        m.setEmail(email);
        m.setMobileNo("5550100");
        m.setCreatedDate("86400000");
        db.insertIdentity(m);
    }

    /**
     * Every note has the text "pass 42", and only the title varies.
     */
    void note(String title) {
        SavedNoteModel m = new SavedNoteModel();
        m.setTitle(title);
        m.setNote("pass 42");
        m.setCreatedDate("86400000");
        db.insertNote(m);
    }
}
