package jalvofen.security;

import selrivik.Widgets.WGWindowListener;

import java.applet.Applet;

/**
 * This is a utility class whose method, changePassword, opens
 * a dialog for recording a new password for the given user.
 *     
 */
public class VSUtil
{
	private static final String sWindowTitle = "Change Password";
	private static final String sPrompt = "Your password has expired. Please enter a new password:";

	/**
	 * Opens the dialog without blocking. The outcome reaches l as MSG_OK, MSG_CANCEL or MSG_HELP.
	 */
	public static void changePassword(Applet a, WGWindowListener l, String username) {
		VSDlgPassword dlg = new VSDlgPassword(sWindowTitle, sPrompt, username, a, l);
		dlg.show();
	}
}
