package selrivik.Widgets;

/**
 * A WGWindowListener that may refuse a message: false keeps the window open.
 */
public interface WGVetoableWindowListener extends WGWindowListener {
	/**
	 * msg and objArg are as in wgWindowMessage.
	 */
	public boolean wgVetoableWindowMessage(WGWindow w, int msg, Object objArg);
}
