/*
 * Stand-in for com.shafir.jct.JctLabelArea, of a third-party AWT library that
 * no registry serves: a text area, not editable, that shows its text.
 */
package com.shafir.jct;

import java.awt.Dimension;
import java.awt.TextArea;

public class JctLabelArea extends TextArea {
	private int forcedWidth = 0;

	public JctLabelArea(String text) {
		super(text, 1, 40, TextArea.SCROLLBARS_NONE);
		setEditable(false);
	}

	public void setMinRows(int rows) {
		if (getRows() < rows)
			setRows(rows);
	}

	public void setForcedWidth(int width) {
		forcedWidth = width;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (forcedWidth > 0)
			d.width = forcedWidth;
		return d;
	}
}
