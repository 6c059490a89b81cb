package selrivik.Widgets;

import java.awt.Event;

/**
 * Told which button of a WGPanelButtons was pressed.
 */
public interface WGPanelButtonsListener {
	/**
	 * label is the pressed button's label; e is an ACTION_EVENT carrying that same label.
	 */
	public void wgPanelButtonsMessage(String label, Event e);
}
