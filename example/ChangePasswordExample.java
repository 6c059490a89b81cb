import jalvofen.security.VSDlgPassword;
import jalvofen.security.VSUtil;

import selrivik.Widgets.WGWindow;
import selrivik.Widgets.WGWindowListener;

/**
 * Example: opens the change-password dialog for the user named on the
 * command line and prints what came of it.
 */
public class ChangePasswordExample implements WGWindowListener {

	/**
	 * Any message other than MSG_OK or MSG_CANCEL is taken as the help request.
	 */
	public void wgWindowMessage(WGWindow w, int msg, Object objArg) {
		if (msg == VSDlgPassword.MSG_OK) {
			System.out.println("Password changed.");
		} else if (msg == VSDlgPassword.MSG_CANCEL) {
			System.out.println("Password not changed.");
		} else {
			System.out.println("Help asked for.");
		}
	}

	public static void main(String[] args) {
		// args[0] is the user name, and no applet is passed.
		VSUtil.changePassword(null, new ChangePasswordExample(), args[0]);
	}
}
