/*
 * Collects issuer, label, secret, type, algorithm and a period or counter, then on OK builds an
 * otpauth URI that Token parses. The type spinner and selectedType decide what the interval field
 * means, and showIntervalLabels must follow every change to selectedType so the labels match. When
 * editing, the id and hidden flag of the old token are copied onto the newly parsed one before
 * saving, and its digit count is kept because the form has no field for it. If Token rejects the
 * URI, the screen stays open and shows a short error.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;

import twofactor.authentication.password.manager.authenticationapp.tokens.MalformedTokenException;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenType;

/**
 * Adds a token by hand, or edits the one passed as the "edit_token" extra under the same id.
 * The form becomes an otpauth URI and the token is built from it, so Token's rules apply.
 */
public class AddSetupKeyActivity extends AppCompatActivity {

    /**
     * These values also serve as spinner positions, so the token_types array must list TOTP first
     * and HOTP second.
     */
    static final int TYPE_TOTP = 0;
    static final int TYPE_HOTP = 1;

    EditText issuer, label, secret, interval;
    Spinner spType, spAlgorithm;
    TextView interval_label, seconds_label;
    Token editToken;
    /**
     * The type the form currently shows; the spinner listener compares against it to tell a real
     * change from a callback that reports the position already shown.
     */
    int selectedType = TYPE_TOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_setup_key_manual);

        // Null when the screen was opened to add a token; every later add-or-edit branch depends
        // on this.
        editToken = (Token) getIntent().getSerializableExtra("edit_token");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(editToken == null ? "Add token" : "Edit token");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        issuer = findViewById(R.id.issuer);
        label = findViewById(R.id.label);
        secret = findViewById(R.id.secret);
        interval = findViewById(R.id.interval);
        interval_label = findViewById(R.id.interval_label);
        seconds_label = findViewById(R.id.seconds_label);
        spType = findViewById(R.id.spType);
        spAlgorithm = findViewById(R.id.spAlgorithm);
        spType.setAdapter(createAdapter(R.array.token_types));
        spAlgorithm.setAdapter(createAdapter(R.array.algorithms));

        if (editToken != null) {
            issuer.setText(editToken.getIssuer());
            label.setText(editToken.getLabel());
            secret.setText(editToken.getSecret());
            selectedType = editToken.getType() == TokenType.HOTP ? TYPE_HOTP : TYPE_TOTP;
            spType.setSelection(selectedType);
            // The algorithm is found by exact string match in the same array the spinner shows, so
            // the entries must be spelled the way Token reports its algorithm.
            spAlgorithm.setSelection(Arrays.asList(getResources().getStringArray(R.array.algorithms))
                    .indexOf(editToken.getAlgorithm()));
            // For HOTP the field holds the counter, for TOTP the period in seconds; an edited TOTP
            // token with a period of 30 shows 30.
            interval.setText(String.valueOf(selectedType == TYPE_HOTP ? editToken.getCounter() : editToken.getPeriod()));
        }
        // Called once here so the labels match a preset type before any listener runs.
        showIntervalLabels();

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its current position, after the edit setup and on first
                // layout; this check keeps that callback from overwriting an edited token's
                // counter or period.
                if (position != selectedType) {
                    // A new type starts from its default: a 30 s period or counter 0.
                    selectedType = position;
                    interval.setText(position == TYPE_HOTP ? "0" : "30");
                    showIntervalLabels();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    ArrayAdapter<CharSequence> createAdapter(int arrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    void showIntervalLabels() {
        interval_label.setText(selectedType == TYPE_HOTP ? R.string.counter : R.string.interval);
        // The seconds unit is hidden for HOTP because a counter has no unit.
        seconds_label.setVisibility(selectedType == TYPE_HOTP ? View.GONE : View.VISIBLE);
    }

    void save() {
        String issuerText = issuer.getText().toString().trim();
        String labelText = label.getText().toString().trim();
        // The type is read from the spinner's current position when OK is pressed.
        boolean hotp = spType.getSelectedItemPosition() == TYPE_HOTP;
        Uri.Builder builder = new Uri.Builder()
                .scheme("otpauth")
                .authority(hotp ? "hotp" : "totp")
                .path("/" + (issuerText.isEmpty() ? labelText : issuerText + ":" + labelText))
                .appendQueryParameter("secret", secret.getText().toString());
        // Left out when empty, so the URI carries no blank issuer parameter.
        if (!issuerText.isEmpty()) {
            builder.appendQueryParameter("issuer", issuerText);
        }
        // New tokens get 6 digits and edited ones keep their count. The interval text is added
        // exactly as typed; nothing here checks it before Token receives the URI.
        builder.appendQueryParameter("algorithm", spAlgorithm.getSelectedItem().toString())
                .appendQueryParameter("digits", String.valueOf(editToken == null ? 6 : editToken.getDigits()))
                .appendQueryParameter(hotp ? "counter" : "period", interval.getText().toString());
        try {
            Token token = new Token(builder.build().toString());
            // The parsed token is a new object, so copying the old id keeps the edit under that
            // id; the hidden flag is carried over the same way.
            if (editToken != null) {
                token.setId(editToken.getId());
                token.setHidden(editToken.isHidden());
            }
            new TokenPersistence(this).save(token);
            // finish runs only after save returns, so a parse failure skips it and keeps the
            // user's input on screen.
            finish();
        } catch (MalformedTokenException e) {
            Toast.makeText(this, R.string.invalid_token, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen without saving.
        finish();
        return true;
    }
}
