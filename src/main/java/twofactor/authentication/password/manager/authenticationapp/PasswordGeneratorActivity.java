/*
 * The screen is driven by three buttons. Generate fills tvGeneratedPassword and the strength line.
 * Copy and save both read that text back through shownPassword, so an empty view stops them with a
 * toast. The length comes from the spinner position plus MIN_LENGTH, and the ticked checkboxes
 * decide which character sets join the pool. Saving opens a dialog for an account name, then
 * passes the name, the password and the current date and time as text to DBHelper.addPassword.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.util.Utils;

/**
 * Makes a password from the chosen character sets and length, shows its strength, copies it and
 * saves it under an account name (PasswordGeneratorFragment lists the saved ones).
 */
public class PasswordGeneratorActivity extends AppCompatActivity {

    /**
     * The four sets share no character. That lets take remove a drawn character from the pool,
     * knowing it is still there.
     */
    static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    static final String NUMBERS = "0123456789";
    static final String SPECIAL = "!@#$%^&*()-_=+[]{};:,.?/";
    /**
     * MIN_LENGTH to MAX_LENGTH gives the spinner 29 entries; position 0 means 4 characters and
     * position 28 means 32.
     */
    static final int MIN_LENGTH = 4;
    static final int MAX_LENGTH = 32;
    static final int DEFAULT_LENGTH = 12;

    CheckBox ckUpperCase, ckLowerCase, ckNumbers, ckSpecialChar, ckUniqueCharacters;
    Spinner spPassLength;
    TextView tvGeneratedPassword, tvPasswordStrength;
    /**
     * One SecureRandom serves both the character draws and the shuffle.
     */
    SecureRandom random = new SecureRandom();
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_generator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Password Generator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = new DBHelper(this);
        ckUpperCase = findViewById(R.id.ckUpperCase);
        ckLowerCase = findViewById(R.id.ckLowerCase);
        ckNumbers = findViewById(R.id.ckNumbers);
        ckSpecialChar = findViewById(R.id.ckSpecialChar);
        ckUniqueCharacters = findViewById(R.id.ckUniqueCharacters);
        tvGeneratedPassword = findViewById(R.id.tvGeneratedPassword);
        tvPasswordStrength = findViewById(R.id.tvPasswordStrength);

        spPassLength = findViewById(R.id.spPassLength);
        List<String> lengths = new ArrayList<>();
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            lengths.add(i + " characters");
        }
        spPassLength.setAdapter(new ArrayAdapter<>(this, R.layout.layout_spinner_item, lengths));
        // The position is the length minus MIN_LENGTH, so the default of 12 selects index 8.
        spPassLength.setSelection(DEFAULT_LENGTH - MIN_LENGTH);

        findViewById(R.id.btnGeneratePass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generate();
            }
        });
        findViewById(R.id.btCopyText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = shownPassword();
                if (password != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("password", password));
                    Utils.showToastMessage(PasswordGeneratorActivity.this, "Copied to Clipboard");
                }
            }
        });
        findViewById(R.id.btnSavePass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = shownPassword();
                if (password != null) {
                    askAccountName(password);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen on the toolbar's up arrow; returning true tells the framework the
        // navigation was handled.
        finish();
        return true;
    }

    /**
     * At least one character of each chosen set, the rest from all of them; with unique on, each
     * character taken leaves the pool.
     */
    void generate() {
        List<String> sets = new ArrayList<>();
        if (ckUpperCase.isChecked()) sets.add(UPPER);
        if (ckLowerCase.isChecked()) sets.add(LOWER);
        if (ckNumbers.isChecked()) sets.add(NUMBERS);
        if (ckSpecialChar.isChecked()) sets.add(SPECIAL);
        if (sets.isEmpty()) {
            Utils.showToastMessage(this, "Choose at least one kind of character");
            return;
        }
        // This reverses the spinner mapping: position 8 gives 12 characters.
        int length = MIN_LENGTH + spPassLength.getSelectedItemPosition();
        boolean unique = ckUniqueCharacters.isChecked();
        StringBuilder pool = new StringBuilder();
        for (String set : sets) {
            pool.append(set);
        }
        // In unique mode each draw removes a character from the pool, so the pool must hold at
        // least length characters or the fill loop would run it dry. With numbers only, the pool
        // has 10 characters, so 12 unique characters is refused with a toast.
        if (unique && length > pool.length()) {
            Utils.showToastMessage(this, "Too few characters for " + length + " different ones");
            return;
        }
        List<Character> chars = new ArrayList<>();
        // Drawing one character from each chosen set first guarantees every ticked kind appears in
        // the password.
        for (String set : sets) {
            take(set.charAt(random.nextInt(set.length())), chars, pool, unique);
        }
        // In unique mode the pool shrinks by one per draw. The check above keeps it non-empty
        // until the target length is reached.
        while (chars.size() < length) {
            take(pool.charAt(random.nextInt(pool.length())), chars, pool, unique);
        }
        // The first characters arrive in fixed set order (upper, lower, numbers, special), so the
        // shuffle stops them from sitting at the front.
        Collections.shuffle(chars, random);
        StringBuilder password = new StringBuilder();
        for (Character c : chars) {
            password.append(c);
        }
        tvGeneratedPassword.setText(password);
        // The rating uses only the length and the number of ticked sets, not the characters
        // actually drawn.
        tvPasswordStrength.setText("Strength: " + strength(length, sets.size()));
    }

    static void take(char c, List<Character> chars, StringBuilder pool, boolean unique) {
        chars.add(c);
        if (unique) {
            // This removes the first occurrence of the character. Each character appears once in
            // the pool, so it cannot be drawn again.
            pool.deleteCharAt(pool.indexOf(String.valueOf(c)));
        }
    }

    /**
     * Worked cases: length 7 is Weak whatever the sets. Length 12 with 2 sets scores 3, which is
     * Medium. Length 16 with 4 sets scores 6, which is Strong. Length 8 with 2 sets scores 2,
     * which is Weak.
     */
    static String strength(int length, int sets) {
        if (length < 8) {
            return "Weak";
        }
        int score = sets + (length >= 12 ? 1 : 0) + (length >= 16 ? 1 : 0);
        if (score <= 2) {
            return "Weak";
        }
        return score <= 4 ? "Medium" : "Strong";
    }

    /** The password shown, or null (with a toast) while none is made. */
    String shownPassword() {
        // A failed generate returns before setText, so copy and save then act on the last password
        // that was successfully made.
        String password = tvGeneratedPassword.getText().toString();
        if (password.isEmpty()) {
            Utils.showToastMessage(this, "Generate a password first");
            return null;
        }
        return password;
    }

    void askAccountName(final String password) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save_dialog);
        final EditText edAccountName = dialog.findViewById(R.id.edAccountName);
        final TextView tvAccountNameError = dialog.findViewById(R.id.tvAccountNameError);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty. The error is shown and the
                // dialog stays open.
                String account = edAccountName.getText().toString().trim();
                if (account.isEmpty()) {
                    tvAccountNameError.setVisibility(View.VISIBLE);
                    return;
                }
                // One Date feeds both formats so the saved date and time describe the same moment.
                // The "hh:mm a" pattern gives 12-hour time with a marker, such as 09:05 PM.
                Date now = new Date();
                dbHelper.addPassword(account, password,
                        new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now),
                        new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now), 0);
                Utils.showToastMessage(PasswordGeneratorActivity.this, "Password saved");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
