package selrivik.Widgets;

/**
 * Told what happens in a WGWindow (its MSG_ codes).
 */
public interface WGWindowListener {
	/**
	 * One listener may serve several windows, so w says which window sent the message.
	 */
	public void wgWindowMessage(WGWindow w, int msg, Object objArg);
}
