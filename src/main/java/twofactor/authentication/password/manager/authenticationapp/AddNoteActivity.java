/*
 * Shows a two-field form (title and note text) that either saves a new note or edits an existing
 * one, chosen by the "actionMode" intent extra. Outside "Add" mode the note with the passed id is
 * read through DBHelper and its title and text fill the fields. The save button checks title then
 * text, builds a SavedNoteModel with the current time, inserts or updates it and closes the
 * screen. A failed check shows that field's error label, which a text watcher hides again once the
 * field is edited.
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

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.AppCompany_const;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedNoteModel;

public class AddNoteActivity extends AppCompatActivity {

    EditText edTitle, edNote;

    DBHelper dbHelper;

    /**
     * Id of the note being edited; -1 when the intent has no "id" extra, and only read outside
     * "Add" mode.
     */
    int noteId;

    String actionMode;

    LinearLayout btnAdNote;

    TextView txtAddnote, tvTitleError, tvNotDescError;

    SavedNoteModel savedNoteModel;


    PrefManager prefManager;

    /**
     * Width in dp is pixels divided by density, e.g. 1440 px at density 3.5 gives 411 after the
     * int cast truncates.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        final int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    RelativeLayout adViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));

        prefManager = new PrefManager(this);

        adViewLayout = findViewById(R.id.adView);
        // A banner is added only when the AdMob switch is on and at least one of the two plan
        // flags is false.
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

        // The helper is built on the application context rather than this activity.
        dbHelper = new DBHelper(getApplicationContext());
        edTitle = findViewById(R.id.edTitle);
        edNote = findViewById(R.id.edNote);
        btnAdNote = findViewById(R.id.btnAdNote);
        txtAddnote = findViewById(R.id.txtAddnote);
        tvTitleError = findViewById(R.id.tvTitleError);
        tvNotDescError = findViewById(R.id.tvNotDescError);


        actionMode = getIntent().getStringExtra("actionMode");
        if (actionMode.equals("Add")) {

            txtAddnote.setText("Save Note");

        } else {

            noteId = getIntent().getIntExtra("id", -1);

            // The id is passed as a string here, and only the first returned note fills the form.
            List<SavedNoteModel> savedNoteModels = dbHelper.getAllSavedNote(String.valueOf(noteId));
            if (savedNoteModels.size() > 0) {
                savedNoteModel = savedNoteModels.get(0);

                edTitle.setText(savedNoteModel.getTitle());
                edNote.setText(savedNoteModel.getNote());
            } else {

                Toast.makeText(getApplicationContext(), "No details available", Toast.LENGTH_SHORT).show();
                finish();

            }

            txtAddnote.setText("Update Note");
        }

        btnAdNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // && stops at the first failure, so an empty title hides any problem with the note
                // text until the title is filled.
                if (checkTitle() && checkNoteDesc()) {

                    long time = System.currentTimeMillis();

                    SavedNoteModel model = new SavedNoteModel();
                    model.setTitle(edTitle.getText().toString());
                    model.setNote(edNote.getText().toString());
                    // The current time is stored as a decimal string in both modes, so updating a
                    // note also replaces its created date.
                    model.setCreatedDate("" + time);

                    if (actionMode.equals("Add")) {

                        dbHelper.insertNote(model);
                        Toast.makeText(getApplicationContext(), "Note Saved", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {

                        // The update is keyed by the same noteId that loaded the form.
                        dbHelper.updateNote(model, String.valueOf(noteId));
                        Toast.makeText(getApplicationContext(), "Note Update", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                }

            }
        });

        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the title hides its error label; INVISIBLE keeps the label's space so
                // the layout does not shift.
                tvTitleError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNotDescError.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Any non-empty text passes, so a title of only spaces is accepted.
     */
    public boolean checkTitle() {
        if (edTitle.getText().toString().length() > 0) {
            return true;
        } else {
            tvTitleError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    public boolean checkNoteDesc() {
        if (edNote.getText().toString().length() > 0) {
            return true;
        } else {
            tvNotDescError.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * The up arrow and the back key both end in finish(), returning without saving.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
