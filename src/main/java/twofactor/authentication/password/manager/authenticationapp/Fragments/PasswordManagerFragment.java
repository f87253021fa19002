/*
 * Shows four kinds of saved vault items (login passwords, credit cards, identities and notes) in
 * four collapsible sections, each a RecyclerView filled from DBHelper. onCreateView finds the
 * views and wires the accordion headers, and onResume re-reads all four lists from the database,
 * refreshes the counts and builds new adapters that hand row taps back to this fragment. OnClick
 * picks one of four detail dialogs by the tapped view's id, and each dialog reads the item at pos
 * from the matching list field. From a dialog the user can copy fields to the clipboard, start an
 * edit activity or delete the row from both the database and the list. The add button opens a
 * chooser that starts the add activities, and the login and card dialogs share the star,
 * isPasswordShow and isPin fields.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.Adapter.SavedCardAdapter;
import twofactor.authentication.password.manager.authenticationapp.Adapter.SavedIdentityAdapter;
import twofactor.authentication.password.manager.authenticationapp.Adapter.SavedLoginPasswordAdapter;
import twofactor.authentication.password.manager.authenticationapp.Adapter.SavedNoteAdapter;
import twofactor.authentication.password.manager.authenticationapp.AddCreditCardActivity;
import twofactor.authentication.password.manager.authenticationapp.AddIdentityActivity;
import twofactor.authentication.password.manager.authenticationapp.AddLoginDetailActivity;
import twofactor.authentication.password.manager.authenticationapp.AddNoteActivity;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.LoginCategoryActivity;
import twofactor.authentication.password.manager.authenticationapp.Model.AccountLoginModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SaveIdentityModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedCardModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedNoteModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

/**
 * Acts as the OnItemClickListener for all four adapters, so one OnClick method receives taps from
 * every section and must tell them apart by view id.
 */
public class PasswordManagerFragment extends Fragment implements OnItemClickListener {
    /**
     * Created in onCreateView and used by onResume and every delete handler, so those rely on the
     * view having been created first, which the fragment lifecycle ensures for onResume.
     */
    DBHelper dbHelper;
    LinearLayout btnAddPassword;
    RecyclerView rvSavedPassword, rvSavedNote, rvSavedIdentity, rvSavedCreditCard;
    /**
     * The field initialisers only matter before the first onResume, which replaces each field with
     * the list DBHelper returns; each detail dialog indexes into whatever list the field holds at
     * the time.
     */
    List<AccountLoginModel> accountLoginModelList = new ArrayList<>();
    List<SavedNoteModel> savedNoteModelList = new ArrayList<>();
    List<SaveIdentityModel> savedIdentityModelList = new ArrayList<>();
    List<SavedCardModel> savedCardModelList = new ArrayList<>();
    /**
     * A new adapter is built on every onResume, and the delete handlers call notifyDataSetChanged
     * on whichever adapter the field holds at that moment.
     */
    SavedCardAdapter savedCardAdapter;
    SavedNoteAdapter savedNoteAdapter;
    SavedIdentityAdapter savedIdentityAdapter;
    SavedLoginPasswordAdapter savedLoginPasswordAdapter;
    TextView tvAccountPasswordCount, tvNoteCount, tvIdentityCount, tvCreditCardCount;
    /**
     * isPasswordShow records whether the login dialog shows the real password, and isPin does the
     * same for the card PIN; each is reset when its dialog opens.
     */
    boolean isPasswordShow = false, isPin = false;
    /**
     * Holds the mask text, with one asterisk per character of the secret being hidden; for
     * example, a 5-character password gives "*****". It is rebuilt from empty each time the login
     * or card dialog opens.
     */
    String star = "";
    /**
     * Each section has four parts: a card, a clickable header row, a collapsible body and an arrow
     * icon that shows whether the body is open.
     */
    MaterialCardView cvLoginPassword, cvCreditCard, cvIdentity, cvNote;
    RelativeLayout rlLoginPasswordClick, rlCreditCardClick, rlIdentityClick, rlNoteClick;
    LinearLayout llLoginHideView, llCreditCardHideView, llIdentityHideView, llNoteHideView;
    ImageView img_login_expand, img_card_expand, img_identity_expand, img_note_expand;
    /**
     * Used only to log button taps in the add chooser and in the detail dialogs' edit buttons.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_password_manager, container, false);

        // getActivity() is usable here because onCreateView runs only while the fragment is
        // attached to its activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        dbHelper = new DBHelper(getActivity());
        cvLoginPassword = view.findViewById(R.id.cvLoginPassword);
        llLoginHideView = view.findViewById(R.id.llLoginHideView);
        rlLoginPasswordClick = view.findViewById(R.id.rlLoginPasswordClick);

        cvCreditCard = view.findViewById(R.id.cvCreditCard);
        rlCreditCardClick = view.findViewById(R.id.rlCreditCardClick);
        llCreditCardHideView = view.findViewById(R.id.llCreditCardHideView);

        cvIdentity = view.findViewById(R.id.cvIdentity);
        rlIdentityClick = view.findViewById(R.id.rlIdentityClick);
        llIdentityHideView = view.findViewById(R.id.llIdentityHideView);

        cvNote = view.findViewById(R.id.cvNote);
        rlNoteClick = view.findViewById(R.id.rlNoteClick);
        llNoteHideView = view.findViewById(R.id.llNoteHideView);

        tvAccountPasswordCount = view.findViewById(R.id.tvAccountPasswordCount);
        rvSavedPassword = view.findViewById(R.id.rvSavedPassword);

        rvSavedNote = view.findViewById(R.id.rvSavedNote);
        tvNoteCount = view.findViewById(R.id.tvNoteCount);

        rvSavedIdentity = view.findViewById(R.id.rvSavedIdentity);
        tvIdentityCount = view.findViewById(R.id.tvIdentityCount);

        rvSavedCreditCard = view.findViewById(R.id.rvSavedCreditCard);
        tvCreditCardCount = view.findViewById(R.id.tvCreditCardCount);

        // Each list gets a vertical LinearLayoutManager here, but no adapter; adapters are
        // attached in onResume once the data has been read.
        rvSavedPassword.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSavedPassword.setItemAnimator(new DefaultItemAnimator());

        rvSavedNote.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSavedNote.setItemAnimator(new DefaultItemAnimator());

        rvSavedIdentity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSavedIdentity.setItemAnimator(new DefaultItemAnimator());

        rvSavedCreditCard.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSavedCreditCard.setItemAnimator(new DefaultItemAnimator());

        btnAddPassword = view.findViewById(R.id.btnAddPassword);
        // The add button only opens the chooser dialog; the chosen add activity is started from
        // there.
        btnAddPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialogOption();
            }
        });

        img_login_expand = view.findViewById(R.id.img_login_expand);
        img_card_expand = view.findViewById(R.id.img_card_expand);
        img_identity_expand = view.findViewById(R.id.img_identity_expand);
        img_note_expand = view.findViewById(R.id.img_note_expand);

        // The arrow icons are matched to the starting visibility the layout gives each body, so
        // any body that starts open shows the "less" arrow.
        if (llLoginHideView.getVisibility() == View.VISIBLE) {
            img_login_expand.setImageResource(R.drawable.baseline_expand_less_24);
        }

        if (llCreditCardHideView.getVisibility() == View.VISIBLE) {
            img_card_expand.setImageResource(R.drawable.baseline_expand_less_24);
        }

        if (llIdentityHideView.getVisibility() == View.VISIBLE) {
            img_identity_expand.setImageResource(R.drawable.baseline_expand_less_24);
        }

        if (llNoteHideView.getVisibility() == View.VISIBLE) {
            img_note_expand.setImageResource(R.drawable.baseline_expand_less_24);
        }

        // Accordion behaviour: tapping a header toggles its own body and collapses the other
        // three, so after any header tap at most one body is open. For example, with Login open,
        // tapping Card hides Login and opens Card with a "less" arrow.
        rlLoginPasswordClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The other three arrows are reset to "more" without checking their state, because
                // those sections are all closed by the steps below.
                img_card_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_identity_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_note_expand.setImageResource(R.drawable.baseline_expand_more_24);

                if (llCreditCardHideView.getVisibility() == View.VISIBLE) {
                    llCreditCardHideView.setVisibility(View.GONE);
                }

                if (llIdentityHideView.getVisibility() == View.VISIBLE) {
                    llIdentityHideView.setVisibility(View.GONE);
                }

                // The tapped section's new state depends on its current visibility, and GONE
                // rather than INVISIBLE removes the body from the layout so the sections below
                // move up.
                if (llLoginHideView.getVisibility() == View.VISIBLE) {
                    llLoginHideView.setVisibility(View.GONE);
                    img_login_expand.setImageResource(R.drawable.baseline_expand_more_24);
                } else {
                    llLoginHideView.setVisibility(View.VISIBLE);
                    img_login_expand.setImageResource(R.drawable.baseline_expand_less_24);
                }

                if (llNoteHideView.getVisibility() == View.VISIBLE) {
                    llNoteHideView.setVisibility(View.GONE);
                }
            }
        });

        // Same accordion pattern as the login header, with the card section as the one that
        // toggles.
        rlCreditCardClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_login_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_identity_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_note_expand.setImageResource(R.drawable.baseline_expand_more_24);

                if (llLoginHideView.getVisibility() == View.VISIBLE) {
                    llLoginHideView.setVisibility(View.GONE);
                }

                if (llIdentityHideView.getVisibility() == View.VISIBLE) {
                    llIdentityHideView.setVisibility(View.GONE);
                }

                if (llCreditCardHideView.getVisibility() == View.VISIBLE) {
                    llCreditCardHideView.setVisibility(View.GONE);
                    img_card_expand.setImageResource(R.drawable.baseline_expand_more_24);
                } else {
                    llCreditCardHideView.setVisibility(View.VISIBLE);
                    img_card_expand.setImageResource(R.drawable.baseline_expand_less_24);
                }

                if (llNoteHideView.getVisibility() == View.VISIBLE) {
                    llNoteHideView.setVisibility(View.GONE);
                }

            }
        });

        // Same accordion pattern, with the identity section as the one that toggles.
        rlIdentityClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_login_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_card_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_note_expand.setImageResource(R.drawable.baseline_expand_more_24);

                if (llLoginHideView.getVisibility() == View.VISIBLE) {
                    llLoginHideView.setVisibility(View.GONE);
                }

                if (llCreditCardHideView.getVisibility() == View.VISIBLE) {
                    llCreditCardHideView.setVisibility(View.GONE);
                }

                if (llIdentityHideView.getVisibility() == View.VISIBLE) {
                    llIdentityHideView.setVisibility(View.GONE);
                    img_identity_expand.setImageResource(R.drawable.baseline_expand_more_24);
                } else {
                    llIdentityHideView.setVisibility(View.VISIBLE);
                    img_identity_expand.setImageResource(R.drawable.baseline_expand_less_24);
                }

                if (llNoteHideView.getVisibility() == View.VISIBLE) {
                    llNoteHideView.setVisibility(View.GONE);
                }
            }
        });

        // Same accordion pattern, with the note section as the one that toggles.
        rlNoteClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_login_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_card_expand.setImageResource(R.drawable.baseline_expand_more_24);
                img_identity_expand.setImageResource(R.drawable.baseline_expand_more_24);

                if (llLoginHideView.getVisibility() == View.VISIBLE) {
                    llLoginHideView.setVisibility(View.GONE);
                }

                if (llCreditCardHideView.getVisibility() == View.VISIBLE) {
                    llCreditCardHideView.setVisibility(View.GONE);
                }

                if (llIdentityHideView.getVisibility() == View.VISIBLE) {
                    llIdentityHideView.setVisibility(View.GONE);
                }

                if (llNoteHideView.getVisibility() == View.VISIBLE) {
                    llNoteHideView.setVisibility(View.GONE);
                    img_note_expand.setImageResource(R.drawable.baseline_expand_more_24);
                } else {
                    llNoteHideView.setVisibility(View.VISIBLE);
                    img_note_expand.setImageResource(R.drawable.baseline_expand_less_24);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Empties the lists the previous adapters still point at, then each field is replaced by a
        // fresh list read from the database, so a returning screen picks up items added, edited or
        // deleted elsewhere.
        accountLoginModelList.clear();
        savedNoteModelList.clear();
        savedIdentityModelList.clear();
        savedCardModelList.clear();

        accountLoginModelList = dbHelper.getAllLoginPassword();
        // The count is shown in brackets; for example, three saved logins display "(3)".
        tvAccountPasswordCount.setText("(" + accountLoginModelList.size() + ")");
        if (accountLoginModelList.isEmpty()) {
            // An empty section hides its arrow with INVISIBLE, which keeps the arrow's space in
            // the header, instead of GONE.
            img_login_expand.setVisibility(View.INVISIBLE);
        } else {
            img_login_expand.setVisibility(View.VISIBLE);
        }
        savedNoteModelList = dbHelper.getAllSavedNote();
        tvNoteCount.setText("(" + savedNoteModelList.size() + ")");
        if (savedNoteModelList.isEmpty()) {
            img_note_expand.setVisibility(View.INVISIBLE);
        } else {
            img_note_expand.setVisibility(View.VISIBLE);
        }
        savedIdentityModelList = dbHelper.getAllIdentity();
        tvIdentityCount.setText("(" + savedIdentityModelList.size() + ")");
        if (savedIdentityModelList.isEmpty()) {
            img_identity_expand.setVisibility(View.INVISIBLE);
        } else {
            img_identity_expand.setVisibility(View.VISIBLE);
        }
        savedCardModelList = dbHelper.getAllSavedCard();
        tvCreditCardCount.setText("(" + savedCardModelList.size() + ")");
        if (savedCardModelList.isEmpty()) {
            img_card_expand.setVisibility(View.INVISIBLE);
        } else {
            img_card_expand.setVisibility(View.VISIBLE);
        }
        // Adapters are rebuilt around the new lists, with this fragment passed as their click
        // listener, so the pos a tap reports indexes the same list the detail dialogs read.
        savedLoginPasswordAdapter = new SavedLoginPasswordAdapter(getContext(), accountLoginModelList, this);
        rvSavedPassword.setAdapter(savedLoginPasswordAdapter);
        savedNoteAdapter = new SavedNoteAdapter(getContext(), savedNoteModelList, this);
        rvSavedNote.setAdapter(savedNoteAdapter);
        savedIdentityAdapter = new SavedIdentityAdapter(getContext(), savedIdentityModelList, this);
        rvSavedIdentity.setAdapter(savedIdentityAdapter);
        savedCardAdapter = new SavedCardAdapter(getContext(), savedCardModelList, this);
        rvSavedCreditCard.setAdapter(savedCardAdapter);
    }

    public void selectDialogOption() {

        // The chooser uses a custom animation style and fills the screen, and the transparent
        // window background lets the layout's own background show instead of the default dialog
        // frame.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogUpDownAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_password_option);
        // setLayout is called after setContentView so that the window, not just the content, is
        // stretched to match the parent in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        LinearLayout btnLogin = dialog.findViewById(R.id.btnLogin);
        LinearLayout btnCreditCard = dialog.findViewById(R.id.btnCreditCard);
        LinearLayout btnIdentity = dialog.findViewById(R.id.btnIdentity);
        LinearLayout btnNote = dialog.findViewById(R.id.btnNote);

        // Each option logs an analytics event carrying the tapped view's id, closes the chooser
        // and then starts its activity.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabLoginBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabLoginBtnClick", params);
                dialog.dismiss();
                // The login option opens a category screen with no actionMode extra, while the
                // other three options go straight to their add screens with actionMode "Add".
                Intent intent = new Intent(getActivity(), LoginCategoryActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
                // activities above it are finished and that instance is brought to the front
                // instead of a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabCardBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabCardBtnClick", params);
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), AddCreditCardActivity.class);
                // "Add" uses the same actionMode key that the detail dialogs fill with "Edit" plus
                // an "id" extra.
                intent.putExtra("actionMode", "Add");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabIdentityBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabIdentityBtnClick", params);
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), AddIdentityActivity.class);
                intent.putExtra("actionMode", "Add");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabNoteBtnClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabNoteBtnClick", params);
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), AddNoteActivity.class);
                intent.putExtra("actionMode", "Add");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The dialog is shown only after every listener is attached.
        dialog.show();
    }

    /**
     * Taps are told apart by the id of the view the adapter reports, and a view id that matches
     * none of the four root ids is ignored. pos indexes the list of whichever section was tapped.
     */
    @Override
    public void OnClick(View view, int pos) {
        if (view.getId() == R.id.rlMainLogin) {
            openLoginViewDetail(pos);
        } else if (view.getId() == R.id.rlCardMain) {
            openCreditCardViewDetail(pos);
        } else if (view.getId() == R.id.rlIdentityMain) {
            openIdentityViewDetail(pos);
        } else if (view.getId() == R.id.rlNoteMain) {
            openNoteViewDetail(pos);
        }
    }

    // Dialog open for view login detail
    public void openLoginViewDetail(int pos) {

        // star and isPasswordShow are cleared before masking, because the fields keep the mask and
        // the shown state from whichever dialog was opened last.
        star = "";
        isPasswordShow = false;
        // Unlike the add chooser, this dialog keeps its default size and has no animation style;
        // only the title bar and the window background are removed.
        Dialog viewDialog = new Dialog(getActivity());
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.dialog_view_login_details);
        viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvUserName = viewDialog.findViewById(R.id.tvUserName);
        TextView tvCreatedDate = viewDialog.findViewById(R.id.tvCreatedDate);
        TextView tvPassword = viewDialog.findViewById(R.id.tvPassword);
        TextView tvURL = viewDialog.findViewById(R.id.tvURL);
        TextView tvNote = viewDialog.findViewById(R.id.tvNote);
        TextView tvAccountName = viewDialog.findViewById(R.id.tvAccountName);

        ImageView ivCopyUserName = viewDialog.findViewById(R.id.ivUserCopy);
        ImageView ivPassHide = viewDialog.findViewById(R.id.ivPassHide);
        ImageView ivCopyURL = viewDialog.findViewById(R.id.ivCopyURL);
        ImageView ivOpenURL = viewDialog.findViewById(R.id.ivUrlOpen);
        ImageView ivClose = viewDialog.findViewById(R.id.ivClose);
        ImageView ivThumb = viewDialog.findViewById(R.id.ivThumb);

        LinearLayout btnEdit = viewDialog.findViewById(R.id.btnEdit);
        LinearLayout btnDelete = viewDialog.findViewById(R.id.btnDelete);

        // Edit closes the dialog, logs the tap and opens the login editor with this row's database
        // id and actionMode "Edit". The list is then re-read in onResume when the fragment comes
        // back into view.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewDialog.dismiss();
                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabLoginDetailClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabLoginDetailClick", params);
                Intent toEdit = new Intent(getActivity(), AddLoginDetailActivity.class);
                toEdit.putExtra("id", accountLoginModelList.get(pos).getId());
                toEdit.putExtra("actionMode", "Edit");
                startActivity(toEdit);
            }
        });

        // Delete removes the row in three steps: the database record by its id passed as a string,
        // then the list entry at pos, then an adapter refresh and a recount. For example, deleting
        // one of four logins leaves "(3)".
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
                // The id must be read before remove(pos), because removing an entry shifts every
                // later entry down by one index.
                dbHelper.deleteAccountLogin(String.valueOf(accountLoginModelList.get(pos).getId()));
                accountLoginModelList.remove(pos);
                savedLoginPasswordAdapter.notifyDataSetChanged();
                tvAccountPasswordCount.setText("(" + accountLoginModelList.size() + ")");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
            }
        });

        // The mask length follows the stored password length; for example, an 8-character password
        // becomes eight asterisks. The mask is built once and reused by the toggle below.
        for (int i = 0; i < accountLoginModelList.get(pos).getPassword().length(); i++) {

            star = star + "*";
        }

        ivCopyUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each copy button puts the raw stored value on the clipboard whether or not the
                // password is currently shown.
                copyText(accountLoginModelList.get(pos).getUserName());
            }
        });
        viewDialog.findViewById(R.id.ivPasswordCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(accountLoginModelList.get(pos).getPassword());
            }
        });

        ivCopyURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                copyText(accountLoginModelList.get(pos).getAccountSite());
            }
        });

        ivOpenURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
                // The stored site text is parsed as a URI and sent as ACTION_VIEW, so the system
                // picks whichever installed app handles that URI; the dialog is closed first.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(accountLoginModelList.get(pos).getAccountSite()));
                startActivity(browserIntent);
            }
        });

        // This toggle swaps the password text between the real value and the mask. isPasswordShow
        // is reset when the dialog opens, so each dialog starts masked and the first tap shows it.
        ivPassHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isPasswordShow) {
                    tvPassword.setText(accountLoginModelList.get(pos).getPassword());
                    ivPassHide.setImageResource(R.drawable.ic_hide_token);
                    isPasswordShow = true;
                } else {
                    tvPassword.setText(star);
                    ivPassHide.setImageResource(R.drawable.show_pass);
                    isPasswordShow = false;
                }
            }
        });

        // The creation date is stored as epoch milliseconds in a string and turned into readable
        // text by convertDate.
        tvCreatedDate.setText(convertDate(accountLoginModelList.get(pos).getCreatedDate()));
        tvAccountName.setText(accountLoginModelList.get(pos).getAccountName());
        tvUserName.setText(accountLoginModelList.get(pos).getUserName());
        // The password starts masked; only the toggle puts the real value in the view.
        tvPassword.setText(star);
        tvURL.setText(accountLoginModelList.get(pos).getAccountSite());
        tvNote.setText(accountLoginModelList.get(pos).getNote());

        // The thumbnail is loaded from the app's assets as icon_image/<logoName>.png, so the
        // logo name must match an asset file name exactly, including case.
        Glide.with(getActivity()).load("file:///android_asset/icon_image/" + accountLoginModelList.get(pos).getLogoName() + ".png").into(ivThumb);
        viewDialog.show();
    }

    // Dialog open for view Card detail
    public void openCreditCardViewDetail(int pos) {

        // The card dialog reuses the same star field as the login dialog, so it is reset here
        // before the PIN mask is built, together with the PIN's shown state.
        star = "";
        // isPin is the card dialog's own flag, separate from isPasswordShow, but star is shared
        // with the login dialog.
        isPin = false;
        // Plain dialog built the same way as the login one, with no title and a transparent window
        // background.
        Dialog viewDialog = new Dialog(getActivity());
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.dialog_view_credit_card);
        viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvCreatedDate = viewDialog.findViewById(R.id.tvCreatedDate);
        ImageView ivClose = viewDialog.findViewById(R.id.ivClose);

        // convertDate requires the card's created-date string to hold a decimal millisecond count.
        tvCreatedDate.setText(convertDate(savedCardModelList.get(pos).getCardCreatedDate()));
        LinearLayout btnEdit = viewDialog.findViewById(R.id.btnEdit);
        LinearLayout btnDelete = viewDialog.findViewById(R.id.btnDelete);

        // Edit logs the tap, closes the dialog and opens the card editor in "Edit" mode with this
        // card's database id.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabCardDetailClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabCardDetailClick", params);
                viewDialog.dismiss();
                Intent toEdit = new Intent(getActivity(), AddCreditCardActivity.class);
                toEdit.putExtra("id", savedCardModelList.get(pos).getId());
                toEdit.putExtra("actionMode", "Edit");
                startActivity(toEdit);
            }
        });

        // Delete follows the same order as the login delete: database first by id, then the list
        // entry, then the adapter and the count.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
                dbHelper.deleteCARD(String.valueOf(savedCardModelList.get(pos).getId()));
                savedCardModelList.remove(pos);
                savedCardAdapter.notifyDataSetChanged();
                tvCreditCardCount.setText("(" + savedCardModelList.size() + ")");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewDialog.dismiss();
            }
        });

        // The PIN mask is sized to the stored PIN; for example, "1234" becomes "****".
        for (int i = 0; i < savedCardModelList.get(pos).getCardPin().length(); i++) {

            star = star + "*";
        }

        TextView tvTitle = viewDialog.findViewById(R.id.tvTitle);
        TextView tvCardHolderName = viewDialog.findViewById(R.id.tvCardHolderName);
        TextView tvCardNumber = viewDialog.findViewById(R.id.tvCardNumber);
        TextView tvCardType = viewDialog.findViewById(R.id.tvCardType);
        TextView tvExpiryMonth = viewDialog.findViewById(R.id.tvExpiryMonth);
        TextView tvCVV = viewDialog.findViewById(R.id.tvCVV);
        TextView tvCardPIN = viewDialog.findViewById(R.id.tvCardPIN);
        TextView tvNote = viewDialog.findViewById(R.id.tvNote);

        ImageView ivCardHolderNameCopy = viewDialog.findViewById(R.id.ivCardHolderNameCopy);
        ImageView ivCardNumberCopy = viewDialog.findViewById(R.id.ivCardNumberCopy);
        ImageView ivCardPINCopy = viewDialog.findViewById(R.id.ivCardPINCopy);

        ImageView ivCardPINHide = viewDialog.findViewById(R.id.ivCardPINHide);

        // Title, holder name, number, type, expiry and CVV are set as plain text; only the PIN
        // view gets the mask.
        tvTitle.setText(savedCardModelList.get(pos).getCardTitle());
        tvCardHolderName.setText(savedCardModelList.get(pos).getCardHolderName());
        tvCardNumber.setText(savedCardModelList.get(pos).getCardNumber());
        tvCardType.setText(savedCardModelList.get(pos).getCardType());
        tvExpiryMonth.setText(savedCardModelList.get(pos).getCardExpiryMonth());
        tvCVV.setText(savedCardModelList.get(pos).getCardCVV());
        // The PIN starts masked and changes only through the toggle below.
        tvCardPIN.setText(star);
        tvNote.setText(savedCardModelList.get(pos).getCardNote());

        // Swaps the PIN text between the real value and the mask. isPin is reset when the dialog
        // opens, like isPasswordShow, so the first tap shows the PIN.
        ivCardPINHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isPin) {
                    tvCardPIN.setText(savedCardModelList.get(pos).getCardPin());
                    ivCardPINHide.setImageResource(R.drawable.ic_hide_token);
                    isPin = true;
                } else {
                    tvCardPIN.setText(star);
                    ivCardPINHide.setImageResource(R.drawable.show_pass);
                    isPin = false;
                }
            }
        });

        // The holder name, card number and PIN each have a copy button that copies the stored
        // value, whatever the PIN view currently shows.
        ivCardHolderNameCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                copyText(savedCardModelList.get(pos).getCardHolderName());
            }
        });

        ivCardNumberCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                copyText(savedCardModelList.get(pos).getCardNumber());
            }
        });

        ivCardPINCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                copyText(savedCardModelList.get(pos).getCardPin());
            }
        });

        viewDialog.show();
    }

    // Dialog open for view Identity detail
    public void openIdentityViewDetail(int pos) {

        // The identity dialog has nothing to mask, so it neither touches nor resets star or the
        // toggle flags.
        Dialog viewDialog = new Dialog(getActivity());
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.dialog_view_identity);
        viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvCreatedDate = viewDialog.findViewById(R.id.tvCreatedDate);

        ImageView ivClose = viewDialog.findViewById(R.id.ivClose);
        // Requires the identity's created-date string to hold a decimal millisecond count, as
        // convertDate does.
        tvCreatedDate.setText(convertDate(savedIdentityModelList.get(pos).getCreatedDate()));
        LinearLayout btnEdit = viewDialog.findViewById(R.id.btnEdit);
        LinearLayout btnDelete = viewDialog.findViewById(R.id.btnDelete);

        // Edit logs the tap, closes the dialog and opens the identity editor in "Edit" mode with
        // this identity's database id.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabIdentityDetailClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabIdentityDetailClick", params);
                viewDialog.dismiss();
                Intent toEdit = new Intent(getActivity(), AddIdentityActivity.class);
                toEdit.putExtra("id", savedIdentityModelList.get(pos).getId());
                toEdit.putExtra("actionMode", "Edit");
                startActivity(toEdit);
            }
        });

        // Delete removes the database record by id before removing list entry pos, then refreshes
        // the adapter and the count.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
                dbHelper.deleteIdentity(String.valueOf(savedIdentityModelList.get(pos).getId()));
                savedIdentityModelList.remove(pos);
                savedIdentityAdapter.notifyDataSetChanged();
                tvIdentityCount.setText("(" + savedIdentityModelList.size() + ")");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
            }
        });

        TextView tvName = viewDialog.findViewById(R.id.tvName);
        TextView tvGender = viewDialog.findViewById(R.id.tvGender);
        TextView tvBirthday = viewDialog.findViewById(R.id.tvBirthday);
        TextView tvOccupation = viewDialog.findViewById(R.id.tvOccupation);
        TextView tvCompany = viewDialog.findViewById(R.id.tvCompany);
        TextView tvDepartment = viewDialog.findViewById(R.id.tvDepartment);
        TextView tvJobTitle = viewDialog.findViewById(R.id.tvJobTitle);
        TextView tvAddress = viewDialog.findViewById(R.id.tvAddress);
        TextView tvEmail = viewDialog.findViewById(R.id.tvEmail);
        TextView tvMobileNo = viewDialog.findViewById(R.id.tvMobileNo);
        TextView tvHomePhone = viewDialog.findViewById(R.id.tvHomePhone);
        TextView tvNote = viewDialog.findViewById(R.id.tvNote);

        // First, middle and last names are joined with single spaces, so an empty middle name
        // leaves two spaces; for example, "Ann", "" and "Lee" give "Ann  Lee".
        tvName.setText(savedIdentityModelList.get(pos).getFirstName() + " " + savedIdentityModelList.get(pos).getMiddleName() + " " + savedIdentityModelList.get(pos).getLastName());
        tvGender.setText(savedIdentityModelList.get(pos).getGender());
        tvBirthday.setText(savedIdentityModelList.get(pos).getBirthday());
        tvOccupation.setText(savedIdentityModelList.get(pos).getOccupation());
        tvCompany.setText(savedIdentityModelList.get(pos).getCompany());
        tvDepartment.setText(savedIdentityModelList.get(pos).getDepartment());
        tvJobTitle.setText(savedIdentityModelList.get(pos).getJobTitle());
        tvAddress.setText(savedIdentityModelList.get(pos).getAddress());
        tvEmail.setText(savedIdentityModelList.get(pos).getEmail());
        tvMobileNo.setText(savedIdentityModelList.get(pos).getMobileNo());
        tvHomePhone.setText(savedIdentityModelList.get(pos).getPhoneNo());
        tvNote.setText(savedIdentityModelList.get(pos).getNote());

        viewDialog.show();
    }

    // Dialog open for view Note detail
    public void openNoteViewDetail(int pos) {

        // The note dialog also uses no shared mask or toggle state; all of its handlers read the
        // note at pos in savedNoteModelList.
        Dialog viewDialog = new Dialog(getActivity());
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.dialog_view_note);
        viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvCreatedDate = viewDialog.findViewById(R.id.tvCreatedDate);

        ImageView ivClose = viewDialog.findViewById(R.id.ivClose);
        ImageView ivNoteCopy = viewDialog.findViewById(R.id.ivNoteCopy);
        // The note's created date goes through convertDate, so it must be a decimal millisecond
        // string.
        tvCreatedDate.setText(convertDate(savedNoteModelList.get(pos).getCreatedDate()));

        LinearLayout btnEdit = viewDialog.findViewById(R.id.btnEdit);
        LinearLayout btnDelete = viewDialog.findViewById(R.id.btnDelete);

        // Edit logs the tap, closes the dialog and opens the note editor in "Edit" mode with this
        // note's database id.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle params = new Bundle();
                params.putInt("ACIAuthPassMgrTabNoteDetailClickId", view.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassMgrTabNoteDetailClick", params);
                viewDialog.dismiss();
                Intent toEdit = new Intent(getActivity(), AddNoteActivity.class);
                toEdit.putExtra("id", savedNoteModelList.get(pos).getId());
                toEdit.putExtra("actionMode", "Edit");
                startActivity(toEdit);
            }
        });

        // Delete reads the id, deletes the record, removes list entry pos, then refreshes the
        // adapter and the count, in that order.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewDialog.dismiss();
                dbHelper.deleteNote(String.valueOf(savedNoteModelList.get(pos).getId()));
                savedNoteModelList.remove(pos);
                savedNoteAdapter.notifyDataSetChanged();
                tvNoteCount.setText("(" + savedNoteModelList.size() + ")");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDialog.dismiss();
            }
        });

        // Copies only the note body; the title is displayed but has no copy button.
        ivNoteCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(savedNoteModelList.get(pos).getNote());
            }
        });

        TextView tvTitle = viewDialog.findViewById(R.id.tvTitle);
        TextView tvNote = viewDialog.findViewById(R.id.tvNote);

        tvTitle.setText(savedNoteModelList.get(pos).getTitle());
        tvNote.setText(savedNoteModelList.get(pos).getNote());

        viewDialog.show();

    }

    /**
     * Turns a string of epoch milliseconds into local date-time text such as "05/03/2021 02:30
     * PM". Long.parseLong throws NumberFormatException for a null, empty or non-numeric string,
     * and every detail dialog calls this while it is being built.
     */
    public String convertDate(String mills) {

        // The pattern gives day/month/four-digit year and a 12-hour clock with an AM/PM marker. A
        // new formatter is made on each call because SimpleDateFormat keeps internal state and is
        // not thread-safe.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        long millisecond = Long.parseLong(mills);
        System.out.println(millisecond);
        // Calendar.getInstance uses the device's default time zone, so the same stored value can
        // read differently on devices set to different zones. For example, 0 shows "01/01/1970
        // 12:00 AM" only in UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);

        return formatter.format(calendar.getTime());

    }

    /**
     * Replaces the current clipboard contents with the given text as a plain-text clip. It needs
     * the fragment to be attached to an activity, which holds while one of its dialogs is open.
     */
    public void copyText(String strToCopy) {

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description shown to the user; it does not affect what is
        // pasted.
        ClipData clip = ClipData.newPlainText("label", strToCopy);
        clipboard.setPrimaryClip(clip);
    }

}
