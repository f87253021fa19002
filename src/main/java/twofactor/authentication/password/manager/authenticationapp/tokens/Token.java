/*
 * The constructor checks each part of the URI and fills the fields. When parameters are absent it
 * uses SHA1, 6 digits and a 30-second period. toUri writes the same fields back out. getCode turns
 * the time step or the counter into the moving factor for generateCode, which decodes the Base32
 * secret on each call. id and hidden are set from outside rather than from the URI. Parse failures
 * surface as MalformedTokenException, while an HMAC failure during code generation becomes
 * IllegalStateException.
 */
package twofactor.authentication.password.manager.authenticationapp.tokens;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One two-factor token, built from an <code>otpauth://totp|hotp/Issuer:label?secret=..</code> URI.
 * Codes follow RFC 4226 (HOTP) and RFC 6238 (TOTP); the secret is kept in Base32 as given.
 */
public class Token implements Serializable {

    /**
     * A character's index here is its 5-bit value. normalizeSecret uses the alphabet to validate
     * and decodeBase32 uses it to decode.
     */
    private static final String BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * -1 marks a token that has not been given a stored id yet.
     */
    private long id = -1;
    private TokenType type;
    private String issuer;
    private String label;
    private String secret;
    private String algorithm = "SHA1";
    private int digits = 6;
    private int period = 30;
    private long counter;
    private boolean hidden;

    /**
     * Parses an otpauth URI; throws MalformedTokenException when it can't be mapped to a token.
     */
    public Token(String uriString) throws MalformedTokenException {
        if (uriString == null) {
            throw new MalformedTokenException("No uri");
        }
        Uri uri = Uri.parse(uriString.trim());
        // The scheme comparison ignores case, so OTPAUTH is accepted too.
        if (!"otpauth".equalsIgnoreCase(uri.getScheme())) {
            throw new MalformedTokenException("Not an otpauth uri: " + uriString);
        }
        // The authority carries the type and is lower-cased, so TOTP also matches. A missing
        // authority becomes an empty string and falls through to the unknown-type error.
        String authority = uri.getAuthority() == null ? "" : uri.getAuthority().toLowerCase(Locale.US);
        if (authority.equals("totp")) {
            type = TokenType.TOTP;
        } else if (authority.equals("hotp")) {
            type = TokenType.HOTP;
        } else {
            throw new MalformedTokenException("Unknown token type: " + uri.getAuthority());
        }

        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // For "/Issuer:user", pathIssuer is "Issuer" and label is "user". Without a colon, the
        // whole path is the label and pathIssuer stays null.
        int colon = path.indexOf(':');
        String pathIssuer = null;
        if (colon >= 0) {
            pathIssuer = path.substring(0, colon).trim();
            path = path.substring(colon + 1);
        }
        label = path.trim();
        String issuerParam = uri.getQueryParameter("issuer");
        // A non-empty issuer parameter overrides the path prefix; an empty one falls back to the
        // prefix, which may be null.
        issuer = !TextUtils.isEmpty(issuerParam) ? issuerParam.trim() : pathIssuer;

        secret = normalizeSecret(uri.getQueryParameter("secret"));
        if (secret == null) {
            throw new MalformedTokenException("Missing or invalid Base32 secret");
        }

        String algorithmParam = uri.getQueryParameter("algorithm");
        if (algorithmParam != null) {
            algorithm = algorithmParam.trim().toUpperCase(Locale.US);
            // These three names become the JCE MAC names HmacSHA1, HmacSHA256 and HmacSHA512 in
            // generateCode.
            if (!algorithm.equals("SHA1") && !algorithm.equals("SHA256") && !algorithm.equals("SHA512")) {
                throw new MalformedTokenException("Unknown algorithm: " + algorithmParam);
            }
        }
        // The current field value (6) is the fallback. The long result is cast to int before the
        // range check.
        digits = (int) parseNumber(uri.getQueryParameter("digits"), digits, "digits");
        if (digits < 6 || digits > 8) {
            throw new MalformedTokenException("Digits must be 6 to 8: " + digits);
        }
        // Only the field that matches the type is read. A TOTP keeps counter 0 and a HOTP keeps
        // period 30.
        if (type == TokenType.TOTP) {
            period = (int) parseNumber(uri.getQueryParameter("period"), period, "period");
            if (period <= 0) {
                throw new MalformedTokenException("Period must be positive: " + period);
            }
        } else {
            counter = parseNumber(uri.getQueryParameter("counter"), 0, "counter");
            if (counter < 0) {
                throw new MalformedTokenException("Counter must not be negative: " + counter);
            }
        }
    }

    private static long parseNumber(String value, long fallback, String name) throws MalformedTokenException {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new MalformedTokenException("Not a number for " + name + ": " + value, e);
        }
    }

    /**
     * Upper-cases the secret and drops spaces and '=' padding; null when it is empty or not Base32.
     */
    private static String normalizeSecret(String value) {
        if (value == null) {
            return null;
        }
        // For example, "abcd efgh==" becomes "ABCDEFGH". A value made only of spaces and padding
        // ends up empty and is rejected.
        String clean = value.replace(" ", "").replace("=", "").toUpperCase(Locale.US);
        if (clean.isEmpty()) {
            return null;
        }
        for (int i = 0; i < clean.length(); i++) {
            if (BASE32_ALPHABET.indexOf(clean.charAt(i)) < 0) {
                return null;
            }
        }
        return clean;
    }

    private static byte[] decodeBase32(String value) {
        // Each character carries 5 bits, rounded down to whole bytes: 16 characters give 10 bytes,
        // while 13 give 8 bytes with one leftover bit dropped.
        byte[] out = new byte[value.length() * 5 / 8];
        int buffer = 0, bits = 0, index = 0;
        for (int i = 0; i < value.length(); i++) {
            // Older bits shift out of the int. Only the pending bits below them are ever read, so
            // the loss has no effect.
            buffer = (buffer << 5) | BASE32_ALPHABET.indexOf(value.charAt(i));
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                // Emits the oldest 8 pending bits; the cast keeps only the low byte of the shifted
                // buffer.
                out[index++] = (byte) (buffer >> bits);
            }
        }
        return out;
    }

    /**
     * RFC 4226: HMAC of the moving factor, dynamic truncation, then the low decimal digits.
     */
    private String generateCode(long movingFactor) {
        try {
            String macName = "Hmac" + algorithm;
            Mac mac = Mac.getInstance(macName);
            mac.init(new SecretKeySpec(decodeBase32(secret), macName));
            // Writes the moving factor as 8 big-endian bytes, so 1 becomes seven zero bytes
            // followed by 0x01.
            byte[] message = new byte[8];
            for (int i = 7; i >= 0; i--) {
                message[i] = (byte) movingFactor;
                movingFactor >>>= 8;
            }
            byte[] hash = mac.doFinal(message);
            // The low nibble gives an offset of 0 to 15. offset+3 is therefore at most 18, which
            // fits inside even the 20-byte SHA1 hash.
            int offset = hash[hash.length - 1] & 0xf;
            // Masking the top byte with 0x7f keeps the 31-bit value non-negative before the
            // modulo.
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // With 6 digits this is modulo 1,000,000. A result of 1234 is zero-padded to "001234".
            int code = binary % (int) Math.pow(10, digits);
            return String.format(Locale.US, "%0" + digits + "d", code);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The current code: for TOTP from the time step now, for HOTP from the stored counter.
     */
    public String getCode() {
        if (type == TokenType.TOTP) {
            // At 59,000 ms with a 30-second period the step is 1, so the code stays the same for
            // the whole 30-second window.
            return generateCode(System.currentTimeMillis() / 1000 / period);
        }
        return generateCode(counter);
    }

    /**
     * TOTP: the time left in the current period, 0..1000. HOTP has no period and gives 0.
     */
    public int getProgress() {
        if (type != TokenType.TOTP) {
            return 0;
        }
        // With a 30-second period at 59,000 ms, 29,000 ms have passed, 1,000 remain, and the
        // result is 33. It reads 1000 right at the start of a period.
        long periodMillis = period * 1000L;
        long left = periodMillis - System.currentTimeMillis() % periodMillis;
        return (int) (left * 1000 / periodMillis);
    }

    /**
     * Steps the HOTP counter to the next code.
     */
    public void increment() {
        if (type == TokenType.HOTP) {
            // This changes only this object; toUri then carries the new counter for storing.
            counter++;
        }
    }

    /**
     * The otpauth URI that stores, shares and backs up this token.
     */
    public String toUri() {
        // The issuer goes both into the path prefix and into the issuer parameter, the two places
        // the constructor reads it from.
        String name = TextUtils.isEmpty(issuer) ? label : issuer + ":" + label;
        Uri.Builder builder = new Uri.Builder()
                .scheme("otpauth")
                .authority(type == TokenType.TOTP ? "totp" : "hotp")
                .path("/" + name)
                .appendQueryParameter("secret", secret);
        if (!TextUtils.isEmpty(issuer)) {
            builder.appendQueryParameter("issuer", issuer);
        }
        builder.appendQueryParameter("algorithm", algorithm)
                .appendQueryParameter("digits", String.valueOf(digits));
        if (type == TokenType.TOTP) {
            builder.appendQueryParameter("period", String.valueOf(period));
        } else {
            builder.appendQueryParameter("counter", String.valueOf(counter));
        }
        return builder.build().toString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TokenType getType() {
        return type;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getLabel() {
        return label;
    }

    public String getSecret() {
        return secret;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getDigits() {
        return digits;
    }

    public int getPeriod() {
        return period;
    }

    public long getCounter() {
        return counter;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
