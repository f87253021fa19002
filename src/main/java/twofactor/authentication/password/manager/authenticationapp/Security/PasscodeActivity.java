/*
 * Hosts a PasscodeView and acts on what it reports. The mode comes from the "type" extra, and the
 * stored passcode is read from preferences under "APP_PASSWORD". When a new passcode is confirmed,
 * the flow goes on to the security-question setup or saves the passcode directly. "Forgot" opens
 * SecurityQuestionActivity in "forget" mode. In unlock mode (4), backFlag decides whether leaving
 * the screen is allowed.
 */
package twofactor.authentication.password.manager.authenticationapp.Security;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import twofactor.authentication.password.manager.authenticationapp.MainActivity;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

public class PasscodeActivity extends AppCompatActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String FROM_SETTING = "FROM_SETTING";
    int type;
    String passcode;
    /**
     * backFlag becomes true only after a correct unlock; from_setting comes from the FROM_SETTING
     * extra.
     */
    boolean backFlag = false, from_setting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);

        // If the extra is missing, type is -1. No tip case matches -1, so the first-input tip
        // stays.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        from_setting = getIntent().getBooleanExtra(FROM_SETTING, false);

        passcode = StoredPreferencesValue.getPassword("APP_PASSWORD", PasscodeActivity.this);
        PasscodeView passcodeView = findViewById(R.id.passcodeView);
        passcodeView.setPasscodeLength(4);

        // setLocalPasscode also forces unlock mode, so setPasscodeType on the next line must come
        // after it to restore the real mode, for example 2 for reset.
        if (type == 1 || type == 2 || type == 4) {
            passcodeView.setLocalPasscode(passcode);
        }
        passcodeView.setPasscodeType(type);
        // The tip is set again because the view's init already set it while its type was still 0.
        passcodeView.setTiptext();

        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onForgetPass() {
                callSecurityActivity();
            }

            @Override
            public void onSuccess(String number) {
                // In unlock mode the view calls onSuccess only after its own match, so this
                // recheck normally sets backFlag true, and the onBackPressed call below then opens
                // MainActivity.
                if (type == 4) {
                    if (passcode.equals(number)) {
                        backFlag = true;
                    } else {
                        backFlag = false;
                    }
                }
                onBackPressed();
            }

            @Override
            public void onConfirm(boolean correct, String number) {
                callSecurityActivity(number);
            }

            @Override
            public void onFail() {
                backFlag = false;
            }
        });
    }

    private void callSecurityActivity() {
        Intent intent = new Intent(PasscodeActivity.this, SecurityQuestionActivity.class);
        // CLEAR_TOP plus finish() takes this screen off the back stack before the next one shows.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("page", "forget");
        startActivity(intent);
        finish();
    }

    private void callSecurityActivity(String number) {
        // A stored answer of "0" is taken to mean that no security question exists yet. The new
        // passcode then travels to the question screen, which saves it together with the answer.
        if (StoredPreferencesValue.getSecurityQuesAns(this).equals("0")) {
            Intent intent = new Intent(PasscodeActivity.this, SecurityQuestionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("page", "new");
            intent.putExtra("passcode", number);
            startActivity(intent);
            finish();
        } else {
            if (!from_setting) {
                StoredPreferencesValue.setPassword("APP_PASSWORD", number, PasscodeActivity.this);
                startActivity(new Intent(PasscodeActivity.this, MainActivity.class));
                finish();
            } else {
                StoredPreferencesValue.setPassword("APP_PASSWORD", number, PasscodeActivity.this);
                startActivity(new Intent(PasscodeActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Outside unlock mode, back just returns RESULT_OK to the caller. In unlock mode, back
        // does nothing until backFlag is true, so the screen cannot be left without the right
        // passcode.
        if (type != 4) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (backFlag) {
                Intent intent = new Intent(PasscodeActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        }
    }
}
