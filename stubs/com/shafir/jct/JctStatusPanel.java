/*
 * Stand-in for com.shafir.jct.JctStatusPanel, of a third-party AWT library that
 * no registry serves: a plain panel that shows the components added to it;
 * it draws no caption.
 */
package com.shafir.jct;

import java.awt.Panel;

public class JctStatusPanel extends Panel {
	public JctStatusPanel(String caption) {
	}

	public void setCaptionMode(int mode) {
	}
}
