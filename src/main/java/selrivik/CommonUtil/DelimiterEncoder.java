package selrivik.CommonUtil;

/**
 * Writes values into one text, each followed by its seperator.
 * A value holding a seperator or the qualifier is written between
 * qualifiers, each qualifier inside it doubled.
 */
public class DelimiterEncoder
{
    private String seperators;
    private char qualifier;
    private StringBuffer buffer = new StringBuffer();

    public DelimiterEncoder( char seperatorChar, char qualifierChar )
    {
        this( String.valueOf( seperatorChar ), qualifierChar );
    }
    public DelimiterEncoder( String seperatorChars, char qualifierChar )
    {
        seperators = seperatorChars;
        qualifier = qualifierChar;
    }

    public boolean append( String value )
    {
        // Uses the first seperator. An empty seperator string makes charAt(0) throw.
        return append( value, seperators.charAt(0) );
    }
    // returns false for a null value
    public boolean append( String value, char seperatorChar )
    {
        if ( value == null ) return false;

        // Quotes when the value holds the qualifier or any seperator. With ',' and '"', a"b is
        // written as "a""b", followed by the seperator.
        boolean quote = value.indexOf( qualifier ) >= 0;
        for( int i=0; !quote && i<seperators.length(); i++ )
        {
            quote = value.indexOf( seperators.charAt(i) ) >= 0;
        }
        if ( quote )
        {
            buffer.append( qualifier );
            buffer.append( StringUtil.replace( value, qualifier, "" + qualifier + qualifier ) );
            buffer.append( qualifier );
        }
        else
        {
            buffer.append( value );
        }
        // Every value, the last one too, ends with its seperator.
        buffer.append( seperatorChar );
        return true;
    }

    public String getString()
    {
        return buffer.toString();
    }
}
