package selrivik.Widgets;

import java.awt.Component;
import java.awt.Panel;

/**
 * WGWindow.show focuses compDefaultFocus when it is set; null leaves the focus alone.
 */
public class WGPanel extends Panel {
	// the component that takes the focus when the window shows
	public Component compDefaultFocus = null;
}
