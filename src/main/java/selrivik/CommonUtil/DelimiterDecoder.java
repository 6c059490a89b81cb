package selrivik.CommonUtil;

import java.util.Vector;

/**
 * Reads back the values that DelimiterEncoder wrote.
 */
public class DelimiterDecoder
{
    private String src;
    private String seperators;
    private char qualifier;
    private int pos = 0;
    private char currentSeperator = 0;

    public DelimiterDecoder( String srcText, String seperatorChars, char qualifierChar )
    {
        src = srcText;
        seperators = seperatorChars;
        qualifier = qualifierChar;
    }
    // reads src and then each String of source, in order, as one text
    public DelimiterDecoder( Vector source, String srcText, String seperatorChars, char qualifierChar )
    {
        // No seperator is put between srcText and the appended strings.
        StringBuffer text = new StringBuffer( srcText );
        for( int i=0; i<source.size(); i++ )
        {
            text.append( (String) source.elementAt(i) );
        }
        src = text.toString();
        seperators = seperatorChars;
        qualifier = qualifierChar;
    }

    public boolean hasNext()
    {
        // A text ending with a seperator gives no empty last value: "a," yields "a", and then
        // hasNext is false.
        return pos < src.length();
    }

    public String getNext()
    {
        int length = src.length();
        StringBuffer value = new StringBuffer();
        currentSeperator = 0;

        // A value starting with the qualifier is read quoted. Text after the closing qualifier up
        // to the next seperator is appended unquoted. With ',' and '"', the text "a,b"c,d gives
        // "a,bc" and then "d".
        if ( pos < length && src.charAt(pos) == qualifier )
        {
            // quoted value: a doubled qualifier stands for one
            pos++;
            while ( pos < length )
            {
                char c = src.charAt(pos++);
                if ( c != qualifier )
                {
                    value.append( c );
                }
                else if ( pos < length && src.charAt(pos) == qualifier )
                {
                    value.append( c );
                    pos++;
                }
                else
                {
                    break;
                }
            }
        }
        // The seperator is consumed and not added to the value; at the end of the text
        // currentSeperator stays 0.
        while ( pos < length )
        {
            char c = src.charAt(pos++);
            if ( seperators.indexOf( c ) >= 0 )
            {
                currentSeperator = c;
                break;
            }
            value.append( c );
        }
        return value.toString();
    }

    // the seperator that ended the value just read, 0 at the end of the text
    public char getCurrentSeperator()
    {
        return currentSeperator;
    }
}
