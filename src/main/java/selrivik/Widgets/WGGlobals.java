package selrivik.Widgets;

/**
 * bMSIE4 starts false and is a public static that any code may set.
 */
public class WGGlobals {
	// true only inside Internet Explorer 4's Java
	public static boolean bMSIE4 = false;
}
