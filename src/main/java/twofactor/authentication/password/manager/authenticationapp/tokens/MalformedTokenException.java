package twofactor.authentication.password.manager.authenticationapp.tokens;

/**
 * Exception thrown when a given uri cannot be 
 * mapped into a <code>Token</code>.
 * 
 */
public class MalformedTokenException extends Exception {

	/**
	 * Constructs a <code>MalformedTokenException</code> with the specified 
	 * detail message.
	 * 
	 * @param message detail message
	 */
	public MalformedTokenException(String message) {
		// A checked exception, so code that parses a uri must catch or declare it.
		super(message);
	}

	/**
	 * Constructs a <code>MalformedTokenException</code> with the specified 
	 * detail message.
	 * 
	 * @param message detail message
	 * @param throwable that caused this exception
	 */
	public MalformedTokenException(String message, Throwable throwable) {
		// Keeps the cause, so the underlying parse failure stays in the stack trace.
		super(message, throwable);
	}
}
