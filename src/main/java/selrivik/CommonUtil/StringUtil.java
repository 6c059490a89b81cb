/*
 * Escapes text for HTML, JavaScript, SQL literals and double-quoted commands, and turns string
 * arrays, Vectors, two-dimensional arrays and Hashtables of String[] into one delimited string and
 * back. Escaping goes through two single-pass replace methods that never rescan the text they
 * insert. Every serialize overload feeds values to a DelimiterEncoder built from the separator
 * characters and a qualifier character, and returns null as soon as an append is refused. Every
 * deserialize reads tokens from a DelimiterDecoder, and the multi-level formats use
 * getCurrentSeperator to tell which separator ended each token. The shorter overloads only fill in
 * the defaults, so a string must be decoded with the same separators and qualifier it was encoded
 * with.
 */
package selrivik.CommonUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StringUtil
{
    /**
     * Qualifier character used by every overload that does not take one; the encoder and the
     * decoder must agree on it.
     */
    public static final char DEFAULT_ESCAPE_CHAR = '"';
    /**
     * Separator between elements of one-dimensional data and between rows of two-dimensional data.
     */
    public static final char DEFAULT_ROW_SEPERATOR_CHAR = ';';
    /**
     * Separator between cells within a row in the two-dimensional formats.
     */
    public static final char DEFAULT_COLUMN_SEPERATOR_CHAR = ','; 

	/**
	 * Replaces each c with str in one pass, so str may itself contain c without being rescanned. A
	 * null value, or one without c, is returned as the same object. Example: replacing the quote
	 * in a'b with two quotes gives a''b.
	 */
	public static String replace( String value, char c, String str )
	{
		if ( value != null && value.indexOf(c)>=0 )
		{
			char[] chs = value.toCharArray();
			int length = chs.length;
			// Twice the input length is only a sizing guess; the buffer still grows if the
			// replacements are longer.
			StringBuffer buffer = new StringBuffer(length<<1); 
			for( int i=0; i<length; i++ )
			{
				if ( chs[i] == c )
				{
					buffer.append( str );
				}
				else
				{
					buffer.append( chs[i] );
				}
			}
			return buffer.toString();
		}
		return value;
	}
	// value: String to which replacement is applied
	// olds: characters to replace
	// news: replacement for olds
	public static String replace( String value, char[] olds, String[] news )
	{
		// olds[j] pairs with news[j]; if the arrays differ in length, or value is null, value is
		// returned unchanged.
		if ( value == null || olds.length != news.length )		return value;

		int   length = value.length();
		StringBuffer buffer = new StringBuffer(length<<1);

		int olen = olds.length;
		char oc;
		boolean isMatched = false;
		for( int i=0; i<length; i++ )
		{
			oc = value.charAt(i);

			// Tries olds in order and the first match wins, so a character listed twice always
			// uses its earlier replacement.
			for( int j=0; j<olen; j++ )
			{
				if ( oc == olds[j] )
				{
					buffer.append( news[j] );
					isMatched = true;
					break;
				}
			}

			// isMatched must be reset after a matched character, or every later character would be
			// skipped instead of copied.
			if ( !isMatched )
				buffer.append( oc );
			else
				isMatched = false;
		}
		return new String(buffer);
	}
	
	/**
	 * Maps the four characters to decimal numeric character references, so a<b becomes a&#60;b.
	 * Because replace makes one pass, the '&' inside the inserted references is not escaped again.
	 */
	public static String HTMLEscape( String value )
	{
		return replace( value, new char[]{'&', '\"', '<', '>'}, new String[]
                { "&#38;", "&#34;", "&#60;", "&#62;" } );
	}
	
	/**
	 * Puts a backslash before backslash, double quote and single quote in one pass, so the added
	 * backslashes are not doubled again; it's becomes it\'s.
	 */
	public static String JavascriptEscape( String value )
	{
		return replace(value, new char[]{'\\', '\"', '\''}, new String[]
                {"\\\\", "\\\"", "\\\'"});
	}

        public static String SQLEscape( String value )
        {
            // Doubles each single quote, as quoted SQL literals require: O'Neil becomes O''Neil.
            return replace( value, '\'', "\'\'" );
        }

	/**
	 * Backslash-escapes embedded double quotes, then wraps the whole text in double quotes, so a"b
	 * becomes "a\"b".
	 */
	public static String commandEscape(String command) {
		command = replace(command, '"', "\\\"");
		return "\"" + command + "\"";
	}

    // -------------------------------------------------------------------------
    // Serializing and de-serializing
    // -------------------------------------------------------------------------
    // (1) Serialize a single dimensional string array 
    public static String serialize( String[] value )               	
    {
        return serialize( value, DEFAULT_ROW_SEPERATOR_CHAR, DEFAULT_ESCAPE_CHAR );
    }
    public static String serialize( String[] value, char seperatorChar )            
    {
        return serialize( value, seperatorChar, DEFAULT_ESCAPE_CHAR );
    }
    /**
     * Appends each element in order to one encoder. If any element is rejected, the whole result
     * is null rather than a partial string. A null array also gives null.
     */
    public static String serialize( String[] value, char seperatorChar, char qualifierChar )     	
    {
        if ( value == null || value.length < 0 )
            return null;

        DelimiterEncoder ss = new DelimiterEncoder( seperatorChar, qualifierChar );

        for( int i=0; i<value.length; i++ )
        {
            if ( ! ss.append( value[i] ) ) return null;
        }
        return ss.getString();
    }

    // (2) De-serialize a single dimensional string array
    public static void deserialize( String src, String[] target )  
    {
        deserialize(src, DEFAULT_ROW_SEPERATOR_CHAR, DEFAULT_ESCAPE_CHAR, target );
    }
    public static void deserialize( String src, char seperatorChar, String[] target )  
    {
        deserialize(src, seperatorChar, DEFAULT_ESCAPE_CHAR, target );
    }
    /**
     * Fills target by position: tokens beyond target.length are ignored, and slots with no token
     * left are set to null. The length of target therefore decides how many values are read.
     */
    public static void deserialize( String src, char seperatorChar, char qualifierChar, String[] target )  
    {
        DelimiterDecoder tk = new DelimiterDecoder( src, String.valueOf(seperatorChar), qualifierChar );

        for( int i=0; i<target.length; i++ )
        {
            if ( tk.hasNext() )
            {
                target[i] = tk.getNext();
            }
            else
            {
                target[i] = null;
            }
        }
    }

    public static String[] deserializeToStringArray( String src )  
    {
        return deserializeToStringArray(src, DEFAULT_ROW_SEPERATOR_CHAR,DEFAULT_ESCAPE_CHAR);
    }
    public static String[] deserializeToStringArray( String src, char seperatorChar ) 
    {
        return deserializeToStringArray(src, seperatorChar,DEFAULT_ESCAPE_CHAR);
    }
    public static String[] deserializeToStringArray( String src, char seperatorChar, char qualifierChar ) 
    {
        // A null src gives null. Otherwise the decoded Vector is copied into an array of exactly
        // its size.
        if ( src == null ) return null;
        Vector v = deserializeToVector(src, seperatorChar, qualifierChar );

        if ( v!= null )
        {
            String[] list = new String[v.size()];
            v.copyInto( list );
            return list;
        }
        return null;
    }
    /**
     * Works like deserializeToStringArray, but source is also passed on to the DelimiterDecoder
     * constructor that accepts it.
     */
    public static String[] deserializeToStringArraySecond( Vector source, String src, char seperatorChar, char qualifierChar ) 
    {
        if ( src == null ) return null;
        Vector v = deserializeToVectorSecond(source, src, seperatorChar, qualifierChar );

        if ( v!= null )
        {
            String[] list = new String[v.size()];
            v.copyInto( list );
            return list;
        }
        return null;
    }

    // (3) Serialize a vector into a string
    public static String serialize( Vector value )               //## parameter should be a vector of strings.
    {
        return serialize(value, DEFAULT_ROW_SEPERATOR_CHAR, DEFAULT_ESCAPE_CHAR);
    }
    public static String serialize( Vector value, char seperatorChar )            //## parameter should be a vector of strings.
    {
        return serialize(value, seperatorChar, DEFAULT_ESCAPE_CHAR);
    }
    /**
     * Each element is cast to String, so the Vector must hold only Strings; a rejected append
     * makes the result null.
     */
    public static String serialize( Vector value, char seperatorChar, char qualifierChar )     //## parameter should be a vector of strings.
    {
        if ( value == null || value.size() < 0 )
            return null;

        DelimiterEncoder ss = new DelimiterEncoder( seperatorChar, qualifierChar );

        for( int i=0; i<value.size(); i++ )
        {
            if ( ! ss.append( (String )value.elementAt(i) ) ) return null;
        }
        return ss.getString();
    }

    // (4) De-serialize a string into a vector
    public static void deserialize( String src, Vector target )  //## target should be a vector of strings.
    {
        deserialize(src, DEFAULT_ROW_SEPERATOR_CHAR, DEFAULT_ESCAPE_CHAR, target );
    }
    public static void deserialize( String src, char seperatorChar, Vector target )  //## target should be a vector of strings.
    {
        deserialize(src, seperatorChar, DEFAULT_ESCAPE_CHAR, target );
    }
    /**
     * Appends tokens after any elements target already holds; target is not cleared first.
     */
    public static void deserialize( String src, char seperatorChar, char qualifierChar, Vector target )  //## target should be a vector of strings.
    {
        DelimiterDecoder tk = new DelimiterDecoder( src, String.valueOf(seperatorChar), qualifierChar );

        while ( tk.hasNext() )
        {
            target.addElement( tk.getNext() );
        }
    }

    public static Vector deserializeToVector( String src )
    {
        return deserializeToVector(src, DEFAULT_ROW_SEPERATOR_CHAR, DEFAULT_ESCAPE_CHAR );
    }
    public static Vector deserializeToVector( String src, char seperatorChar )
    {
        return deserializeToVector(src, seperatorChar, DEFAULT_ESCAPE_CHAR );
    }
    /**
     * Unlike the void overloads, this builds a fresh Vector and returns null only when src is
     * null.
     */
    public static Vector deserializeToVector( String src, char seperatorChar, char qualifierChar )
    {
        if ( src == null ) return null;
        Vector target = new Vector();

        DelimiterDecoder tk = new DelimiterDecoder( src, String.valueOf(seperatorChar), qualifierChar );

        while ( tk.hasNext() )
        {
            target.addElement( tk.getNext() );
        }
        return target;
    }

    public static Vector deserializeToVectorSecond( Vector source, String src, char seperatorChar, char qualifierChar )
    {
        if ( src == null ) return null;
        Vector target = new Vector();

        DelimiterDecoder tk = new DelimiterDecoder(source, src, String.valueOf(seperatorChar), qualifierChar );

        while ( tk.hasNext() )
        {
            target.addElement( tk.getNext() );
        }
        return target;
    }

    // (5) Serialize a two dimentional string array into a string
    public static String serialize( String[][] value ) 
    {
        return serialize(value, DEFAULT_COLUMN_SEPERATOR_CHAR ,DEFAULT_ROW_SEPERATOR_CHAR,DEFAULT_ESCAPE_CHAR);
    }
    public static String serialize( String[][] value, char columnSep, char rowSep )
    {
        return serialize(value, columnSep, rowSep, DEFAULT_ESCAPE_CHAR);
    }
    /**
     * Both separators go to the encoder, so either can be qualified inside cell text. Each cell
     * except a row's last is appended with columnSep, and the last cell with rowSep. Example:
     * {{a,b},{c}} yields the tokens a(column) b(row) c(row). A zero-length row writes nothing, so
     * it disappears on decoding.
     */
    public static String serialize( String[][] value, char columnSep, char rowSep, char escapeChar )
    {
        if ( value == null || value.length < 0 )
            return null;

        DelimiterEncoder de = new DelimiterEncoder( "" + columnSep + rowSep, escapeChar );

        for( int i=0; i<value.length; i++ )
        {
            for( int j=0; j<value[i].length - 1; j++ )
            {
                if ( ! de.append( value[i][j], columnSep ) ) return null;
            }
            if ( value[i].length > 0 && !de.append( value[i][value[i].length-1], rowSep ) ) return null;
        }

        return de.getString();
    }


    public static String[][] deserializeTo2DArray( String src ) 
    {
        return deserializeTo2DArray(src, DEFAULT_COLUMN_SEPERATOR_CHAR ,DEFAULT_ROW_SEPERATOR_CHAR,DEFAULT_ESCAPE_CHAR);
    }
    public static String[][] deserializeTo2DArray( String src, char columnSep, char rowSep )
    {
        return deserializeTo2DArray(src,columnSep,rowSep,DEFAULT_ESCAPE_CHAR);
    }
    // (6) De-serialize a string into a two dimentional array, one inner array per row
    public static String[][] deserializeTo2DArray( String src, char columnSep, char rowSep, char escapeChar )
    {
        if ( src == null ) return null;

        // The decoder needs the same pair of separators as the encoder; getCurrentSeperator then
        // shows whether a token ended a cell or a row.
        DelimiterDecoder tk = new DelimiterDecoder( src, "" + columnSep + rowSep, escapeChar );
        Vector v = new Vector();
        Vector vForRow = new Vector();

        String column;
        while ( tk.hasNext() )
        {
            column = tk.getNext();
            // Tokens ended by columnSep collect in vForRow, and any other separator closes the row
            // with this token as its last cell. Example: a(column) b(row) c(row) gives
            // {{a,b},{c}}. If the tokens run out right after one ended by columnSep, the cells
            // still pending are not added.
            if ( tk.getCurrentSeperator() == columnSep )
            {
                vForRow.addElement( column );
                continue;
            }

            int len = vForRow.size();
            String[] row = new String[len+1];
            vForRow.copyInto( row );
            row[len] = column;
            v.addElement(row);

            // allcoate a new vector with previous length, we don't know the length of data so thie optimization may help in most cases
            vForRow = new Vector(len);
        }

        // Rows keep their own lengths, so the result can be a jagged array.
        String[][] target = new String[ v.size() ][];
        for( int i=0; i<v.size(); i++ )
        {
            target[i] = (String[]) v.elementAt(i);
        }

        return target;
    }
    public static String[][] deserializeTo2DArraySecond( Vector source, String src, char columnSep, char rowSep, char escapeChar )
    {
        if ( src == null ) return null;

        // Builds rows with the same logic as deserializeTo2DArray, with source also handed to the
        // decoder.
        DelimiterDecoder tk = new DelimiterDecoder( source, src, "" + columnSep + rowSep, escapeChar );
        Vector v = new Vector();
        Vector vForRow = new Vector();

        String column;
        while ( tk.hasNext() )
        {
            column = tk.getNext();
            if ( tk.getCurrentSeperator() == columnSep )
            {
                vForRow.addElement( column );
                continue;
            }

            int len = vForRow.size();
            String[] row = new String[len+1];
            vForRow.copyInto( row );
            row[len] = column;
            v.addElement(row);

            // allcoate a new vector with previous length, we don't know the length of data so thie optimization may help in most cases
            vForRow = new Vector(len);
        }

        String[][] target = new String[ v.size() ][];
        for( int i=0; i<v.size(); i++ )
        {
            target[i] = (String[]) v.elementAt(i);
        }

        return target;
    }

	//(7) hashtable을 직렬화
	public static String serialize( Hashtable table, char columnSep, char varnameSep, char valueSep )
    {
        return serialize(table, columnSep, varnameSep, valueSep, DEFAULT_ESCAPE_CHAR);
    }
	/**
	 * Writes each entry as the key ended by varnameSep, each value ended by valueSep, then an
	 * empty token ended by columnSep that marks the end of the entry. Example with ',', '=', '|':
	 * key k with {x,y} gives k(=) x(|) y(|) empty(,). Entries follow the Hashtable's enumeration
	 * order, and a null or empty table gives null.
	 */
	public static String serialize( Hashtable table, char columnSep, char varnameSep, char valueSep, char escapeChar )
    {
		if ( table == null || table.size() <=0 )	return null;
		String seperators = "" + columnSep + varnameSep + valueSep;
		DelimiterEncoder de = new DelimiterEncoder( seperators, escapeChar );

        for( Enumeration enums = table.keys(); enums.hasMoreElements(); )
        {
			String key = (String)enums.nextElement();
			// The casts require every key to be a String and every value to be a String[].
			String[] values = (String[])table.get( key );

			de.append( key, varnameSep );

			for( int i=0; i<values.length; i++ )
			{
				if ( ! de.append( values[i], valueSep ) ) return null;
			}

			de.append( "", columnSep );

        }
		return de.getString();
	}

		//(8) hashtable을 역직렬화
	public static Hashtable deserializeToHashtable( String str, char columnSep, char varnameSep, char valueSep, char escapeChar )
    {
		if ( str == null || str.length() < 0 )	return null;

		String seperators = "" + columnSep + varnameSep + valueSep;
		DelimiterDecoder tk = new DelimiterDecoder( str, seperators, escapeChar );
		Hashtable table = new Hashtable();

		while( tk.hasNext() )
		{
			String key = tk.getNext();

			// Each entry must start with a key ended by varnameSep; otherwise the whole result is
			// null.
			if ( tk.getCurrentSeperator() != varnameSep )
				return null;

			Vector v = new Vector();

			while( tk.hasNext() )
			{
				String value = tk.getNext();

				// Values are collected while they end with valueSep. The first token that ends
				// otherwise is the empty terminator written by serialize; it is dropped and ends
				// this key's list.
				if ( tk.getCurrentSeperator() != valueSep )
					break;
				else
					v.addElement( value );
			}

			String[] values = new String[v.size()];

			for( int i=0; i<v.size(); i++ )
			{
				values[i] = (String)v.elementAt(i);
			}

			// A repeated key replaces the values stored for it earlier.
			table.put( key, values );
		}

		return table;

	}
	public static Hashtable deserializeToHashtable( String str, char columnSep, char varnameSep, char valueSep )
    {
        return deserializeToHashtable(str, columnSep, varnameSep, valueSep, DEFAULT_ESCAPE_CHAR);
    }

}
