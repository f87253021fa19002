/*
 * Holds the preferences file name and the key under which a token count is stored.
 */
package twofactor.authentication.password.manager.authenticationapp;

public final class Constants {
    public static final String PREFS_NAME = "auths";

    public static final String PREF_KEY_TOKEN_COUNT = "next_token_orders";


    private Constants() {
        // Do nothing
    }
}
