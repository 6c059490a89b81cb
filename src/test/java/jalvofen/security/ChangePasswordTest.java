package jalvofen.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jalvofen.api.Util;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selrivik.Widgets.WGWindow;
import selrivik.Widgets.WGWindowListener;

/**
 * The test is the dialog's listener; messages keeps each message code it gets.
 */
public class ChangePasswordTest implements WGWindowListener {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File users;
	private Vector messages = new Vector();
	private Vector components = new Vector();

	public void wgWindowMessage(WGWindow w, int msg, Object objArg) {
		messages.addElement(Integer.valueOf(msg));
	}

	@Before
	public void openDialog() throws Exception {
		users = tmp.newFile("users.properties");
		Files.writeString(users.toPath(), "alice=" + Util.encrypt("secret") + "\nbob=" + Util.encrypt("bobpass") + "\n");
		// Set before the dialog opens, since the users are read from the file this property names.
		System.setProperty(Util.USERS_PROPERTY, users.getPath());
		VSUtil.changePassword(null, this, "alice");
		// Components are collected once, in order; enter and status both depend on that order.
		collect(dialog());
	}

	@After
	public void closeDialog() {
		if (dialog() != null)
			dialog().dispose();
	}

	private WGWindow dialog() {
		// Found by the dialog's class name; null once the dialog has closed.
		return WGWindow.getWindow(VSDlgPassword.class.getName(), null);
	}

	private void collect(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			components.addElement(c.getComponent(i));
			if (c.getComponent(i) instanceof Container)
				collect((Container) c.getComponent(i));
		}
	}

	// fills the current, new and confirm fields and presses the button
	private void enter(String current, String password, String confirm, String button) {
		Vector fields = new Vector();
		for (int i = 0; i < components.size(); i++) {
			Component c = (Component) components.elementAt(i);
			if (c instanceof TextField)
				fields.addElement(c);
		}
		((TextField) fields.elementAt(0)).setText(current);
		((TextField) fields.elementAt(1)).setText(password);
		((TextField) fields.elementAt(2)).setText(confirm);
		for (int i = 0; i < components.size(); i++) {
			Component c = (Component) components.elementAt(i);
			if (c instanceof Button && ((Button) c).getLabel().equals(button))
				c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, button));
		}
	}

	/**
	 * The status text is the last Label in component order.
	 */
	private String status() {
		Label last = null;
		for (int i = 0; i < components.size(); i++) {
			if (components.elementAt(i) instanceof Label)
				last = (Label) components.elementAt(i);
		}
		return last.getText();
	}

	private String stored() throws Exception {
		return Files.readString(users.toPath());
	}

	@Test
	public void okStoresTheNewPasswordAndTellsTheListener() throws Exception {
		enter("secret", "newpass1", "newpass1", "OK");
		// OK sends message 1 and closes the dialog; Cancel sends 2.
		assertEquals("[1]", messages.toString());
		assertNull(dialog());
		String text = stored();
		assertTrue(text.contains("alice=" + Util.encrypt("newpass1")));
		// bob's entry must survive the rewrite of the file.
		assertTrue(text.contains("bob=" + Util.encrypt("bobpass")));
	}

	@Test
	public void refusalsSayWhyAndStoreNothing() throws Exception {
		String before = stored();
		// Checks come in this order: wrong old password, mismatch, same as old, then length, where
		// "abc" is 3 against a minimum of 6.
		enter("bobpass", "newpass1", "newpass1", "OK");
		assertEquals("Incorrect old password. Please re-enter", status());
		enter("secret", "newpass1", "newpass2", "OK");
		assertEquals("New passwords do not match", status());
		enter("secret", "secret", "secret", "OK");
		assertEquals("Please enter a new password different from the old one", status());
		enter("secret", "abc", "abc", "OK");
		assertEquals("Minimum password length is 6", status());
		assertEquals(before, stored());
		assertEquals(0, messages.size());
		assertNotNull(dialog());
	}

	@Test
	public void cancelClosesAndStoresNothing() throws Exception {
		String before = stored();
		enter("secret", "newpass1", "newpass1", "Cancel");
		assertEquals("[2]", messages.toString());
		assertNull(dialog());
		assertEquals(before, stored());
	}
}
