/*
 * A panel with one AWT Button per label that is also each button's ActionListener, so a press
 * becomes a wgPanelButtonsMessage call carrying the label and an old-style ACTION_EVENT Event.
 */
package selrivik.Widgets;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A row of buttons; pressing one tells the listener its label.
 */
public class WGPanelButtons extends Panel implements ActionListener {
	private WGPanelButtonsListener listener;

	public WGPanelButtons(WGPanelButtonsListener listener, String[] labels) {
		this.listener = listener;
		for (int i = 0; i < labels.length; i++) {
			Button b = new Button(labels[i]);
			b.addActionListener(this);
			add(b);
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The cast holds because this listener is added only to the buttons made in the
		// constructor.
		Button b = (Button) e.getSource();
		listener.wgPanelButtonsMessage(b.getLabel(), new Event(b, Event.ACTION_EVENT, b.getLabel()));
	}
}
