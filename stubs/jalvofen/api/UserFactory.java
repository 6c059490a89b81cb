/*
 * Stand-in for jalvofen.api.UserFactory of the Reporter server's client API,
 * which can't be had here: the users of Util's users file.
 */
package jalvofen.api;

public class UserFactory {
	public UserIfc get(final String name) {
		return new UserIfc() {
			public void setPassword(String encryptedPassword) {
				Util.getInstance().users.setProperty(name, encryptedPassword);
			}
		};
	}
}
