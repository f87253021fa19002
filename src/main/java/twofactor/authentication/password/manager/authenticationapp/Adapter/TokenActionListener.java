package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.Context;

import twofactor.authentication.password.manager.authenticationapp.tokens.Token;

/**
 *
 * this interface declare all actions that a user can do with the generate token populated list.
 * These actions are Hiding token, Deleting token, Copying token code, Sharing the token and
 * moving to new HOTP from old Code.
 *
 */
public interface TokenActionListener {
    /**
     * Asks for a fresh HOTP code to replace the one currently shown.
     */
    void onNewHOTPRequested(Token token);

    /**
     * toHide true hides the token at position; false shows it.
     */
    void setHiddenState(Token token, int position, boolean toHide);

    void share(Context context, Token token, int position);

    void confirmDelete(Context context, Token token, int position);

    void copyToClipboard(Token token, int position);
}
