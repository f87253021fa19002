/*
 * Checks how Token reads otpauth URIs, makes TOTP and HOTP codes and refuses bad input, and how
 * TokenPersistence numbers, orders, updates and skips stored entries. Each test sets the paused
 * clock through SystemClock before it asks for TOTP codes.
 */
package twofactor.authentication.password.manager.authenticationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.tokens.MalformedTokenException;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenType;

/**
 * Token's URI rules and codes, and the storage they rest on. Same sandbox as TokensTest: the
 * tokens package is instrumented, so SystemClock sets the time TOTP codes are made for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "twofactor.authentication.password.manager.authenticationapp.tokens")
public class TokenRulesTest {
    /**
     * The SHA256 and SHA512 keys end in "=" padding, so their URIs also test that padded secrets
     * are accepted.
     */
    static final String SHA1_KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    static final String SHA256_KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA====";
    static final String SHA512_KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"
            + "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNA=";

    @Test
    public void uriFieldsAndCodes() throws Exception {
        // At 59000 ms with the default 30 s period, T = floor(59 / 30) = 1.
        SystemClock.setCurrentTimeMillis(59000);
        // RFC 6238 at T = 59 s, 8 digits, each algorithm with its seed.
        assertEquals("94287082", new Token("otpauth://totp/a?digits=8&secret=" + SHA1_KEY).getCode());
        // The algorithm name is matched without regard to case: "sha256" here, "SHA512" on the
        // next line.
        assertEquals("46119246", new Token("otpauth://totp/a?digits=8&algorithm=sha256&secret=" + SHA256_KEY).getCode());
        assertEquals("90693936", new Token("otpauth://totp/a?digits=8&algorithm=SHA512&secret=" + SHA512_KEY).getCode());
        // One second of the 30 s period is left.
        assertEquals(33, new Token("otpauth://totp/a?secret=" + SHA1_KEY).getProgress());
        // Lower case, spaces and padding in the secret are accepted; 60 s period gives T = 0.
        Token token = new Token("otpauth://TOTP/Acme:me%40mail?secret=gezd%20gnbvgy3tqojqgezdgnbvgy3tqojq==&period=60");
        // getSecret gives the normalized form: "%20" is decoded, the space dropped, the letters
        // upper-cased and the "==" padding removed.
        assertEquals(SHA1_KEY, token.getSecret());
        // The label "Acme:me%40mail" splits at the colon: "Acme" becomes the issuer and
        // "me%40mail" becomes the label, with %40 decoded to "@".
        assertEquals("Acme", token.getIssuer());
        assertEquals("me@mail", token.getLabel());
        assertEquals("755224", token.getCode());
        // For a TOTP token, increment leaves the code unchanged, because the code follows the
        // clock and not a counter.
        token.increment();
        assertEquals("755224", token.getCode());
        // The issuer parameter wins over the label's prefix; no prefix, no issuer.
        assertEquals("Real", new Token("otpauth://totp/Old:me?issuer=Real&secret=" + SHA1_KEY).getIssuer());
        assertNull(new Token("otpauth://totp/me?secret=" + SHA1_KEY).getIssuer());

        // counter=1 gives 287082, the same code that TOTP gives at T = 1.
        Token hotp = new Token("otpauth://hotp/Bank:me?secret=" + SHA1_KEY + "&counter=1&algorithm=SHA1");
        assertEquals(TokenType.HOTP, hotp.getType());
        assertEquals("287082", hotp.getCode());
        // An HOTP token has no time window, so its progress stays at 0.
        assertEquals(0, hotp.getProgress());
        hotp.increment();
        // increment moved the counter from 1 to 2, and counter 2 gives 359152.
        assertEquals("359152", hotp.getCode());
        // The URI round trip keeps every field, the counter step included.
        Token back = new Token(hotp.toUri());
        // toUri must write the counter after the increment; otherwise back would read counter 1
        // and show 287082.
        assertEquals(hotp.toUri(), back.toUri());
        assertEquals("Bank", back.getIssuer());
        assertEquals(2, back.getCounter());
        assertEquals("359152", back.getCode());
    }

    @Test
    public void unmappableUrisThrow() {
        // ok is a valid query; each bad entry breaks one rule at a time: null, empty, wrong
        // scheme, unknown type, no secret, empty secret, characters outside base32, non-numeric or
        // out-of-range digits (5 and 9), zero or fractional period, unknown algorithm, and
        // negative or non-numeric counter.
        String ok = "?secret=" + SHA1_KEY;
        String[] bad = {
                null, "", "http://totp/a" + ok, "otpauth://xotp/a" + ok, "otpauth://totp/a",
                "otpauth://totp/a?secret=", "otpauth://totp/a?secret=ABC1", "otpauth://totp/a?secret=AB-C",
                "otpauth://totp/a" + ok + "&digits=x", "otpauth://totp/a" + ok + "&digits=5",
                "otpauth://totp/a" + ok + "&digits=9", "otpauth://totp/a" + ok + "&period=0",
                "otpauth://totp/a" + ok + "&period=3.5", "otpauth://totp/a" + ok + "&algorithm=MD5",
                "otpauth://hotp/a" + ok + "&counter=-1", "otpauth://hotp/a" + ok + "&counter=one",
        };
        for (String uri : bad) {
            try {
                // Only MalformedTokenException is caught; any other exception, a
                // NullPointerException for the null entry for example, fails the test.
                new Token(uri);
                fail("accepted " + uri);
            } catch (MalformedTokenException expected) {
                // refused
            }
        }
    }

    @Test
    public void storageIdsAndForms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TokenPersistence store = new TokenPersistence(context);
        // Eleven HOTP tokens, labelled t0 to t10, get the ids 0 to 10 in the order they are saved.
        for (int i = 0; i < 11; i++) {
            store.save(new Token("otpauth://hotp/t" + i + "?secret=" + SHA1_KEY));
        }
        List<Token> tokens = store.getTokens();
        // Numeric id order: 10 comes after 9.
        assertEquals(10, tokens.get(10).getId());
        assertEquals("t10", tokens.get(10).getLabel());
        // tokens.get(2) is id 2; the save that follows must update that entry in place and keep
        // its counter step (0 to 1) and its hidden flag.
        Token edited = tokens.get(2);
        edited.increment();
        edited.setHidden(true);
        store.save(edited);
        store.delete(tokens.get(0));
        // A deleted id is not given again; a broken entry is skipped.
        context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("50", "{}").commit();
        Token added = store.save(new Token("otpauth://totp/new?secret=" + SHA1_KEY));
        // The new token gets id 11, so neither the deleted id 0 nor the broken entry's key 50
        // decides the next id.
        assertEquals(11, added.getId());
        tokens = store.getTokens();
        // The count is 11: ids 1 to 10 remain after the delete, plus id 11; the broken entry is
        // not counted.
        assertEquals(11, tokens.size());
        // Index 1 holds id 2 because id 0 was deleted and id 1 moved to index 0.
        assertEquals(2, tokens.get(1).getId());
        assertEquals(1, tokens.get(1).getCounter());
        assertEquals(true, tokens.get(1).isHidden());
        assertEquals(11, tokens.get(10).getId());
        try {
            TokenPersistence.fromJson("not json");
            fail();
        } catch (MalformedTokenException expected) {
            // refused
        }
    }
}
