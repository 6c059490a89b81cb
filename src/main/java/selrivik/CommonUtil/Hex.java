package selrivik.CommonUtil;

public class Hex
{
    // the bytes of a hex string, two digits a byte, either case
    public static byte[] fromString( String hex )
    {
        // An odd trailing digit is dropped: "abc" gives the single byte 0xab.
        byte[] bytes = new byte[hex.length() / 2];
        for( int i=0; i<bytes.length; i++ )
        {
            bytes[i] = (byte) Integer.parseInt( hex.substring( i*2, i*2+2 ), 16 );
        }
        return bytes;
    }
}
