/*
 * Calls java.net.URLEncoder's one-argument encode, and returns an empty string for null instead.
 */
package selrivik.CommonUtil;

public class URLEncoder {
    private URLEncoder() {
    }
    
    public static String encode(String urlString) {
        if (urlString == null) {
            return "";
        } else {
            return java.net.URLEncoder.encode(urlString);
        }
    }
}
