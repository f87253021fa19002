/*
 * Shows eight fixed questions in a spinner and an answer field, and what it does depends on the
 * "page" extra. "new" saves the passed passcode, the question index and the answer. "change" saves
 * only the question and answer. "forget" checks both against the stored values and, on a match,
 * opens PasscodeActivity in new-passcode mode (type 0). A question is stored by its spinner
 * position, not by its text.
 */
package twofactor.authentication.password.manager.authenticationapp.Security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

public class SecurityQuestionActivity extends AppCompatActivity {
    Spinner spin;
    EditText edt_answer;
    MaterialButton btnOk;
    String page, passcode;
    /**
     * A stored question is an index into this array, so reordering or inserting entries changes
     * which question an existing index means.
     */
    String[] question = {"What was your childhood nickname?", "What is the name of your favorite friend?", "What is your favorite movie?", "What is your favorite book?",
            "What is your favorite food?", "Who is your childhood sports hero?", "In what town was your first job?", "Who is your favorite idol?"
    };
    Activity security_question_activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);
        security_question_activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        page = getIntent().getStringExtra("page");
        passcode = getIntent().getStringExtra("passcode");

        spin = findViewById(R.id.spin);
        edt_answer = findViewById(R.id.edt_answer);
        btnOk = findViewById(R.id.btnOk);

        // The spinner position matches the array index, and that index is what gets saved and
        // compared.
        spin.setAdapter(new ArrayAdapter(SecurityQuestionActivity.this, R.layout.spinerlayout, question));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSecurity();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }

    public void checkSecurity() {
        // The blank check trims the text, but saving and comparing use the untrimmed text, so
        // spaces count as part of the answer.
        if (edt_answer.getText().toString().trim().equals("")) {
            edt_answer.setError("Enter answer");
        } else {
            // Expects the page extra. An unrecognised value makes the button do nothing.
            if (page.equals("new")) {
                StoredPreferencesValue.setPassword("APP_PASSWORD", passcode, SecurityQuestionActivity.this);
                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this, spin.getSelectedItemPosition());
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this, edt_answer.getText().toString());
                finish();
            } else if (page.equals("change")) {
                StoredPreferencesValue.setSecurityQue(SecurityQuestionActivity.this, spin.getSelectedItemPosition());
                StoredPreferencesValue.setSecurityQuesAns(SecurityQuestionActivity.this, edt_answer.getText().toString());
                finish();
            } else if (page.equals("forget")) {
                // The answer must match exactly, including case, and the selected question must
                // match the stored index. Both kinds of failure show the same toast.
                if (edt_answer.getText().toString().equals(StoredPreferencesValue.getSecurityQuesAns(this))) {
                    if (StoredPreferencesValue.getSecurityQue(this) == spin.getSelectedItemPosition()) {
                        // Type 0 starts the new-passcode flow, and FROM_SETTING false marks it as
                        // not coming from settings. This screen finishes right after.
                        startActivityForResult(new Intent(SecurityQuestionActivity.this, PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 0)
                                .putExtra("FROM_SETTING", false), 500);
                        finish();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Answer is not match!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Answer is not match!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }
}
