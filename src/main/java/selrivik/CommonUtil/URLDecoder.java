/*
 * Turns URL-encoded text back into plain text in two ways. decode maps '+' to a space and %XX to a
 * raw byte value, then reads those bytes with the platform default charset. decodeUTF8 instead
 * builds the characters itself from UTF-8 bit patterns.
 */
package selrivik.CommonUtil;

import java.io.UnsupportedEncodingException;

public class URLDecoder
{
    /**
     * 주어진 URL 스트링로 부터 String 형태의 텍스트로 출력합니다.
     * @param urlString URL 스트링
     * @return 텍스트 스트링
     */	
    public static String decode (String urlString)
    {
	if (urlString == null) return null;
	
        int length = urlString.length();
        if( length==0 )		return urlString;

        StringBuffer params = new StringBuffer(length);

        for (int i=0; i<length; i++) {
    	    char c = urlString.charAt(i);

    	    switch(c) {   
    	       case '+':
    	            params.append(' ');
                    break;
               case '%':
                    try {
                        // Each %XX becomes one char from 0 to 255 that holds the byte. A '%'
                        // without two hex digits after it throws IllegalArgumentException.
                        params.append((char) Integer.parseInt(urlString.substring(i+1, i+3), 16));
                        i += 2;
                    } catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
                        throw new IllegalArgumentException();
                    }
                    break;
    	       default:
    	            params.append(c);
                    break;
            }
        }

	String result = params.toString();
	try {
	    // Going through ISO-8859-1 turns those chars back into bytes, and new String then decodes
	    // them with the default charset; %C3%A9 gives é when that charset is UTF-8.
	    byte[] abyte = result.getBytes( "8859_1" );
	    result = new String(abyte);
	} catch (UnsupportedEncodingException e) {
	    result = null;
	}
	return result;
    }

    public static String decodeUTF8(String toDecode)
    {
		StringBuffer unicode = new StringBuffer();     
		int length = toDecode.length();
		int fift = 0;
		boolean first = true;

		for(int i=0;i<length;i++)
		{
			char c = toDecode.charAt(i);

			int ch;
			switch ( c )
			{
				case '+':
					ch = ' ';
					break;
				case '%':
					c = toDecode.charAt(++i);

					int a = Character.isDigit(c)?(c-'0'):(10+Character.toLowerCase(c)-'a');
					a &= 0x0f;

					c = toDecode.charAt(++i);
					int m = Character.isDigit(c)?(c-'0'):(10+Character.toLowerCase(c)-'a');
					m &= 0x0f;

					int u = (a<<4)|m;
					ch = u&0x0ff;
				break;
				default:
					ch = c;
			}

			// A byte of the form 10xxxxxx adds its 6 low bits to fift; any other byte first emits
			// the pending char. Example %C3%A9: C3 sets fift to 3, and A9 makes (3<<6)|0x29 =
			// 0xE9, which is é, written at the final flush.
			if ((ch&0x0c0) == 0x80)
			{  // next byte
				fift = (fift<<6)|(ch&0x03f);
				continue;
			}
			else 
			{ // not next byte
				if (first == false)
					unicode.append((char)fift); // save last
	              
				first = false;
				// 7-bit ASCII
				if ((ch&0x80)==0)
				{
					fift = ch;
					continue;
				}

				// other bytes
				// 5 bits first
				fift = ch&0x01f;
            }
		}

		if (fift != 0) // flush
		{ 
			unicode.append((char)fift);
        }
        return unicode.toString();
    }
}
