/*
 * Drives MainActivity's Home and Settings tabs under Robolectric, checking what the user sees and
 * what is stored. Tokens are usually saved with TokenPersistence first; start, back and restart
 * then build, resume or rebuild the activity, and the tests read row views, dialogs, toasts, the
 * clipboard and storage. Every click is followed by AppFlow.idle, so work the click posts runs
 * before the next assertion. QrImages stands in as the media store for the add-from-image flow. qr
 * and decode use ZXing to write the QR bitmaps it serves and to read back the QR the app draws.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;

/**
 * The Home tab's token actions, run from MainActivity. Robolectric routes
 * System.currentTimeMillis() to its paused clock only in instrumented classes, so the tokens
 * package is instrumented and SystemClock.setCurrentTimeMillis sets the time the codes are made for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "twofactor.authentication.password.manager.authenticationapp.tokens")
public class TokensTest {
    /**
     * A base32 secret shared by the TOTP and HOTP URIs, so the tests can expect the same codes as
     * TokenRulesTest.
     */
    static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    /**
     * The issuer appears both in the label prefix and as a parameter; the edit test expects
     * "GitHub" in the form's issuer field.
     */
    static final String TOTP = "otpauth://totp/GitHub:me?secret=" + SECRET + "&issuer=GitHub";
    /**
     * Counter 0 gives 755224, the code that the hide, copy and delete tests expect.
     */
    static final String HOTP = "otpauth://hotp/bob?secret=" + SECRET + "&counter=0";

    Application app;
    TokenPersistence store;
    /**
     * Set by start(); replaced with a new controller on each restart().
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new TokenPersistence(app);
        // Clears PrefManager's first-launch flag before any activity is built, for each test.
        new PrefManager(app).setFirstTimeLaunch(false);
    }

    void start() {
        // setup() runs create, start and resume in one call.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppFlow.idle(300);
    }

    /** The user comes back to MainActivity from the activity it started. */
    void back() {
        // Pausing and resuming the same instance replays a return to MainActivity without building
        // a new one.
        main.pause().resume();
        AppFlow.idle(300);
    }

    void restart() {
        // After the full destroy, a new MainActivity is built, so anything shown after restart()
        // must come from storage and not from the old instance's memory.
        main.pause().stop().destroy();
        start();
    }

    Token store(String uri) throws Exception {
        // Returns the Token from save, which carries its assigned id; editKeepsId and
        // showQrDecodesToUri rely on it.
        return store.save(new Token(uri));
    }

    RecyclerView list() {
        return main.get().findViewById(R.id.rv_tokens);
    }

    View row(int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; only the first few rows are used.
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    String code(int i) {
        // Spaces are removed so that the grouping chosen in Settings does not change the compared
        // code.
        return ((TextView) row(i).findViewById(R.id.code)).getText().toString().replace(" ", "");
    }

    void click(View root, int id) {
        root.findViewById(id).performClick();
        AppFlow.idle(400);
    }

    Activity openAddOption(int option) {
        // The floating add button opens a dialog of options; the option is clicked inside that
        // latest dialog, and follow returns the activity the click opened.
        click(main.get().getWindow().getDecorView(), R.id.btnAddFloat);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        return AppFlow.follow(main.get());
    }

    void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    void addByHand(String issuer, String secret, boolean hotp) {
        Activity form = openAddOption(R.id.btnAddSetupKey);
        if (hotp) {
            ((Spinner) form.findViewById(R.id.spType)).setSelection(1);
            AppFlow.idle(100);
            assertEquals("Counter", ((TextView) form.findViewById(R.id.interval_label)).getText().toString());
        }
        fill(form, R.id.issuer, issuer);
        fill(form, R.id.label, "me");
        fill(form, R.id.secret, secret);
        click(form.getWindow().getDecorView(), R.id.btnOk);
        // The form finishes only when it accepts the input; a refused form stays open, and there
        // is nothing to return from.
        if (form.isFinishing()) {
            back();
        }
    }

    @Test
    public void addTotpAndHotpByHand() {
        start();
        addByHand("RFC6238", SECRET, false);
        addByHand("RFC4226", SECRET, true);
        // The clock is set after both tokens are added. At 59 s, T = 1 for the TOTP row, while the
        // HOTP row stays at counter 0.
        SystemClock.setCurrentTimeMillis(59000);
        AppFlow.idle(200);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("RFC6238", ((TextView) row(0).findViewById(R.id.issuer)).getText().toString());
        // RFC 6238 at T = 59 s: 94287082 in 8 digits, so 287082 in the form's 6 digits.
        assertEquals("287082", code(0));
        // The HOTP row, added with no counter entered, shows the counter 0 code.
        assertEquals("755224", code(1));
    }

    @Test
    public void editKeepsId() throws Exception {
        long id = store(TOTP).getId();
        start();
        // The default single tap opens the editor with the token.
        row(0).findViewById(R.id.token_content).performClick();
        AppFlow.idle(400);
        Activity form = AppFlow.follow(main.get());
        assertEquals("GitHub", ((EditText) form.findViewById(R.id.issuer)).getText().toString());
        assertEquals(SECRET, ((EditText) form.findViewById(R.id.secret)).getText().toString());
        fill(form, R.id.label, "work");
        click(form.getWindow().getDecorView(), R.id.btnOk);
        assertTrue(form.isFinishing());
        back();
        List<Token> tokens = store.getTokens();
        assertEquals(1, tokens.size());
        assertEquals(id, tokens.get(0).getId());
        assertEquals("work", tokens.get(0).getLabel());
        // The row prints the label after " - ", so "work" shows as " - work".
        assertEquals(" - work", ((TextView) row(0).findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void badSecretRefused() {
        start();
        Activity form = openAddOption(R.id.btnAddSetupKey);
        // Empty input, characters outside base32, and a digit that base32 does not use are each
        // refused.
        for (String secret : new String[]{"", "NOT-BASE32!", "ABC1"}) {
            fill(form, R.id.secret, secret);
            click(form.getWindow().getDecorView(), R.id.btnOk);
            assertEquals(app.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
            // The form stays open after each refusal, so the same form is refilled in the next
            // round.
            assertFalse(form.isFinishing());
        }
        assertTrue(store.getTokens().isEmpty());
    }

    @Test
    public void listShowsCodesKeptFresh() throws Exception {
        store(TOTP);
        store("otpauth://totp/Acme?secret=" + SECRET);
        // An installed app on the whitelist, with its icon.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.github.android", new ColorDrawable(Color.BLUE));
        start();
        // No clock was set, so T = 0, and the TOTP code equals the HOTP code for counter 0.
        AppFlow.idle(600);
        // T = 0: the same code as HOTP counter 0.
        assertEquals("755224", code(0));
        assertEquals("Acme", ((TextView) row(1).findViewById(R.id.issuer)).getText().toString());
        // An installed whitelisted app gives the icon; else the letter icon shows.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_icon).getVisibility());
        // Picasso decodes the icon on its own threads.
        ImageView icon = row(0).findViewById(R.id.app_icon);
        // Waits up to 50 rounds of 100 ms sleep plus an idle, about 5 s, for the decoded icon to
        // be set.
        for (int wait = 0; wait < 50 && icon.getDrawable() == null; wait++) {
            Thread.sleep(100);
            AppFlow.idle(50);
        }
        assertTrue(((ImageView) row(0).findViewById(R.id.app_icon)).getDrawable() != null);
        TextView letter = row(1).findViewById(R.id.tv_icon);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("A", letter.getText().toString());
        // At 45 s, T = floor(45 / 30) = 1, so the row must refresh to 287082 without any user
        // action.
        SystemClock.setCurrentTimeMillis(45000);
        AppFlow.idle(200);
        assertEquals("287082", code(0));
        // Coming back to the list rebinds its rows; each row keeps one ticker.
        back();
        back();
        // Two rows give 2; if each rebind added a ticker, the two returns would leave more than
        // two queued.
        assertEquals(2, tickers());
    }

    /** The row tickers queued on the main looper. */
    static int tickers() throws Exception {
        // Walks the main looper's pending messages through the framework's private mMessages and
        // next fields, which reflection opens.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        int n = 0;
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // A message counts when its target Handler's class has the simple name "Ticker".
            n += m.getTarget() != null && m.getTarget().getClass().getSimpleName().equals("Ticker") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void hideAndShowCode() throws Exception {
        store(HOTP);
        start();
        click(row(0), R.id.imgHideShow);
        // The hidden code shows six asterisks, one for each digit.
        assertEquals("******", code(0));
        restart();
        // The hidden state must survive a new MainActivity, so it is read back from storage.
        assertEquals("******", code(0));
        click(row(0), R.id.imgHideShow);
        assertEquals("755224", code(0));
        restart();
        assertEquals("755224", code(0));
    }

    @Test
    public void copyCode() throws Exception {
        store(HOTP);
        start();
        click(row(0), R.id.imgCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("755224", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showQrDecodesToUri() throws Exception {
        Token token = store(TOTP);
        start();
        click(row(0), R.id.imgQr);
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr);
        // The dialog's bitmap must decode to exactly the stored token's URI.
        assertEquals(token.toUri(), decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    @Test
    public void deleteWithNoThenYes() throws Exception {
        store(HOTP);
        start();
        // The token is hidden first, so the last line can check that deleting also clears its
        // hidden record.
        click(row(0), R.id.imgHideShow);
        click(row(0), R.id.imgDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // linNo must dismiss the dialog and leave both storage and the list unchanged.
        click(dialog.getWindow().getDecorView(), R.id.linNo);
        assertFalse(dialog.isShowing());
        assertEquals(1, store.getTokens().size());
        assertEquals(1, list().getAdapter().getItemCount());
        click(row(0), R.id.imgDelete);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.linYes);
        assertTrue(store.getTokens().isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());
        // The hidden record is looked up by secret; after the delete it must be gone.
        assertFalse(new DBHelper(app).isTokenHidden(SECRET));
    }

    @Test
    public void hotpRefreshGivesNextCode() throws Exception {
        store(HOTP);
        start();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgReferesh).getVisibility());
        // Refresh moves the counter from 0 to 1, so the code becomes 287082.
        click(row(0), R.id.imgReferesh);
        assertEquals("287082", code(0));
        // The new counter is saved, which is why the code is the same after the restart below.
        assertEquals(1, store.getTokens().get(0).getCounter());
        restart();
        assertEquals("287082", code(0));
    }

    @Test
    public void settingsChangeRows() throws Exception {
        store(TOTP);
        start();
        // Sets single tap to copy, double tap to delete, a line timer, and spaces after every two
        // digits.
        choose(R.id.rlSingleTap, R.id.rlCopyToClipboard);
        choose(R.id.rlDoubleTap, R.id.rlDelete);
        choose(R.id.rlTokenProgressStyle, R.id.rlLineTimer);
        choose(R.id.rlTokenWithSpace, R.id.rlSpaceAfterTwoDigit);
        click(main.get().getWindow().getDecorView(), R.id.rlTokenFontSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sbTextSize)).setProgress(18);
        choose(0, R.id.btnOk);
        selectTab(0);
        TextView code = row(0).findViewById(R.id.code);
        // Two-digit grouping turns 755224 into "75 52 24".
        assertEquals("75 52 24", code.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                app.getResources().getDisplayMetrics()), code.getTextSize(), 0.01);
        // The line timer shows circleView and hides the circular progress.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.circleView).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.circular_progress).getVisibility());
        // Single tap: copy.
        click(row(0), R.id.token_content);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("755224", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Double tap: asks to delete.
        row(0).findViewById(R.id.token_content).performClick();
        click(row(0), R.id.token_content);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.linYes) != null);
        // Each spacing choice previews the grouping that the rows then show.
        for (int option : new int[]{R.id.rlNoSpace, R.id.rlSpaceAfterThreeDigit, R.id.rlSpaceAfterTwoDigit}) {
            selectTab(3);
            click(main.get().getWindow().getDecorView(), R.id.rlTokenWithSpace);
            ViewGroup choice = ShadowDialog.getLatestDialog().findViewById(option);
            // The second child of the option holds its sample code; comparing with digits masked
            // to "#" checks only where the spaces go.
            String preview = ((TextView) choice.getChildAt(1)).getText().toString();
            choose(0, option);
            selectTab(0);
            String shown = ((TextView) row(0).findViewById(R.id.code)).getText().toString();
            assertEquals(preview.replaceAll("\\d", "#"), shown.replaceAll("\\d", "#"));
        }

        choose(R.id.rlTokenProgressStyle, R.id.rlNumberTimer);
        choose(R.id.rlTokenWithSpace, R.id.rlNoSpace);
        selectTab(0);
        // The number timer hides code and shows code1 instead, here with no spaces.
        assertEquals(View.GONE, row(0).findViewById(R.id.code).getVisibility());
        TextView timerCode = row(0).findViewById(R.id.code1);
        assertEquals(View.VISIBLE, timerCode.getVisibility());
        assertEquals("755224", timerCode.getText().toString());
    }

    void selectTab(int i) {
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(i).select();
        AppFlow.idle(300);
    }

    /** On the Settings tab: opens a row's dialog (none for 0), picks the option and presses OK. */
    void choose(int settingRow, int option) {
        // 0 means the dialog is already open, so no settings row is clicked.
        if (settingRow != 0) {
            selectTab(3);
            click(main.get().getWindow().getDecorView(), settingRow);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, option);
        // When the option is OK itself, OK is not pressed a second time.
        if (option != R.id.btnOk) {
            click(dialog, R.id.btnOk);
        }
    }

    @Test
    public void addFromQrImage() throws Exception {
        // Three images: text that is not an otpauth URI, an otpauth URI with a bad secret, and an
        // 8-digit TOTP token with issuer RFC; the outcomes below expect the cells to follow this
        // order.
        QrImages.texts = new String[]{
                "hello", "otpauth://totp/x?secret=!!!", TOTP.replace("GitHub", "RFC") + "&digits=8"};
        // Registers QrImages under the media store authority, so the image list's queries reach
        // it.
        Robolectric.setupContentProvider(QrImages.class, MediaStore.AUTHORITY);
        start();
        for (int i = 0; i < 3; i++) {
            Activity images = openAddOption(R.id.btnFromStorage);
            if (i == 0) {
                // First time: the screen asks for the media grant; once granted, it lists the images.
                assertNull(((RecyclerView) images.findViewById(R.id.rv_image)).getAdapter());
                String[] asked = shadowOf(images).getLastRequestedPermission().requestedPermissions;
                shadowOf(app).grantPermissions(asked);
                // Zeros in the results array equal PERMISSION_GRANTED, so every requested
                // permission reads as granted.
                images.onRequestPermissionsResult(1, asked, new int[asked.length]);
                AppFlow.idle(200);
                // The grant may leave a different ImageListActivity resumed, so the resumed one is
                // looked up and used.
                for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                    images = a instanceof ImageListActivity ? a : images;
                }
            }
            RecyclerView grid = images.findViewById(R.id.rv_image);
            if (i == 0) {
                // Each cell shows its image's thumbnail; Glide decodes it on its own threads.
                ImageView thumb = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgGallery);
                for (int wait = 0; wait < 50 && thumb.getDrawable() == null; wait++) {
                    Thread.sleep(100);
                    AppFlow.idle(50);
                }
                assertTrue(thumb.getDrawable() != null);
            }
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            AppFlow.idle(200);
            if (i == 0) {
                // The first image gives a toast and the list stays open, so no result goes back to
                // MainActivity.
                assertEquals("Qr Code not found", ShadowToast.getTextOfLatestToast());
                assertFalse(images.isFinishing());
                continue;
            }
            assertTrue(images.isFinishing());
            // Hands the finished image screen's result code and intent to MainActivity, as if it
            // had returned.
            shadowOf(main.get()).receiveResult(images.getIntent(),
                    shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
            back();
            String expected = app.getString(i == 1 ? R.string.invalid_token : R.string.token_added);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            // i = 1 leaves 0 tokens, because the bad secret is refused; i = 2 leaves 1 token.
            assertEquals(i - 1, store.getTokens().size());
        }
        SystemClock.setCurrentTimeMillis(59000);
        AppFlow.idle(200);
        // The only stored token is the 8-digit one; at 59 s, T = 1 gives 94287082.
        assertEquals("94287082", code(0));
    }

    static Bitmap qr(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 module matrix, which the loop copies pixel for
        // pixel as black or white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies all ARGB pixels row by row, with a stride equal to the width, for ZXing's
        // luminance source.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the pixels black and white before decoding; if no code is found,
        // ZXing throws.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The media store: one PNG image per text, each a QR code of that text. */
    public static class QrImages extends ContentProvider {
        /**
         * Must be set before the provider is queried; each text's index plus 1 is its image id.
         */
        static String[] texts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the _ID column is offered, one row per text, with ids 1 to texts.length.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            for (int i = 0; i < texts.length; i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File file = File.createTempFile("qrcode", ".png", getContext().getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The id at the end of the URI picks the text, id 1 being texts[0]; the QR is
                    // written as PNG to a temporary file in the cache directory.
                    qr(texts[(int) ContentUris.parseId(uri) - 1]).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // Any failure in writing or opening the file is rethrown unchecked, because
                // openFile here declares no checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            // Every id is served as a PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing; the test only reads the images.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
