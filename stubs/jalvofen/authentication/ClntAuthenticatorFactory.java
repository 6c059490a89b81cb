/*
 * Stand-in for jalvofen.authentication.ClntAuthenticatorFactory of the
 * Reporter server's client API, which can't be had here.
 */
package jalvofen.authentication;

public class ClntAuthenticatorFactory {
	public static ClntAuthenticator createAuthenticator() {
		return new ClntAuthenticator();
	}
}
