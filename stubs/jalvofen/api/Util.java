/*
 * Stand-in for jalvofen.api.Util of the Reporter server's client API, which
 * can't be had here. The users and their encrypted passwords are kept in the
 * properties file named by the system property reporter.users: init reads
 * it, commitAll writes it.
 */
package jalvofen.api;

import java.applet.Applet;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Util {
	public static final String USERS_PROPERTY = "reporter.users";
	public static final int MIN_PASSWORD_LENGTH = 6;
	private static Util instance = null;
	Properties users = new Properties();

	public static synchronized Util getInstance() {
		if (instance == null)
			instance = new Util();
		return instance;
	}

	public void init(Applet applet) {
		users = new Properties();
		try {
			FileInputStream in = new FileInputStream(System.getProperty(USERS_PROPERTY));
			users.load(in);
			in.close();
		} catch (Exception e) {
			System.out.println("Unable to read the users file: " + e.getMessage());
		}
	}

	// the password blank-padded to 8-byte blocks, under DES with the zero key, in hex
	public static String encrypt(String password) {
		byte[] text = password.getBytes();
		byte[] block = new byte[(text.length + 7) / 8 * 8];
		Arrays.fill(block, (byte) ' ');
		System.arraycopy(text, 0, block, 0, text.length);
		try {
			Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
			byte[] out = des.doFinal(block);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < out.length; i++)
				hex.append(String.format("%02X", out[i] & 0xff));
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	// the length, or minus the minimum length when it is shorter
	public int isPasswordLengthValid(int length) {
		return length < MIN_PASSWORD_LENGTH ? -MIN_PASSWORD_LENGTH : length;
	}

	public Object getFactory(String name) {
		return "RPUSER".equals(name) ? new UserFactory() : null;
	}

	public void commitAll() {
		try {
			FileOutputStream out = new FileOutputStream(System.getProperty(USERS_PROPERTY));
			users.store(out, null);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException("Unable to write the users file: " + e.getMessage());
		}
	}
}
