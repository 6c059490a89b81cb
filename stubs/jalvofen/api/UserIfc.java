/*
 * Stand-in for jalvofen.api.UserIfc of the Reporter server's client API,
 * which can't be had here: a Reporter user.
 */
package jalvofen.api;

public interface UserIfc {
	public void setPassword(String encryptedPassword);
}
