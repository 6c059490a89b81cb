/*
 * Shows a dialog where a user changes their password, with fields for the current, new and
 * confirmed password, OK/Cancel/Help buttons and a status line. The dialog registers itself as its
 * own window listener. OK therefore runs wgVetoableWindowMessage, which checks the encrypted
 * current password with the authenticator, then checks that the two new entries match, differ from
 * the current one and meet the length rule from Util. It then stores the encrypted new password
 * through the "RPUSER" factory and commits. Only on success is the window hidden, disposed and
 * MSG_OK forwarded to the caller's listener; otherwise the reason stays in the status line.
 */
package jalvofen.security;

import com.shafir.jct.JctLabelArea;
import com.shafir.jct.JctStatusBar;
import com.shafir.jct.JctStatusPanel;

import selrivik.Widgets.WGGlobals;
import selrivik.Widgets.WGGridBagLayout;
import selrivik.Widgets.WGPanel;
import selrivik.Widgets.WGPanelButtons;
import selrivik.Widgets.WGPanelButtonsListener;
import selrivik.Widgets.WGVetoableWindowListener;
import selrivik.Widgets.WGWindow;
import selrivik.Widgets.WGWindowListener;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

import jalvofen.api.UserFactory;
import jalvofen.api.UserIfc;
import jalvofen.api.Util;
import jalvofen.authentication.ClntAuthenticatorFactory;

public class VSDlgPassword extends WGWindow
	implements WGPanelButtonsListener, WGVetoableWindowListener
{
	/**
	 * Message codes sent to listeners; MSG_OK is also the code passed to the vetoable check before
	 * the dialog closes.
	 */
	public static final int MSG_OK = 1;
	public static final int MSG_CANCEL = 2;
	public static final int MSG_HELP = 3;
	//Dialog texts:
	private String sOldPasswordPrompt = "Current Password:  ";
	private String sPasswordPrompt = "New Password:  ";
	private String sConfirmPasswordPrompt = "Confirm New Password:  ";
	private String sOK = "OK";
	private String sCancel = "Cancel";
	private String sHelp = "Help";
	private String sChecking = "Checking password...";
	private String sIncorrectOldPassword = "Incorrect old password. Please re-enter";
	private String sPasswordsNotMatch = "New passwords do not match";
	private String sSamePasswords = "Please enter a new password different from the old one";
	private String sMinPasswordLen = "Minimum password length is ";
	/**
	 * Listener supplied by the caller; the inherited listener field points at this dialog instead,
	 * and wgWindowMessage relays to this one.
	 */
	WGWindowListener listenerOriginal;
	private JctLabelArea labelMessage;
	private TextField fieldOldPassword, fieldPassword, fieldConfirmPassword;
	private Label labelStatus;
	private String username;
	/**
	 * Set from the new-password field just before validPassword runs, because validPasswordLength
	 * reads this field rather than the text field.
	 */
	private String newPassword;
	
	public VSDlgPassword() {
		// With a null listener, wgWindowMessage has nowhere to forward, so OK, Cancel and Help
		// produce no outside notification.
		this("", "", "", null, null);
	}
	public VSDlgPassword(String title, String prompt, String username, Applet a, WGWindowListener l) {
		super(a, -1001, title, null, null);
		// Routing messages to this object is what makes OK call wgVetoableWindowMessage and
		// wgWindowMessage below.
		this.listener = this;
		this.username = username;
		this.listenerOriginal = l;
		WGPanel p=new WGPanel();
		p.setBackground(Color.lightGray);
		labelMessage=new JctLabelArea(prompt);
		labelMessage.setMinRows(2);
		// Prompts over 60 characters get a fixed width of 450 so the message area wraps instead of
		// growing with the text; setPrompt applies the same rule.
		if (prompt.length() > 60) {
			labelMessage.setForcedWidth(450);
		}
		Label labelOldPassword=new Label(sOldPasswordPrompt);
		labelOldPassword.setAlignment(Label.RIGHT);
		Label labelPassword=new Label(sPasswordPrompt);
		labelPassword.setAlignment(Label.RIGHT);
		Label labelConfirmPassword=new Label(sConfirmPasswordPrompt);
		labelConfirmPassword.setAlignment(Label.RIGHT);
		fieldOldPassword=new TextField(30);
		fieldOldPassword.setEchoCharacter('*');
		fieldPassword=new TextField(30);
		fieldPassword.setEchoCharacter('*');
		fieldConfirmPassword=new TextField(30);
		fieldConfirmPassword.setEchoCharacter('*');
		//Row 4:
		WGPanelButtons buttons=new WGPanelButtons(this,
			new String[] { sOK, sCancel, sHelp });
		//Status Bar
		JctStatusBar statusBar=new JctStatusBar();
		JctStatusPanel status=new JctStatusPanel(" ");
		status.setCaptionMode(3);
		labelStatus=new Label();
		status.setLayout(WGGridBagLayout.manager);
		WGGridBagLayout.constrain(status, labelStatus,
			0, 0, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		statusBar.setLayout(WGGridBagLayout.manager);
		WGGridBagLayout.constrain(statusBar, status,
			0, 0, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		//Assemble the panel:
		p.setLayout(WGGridBagLayout.manager);
		// The current-password field is the one focused when the panel first takes focus.
		p.compDefaultFocus=fieldOldPassword;
		//Row 0:
		WGGridBagLayout.constrain(p, labelMessage,
			0, 0, 2, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.WEST,
			1.0, 1.0,
			5, 5, 5, 5);
		//Rows 1-3:
		WGGridBagLayout.constrain(p, labelOldPassword,
			0, 1, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.EAST);
		WGGridBagLayout.constrain(p, fieldOldPassword,
			1, 1, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		WGGridBagLayout.constrain(p, labelPassword,
			0, 2, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.EAST);
		WGGridBagLayout.constrain(p, fieldPassword,
			1, 2, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		WGGridBagLayout.constrain(p, labelConfirmPassword,
			0, 3, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.EAST);
		WGGridBagLayout.constrain(p, fieldConfirmPassword,
			1, 3, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		//Row 4:
		WGGridBagLayout.constrain(p, buttons, 0, 4, 2, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.CENTER,
			0.0, 0.0,
			0, 0, 0, 0);
		//Assemble the dialog window:
		this.setLayout(WGGridBagLayout.manager);
		WGGridBagLayout.constrain(this, p, 0, 0, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.CENTER,
			1.0, 1.0,
			0, 0, 0, 0);
		// Weight 1.0 horizontally and 0.0 vertically lets the status bar widen with the window
		// while any extra height goes to the form panel above.
		WGGridBagLayout.constrain(this, statusBar, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.CENTER,
			1.0, 0.0,
			0, 0, 0, 0);
	}
	public void show() {
		// Reapplies the same window level given to the superclass constructor each time the dialog
		// is shown.
		setLevel(-1001);
		super.show();
	}
	private String getOldPassword() {
		return fieldOldPassword.getText();
	}
	private String getPassword() {
		return fieldPassword.getText();
	}
	private String getConfirmPassword() {
		return fieldConfirmPassword.getText();
	}
	public void setPrompt(String prompt) {
		labelMessage.setText(prompt);
		if (prompt.length() > 60) {
			labelMessage.setForcedWidth(450);
		}
	}
	public void setOldPasswordFocus() {
		fieldOldPassword.selectAll();
		fieldOldPassword.requestFocus();
	}
	public void setPasswordFocus() {
		fieldPassword.selectAll();
		fieldPassword.requestFocus();
	}
	private void setConfirmPasswordFocus() {
		fieldConfirmPassword.selectAll();
		fieldConfirmPassword.requestFocus();
	}
	private void setStatus(String status) {
		labelStatus.setText(status);
	}
	public void actionButtonOK(Event e) {
		setCursor(Frame.WAIT_CURSOR);
		Button b = (Button) e.target;
		b.disable();
		labelStatus.setText(sChecking);
		// When this flag is set and the label is on screen, addNotify is called again so the
		// "Checking" text appears before the blocking server call.
		if (WGGlobals.bMSIE4) {
			if (labelStatus.isShowing()) {
				labelStatus.addNotify();
			}
		}
		try {
			int n = 0;
			//Pass ActionMessage to parent:
			if (listener == null) {
				n = MSG_OK;
			} else {
				// Since listener is this dialog, this runs the old-password, match and length
				// checks and the save; true means the new password was committed.
				n = ((WGVetoableWindowListener)listener).wgVetoableWindowMessage(this, MSG_OK, objArg) ? MSG_OK : MSG_CANCEL;
			}
			if (n == MSG_OK) {
				//If Listener has confirmed then hide and dispose the dlg:
				hide();
				dispose();
				if (listener!=null) {
					//If OK pressed then inform the listener:
					listener.wgWindowMessage(this, MSG_OK, objArg);
				}
			}
		} catch (Exception x) {
			// wgVetoableWindowMessage wraps authenticator failures in a RuntimeException, so they
			// land here and this message replaces the "Checking" text.
			labelStatus.setText("Error 029: Connected Failed due to installation error.");
			x.printStackTrace();
		} finally {
			// The cursor and button are restored only if the window lookup still finds a window of
			// this class for the applet.
			if (WGWindow.getWindow(getClass().getName(), applet) != null) {
				setCursor(Frame.DEFAULT_CURSOR);
				b.enable();
			}
		}
	};
	public void actionButtonCancel(Event e) {
		hide();
		// Fields are cleared before disposing so no typed passwords remain in the dialog's fields.
		fieldOldPassword.setText("");
		fieldPassword.setText("");
		fieldConfirmPassword.setText("");
		labelStatus.setText("");
		dispose();
		if (listener!=null) {
			listener.wgWindowMessage(this, MSG_CANCEL, objArg);
		}
	};
	public void actionButtonHelp(Event e) {
		if (listener!=null) {
			listener.wgWindowMessage(this, MSG_HELP, objArg);
		}
	};
	/**
	 * Any label other than OK or Help, including an unexpected one, is treated as Cancel.
	 */
	public void wgPanelButtonsMessage(final String label, final Event e) {
		if (label.equals(sOK)) {
			actionButtonOK(e);
		} else if (label.equals(sHelp)) {
			actionButtonHelp(e);
		} else {
			actionButtonCancel(e);
		}
	};
	public boolean validPassword() {
		// Short-circuits: when the new password equals the old one, the length check is skipped
		// and only that message is shown.
		return (notEqualOldPassword() && validPasswordLength());
	}
	private boolean notEqualOldPassword() {
		if (this.getOldPassword().equals(this.getPassword())) {
			setStatus(this.sSamePasswords);
			return false;
		} else {
			return true;
		}
	}
	private boolean validPasswordLength() {
		Util u = Util.getInstance();
		u.init(this.applet);
		// A negative result marks a password that is too short, and its magnitude is reported as
		// the minimum; for example -8 yields "Minimum password length is 8".
		int passwordLen = u.isPasswordLengthValid(newPassword.length());
		if (passwordLen < 0) {
			setStatus(sMinPasswordLen.concat(String.valueOf(passwordLen * -1)));
			return false;
		} else {
			return true;
		}
	}
	public boolean wgVetoableWindowMessage(WGWindow w, int i, Object a) {
		int verifyResult;
		try {
			// validate old password before changing it
			String encryptedPasswrd = Util.encrypt(this.getOldPassword());
			verifyResult = ClntAuthenticatorFactory.createAuthenticator()
					.authenticate(username, encryptedPasswrd, null);
			// Only results 0 and 7 from authenticate are accepted as a correct current password;
			// any other value keeps the dialog open.
			boolean failedLoginCheck = (verifyResult != 7) & 
					(verifyResult != 0);
			if (failedLoginCheck) {
				this.setStatus(sIncorrectOldPassword);
				return false;
			}
		} catch(Exception e) {
			// the server could not be asked: actionButtonOK reports it
			throw new RuntimeException(e);
		}		

		// Matching entries go on to the equality and length checks; a mismatch clears both
		// new-password fields and refocuses the first.
		if (this.getPassword().equals(this.getConfirmPassword())) {
			// Update the (old) password with the new one
			final Util u = Util.getInstance();
			u.init(this.applet);
			final UserFactory factory = (UserFactory) u.getFactory("RPUSER");
			// Must be set before validPassword, since validPasswordLength measures newPassword and
			// not the field text.
			newPassword = this.getPassword();
			if (validPassword()) {	
				final UserIfc user = (UserIfc) factory.get(username);
				user.setPassword(Util.encrypt(newPassword));
				// The password change takes effect only after commitAll; returning true then lets
				// actionButtonOK close the dialog.
				u.commitAll();
				return true;
			}
		} else {
			fieldPassword.setText("");
			fieldConfirmPassword.setText("");
			this.setPasswordFocus();
			this.setStatus(this.sPasswordsNotMatch);
			return false;
		}
		// Reached when validPassword fails; it has already written the reason to the status line.
		return false;
	}
	public void wgWindowMessage(WGWindow w, int i, Object a) {
		if (this.listenerOriginal != null) {
			// Passes the dialog itself, not the window it was given, so the caller always receives
			// this dialog with the message code.
			this.listenerOriginal.wgWindowMessage(this, i, a);
		}
	}
}
