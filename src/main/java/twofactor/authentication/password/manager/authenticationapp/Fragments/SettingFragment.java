/*
 * Builds the app's settings screen. It inflates the layout, fills each summary label from the
 * values stored through SharedPrefUtil, and attaches a handler to every row. The tap-action,
 * font-size, token-spacing and timer-style rows each open a modal dialog that holds a pending
 * choice in a fragment field; the choice is written to SharedPrefUtil only when OK is pressed,
 * then the matching label is refreshed, and Cancel discards it. The passcode switch and onResume
 * keep the switch, its status label and the change-password row in line with the stored password.
 * Backup and restore reach MainActivity only for lifetime or yearly purchasers, and many row taps
 * log a Firebase Analytics event before acting.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.Privacy_Policy_activity;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PurchaseActivity;
import twofactor.authentication.password.manager.authenticationapp.MainActivity;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.Security.PasscodeActivity;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.SharedPrefUtil;
import twofactor.authentication.password.manager.authenticationapp.SharedPreferencesUtil.StoredPreferencesValue;

/**
 * Settings fragment whose state lives in SharedPrefUtil and PrefManager; the fields below hold
 * view references plus the pending values edited by the dialogs. Its backup and restore handlers
 * cast the host to MainActivity, so the fragment must be hosted by that activity.
 */
public class SettingFragment extends Fragment {
    CardView cvPremium;
    RelativeLayout rlSingleTap, rlDoubleTap, rlTokenFontSize, rlTokenWithSpace, rlTokenProgressStyle, rlChangePassword, rlBackup, rlRestore, rlRate, rlShare, rlContact, rlPrivacy;
    TextView tVSelectedSingleTap, tvSelectedDoubleTap, tvTokenFontSize, tvSpaceTokenOption, tvProgressStyle, tvPasscodeStatus;
    CheckBox isThumbDisplay;
    Switch swPasscodeEnable;
    SharedPrefUtil sharedPrefUtil;
    /**
     * selectedValue is the pending code for both the tap-action dialog and the timer-style dialog.
     * Each dialog reseeds it from storage when it opens, so a value left over from the other
     * dialog never reaches OK. currentSelectedSplitToken is the pending code for the spacing
     * dialog.
     */
    int selectedValue, currentSelectedSplitToken;
    /**
     * Pending font size while the font dialog is open. It is a float, so labels built with "" +
     * currentTextSize read like "16.0".
     */
    float currentTextSize;
    /**
     * Holds the most recently opened dialog. The OK and Cancel listeners dismiss through this
     * field rather than a local. Every dialog is non-cancelable, so the one being dismissed is the
     * one on screen.
     */
    Dialog dialog;
    PrefManager prefManager;
    /**
     * Analytics client used by the row handlers; each event carries the clicked view's id as its
     * single parameter.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The three helpers are built from the host activity, which is attached by the time
        // onCreateView runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        prefManager = new PrefManager(getActivity());
        sharedPrefUtil = new SharedPrefUtil(getActivity());
        rlSingleTap = view.findViewById(R.id.rlSingleTap);
        rlDoubleTap = view.findViewById(R.id.rlDoubleTap);
        rlTokenFontSize = view.findViewById(R.id.rlTokenFontSize);
        rlTokenWithSpace = view.findViewById(R.id.rlTokenWithSpace);
        rlTokenProgressStyle = view.findViewById(R.id.rlTokenProgressStyle);
        tVSelectedSingleTap = view.findViewById(R.id.tVSelectedSingleTap);
        tvSelectedDoubleTap = view.findViewById(R.id.tvSelectedDoubleTap);
        tvTokenFontSize = view.findViewById(R.id.tvTokenFontSize);
        tvSpaceTokenOption = view.findViewById(R.id.tvSpaceTokenOption);
        tvProgressStyle = view.findViewById(R.id.tvProgressStyle);
        rlChangePassword = view.findViewById(R.id.rlChangePassword);
        rlBackup = view.findViewById(R.id.rlBackup);
        rlRestore = view.findViewById(R.id.rlRestore);
        isThumbDisplay = view.findViewById(R.id.isThumbDisplay);
        swPasscodeEnable = view.findViewById(R.id.swPasscodeEnable);
        tvPasscodeStatus = view.findViewById(R.id.tvPasscodeStatus);
        cvPremium = view.findViewById(R.id.cvPremium);

        // The premium card always opens PurchaseActivity, whatever the current purchase state is.
        cvPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                startActivity(intent);
            }
        });

        // Runs on user toggles and also when onResume calls setChecked with a different state. In
        // that case it writes back the same flag onResume just set, so the two stay consistent.
        swPasscodeEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // An empty password under the "APP_PASSWORD" key means no passcode exists yet.
                    // PasscodeActivity is then opened with type 0 and request code 500 to create
                    // one.
                    String password = StoredPreferencesValue.getPassword("APP_PASSWORD", getActivity());
                    if (password.isEmpty()) {
                        startActivityForResult(new Intent(getActivity(), PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 0).putExtra("FROM_SETTING", false), 500);
                    }
                    // The flag is set to true immediately, even while passcode creation is still
                    // pending. When the user returns, onResume finds the password still empty if
                    // none was saved, clears the flag and unchecks the switch.
                    sharedPrefUtil.setPasscodeEnable(true);
                    rlChangePassword.setVisibility(View.VISIBLE);
                    tvPasscodeStatus.setText("Enable");
                } else {
                    sharedPrefUtil.setPasscodeEnable(false);
                    rlChangePassword.setVisibility(View.GONE);
                    tvPasscodeStatus.setText("Disable");
                }
            }
        });
        // Opens PasscodeActivity with type 2 and FROM_SETTING true. The row is visible only while
        // the passcode is enabled.
        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabChangePassBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabChangePassBtnClick", arg);
                startActivity(new Intent(getActivity(), PasscodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("type", 2).putExtra("FROM_SETTING", true));
            }
        });
        rlSingleTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabSignleTapBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabSignleTapBtnClick", arg);
                // Argument 1 makes the shared tap dialog edit the single-tap action.
                setOnClickItemDoubleSingle(1);
            }
        });
        rlDoubleTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabDoubleTapBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabDoubleTapBtnClick", arg);
                // Any argument other than 1 makes the shared dialog edit the double-tap action; 2
                // is used here.
                setOnClickItemDoubleSingle(2);
            }
        });

        rlTokenFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabFontSizeBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabFontSizeBtnClick", arg);
                setFontTextSize();
            }
        });

        // Initial labels are derived from stored codes through the mapping helpers at the end of
        // the class. For example, a stored single-tap code of 3 shows "Copy To Clipboard".
        tVSelectedSingleTap.setText(getSelectedAction(sharedPrefUtil.getSingleTapMode()));
        tvSelectedDoubleTap.setText(getSelectedAction(sharedPrefUtil.getDoubleTapMode()));
        tvProgressStyle.setText(getSelectedTimerAction(sharedPrefUtil.getTimerStyle()));
        tvTokenFontSize.setText("" + sharedPrefUtil.getFontSize());
        tvSpaceTokenOption.setText(getSelectedTokenSpaceOption(sharedPrefUtil.getTokenSpace()));


        rlTokenWithSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabSpaceBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabSpaceBtnClick", arg);
                setTokenWithSpaceDialog();
            }
        });

        rlTokenProgressStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabProgressStyleBtnClickId", v.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabProgressStyleBtnClick", arg);
                setTokenTimerStyle();
            }
        });

        // The checkbox is restored before its listener is attached, so setting the initial state
        // does not trigger a redundant write.
        isThumbDisplay.setChecked(sharedPrefUtil.getIsThumbnail());

        isThumbDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saved immediately on each toggle, with no confirm step, unlike the dialog-based
                // settings.
                sharedPrefUtil.setIsThumbnailDisplay(isChecked);

            }
        });
        rlBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabBackupBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabBackupBtnClick", arg);
                // Only a lifetime or yearly purchase unlocks backup; any other state sends the
                // user to the purchase screen.
                if (prefManager.IsLifeTime() || prefManager.IsYearly()) {
                    ((MainActivity) getActivity()).takeBackup();
                } else {
                    Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arg = new Bundle();
                arg.putInt("ACIAuthSettingTabRestoreBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthSettingTabRestoreBtnClick", arg);
                // Restore uses the same purchase gate as backup and delegates the work to
                // MainActivity.
                if (prefManager.IsLifeTime() || prefManager.IsYearly()) {
                    ((MainActivity) getActivity()).takeRestore();
                } else {
                    Intent intent = new Intent(getActivity(), PurchaseActivity.class);
                    startActivity(intent);
                }
            }
        });

        // These four rows are looked up after the earlier listeners. None of their handlers log an
        // analytics event.
        rlShare = view.findViewById(R.id.rlShare);
        rlRate = view.findViewById(R.id.rlRate);
        rlContact = view.findViewById(R.id.rlContact);
        rlPrivacy = view.findViewById(R.id.rlPrivacy);

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing requires an active or connecting network as reported by isOnline;
                // otherwise a centered short toast is shown instead.
                if (isOnline()) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text ends with a store listing link built from this app's package
                    // name, so it stays correct for any application id.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Authenticator App Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));

                } else {
                    Toast toast = Toast.makeText(getActivity(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        rlRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // Opens the app's store page with ACTION_VIEW. NEW_TASK lets whichever app
                    // handles the link run in its own task.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);
                } else {
                    Toast toast = Toast.makeText(getActivity(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        rlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email. The
                // recipient is fixed, and the subject and body start empty.
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                // If starting the chooser throws ActivityNotFoundException, the exception is
                // caught and the tap simply does nothing.
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy screen. CLEAR_TOP reuses an existing instance in the
                // back stack instead of stacking another one.
                Intent privacy = new Intent(getActivity(), Privacy_Policy_activity.class);
                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);
            }
        });


        return view;
    }

    /**
     * Reconciles the passcode UI with storage every time the fragment resumes, including after
     * returning from PasscodeActivity. With no stored password, the enabled flag is forced to
     * false, so the switch can never show enabled without a passcode.
     */
    @Override public void onResume() {
        super.onResume();
        if (StoredPreferencesValue.getPassword("APP_PASSWORD", getActivity()).isEmpty()) {
            rlChangePassword.setVisibility(View.GONE);
            sharedPrefUtil.setPasscodeEnable(false);
            swPasscodeEnable.setChecked(sharedPrefUtil.getPasscodeEnable());
            tvPasscodeStatus.setText("Disable");
        } else {
            // With a password present, the stored flag alone decides the switch, the status label
            // and whether the change-password row shows.
            swPasscodeEnable.setChecked(sharedPrefUtil.getPasscodeEnable());
            if (sharedPrefUtil.getPasscodeEnable()) {
                rlChangePassword.setVisibility(View.VISIBLE);
                tvPasscodeStatus.setText("Enable");
            } else {
                rlChangePassword.setVisibility(View.GONE);
                tvPasscodeStatus.setText("Disable");
            }
        }
    }

    /**
     * Returns false when there is no active network (a null NetworkInfo). A connection that is
     * still being set up counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Opens the non-cancelable font-size dialog. The seek bar position is the size minus 12, the
     * label mirrors the pending size as the bar moves, and only OK stores it.
     */
    public void setFontTextSize() {
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_font_size_setting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView tvProgress = dialog.findViewById(R.id.tvProgress);
        SeekBar sbTextSize = dialog.findViewById(R.id.sbTextSize);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        currentTextSize = sharedPrefUtil.getFontSize();
        // The seek bar starts at a font size of 12
        sbTextSize.setProgress((int) (currentTextSize - 12));
        tvProgress.setText("" + currentTextSize);

        sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an int offset, so every selectable size is a whole number of at
                // least 12; the upper bound comes from the layout's max.
                currentTextSize = 12 + progress;
                tvProgress.setText("" + currentTextSize);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK updates the settings label and storage from the same pending value, so the
                // two match.
                tvTokenFontSize.setText("" + currentTextSize);
                sharedPrefUtil.setFontSize(currentTextSize);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves storage untouched. The changed currentTextSize is harmless because
                // the next open reloads it from storage.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the shared dialog for choosing a token tap action; isFor 1 edits the single-tap action
     * and any other value edits the double-tap action. Codes map to rows as 0 nothing, 1
     * hide/show, 2 edit, 3 copy, 4 show QR and 5 delete. Only OK persists the choice.
     */
    @SuppressLint("SetTextI18n")
    public void setOnClickItemDoubleSingle(int isFor) {
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_single_double_tap);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        RelativeLayout rllNothing = dialog.findViewById(R.id.rlNothing);
        RelativeLayout rlHideShow = dialog.findViewById(R.id.rlTokenHideShow);
        RelativeLayout rlEditToken = dialog.findViewById(R.id.rlEditToken);
        RelativeLayout rlCopyToken = dialog.findViewById(R.id.rlCopyToClipboard);
        RelativeLayout rlShowQR = dialog.findViewById(R.id.rlShowQR);
        RelativeLayout rlDelete = dialog.findViewById(R.id.rlDelete);
        ImageView ivNothing = dialog.findViewById(R.id.ivNothing);
        ImageView ivHideShow = dialog.findViewById(R.id.ivHideAndShow);
        ImageView ivEditToken = dialog.findViewById(R.id.ivEditToken);
        ImageView ivCopyToken = dialog.findViewById(R.id.ivCopyToClipboard);
        ImageView ivShowQR = dialog.findViewById(R.id.ivShowQR);
        ImageView ivDelete = dialog.findViewById(R.id.ivDelete);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);


        // Both branches differ only in the title and which stored code they read. All marks are
        // reset first, then the row for the stored code is checked. A code outside 0 to 5 leaves
        // every row unchecked while selectedValue still holds it.
        if (isFor == 1) {
            tvTitle.setText("Choose Single Tap Action");

            selectedValue = sharedPrefUtil.getSingleTapMode();


            ivNothing.setImageResource(R.drawable.ic_unchecked);
            ivHideShow.setImageResource(R.drawable.ic_unchecked);
            ivEditToken.setImageResource(R.drawable.ic_unchecked);
            ivCopyToken.setImageResource(R.drawable.ic_unchecked);
            ivShowQR.setImageResource(R.drawable.ic_unchecked);
            ivDelete.setImageResource(R.drawable.ic_unchecked);

            if (selectedValue == 0) {
                ivNothing.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 1) {
                ivHideShow.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 2) {
                ivEditToken.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 3) {
                ivCopyToken.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 4) {
                ivShowQR.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 5) {
                ivDelete.setImageResource(R.drawable.ic_checked);
            }
        } else {
            tvTitle.setText("Choose Double Tap Action");
            selectedValue = sharedPrefUtil.getDoubleTapMode();
            ivNothing.setImageResource(R.drawable.ic_unchecked);
            ivHideShow.setImageResource(R.drawable.ic_unchecked);
            ivEditToken.setImageResource(R.drawable.ic_unchecked);
            ivCopyToken.setImageResource(R.drawable.ic_unchecked);
            ivShowQR.setImageResource(R.drawable.ic_unchecked);
            ivDelete.setImageResource(R.drawable.ic_unchecked);

            if (selectedValue == 0) {
                ivNothing.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 1) {
                ivHideShow.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 2) {
                ivEditToken.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 3) {
                ivCopyToken.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 4) {
                ivShowQR.setImageResource(R.drawable.ic_checked);
            } else if (selectedValue == 5) {
                ivDelete.setImageResource(R.drawable.ic_checked);
            }
        }

        // Each row listener checks its own mark, unchecks the other five and sets the matching
        // code. This keeps exactly one row marked and in step with selectedValue, much like a
        // radio group.
        rllNothing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_checked);
                ivHideShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToken.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 0;
            }
        });

        rlHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideShow.setImageResource(R.drawable.ic_checked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToken.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 1;
            }
        });

        rlEditToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_checked);
                ivCopyToken.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 2;
            }
        });

        rlCopyToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToken.setImageResource(R.drawable.ic_checked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 3;
            }
        });

        rlShowQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToken.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_checked);
                ivDelete.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 4;
            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNothing.setImageResource(R.drawable.ic_unchecked);
                ivHideShow.setImageResource(R.drawable.ic_unchecked);
                ivEditToken.setImageResource(R.drawable.ic_unchecked);
                ivCopyToken.setImageResource(R.drawable.ic_unchecked);
                ivShowQR.setImageResource(R.drawable.ic_unchecked);
                ivDelete.setImageResource(R.drawable.ic_checked);
                selectedValue = 5;
            }
        });

        // Writes the pending code to the setting chosen by isFor, then refreshes both summary
        // labels from storage; only the edited one can have changed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFor == 1) {
                    sharedPrefUtil.setSingleTapMode(selectedValue);
                } else {
                    sharedPrefUtil.setDoubleTapMode(selectedValue);
                }
                tVSelectedSingleTap.setText(getSelectedAction(sharedPrefUtil.getSingleTapMode()));
                tvSelectedDoubleTap.setText(getSelectedAction(sharedPrefUtil.getDoubleTapMode()));
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without writing, so the stored tap actions keep their previous
                // values.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the token-spacing dialog, using codes 0, 1 and 2 for the three rows. It follows the
     * same pattern as the tap dialog: reset the marks, check the stored code, let each row set the
     * pending code, and save only on OK.
     */
    public void setTokenWithSpaceDialog() {
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_split_token);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        ImageView ivNoSpace = dialog.findViewById(R.id.ivNoSpace);
        ImageView ivSpaceAfterThreeDigit = dialog.findViewById(R.id.ivSpaceAfterThreeDigit);
        ImageView ivSpaceAfterTwoDigit = dialog.findViewById(R.id.ivSpaceAfterTwoDigit);
        RelativeLayout rlNoSpace = dialog.findViewById(R.id.rlNoSpace);
        RelativeLayout rlSpaceAfterThreeDigit = dialog.findViewById(R.id.rlSpaceAfterThreeDigit);
        RelativeLayout rlSpaceAfterTwoDigit = dialog.findViewById(R.id.rlSpaceAfterTwoDigit);

        ivNoSpace.setImageResource(R.drawable.ic_unchecked);
        ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
        ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);
        // A stored code other than 0, 1 or 2 leaves all three rows unchecked until the user picks
        // one.
        currentSelectedSplitToken = sharedPrefUtil.getTokenSpace();
        if (currentSelectedSplitToken == 0) {
            ivNoSpace.setImageResource(R.drawable.ic_checked);
        } else if (currentSelectedSplitToken == 1) {
            ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_checked);
        } else if (currentSelectedSplitToken == 2) {
            ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_checked);
        }

        // Each row marks itself, clears the other two and sets currentSelectedSplitToken to its
        // code.
        rlNoSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNoSpace.setImageResource(R.drawable.ic_checked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);
                currentSelectedSplitToken = 0;
            }
        });

        rlSpaceAfterThreeDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNoSpace.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_checked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_unchecked);
                currentSelectedSplitToken = 1;
            }
        });

        rlSpaceAfterTwoDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNoSpace.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterThreeDigit.setImageResource(R.drawable.ic_unchecked);
                ivSpaceAfterTwoDigit.setImageResource(R.drawable.ic_checked);
                currentSelectedSplitToken = 2;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPrefUtil.setTokenSpace(currentSelectedSplitToken);
                // The label is built from the pending code directly rather than re-read from
                // storage. For example, choosing code 2 shows "Space after two digit".
                tvSpaceTokenOption.setText(getSelectedTokenSpaceOption(currentSelectedSplitToken));
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the timer-style dialog, with codes 0 number, 1 circle and 2 line. It reuses
     * selectedValue as the pending code and writes it only on OK.
     */
    public void setTokenTimerStyle() {
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timer_style);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        RelativeLayout rlNumberTimer = dialog.findViewById(R.id.rlNumberTimer);
        RelativeLayout rlCircleTimer = dialog.findViewById(R.id.rlCircleTimer);
        RelativeLayout rlLineTimer = dialog.findViewById(R.id.rlLineTimer);
        ImageView ivNumberTimer = dialog.findViewById(R.id.ivNumberTimer);
        ImageView ivCircleTimer = dialog.findViewById(R.id.ivCircleTimer);
        ImageView ivLineTimer = dialog.findViewById(R.id.ivLineTimer);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        int timerStyle = sharedPrefUtil.getTimerStyle();
        // The pending value is seeded from storage. Pressing OK without touching a row therefore
        // saves the current style unchanged.
        selectedValue = timerStyle;

        ivNumberTimer.setImageResource(R.drawable.ic_unchecked);
        ivCircleTimer.setImageResource(R.drawable.ic_unchecked);
        ivLineTimer.setImageResource(R.drawable.ic_unchecked);

        if (timerStyle == 0) {
            ivNumberTimer.setImageResource(R.drawable.ic_checked);
        } else if (timerStyle == 1) {
            ivCircleTimer.setImageResource(R.drawable.ic_checked);
        } else if (timerStyle == 2) {
            ivLineTimer.setImageResource(R.drawable.ic_checked);
        }

        // Each row marks itself, clears the other two and sets selectedValue to its code.
        rlNumberTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNumberTimer.setImageResource(R.drawable.ic_checked);
                ivCircleTimer.setImageResource(R.drawable.ic_unchecked);
                ivLineTimer.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 0;
            }
        });

        rlCircleTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNumberTimer.setImageResource(R.drawable.ic_unchecked);
                ivCircleTimer.setImageResource(R.drawable.ic_checked);
                ivLineTimer.setImageResource(R.drawable.ic_unchecked);
                selectedValue = 1;
            }
        });

        rlLineTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNumberTimer.setImageResource(R.drawable.ic_unchecked);
                ivCircleTimer.setImageResource(R.drawable.ic_unchecked);
                ivLineTimer.setImageResource(R.drawable.ic_checked);
                selectedValue = 2;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPrefUtil.setTimerStyle(selectedValue);
                // The label is refreshed by reading the style back from storage after writing it.
                tvProgressStyle.setText(getSelectedTimerAction(sharedPrefUtil.getTimerStyle()));
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Maps a spacing code to its label; any code other than 1 or 2, including 0, yields "No
     * Space".
     */
    public String getSelectedTokenSpaceOption(int selectedAction) {
        if (selectedAction == 1) {
            return "Space after One digit";
        } else if (selectedAction == 2) {
            return "Space after two digit";
        } else {
            return "No Space";
        }
    }

    /**
     * Maps a tap-action code to its label for both summary rows. Codes 0 to 4 have explicit
     * labels, and every other value, including 5 and anything out of range, yields "Delete".
     */
    public String getSelectedAction(int selectedAction) {
        if (selectedAction == 0) {
            return "Nothing";
        } else if (selectedAction == 1) {
            return "Token Hide/Show";
        } else if (selectedAction == 2) {
            return "Edit Token";
        } else if (selectedAction == 3) {
            return "Copy To Clipboard";
        } else if (selectedAction == 4) {
            return "Show QR";
        } else {
            return "Delete";
        }
    }

    /**
     * Maps a timer-style code to its label. 0 and 1 are explicit, and every other value yields
     * "Line Timer", so unknown stored codes display as the line style.
     */
    public String getSelectedTimerAction(int selectedAction) {
        if (selectedAction == 0) {
            return "Number Timer";
        } else if (selectedAction == 1) {
            return "Circle Timer";
        } else {
            return "Line Timer";
        }
    }

}
