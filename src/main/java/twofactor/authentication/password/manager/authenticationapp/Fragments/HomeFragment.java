/*
 * Shows the saved tokens in a RecyclerView and handles the adapter's row callbacks; each callback
 * changes a token through TokenPersistence and then updates the list. The adapter changes its list
 * only through setTokens, so storage is read again on every resume, after a QR image result and
 * after a delete. Adding a token goes through a small dialog that either opens the manual form or
 * asks ImageListActivity for a QR string, which comes back in the "extra_qr" extra. onCreateView
 * creates the adapter and both stores that every other method uses.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import twofactor.authentication.password.manager.authenticationapp.AddSetupKeyActivity;
import twofactor.authentication.password.manager.authenticationapp.Adapter.TokenActionListener;
import twofactor.authentication.password.manager.authenticationapp.Adapter.TokenAdapter;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.ImageListActivity;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.tokens.MalformedTokenException;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;
import twofactor.authentication.password.manager.authenticationapp.util.Utils;

/**
 * Home tab: the token list, its row actions and the ways to add a token.
 */
public class HomeFragment extends Fragment implements TokenActionListener {

    /**
     * Matched in onActivityResult; results with any other request code are ignored there.
     */
    static final int REQUEST_QR_IMAGE = 11;
    /**
     * Side of the square QR bitmap in pixels; 512 × 512 needs a pixel array of 262,144 ints.
     */
    static final int QR_SIZE = 512;

    RecyclerView rv_tokens;
    TokenAdapter tokenAdapter;
    TokenPersistence tokenPersistence;
    DBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_screen, container, false);
        tokenPersistence = new TokenPersistence(requireContext());
        dbHelper = new DBHelper(requireContext());
        rv_tokens = view.findViewById(R.id.rv_tokens);
        rv_tokens.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter's Picasso instance is created here and shut down in onDestroyView, so each
        // view gets its own.
        tokenAdapter = new TokenAdapter(requireContext(), tokenPersistence.getTokens(), this);
        rv_tokens.setAdapter(tokenAdapter);
        view.findViewById(R.id.btnAddFloat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddOptions();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up tokens added or edited in AddSetupKeyActivity.
        tokenAdapter.setTokens(tokenPersistence.getTokens());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view builds a new adapter in onCreateView, so shutting this one down leaves
        // nothing behind that is still used.
        tokenAdapter.shutdown();
    }

    void showAddOptions() {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_setup_key_option);
        dialog.findViewById(R.id.btnAddSetupKey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is not still showing when the user returns.
                dialog.dismiss();
                startActivity(new Intent(getActivity(), AddSetupKeyActivity.class));
            }
        });
        dialog.findViewById(R.id.btnFromStorage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), ImageListActivity.class), REQUEST_QR_IMAGE);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent is ignored without a message.
        if (requestCode == REQUEST_QR_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The picked string is parsed as an otpauth URI; if Token rejects it, nothing is
                // saved and an error toast appears instead.
                tokenPersistence.save(new Token(data.getStringExtra("extra_qr")));
                Toast.makeText(getActivity(), R.string.token_added, Toast.LENGTH_SHORT).show();
                // Storage is read again so the adapter shows the new token.
                tokenAdapter.setTokens(tokenPersistence.getTokens());
            } catch (MalformedTokenException e) {
                Toast.makeText(getActivity(), R.string.invalid_token, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNewHOTPRequested(Token token) {
        // The token is changed in place and saved at once, so storage holds the new HOTP state.
        token.increment();
        tokenPersistence.save(token);
    }

    @Override
    public void setHiddenState(Token token, int position, boolean toHide) {
        token.setHidden(toHide);
        tokenPersistence.save(token);
        // Only this row is redrawn, since the list's length and order stay the same.
        tokenAdapter.notifyItemChanged(position);
    }

    @Override
    public void share(Context context, Token token, int position) {
        try {
            // The QR carries token.toUri(), the full token including its secret; a failed encode
            // throws WriterException.
            BitMatrix matrix = new QRCodeWriter().encode(token.toUri(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // BitMatrix is read as (x, y) and the pixel array is row by row, so the index
                    // is y × 512 + x; x = 3, y = 2 lands at 1027.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_generated_qr_code_screen);
            ImageView iv_qr = dialog.findViewById(R.id.iv_qr);
            iv_qr.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
            dialog.show();
        } catch (WriterException e) {
            // An encoding failure is shown as a toast with the exception's message, and no dialog
            // opens.
            Utils.showToastMessage(context, e.getMessage());
        }
    }

    @Override
    public void confirmDelete(Context context, final Token token, int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_dialog);
        dialog.findViewById(R.id.linYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token leaves TokenPersistence first, then DBHelper's hidden entry is removed
                // by the token's secret, not by its id.
                tokenPersistence.delete(token);
                dbHelper.removeHidden(token.getSecret());
                dialog.dismiss();
                // Reloaded after the dialog closes so the deleted row disappears.
                tokenAdapter.setTokens(tokenPersistence.getTokens());
            }
        });
        dialog.findViewById(R.id.linNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void copyToClipboard(Token token, int position) {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the code token.getCode() returns, under the clip label "code".
        clipboard.setPrimaryClip(ClipData.newPlainText("code", token.getCode()));
        Toast.makeText(getActivity(), "Code copied", Toast.LENGTH_SHORT).show();
    }
}
