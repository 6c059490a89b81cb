/*
 * Static helpers that place a component in a container through one shared GridBagLayout. The short
 * form of constrain passes zero weights and zero insets to the full form.
 */
package selrivik.Widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class WGGridBagLayout {
	/**
	 * Every call records constraints in this one manager, so a container is laid out by them only
	 * if its layout is set to this same instance.
	 */
	public static GridBagLayout manager = new GridBagLayout();

	public static void constrain(Container container, Component component, int x, int y, int width, int height,
			int fill, int anchor) {
		constrain(container, component, x, y, width, height, fill, anchor, 0.0, 0.0, 0, 0, 0, 0);
	}

	// adds the component to the container with these constraints
	public static void constrain(Container container, Component component, int x, int y, int width, int height,
			int fill, int anchor, double weightx, double weighty, int top, int left, int bottom, int right) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = width;
		c.gridheight = height;
		c.fill = fill;
		c.anchor = anchor;
		c.weightx = weightx;
		c.weighty = weighty;
		c.insets = new Insets(top, left, bottom, right);
		manager.setConstraints(component, c);
		container.add(component);
	}
}
