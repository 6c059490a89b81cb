/*
 * Stand-in for the Reporter server's client authenticator, which can't be had
 * here: checks a user's encrypted password against the users file of
 * jalvofen.api.Util.
 */
package jalvofen.authentication;

import jalvofen.api.Util;

import java.io.FileInputStream;
import java.util.Properties;

public class ClntAuthenticator {
	public static final int OK = 0;
	public static final int FAILED = 1;

	public int authenticate(String user, String encryptedPassword, Object options) {
		Properties users = new Properties();
		try {
			FileInputStream in = new FileInputStream(System.getProperty(Util.USERS_PROPERTY));
			users.load(in);
			in.close();
		} catch (Exception e) {
			return FAILED;
		}
		return encryptedPassword.equals(users.getProperty(user)) ? OK : FAILED;
	}
}
