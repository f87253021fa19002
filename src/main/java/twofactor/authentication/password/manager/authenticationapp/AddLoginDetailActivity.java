/*
 * Shows a form for one saved login (account name, user name, password, URL, note) that either
 * creates a new record or edits an existing one, chosen by the "actionMode" intent extra. In "Add"
 * mode the name and URL are prefilled from intent extras; in any other mode the record with the
 * passed id is loaded through DBHelper into the fields. Saving runs the four field checks in
 * order, builds an AccountLoginModel from the fields plus the kept logo and type, then inserts or
 * updates and closes the screen. Each check shows its own error label, and a text watcher on that
 * field hides the label again on the next edit.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.regex.Pattern;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.AppCompany_const;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.AccountLoginModel;

public class AddLoginDetailActivity extends AppCompatActivity {

    DBHelper dbHelper;

    /**
     * category and icon feed the saved model's account type and logo name; url is only used to
     * prefill the URL field in "Add" mode.
     */
    String actionMode,category,url,icon;

    EditText edAccountName,edUserName,edPassword,edURL,edNote;

    LinearLayout btnSaveLogin;

    AccountLoginModel accountLoginModel;

    TextView txtAddLogin,tvAccountNameError,tvUserNameError,tvPasswordError,tvURLError;

    /**
     * Id of the record being edited; only read outside "Add" mode, and is -1 when the intent
     * carries no "id" extra.
     */
    int accountId;
    RelativeLayout adViewLayout;

    PrefManager prefManager;


    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner,
     * e.g. 1080 px at density 2.75 gives 392 after the int cast drops the fraction.
     */
    private AdSize getAdSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        final int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_login_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));

        prefManager = new PrefManager(this);


        adViewLayout = findViewById(R.id.adView);
        // The banner is built only when the AdMob switch is on and at least one of the two plan
        // flags is false; with both flags true no ad view is added.
        if (!prefManager.IsLifeTime() || !prefManager.IsYearly()) {
            if (AppCompany_const.isActive_adMob) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                adViewLayout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }


        dbHelper = new DBHelper(this);

        btnSaveLogin = findViewById(R.id.btnSaveLogin);
        txtAddLogin = findViewById(R.id.txtAddLogin);
        edAccountName = findViewById(R.id.edAccountName);
        edUserName = findViewById(R.id.edUserName);
        edPassword = findViewById(R.id.edPassword);
        edURL = findViewById(R.id.edURL);
        edNote = findViewById(R.id.edNote);

        tvAccountNameError = findViewById(R.id.tvAccountNameError);
        tvUserNameError = findViewById(R.id.tvUserNameError);
        tvPasswordError = findViewById(R.id.tvPasswordError);
        tvURLError = findViewById(R.id.tvURLError);


        actionMode = getIntent().getStringExtra("actionMode");
        // actionMode is compared with "Add" here and again at save time, so the same string
        // decides both how the form is filled and whether the click inserts or updates.
        if (actionMode.equals("Add")) {

            category = getIntent().getStringExtra("category");
            url = getIntent().getStringExtra("site");
            icon = getIntent().getStringExtra("logo");
            txtAddLogin.setText("Save Login Detail");

            // The "category" extra doubles as the default account name, so a new login starts with
            // the chosen category's name already typed.
            edAccountName.setText(category);
            edURL.setText(url);

        } else {

            accountId = getIntent().getIntExtra("id", -1);

            // Only the first returned row is used to fill the form.
            List<AccountLoginModel> accountLoginModels = dbHelper.getAllLoginPassword(accountId);
            if (accountLoginModels.size() > 0) {

                accountLoginModel = accountLoginModels.get(0);
                // Logo and type are not on the form; keep the stored ones, or the update blanks them.
                icon = accountLoginModel.getLogoName();
                category = accountLoginModel.getAccountType();

                edAccountName.setText(accountLoginModel.getAccountName());
                edUserName.setText(accountLoginModel.getUserName());
                edPassword.setText(accountLoginModel.getPassword());
                edURL.setText(accountLoginModel.getAccountSite());
                edNote.setText(accountLoginModel.getNote());

            } else {

                Toast.makeText(getApplicationContext(), "No details available", Toast.LENGTH_SHORT).show();
                finish();

            }

            txtAddLogin.setText("Update Login Detail");
        }

        btnSaveLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The && chain stops at the first failing check, so only one error label appears
                // per click: with both account name and password empty, only the account name
                // error is shown.
                if (checkAccountNameValidation() && checkUserNameValidation() && checkPasswordValidation()
                        && checkURLValidation()) {

                    // The timestamp is taken at save time in both modes, so an update also writes
                    // a new created date.
                    long time = System.currentTimeMillis();

                    AccountLoginModel model = new AccountLoginModel();
                    model.setAccountName(edAccountName.getText().toString());
                    model.setUserName(edUserName.getText().toString());
                    model.setPassword(edPassword.getText().toString());
                    model.setAccountSite(edURL.getText().toString());
                    model.setNote(edNote.getText().toString());
                    // In "Add" mode these hold the "logo" and "category" extras; in edit mode they
                    // hold the values read from the stored record.
                    model.setLogoName(icon);
                    model.setAccountType(category);
                    model.setCreatedDate("" + time);

                    if (actionMode.equals("Add")) {

                        dbHelper.insertAccountLogin(model);
                        Toast.makeText(getApplicationContext(), "Account Detail Saved", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {

                        // The update targets the row by accountId passed as a string, the same id
                        // used to load the form.
                        dbHelper.updateAccountLogin(model, String.valueOf(accountId));
                        Toast.makeText(getApplicationContext(), "Account Detail Update", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                }

            }
        });

        edAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the field hides its error label, so an error shown by a failed
                // save stays until the user edits that field; INVISIBLE keeps the label's space in
                // the layout.
                tvAccountNameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvUserNameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPasswordError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edURL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvURLError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Passes on any non-empty text, including whitespace: " " has length 1 and is accepted.
     */
    public boolean checkAccountNameValidation() {
        if (edAccountName.getText().length() > 0) {
            return true;
        } else {
            tvAccountNameError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    public boolean checkUserNameValidation() {
        if (edUserName.getText().length() > 0) {
            return true;
        } else {
            tvUserNameError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    public boolean checkPasswordValidation() {
        if (edPassword.getText().length() > 0) {
            return true;
        } else {
            tvPasswordError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    final static String Regex =
            "((http|https)://)(www.)?"
                    + "[a-zA-Z0-9@:%._\\+~#?&//=]"
                    + "{2,256}\\.[a-z]"
                    + "{2,6}\\b([-a-zA-Z0-9@:%"
                    + "._\\+~#?&//=]*)";

    /**
     * Both failures use the same label with different text, an empty field giving "Enter URL !"
     * and a non-matching one "Enter Valid URL !"; matches() requires the whole text to fit the
     * pattern, not just a part of it.
     */
    public boolean checkURLValidation() {

        Pattern p = Pattern.compile(Regex);

        if (edURL.getText().length() <= 0) {
            tvURLError.setText("Enter URL !");
            tvURLError.setVisibility(View.VISIBLE);
            return false;
        } else if (!p.matcher(edURL.getText().toString()).matches()) {
            tvURLError.setText("Enter Valid URL !");
            tvURLError.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the same path as the back key, so both simply
        // close the screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
