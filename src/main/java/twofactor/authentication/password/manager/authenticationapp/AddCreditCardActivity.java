/*
 * Collects a payment card's details in a form and saves them through DBHelper, either as a new
 * record or over an existing one. The intent's "actionMode" extra picks the mode: "Add" starts
 * with empty fields, and any other value loads the record named by the "id" extra and fills the
 * fields from it. The add button runs six non-empty checks in a fixed order, builds a
 * SavedCardModel from the current field and label text, then inserts or updates it and closes the
 * screen. The card type is never typed: a dialog writes the chosen name into a label, and saving
 * reads it back from there. A banner ad is added to the layout when the ad flag and the two
 * preference checks allow it.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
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
import twofactor.authentication.password.manager.authenticationapp.Model.SavedCardModel;

public class AddCreditCardActivity extends AppCompatActivity {
    LinearLayout btnAddCard;
    DBHelper dbHelper;
    EditText edCardCVV;
    EditText edCardHolderName;
    EditText edCardNumber;
    EditText edCardPin;
    EditText edExMonth;
    EditText edNote;
    EditText edTitle;
    /**
     * Read once in onCreate and checked again on every save, so the mode cannot change while the
     * screen is open.
     */
    String actionMode;
    /**
     * Only set outside "Add" mode; it is -1 when the intent carries no "id" extra, and it is
     * passed as a string to updateCard.
     */
    int cardId;
    RelativeLayout adLayout;
    PrefManager prefManager;
    RelativeLayout rlSelectCardType;
    SavedCardModel savedCardModel;
    TextView tvCardCVVError;
    TextView tvCardHolderError;
    TextView tvCardNumberError;
    TextView tvCardPinError;
    TextView tvCardType;
    TextView tvExMonthError;
    TextView tvTitleError;
    TextView txtAdd;

    // Anchored adaptive banner sized to the screen width in dp.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixels divided by density gives the width in dp, cut down to an int; for example 1080 px
        // at density 2.625 gives 411.43, so 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));
        this.prefManager = new PrefManager(this);
        this.adLayout = findViewById(R.id.adView);
        // The banner is added only when the ad flag is on and at least one of IsLifeTime or
        // IsYearly returns false; if both return true, no ad view is created and adLayout stays
        // empty.
        if ((!this.prefManager.IsLifeTime() || !this.prefManager.IsYearly()) && AppCompany_const.isActive_adMob) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(getAdSize());
            mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            this.adLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        this.dbHelper = new DBHelper(getApplicationContext());
        this.edTitle = findViewById(R.id.edTitle);
        this.edCardHolderName = findViewById(R.id.edCardHolderName);
        this.edCardNumber = findViewById(R.id.edCardNumber);
        this.edExMonth = findViewById(R.id.edExMonth);
        this.edCardCVV = findViewById(R.id.edCardCVV);
        this.edCardPin = findViewById(R.id.edCardPin);
        this.edNote = findViewById(R.id.edNote);
        this.tvTitleError = findViewById(R.id.tvTitleError);
        this.tvCardHolderError = findViewById(R.id.tvCardHolderError);
        this.tvCardNumberError = findViewById(R.id.tvCardNumberError);
        this.tvExMonthError = findViewById(R.id.tvExMonthError);
        this.tvCardCVVError = findViewById(R.id.tvCardCVVError);
        this.tvCardPinError = findViewById(R.id.tvCardPinError);
        this.tvCardType = findViewById(R.id.tvCardType);
        this.btnAddCard = findViewById(R.id.btnAddCard);
        this.txtAdd = findViewById(R.id.txtAdd);
        this.rlSelectCardType = findViewById(R.id.rlSelectCardType);
        this.actionMode = getIntent().getStringExtra("actionMode");
        // Comparing the extra against "Add" is case-sensitive, so any other string, such as "add"
        // or "Edit", takes the edit path.
        if (this.actionMode.equals("Add")) {
            this.txtAdd.setText("Save Card");
        } else {
            this.cardId = getIntent().getIntExtra("id", -1);
            // The lookup is by id and only the first returned model is used to fill the form.
            List<SavedCardModel> models = this.dbHelper.getAllSavedCard(this.cardId);
            if (models.size() > 0) {
                this.savedCardModel = models.get(0);
                this.edTitle.setText(this.savedCardModel.getCardTitle());
                this.edCardHolderName.setText(this.savedCardModel.getCardHolderName());
                this.edCardNumber.setText(this.savedCardModel.getCardNumber());
                this.edExMonth.setText(this.savedCardModel.getCardExpiryMonth());
                this.edCardCVV.setText(this.savedCardModel.getCardCVV());
                this.edCardPin.setText(this.savedCardModel.getCardPin());
                this.edNote.setText(this.savedCardModel.getCardNote());
                // The type is saved from this label, so it must show the stored one.
                this.tvCardType.setText(this.savedCardModel.getCardType());
            } else {
                Toast.makeText(getApplicationContext(), "No details available", Toast.LENGTH_SHORT).show();
                // finish() does not end this method, so the button text and both click listeners
                // are still set before the screen closes.
                finish();
            }
            this.txtAdd.setText("Update Card");
        }
        this.btnAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run from PIN up to title and stop at the first empty field, so one
                // click updates at most one error label; for example, with both PIN and title
                // empty only the PIN error shows, and the title label keeps its earlier state
                // until the PIN is filled.
                if (!validCardPIN()) {
                    return;
                }
                if (!validCardCVV()) {
                    return;
                }
                if (!validCardExMonth()) {
                    return;
                }
                if (!validCardNumber()) {
                    return;
                }
                if (!validCardHolderName()) {
                    return;
                }
                if (!validTitle()) {
                    return;
                }
                // The model gets the current time in milliseconds, turned into a decimal string by
                // concatenation with "", as its created date in both modes.
                long timestamp = System.currentTimeMillis();
                SavedCardModel savedCardModel = new SavedCardModel();
                savedCardModel.setCardTitle(edTitle.getText().toString());
                savedCardModel.setCardHolderName(edCardHolderName.getText().toString());
                savedCardModel.setCardNumber(edCardNumber.getText().toString());
                // Whatever text the type label holds at this moment is saved, whether it came from
                // the dialog, from the stored record or from the layout's starting text.
                savedCardModel.setCardType(tvCardType.getText().toString());
                savedCardModel.setCardExpiryMonth(edExMonth.getText().toString());
                savedCardModel.setCardCVV(edCardCVV.getText().toString());
                savedCardModel.setCardPin(edCardPin.getText().toString());
                savedCardModel.setCardNote(edNote.getText().toString());
                savedCardModel.setCardCreatedDate("" + timestamp);
                // New cards are inserted; in every other mode the same model overwrites the record
                // matching cardId, and both paths show a toast and close the screen.
                if (actionMode.equals("Add")) {
                    dbHelper.insertCard(savedCardModel);
                    Toast.makeText(getApplicationContext(), "Save Card", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                dbHelper.updateCard(savedCardModel, String.valueOf(cardId));
                Toast.makeText(getApplicationContext(), "Update Card", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        this.rlSelectCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCardTypeOption();
            }
        });
    }

    /**
     * Builds a new dialog on each call; each of the four options dismisses it and writes a fixed
     * name into tvCardType, which the save step stores as the card type.
     */
    public void selectCardTypeOption() {
        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_card_type);
        // A transparent window, so only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llVisa = dialog.findViewById(R.id.llVisa);
        LinearLayout llRupay = dialog.findViewById(R.id.llRupay);
        LinearLayout llMasterCard = dialog.findViewById(R.id.llMasterCard);
        LinearLayout llAmericanExpress = dialog.findViewById(R.id.llAmericanExpress);
        llVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tvCardType.setText("Visa");
            }
        });
        llRupay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tvCardType.setText("Rupay");
            }
        });
        llMasterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tvCardType.setText("Master Card");
            }
        });
        llAmericanExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                tvCardType.setText("American Express");
            }
        });
        // Closing the dialog without picking an option leaves the label unchanged.
        dialog.show();
    }

    /**
     * Each validator only checks for non-empty text. On failure it makes its error label visible,
     * and on success it hides the label again.
     */
    public boolean validCardPIN() {
        if (this.edCardPin.getText().length() > 0) {
            this.tvCardPinError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvCardPinError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Same pattern as validCardPIN, applied to the CVV field and its error label.
     */
    public boolean validCardCVV() {
        if (this.edCardCVV.getText().length() > 0) {
            this.tvCardCVVError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvCardCVVError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Same non-empty check, applied to the expiry field; its content and format are not checked.
     */
    public boolean validCardExMonth() {
        if (this.edExMonth.getText().length() > 0) {
            this.tvExMonthError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvExMonthError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Only emptiness is checked, so a card number of any length or any characters passes.
     */
    public boolean validCardNumber() {
        if (this.edCardNumber.getText().length() > 0) {
            this.tvCardNumberError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvCardNumberError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Same pattern, applied to the card holder name field.
     */
    public boolean validCardHolderName() {
        if (this.edCardHolderName.getText().length() > 0) {
            this.tvCardHolderError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvCardHolderError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Same pattern, applied to the title field; it is the last check to run on save.
     */
    public boolean validTitle() {
        if (this.edTitle.getText().length() > 0) {
            this.tvTitleError.setVisibility(View.INVISIBLE);
            return true;
        }
        this.tvTitleError.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it behaves exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back simply closes the screen; any edits in the form are dropped without saving.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
