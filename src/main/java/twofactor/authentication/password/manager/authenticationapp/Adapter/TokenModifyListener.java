package twofactor.authentication.password.manager.authenticationapp.Adapter;

import twofactor.authentication.password.manager.authenticationapp.tokens.Token;

/**
 * This Listener handles modify requests on tokens.
 * Delete, save, and share a requested token is enabled by this.
 */
public interface TokenModifyListener {
    /**
     * These requests take only the token itself, with no list position.
     */
    void onTokenDeleteRequested(Token token);

    void onTokenSaveRequested(Token token);

    void onTokenShareRequested(Token token);
}
