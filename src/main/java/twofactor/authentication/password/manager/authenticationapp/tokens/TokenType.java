package twofactor.authentication.password.manager.authenticationapp.tokens;

/**
 * Kinds of one-time password a <code>Token</code> can be:
 * counter based (<em>HOTP</em>) or time based (<em>TOTP</em>).
 * 
 */
public enum TokenType {
	/**
	 * Declaration order sets ordinal(): HOTP is 0 and TOTP is 1.
	 */
	HOTP,
	TOTP;
}
