package selrivik.Widgets;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

/**
 * A top-level window of an applet, found again with getWindow while it is open.
 */
public class WGWindow extends Frame {
	// the windows open, for getWindow
	private static Vector windows = new Vector();

	protected Applet applet;
	protected WGWindowListener listener;
	protected Object objArg;
	protected int level;

	public WGWindow(Applet applet, int level, String title, WGWindowListener listener, Object objArg) {
		super(title);
		this.applet = applet;
		this.level = level;
		this.listener = listener;
		this.objArg = objArg;
		// Registered on construction and removed only by dispose, so a window that is never
		// disposed stays findable.
		windows.addElement(this);
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// the window of that class open for that applet, null when there is none
	public static WGWindow getWindow(String className, Applet applet) {
		for (int i = 0; i < windows.size(); i++) {
			WGWindow w = (WGWindow) windows.elementAt(i);
			// Matched by exact class name, so a subclass does not match its parent's name; the
			// earliest registered window wins.
			if (w.getClass().getName().equals(className) && w.applet == applet) {
				return w;
			}
		}
		return null;
	}

	public void show() {
		// pack first, so that the window shows at its preferred size.
		pack();
		super.show();
		// give the focus to the default component of its panel
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof WGPanel && ((WGPanel) c).compDefaultFocus != null) {
				((WGPanel) c).compDefaultFocus.requestFocus();
			}
		}
	}

	public void dispose() {
		windows.removeElement(this);
		super.dispose();
	}
}
