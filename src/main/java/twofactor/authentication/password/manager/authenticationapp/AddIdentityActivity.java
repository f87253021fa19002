/*
 * Shows a form for creating or editing a saved identity record (name, work, contact, birthday,
 * gender and note fields) and writes it through DBHelper. onCreate wires the views, may add a
 * banner ad, and reads the actionMode extra: "Add" leaves the form empty, while any other value
 * loads the record named by the id extra and prefills every field. The save button runs the field
 * validators in a fixed order, builds a SaveIdentityModel from the current text, and either
 * inserts it or updates the row for identityId before closing the screen. Birthday and gender are
 * chosen through dialogs that write straight into their TextViews, and the save step reads those
 * TextViews back.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.AppCompany_const;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.SaveIdentityModel;

/**
 * Single-screen form; all state lives in the view fields below, and the database is reached only
 * through dbHelper.
 */
public class AddIdentityActivity extends AppCompatActivity {

    RelativeLayout rlSelectBirthday,rlSelectGender;
    /**
     * Row id of the record being edited, read from the "id" extra with -1 when the extra is
     * absent; in add mode it keeps its default 0 and is never used.
     */
    int identityId;
    EditText edFirstName, edMiddleName, edLastName, edOccupation,
            edCompany, edDepartment, edJobTitle, edAddress, edEmail,
            edMobileNo, edHomePhone;
    /**
     * Each error label is made VISIBLE by its validator and set back to INVISIBLE by the text
     * watcher on the matching input, so the layout keeps its space either way.
     */
    TextView edNote,tvFirstNameError, tvMiddleNameError, tvLastNameError, tvOccupationError,
            tvCompanyError, tvDepartmentError, tvJobTitleError, tvAddressError, tvEmailError,
            tvMobileError,tvGender,tvBirthday,txtIdentity;
    LinearLayout btnSaveIdentity;
    DBHelper dbHelper;
    /**
     * Read once from the intent in onCreate and checked again on save, so it decides both the
     * screen title and whether saving inserts or updates.
     */
    String actionMode;
    PrefManager prefManager;
    RelativeLayout adContainer;

    /**
     * Returns an anchored adaptive banner size whose width matches the full display width in
     * density-independent pixels, for the current orientation.
     */
    private AdSize getAdSize(){
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are divided by density to get dp, which the ad size call expects; for example
        // 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_identity);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));

        prefManager = new PrefManager(this);
        adContainer = findViewById(R.id.adView);
        // The banner is built when either of the two preference checks returns false; it is
        // skipped only when both return true.
        if(!prefManager.IsLifeTime()||!prefManager.IsYearly()) {

            // The AdView is created in code rather than in the layout, so its adaptive size can be
            // set before it is added to the container and the request is loaded.
            if (AppCompany_const.isActive_adMob) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                adContainer.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

        }
        // The application context is used, so the helper does not hold a reference to this
        // activity.
        dbHelper = new DBHelper(getApplicationContext());

        edFirstName = findViewById(R.id.edFirstName);
        edMiddleName = findViewById(R.id.edMiddleName);
        edLastName = findViewById(R.id.edLastName);
        edOccupation = findViewById(R.id.edOccupation);
        edCompany = findViewById(R.id.edCompany);
        edDepartment = findViewById(R.id.edDepartment);
        edJobTitle = findViewById(R.id.edJobTitle);
        edAddress = findViewById(R.id.edAddress);
        edEmail = findViewById(R.id.edEmail);
        edMobileNo = findViewById(R.id.edMobileNo);
        edHomePhone = findViewById(R.id.edHomePhone);
        edNote = findViewById(R.id.edNote);

        tvFirstNameError = findViewById(R.id.tvFirstNameError);
        tvMiddleNameError = findViewById(R.id.tvMiddleNameError);
        tvLastNameError = findViewById(R.id.tvLastNameError);
        tvOccupationError = findViewById(R.id.tvOccupationError);
        tvCompanyError = findViewById(R.id.tvCompanyError);
        tvDepartmentError = findViewById(R.id.tvDepartmentError);
        tvJobTitleError = findViewById(R.id.tvJobTitleError);
        tvAddressError = findViewById(R.id.tvAddressError);
        tvEmailError = findViewById(R.id.tvEmailError);
        tvMobileError = findViewById(R.id.tvMobileError);

        tvGender = findViewById(R.id.tvGender);
        tvBirthday = findViewById(R.id.tvBirthday);
        rlSelectBirthday = findViewById(R.id.rlSelectBirthday);
        rlSelectGender = findViewById(R.id.rlSelectGender);

        btnSaveIdentity = findViewById(R.id.btnSaveIdentity);
        txtIdentity = findViewById(R.id.txtIdentity);
        // The launching intent must carry a non-null "actionMode" extra, or the equals call
        // throws; any value other than "Add" is treated as edit mode.
        actionMode = getIntent().getStringExtra("actionMode");
        if(actionMode.equals("Add")){
            txtIdentity.setText("Save Identity");
        }
        else {
            identityId = getIntent().getIntExtra("id",-1);
            // The query is by row id, so at most the first match is used to prefill the form.
            List<SaveIdentityModel> saveIdentityModelList = dbHelper.getAllIdentity(identityId);
            if(saveIdentityModelList.size()>0){
                // Keeps the loaded record in the field; the save handler builds its own new model
                // instead of changing this one.
                saveIdentityModel = saveIdentityModelList.get(0);
                edFirstName.setText(saveIdentityModel.getFirstName());
                edMiddleName.setText(saveIdentityModel.getMiddleName());
                edLastName.setText(saveIdentityModel.getLastName());
                edOccupation.setText(saveIdentityModel.getOccupation());
                edCompany.setText(saveIdentityModel.getCompany());
                edDepartment.setText(saveIdentityModel.getDepartment());
                edJobTitle.setText(saveIdentityModel.getJobTitle());
                edAddress.setText(saveIdentityModel.getAddress());
                edEmail.setText(saveIdentityModel.getEmail());
                edMobileNo.setText(saveIdentityModel.getMobileNo());
                edHomePhone.setText(saveIdentityModel.getPhoneNo());
                edNote.setText(saveIdentityModel.getNote());
                // Birthday and gender are copied as stored text, so they show exactly what was
                // saved in the dd/MM/yyyy and Male/Female/Other forms written below.
                tvBirthday.setText(saveIdentityModel.getBirthday());
                tvGender.setText(saveIdentityModel.getGender());

            }else{
                // With no matching row the screen closes; finish does not return from onCreate, so
                // the remaining listeners are still attached while the activity shuts down.
                Toast.makeText(getApplicationContext(),"No details available", Toast.LENGTH_SHORT).show();
                finish();
            }

            txtIdentity.setText("Update Identity");

        }


        btnSaveIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The && chain stops at the first failing check, so only that field's error label
                // is shown; for example, with empty first and last names only the first-name error
                // appears until it is filled. Home phone, note, gender and birthday are not
                // checked.
                if (validFirstName() && validMiddleName() && validLastName() && validOccupation() &&
                        validCompany() && validDepartment() && validJobTitle() && validAddress() &&
                        validEmail() && validMobileNo()) {
                    // Taken once per save and stored as a decimal string in createdDate, in edit
                    // mode as well as add mode.
                    long currentMilisecond = System.currentTimeMillis();

                    //save identiy
                    SaveIdentityModel saveIdentityModel = new SaveIdentityModel();
                    saveIdentityModel.setFirstName(edFirstName.getText().toString());
                    saveIdentityModel.setMiddleName(edMiddleName.getText().toString());
                    saveIdentityModel.setLastName(edLastName.getText().toString());
                    // Gender and birthday are read from their display TextViews, so whatever text
                    // they currently show is saved, even if no dialog was ever used.
                    saveIdentityModel.setGender(tvGender.getText().toString());
                    saveIdentityModel.setBirthday(tvBirthday.getText().toString());
                    saveIdentityModel.setOccupation(edOccupation.getText().toString());
                    saveIdentityModel.setCompany(edCompany.getText().toString());
                    saveIdentityModel.setDepartment(edDepartment.getText().toString());
                    saveIdentityModel.setJobTitle(edJobTitle.getText().toString());
                    saveIdentityModel.setAddress(edAddress.getText().toString());
                    saveIdentityModel.setEmail(edEmail.getText().toString());
                    saveIdentityModel.setMobileNo(edMobileNo.getText().toString());
                    saveIdentityModel.setPhoneNo(edHomePhone.getText().toString());
                    saveIdentityModel.setNote(edNote.getText().toString());
                    saveIdentityModel.setCreatedDate(""+currentMilisecond);

                    // Both branches finish the activity after writing, so each tap that passes
                    // validation ends with one insert or one update.
                    if(actionMode.equals("Add")) {
                        dbHelper.insertIdentity(saveIdentityModel);
                        Toast.makeText(getApplicationContext(), "Identity saved", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        // The id is passed as a string; identityId here is the value loaded from
                        // the intent in onCreate.
                        dbHelper.updateIdentity(saveIdentityModel,String.valueOf(identityId));
                        Toast.makeText(getApplicationContext(), "Identity Update", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }}
        });


        //Birthday
        startDateCal = Calendar.getInstance();
        // Opens a date picker starting at startDateCal, which begins at today and then follows the
        // last date picked, so reopening the dialog shows the previous choice.
        rlSelectBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddIdentityActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar calendar = Calendar.getInstance();
                                // monthOfYear is zero-based, as Calendar expects; picking 5
                                // January 1990 arrives as (1990, 0, 5).
                                calendar.set(year, monthOfYear, dayOfMonth);
                                // Remembers the pick so the next dialog opens at this date instead
                                // of today.
                                startDateCal.setTime(calendar.getTime());
                                // Formats the date as day/month/year with two-digit day and month;
                                // the example above becomes "05/01/1990".
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                tvBirthday.setText(sdf.format(calendar.getTime()));
                            }
                        }, startDateCal.get(Calendar.YEAR), startDateCal.get(Calendar.MONTH), startDateCal.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no birthday later than today can be
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });


//select Gender
        rlSelectGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGender();
            }
        });


        // Clears the first-name error before any edit; the other watchers do the same in
        // onTextChanged, and both fire on every change, including setText during prefill.
        edFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvFirstNameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edMiddleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvMiddleNameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvLastNameError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edOccupation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvOccupationError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvCompanyError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvDepartmentError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edJobTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvJobTitleError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvAddressError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvMobileError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                tvEmailError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Created in onCreate before the birthday listener is attached; it is shared only between that
     * listener's dialog opens.
     */
    Calendar startDateCal;
    SaveIdentityModel saveIdentityModel;
    /**
     * Shows a titleless dialog with three options; each one dismisses the dialog and writes a
     * fixed label into tvGender, which the save handler reads back. Cancelling the dialog leaves
     * the current text unchanged.
     */
    public void selectGender() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_gender);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout llMale = dialog.findViewById(R.id.llMale);
        LinearLayout llFemale = dialog.findViewById(R.id.llFemale);
        LinearLayout llOther = dialog.findViewById(R.id.llOther);

        llMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvGender.setText("Male");
            }
        });
        llFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvGender.setText("Female");
            }
        });
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvGender.setText("Other");
            }
        });
        dialog.show();
    }

    /**
     * Accepts any non-empty text, with no format or length check; for empty input it shows "Enter
     * mobile number" and returns false.
     */
    public boolean validMobileNo() {
        if (edMobileNo.getText().length() > 0) {
            return true;
        }
        else if(edMobileNo.getText().length()==10){
            tvMobileError.setText("Enter valid mobile number");
            tvMobileError.setVisibility(View.VISIBLE);
        }
        tvMobileError.setText("Enter mobile number");
        tvMobileError.setVisibility(View.VISIBLE);
        return false;
    }
    /**
     * Returns true only when the whole email text matches the pattern, and otherwise shows "Enter
     * Valid Email !"; an empty field fails the pattern and gets this message.
     */
    public boolean validEmail() {

        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile( "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+");

        if (edEmail.getText().length() < 0) {
            tvEmailError.setText("Enter Email !");
            tvEmailError.setVisibility(View.VISIBLE);
            return false;
        } else if (!EMAIL_ADDRESS_PATTERN.matcher(edEmail.getText().toString()).matches()) {
            tvEmailError.setText("Enter Valid Email !");
            tvEmailError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }
    /**
     * Like the other text validators below, this only checks that the length is above zero, so
     * whitespace counts as content; the error text comes from the layout, since no text is set
     * here.
     */
    public boolean validAddress() {
        if (edAddress.getText().length() > 0) {
            return true;
        } else {
            tvAddressError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validJobTitle() {
        if (edJobTitle.getText().length() > 0) {
            return true;
        } else {
            tvJobTitleError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validDepartment() {
        if (edDepartment.getText().length() > 0) {
            return true;
        } else {
            tvDepartmentError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validCompany() {
        if (edCompany.getText().length() > 0) {
            return true;
        } else {
            tvCompanyError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validOccupation() {
        if (edOccupation.getText().length() > 0) {
            return true;
        } else {
            tvOccupationError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validLastName() {
        if (edLastName.getText().length() > 0) {
            return true;
        } else {
            tvLastNameError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    public boolean validMiddleName() {
        if (edMiddleName.getText().length() > 0) {
            return true;
        } else {
            tvMiddleNameError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    /**
     * Runs first in the save chain, so its error is the one shown when several fields are empty.
     */
    public boolean validFirstName() {
        if (edFirstName.getText().length() > 0) {
            return true;
        } else {
            tvFirstNameError.setVisibility(View.VISIBLE);
            return false;
        }
    }
    /**
     * The toolbar up arrow is routed through onBackPressed, so both exits behave the same way.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Closes the screen with no prompt; unsaved edits are discarded and nothing is written.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
