package twofactor.authentication.password.manager.authenticationapp.events;

/**
 * A <code>TokenEvent</code> always carries a token
 * <code>uri</code>, and can optionally carry an id
 * identifying the token; -1 means no id.
 * 
 */
public class TokenEvent {
	public final String uri;
	public final long id;
	
	/**
	 * Creates a <code>TokenEvent</code> with the given
	 * <code>uri</code> and no id.
	 * 
	 * @param uri for the newly created <code>TokenEvent</code>
	 */
	public TokenEvent(String uri) {
		super();
		
		this.uri = uri;
		// -1 marks the absence of an id.
		this.id = -1;
	}
	
	/**
	 * Creates a <code>TokenEvent</code> with the given
	 * <code>uri</code> and <code>id</code>.
	 * 
	 * @param uri for the newly created <code>TokenEvent</code>
	 * @param id for the newly created <code>TokenEvent</code>
	 */
	public TokenEvent(String uri, long id) {
		super();
		
		this.uri = uri;
		// -1 is not rejected here, so passing it reads as no id.
		this.id = id;
	}
}
