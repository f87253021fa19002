package twofactor.authentication.password.manager.authenticationapp.tokens;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import twofactor.authentication.password.manager.authenticationapp.Constants;

/**
 * Keeps the tokens in the SharedPreferences file Constants.PREFS_NAME, one entry per token id
 * holding its otpauth URI and hidden flag; Constants.PREF_KEY_TOKEN_COUNT gives each new token
 * its id.
 */
public class TokenPersistence {
    private static final String KEY_URI = "uri";
    private static final String KEY_HIDDEN = "hidden";

    private final SharedPreferences prefs;

    public TokenPersistence(Context context) {
        prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored token, in id order.
     */
    public List<Token> getTokens() {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().matches("\\d+")) {
                ids.add(Long.parseLong(entry.getKey()));
            }
        }
        Collections.sort(ids);
        List<Token> tokens = new ArrayList<>();
        for (Long id : ids) {
            try {
                Token token = fromJson(prefs.getString(String.valueOf(id), null));
                token.setId(id);
                tokens.add(token);
            } catch (MalformedTokenException e) {
                e.printStackTrace();
            }
        }
        return tokens;
    }

    /**
     * Stores a new token under the next id, or updates a stored one in place (same id).
     */
    public Token save(Token token) {
        SharedPreferences.Editor editor = prefs.edit();
        if (token.getId() < 0) {
            long id = prefs.getLong(Constants.PREF_KEY_TOKEN_COUNT, 0);
            token.setId(id);
            editor.putLong(Constants.PREF_KEY_TOKEN_COUNT, id + 1);
        }
        editor.putString(String.valueOf(token.getId()), toJson(token).toString());
        editor.commit();
        return token;
    }

    public void delete(Token token) {
        prefs.edit().remove(String.valueOf(token.getId())).commit();
    }

    /**
     * The form a token is stored and backed up in: its URI and its hidden flag.
     */
    public static JSONObject toJson(Token token) {
        try {
            return new JSONObject().put(KEY_URI, token.toUri()).put(KEY_HIDDEN, token.isHidden());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Token fromJson(String json) throws MalformedTokenException {
        try {
            JSONObject object = new JSONObject(json);
            Token token = new Token(object.getString(KEY_URI));
            token.setHidden(object.optBoolean(KEY_HIDDEN, false));
            return token;
        } catch (JSONException | NullPointerException e) {
            throw new MalformedTokenException("Not a stored token: " + json, e);
        }
    }
}
