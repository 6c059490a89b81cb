/**
 * Converts between single characters, their character codes and short hexadecimal text, using
 * switch tables instead of arithmetic on char values. read turns a printable character or tab into
 * its code, and outp turns such a code back into a one-character string. outp2 does the same for
 * printable codes but writes any other code as "N" plus two hex digits. intToHex and HexToint
 * convert between a number and hex digit text. None of the methods reads or writes the fields, so
 * the methods can be called in any order on one instance.
 */
public class Put{
	String ss = new String();
	int num = 0;

	/**
	 * Returns the character code of a printable character from space to tilde, or of a tab; for
	 * example 'A' gives 65 and '\t' gives 9.
	 */
	public int read(char temp)
	{
		// Stays 0 when no case matches, so a newline, a carriage return or any character above
		// tilde comes back as 0 rather than throwing.
		int x = 0;
		switch (temp){
			case  ' ' : x = 32;break;
			case  '!' : x = 33;break;
			case  '"' : x = 34;break;
			case  '#' : x = 35;break;
			case  '$' : x = 36;break;
			case  '%' : x = 37;break;
			case  '&' : x = 38;break;
			case  '\'' : x = 39;break;
			case  '(' : x = 40;break;
			case  ')' : x = 41;break;
			case  '*' : x = 42;break;
			case  '+' : x = 43;break;
			case  ',' : x = 44;break;
			case  '-' : x = 45;break;
			case  '.' : x = 46;break;
			case  '/' : x = 47;break;
			case  '0' : x = 48;break;
			case  '1' : x = 49;break;
			case  '2' : x = 50;break;
			case  '3' : x = 51;break;
			case  '4' : x = 52;break;
			case  '5' : x = 53;break;
			case  '6' : x = 54;break;
			case  '7' : x = 55;break;
			case  '8' : x = 56;break;
			case  '9' : x = 57;break;
			case  ':' : x = 58;break;
			case  ';' : x = 59;break;
			case  '<' : x = 60;break;
			case  '=' : x = 61;break;
			case  '>' : x = 62;break;
			case  '?' : x = 63;break;
			case  '@' : x = 64;break;
			case  'A' : x = 65;break;
			case  'B' : x = 66;break;
			case  'C' : x = 67;break;
			case  'D' : x = 68;break;
			case  'E' : x = 69;break;
			case  'F' : x = 70;break;
			case  'G' : x = 71;break;
			case  'H' : x = 72;break;
			case  'I' : x = 73;break;
			case  'J' : x = 74;break;
			case  'K' : x = 75;break;
			case  'L' : x = 76;break;
			case  'M' : x = 77;break;
			case  'N' : x = 78;break;
			case  'O' : x = 79;break;
			case  'P' : x = 80;break;
			case  'Q' : x = 81;break;
			case  'R' : x = 82;break;
			case  'S' : x = 83;break;
			case  'T' : x = 84;break;
			case  'U' : x = 85;break;
			case  'V' : x = 86;break;
			case  'W' : x = 87;break;
			case  'X' : x = 88;break;
			case  'Y' : x = 89;break;
			case  'Z' : x = 90;break;
			case  '[' : x = 91;break;
			case  '\\' : x = 92;break;
			case  ']' : x = 93;break;
			case  '^' : x = 94;break;
			case  '_' : x = 95;break;
			case  '`' : x = 96;break;
			case  'a' : x = 97;break;
			case  'b' : x = 98;break;
			case  'c' : x = 99;break;
			case  'd' : x = 100;break;
			case  'e' : x = 101;break;
			case  'f' : x = 102;break;
			case  'g' : x = 103;break;
			case  'h' : x = 104;break;
			case  'i' : x = 105;break;
			case  'j' : x = 106;break;
			case  'k' : x = 107;break;
			case  'l' : x = 108;break;
			case  'm' : x = 109;break;
			case  'n' : x = 110;break;
			case  'o' : x = 111;break;
			case  'p' : x = 112;break;
			case  'q' : x = 113;break;
			case  'r' : x = 114;break;
			case  's' : x = 115;break;
			case  't' : x = 116;break;
			case  'u' : x = 117;break;
			case  'v' : x = 118;break;
			case  'w' : x = 119;break;
			case  'x' : x = 120;break;
			case  'y' : x = 121;break;
			case  'z' : x = 122;break;
			case  '{' : x = 123;break;
			case  '|' : x = 124;break;
			case  '}' : x = 125;break;
			case  '~' : x = 126;break;
			// Tab is the only control character in the table, which lets tab-indented text make
			// the round trip through read and outp.
			case  '\t' : x = 9;break;
		}
		return x;
	}

	/**
	 * Reverses read for codes 32 to 126 and for 9, so outp(read(c)) gives back c for every
	 * character read accepts.
	 */
	public String outp(int n)
	{		
		String temp = new String();
		// The range test runs before the switch, so every other code, including the 0 that read
		// gives for unknown characters, falls to the else branch.
		if ((n > 31 && n < 127) || n == 9)
		{
			switch (n){
			case 32 : temp = " ";break;
			case 33 : temp = "!";break;
			case 34 : temp = "\"";break;
			case 35 : temp = "#";break;
			case 36 : temp = "$";break;
			case 37 : temp = "%";break;
			case 38 : temp = "&";break;
			case 39 : temp = "'";break;
			case 40 : temp = "(";break;
			case 41 : temp = ")";break;
			case 42 : temp = "*";break;
			case 43 : temp = "+";break;
			case 44 : temp = ",";break;
			case 45 : temp = "-";break;
			case 46 : temp = ".";break;
			case 47 : temp = "/";break;
			case 48 : temp = "0";break;
			case 49 : temp = "1";break;
			case 50 : temp = "2";break;
			case 51 : temp = "3";break;
			case 52 : temp = "4";break;
			case 53 : temp = "5";break;
			case 54 : temp = "6";break;
			case 55 : temp = "7";break;
			case 56 : temp = "8";break;
			case 57 : temp = "9";break;
			case 58 : temp = ":";break;
			case 59 : temp = ";";break;
			case 60 : temp = "<";break;
			case 61 : temp = "=";break;
			case 62 : temp = ">";break;
			case 63 : temp = "?";break;
			case 64 : temp = "@";break;
			case 65 : temp = "A";break;
			case 66 : temp = "B";break;
			case 67 : temp = "C";break;
			case 68 : temp = "D";break;
			case 69 : temp = "E";break;
			case 70 : temp = "F";break;
			case 71 : temp = "G";break;
			case 72 : temp = "H";break;
			case 73 : temp = "I";break;
			case 74 : temp = "J";break;
			case 75 : temp = "K";break;
			case 76 : temp = "L";break;
			case 77 : temp = "M";break;
			case 78 : temp = "N";break;
			case 79 : temp = "O";break;
			case 80 : temp = "P";break;
			case 81 : temp = "Q";break;
			case 82 : temp = "R";break;
			case 83 : temp = "S";break;
			case 84 : temp = "T";break;
			case 85 : temp = "U";break;
			case 86 : temp = "V";break;
			case 87 : temp = "W";break;
			case 88 : temp = "X";break;
			case 89 : temp = "Y";break;
			case 90 : temp = "Z";break;
			case 91 : temp = "[";break;
			case 92 : temp = "\\";break;
			case 93 : temp = "]";break;
			case 94 : temp = "^";break;
			case 95 : temp = "_";break;
			case 96 : temp = "`";break;
			case 97 : temp = "a";break;
			case 98 : temp = "b";break;
			case 99 : temp = "c";break;
			case 100 : temp = "d";break;
			case 101 : temp = "e";break;
			case 102 : temp = "f";break;
			case 103 : temp = "g";break;
			case 104 : temp = "h";break;
			case 105 : temp = "i";break;
			case 106 : temp = "j";break;
			case 107 : temp = "k";break;
			case 108 : temp = "l";break;
			case 109 : temp = "m";break;
			case 110 : temp = "n";break;
			case 111 : temp = "o";break;
			case 112 : temp = "p";break;
			case 113 : temp = "q";break;
			case 114 : temp = "r";break;
			case 115 : temp = "s";break;
			case 116 : temp = "t";break;
			case 117 : temp = "u";break;
			case 118 : temp = "v";break;
			case 119 : temp = "w";break;
			case 120 : temp = "x";break;
			case 121 : temp = "y";break;
			case 122 : temp = "z";break;
			case 123 : temp = "{";break;
			case 124 : temp = "|";break;
			case 125 : temp = "}";break;
			case 126 : temp = "~";break;
			case  9 : temp = "\t";break;
			}
		}
		else
		{
			// Codes outside the table become a single space, so the result is never empty; outp(0)
			// and outp(200) both give " ".
			temp = " ";
		}
		return temp;
	}

	/**
	 * Like outp for codes 32 to 126, but any code outside that range is shown as "N" and two
	 * lowercase hex digits, so a control code stays visible in the output; for example, 10 gives
	 * "N0a".
	 */
	public String outp2(int n)
	{		
		String temp = new String();
		int x = 0;
		String n1 = "0";
		String n2 = "0";
		// Unlike outp, this test leaves out 9, so a tab goes to the hex branch and comes out as
		// "N09".
		if (n > 31 && n < 127)
		{
			switch (n){
			case 32 : temp = " ";break;
			case 33 : temp = "!";break;
			case 34 : temp = "\"";break;
			case 35 : temp = "#";break;
			case 36 : temp = "$";break;
			case 37 : temp = "%";break;
			case 38 : temp = "&";break;
			case 39 : temp = "'";break;
			case 40 : temp = "(";break;
			case 41 : temp = ")";break;
			case 42 : temp = "*";break;
			case 43 : temp = "+";break;
			case 44 : temp = ",";break;
			case 45 : temp = "-";break;
			case 46 : temp = ".";break;
			case 47 : temp = "/";break;
			case 48 : temp = "0";break;
			case 49 : temp = "1";break;
			case 50 : temp = "2";break;
			case 51 : temp = "3";break;
			case 52 : temp = "4";break;
			case 53 : temp = "5";break;
			case 54 : temp = "6";break;
			case 55 : temp = "7";break;
			case 56 : temp = "8";break;
			case 57 : temp = "9";break;
			case 58 : temp = ":";break;
			case 59 : temp = ";";break;
			case 60 : temp = "<";break;
			case 61 : temp = "=";break;
			case 62 : temp = ">";break;
			case 63 : temp = "?";break;
			case 64 : temp = "@";break;
			case 65 : temp = "A";break;
			case 66 : temp = "B";break;
			case 67 : temp = "C";break;
			case 68 : temp = "D";break;
			case 69 : temp = "E";break;
			case 70 : temp = "F";break;
			case 71 : temp = "G";break;
			case 72 : temp = "H";break;
			case 73 : temp = "I";break;
			case 74 : temp = "J";break;
			case 75 : temp = "K";break;
			case 76 : temp = "L";break;
			case 77 : temp = "M";break;
			case 78 : temp = "NN";break;
			case 79 : temp = "O";break;
			case 80 : temp = "P";break;
			case 81 : temp = "Q";break;
			case 82 : temp = "R";break;
			case 83 : temp = "S";break;
			case 84 : temp = "T";break;
			case 85 : temp = "U";break;
			case 86 : temp = "V";break;
			case 87 : temp = "W";break;
			case 88 : temp = "X";break;
			case 89 : temp = "Y";break;
			case 90 : temp = "Z";break;
			case 91 : temp = "[";break;
			case 92 : temp = "\\";break;
			case 93 : temp = "]";break;
			case 94 : temp = "^";break;
			case 95 : temp = "_";break;
			case 96 : temp = "`";break;
			case 97 : temp = "a";break;
			case 98 : temp = "b";break;
			case 99 : temp = "c";break;
			case 100 : temp = "d";break;
			case 101 : temp = "e";break;
			case 102 : temp = "f";break;
			case 103 : temp = "g";break;
			case 104 : temp = "h";break;
			case 105 : temp = "i";break;
			case 106 : temp = "j";break;
			case 107 : temp = "k";break;
			case 108 : temp = "l";break;
			case 109 : temp = "m";break;
			case 110 : temp = "n";break;
			case 111 : temp = "o";break;
			case 112 : temp = "p";break;
			case 113 : temp = "q";break;
			case 114 : temp = "r";break;
			case 115 : temp = "s";break;
			case 116 : temp = "t";break;
			case 117 : temp = "u";break;
			case 118 : temp = "v";break;
			case 119 : temp = "w";break;
			case 120 : temp = "x";break;
			case 121 : temp = "y";break;
			case 122 : temp = "z";break;
			case 123 : temp = "{";break;
			case 124 : temp = "|";break;
			case 125 : temp = "}";break;
			case 126 : temp = "~";break;
			}
		}
		else
		{
			// non-printable values become "N" followed by two hex digits
			x = n/16;
			// The quotient by 16 selects the high hex digit; it only has a case for 0 to 15, so
			// the two digits are exact only for codes 0 to 255, and any other quotient leaves the
			// default "0".
			switch (x){
				case 0:n1 = "0";break;
				case 1:n1 = "1";break;
				case 2:n1 = "2";break;
				case 3:n1 = "3";break;
				case 4:n1 = "4";break;
				case 5:n1 = "5";break;
				case 6:n1 = "6";break;
				case 7:n1 = "7";break;
				case 8:n1 = "8";break;
				case 9:n1 = "9";break;
				case 10:n1 = "a";break;
				case 11:n1 = "b";break;
				case 12:n1 = "c";break;
				case 13:n1 = "d";break;
				case 14:n1 = "e";break;
				case 15:n1 = "f";break;
			}
			// The remainder selects the low digit; for 27, the quotient is 1 and the remainder is
			// 11, which gives "N1b".
			x = n%16;
			switch (x){
				case 0:n2 = "0";break;
				case 1:n2 = "1";break;
				case 2:n2 = "2";break;
				case 3:n2 = "3";break;
				case 4:n2 = "4";break;
				case 5:n2 = "5";break;
				case 6:n2 = "6";break;
				case 7:n2 = "7";break;
				case 8:n2 = "8";break;
				case 9:n2 = "9";break;
				case 10:n2 = "a";break;
				case 11:n2 = "b";break;
				case 12:n2 = "c";break;
				case 13:n2 = "d";break;
				case 14:n2 = "e";break;
				case 15:n2 = "f";break;
			}
			// The prefix and both digits are joined in a fresh buffer, so the hex form is always
			// three characters long.
			temp = new StringBuffer().append("N").append(n1).append(n2).toString();
		}
		return temp;
	}

	/**
	 * Formats n as exactly two lowercase hex digits with a leading zero, for example 5 gives "05"
	 * and 171 gives "ab"; the result is exact for 0 to 255 only.
	 */
	String intToHex(int n)	
	{
		String n1 = "0";
		String n2 = "0";
		String temp = new String();
		// A quotient of 16 or more, or a negative one, matches no case, so n1 keeps its default
		// "0".
		int x = n/16;
		switch (x){
			case 0:n1 = "0";break;
			case 1:n1 = "1";break;
			case 2:n1 = "2";break;
			case 3:n1 = "3";break;
			case 4:n1 = "4";break;
			case 5:n1 = "5";break;
			case 6:n1 = "6";break;
			case 7:n1 = "7";break;
			case 8:n1 = "8";break;
			case 9:n1 = "9";break;
			case 10:n1 = "a";break;
			case 11:n1 = "b";break;
			case 12:n1 = "c";break;
			case 13:n1 = "d";break;
			case 14:n1 = "e";break;
			case 15:n1 = "f";break;
			}
			// A negative n gives a negative remainder in Java, which matches no case and leaves n2
			// as "0".
			x = n%16;
			switch (x){
				case 0:n2 = "0";break;
				case 1:n2 = "1";break;
				case 2:n2 = "2";break;
				case 3:n2 = "3";break;
				case 4:n2 = "4";break;
				case 5:n2 = "5";break;
				case 6:n2 = "6";break;
				case 7:n2 = "7";break;
				case 8:n2 = "8";break;
				case 9:n2 = "9";break;
				case 10:n2 = "a";break;
				case 11:n2 = "b";break;
				case 12:n2 = "c";break;
				case 13:n2 = "d";break;
				case 14:n2 = "e";break;
				case 15:n2 = "f";break;
			}
			// The high digit goes first, so the string reads in normal place-value order.
			temp = new StringBuffer().append(n1).append(n2).toString();
			return temp;
	}

	/**
	 * Reads strn as a base-16 number and returns its decimal value as text; for example "1F" gives
	 * "31" and "ff" gives "255". An empty string skips the loop and gives "0".
	 */
	public String HexToint(String strn) {
	int digitnum = 0;
	int sum=0;
		for (int i = 0; i < strn.length(); i++) {
			// Upper-casing each character first lets lowercase and uppercase hex digits share one
			// set of cases.
			switch (Character.toUpperCase(strn.charAt(i))) {
			case '0':			digitnum = 0;			break;
			case '1':			digitnum = 1;			break;
			case '2':			digitnum = 2;			break;
			case '3':			digitnum = 3;			break;
			case '4':			digitnum = 4;			break;
			case '5':			digitnum = 5;			break;
			case '6':			digitnum = 6;			break;
			case '7':			digitnum = 7;			break;
			case '8':			digitnum = 8;			break;
			case '9':			digitnum = 9;			break;
			case 'A':			digitnum = 10;			break;
			case 'B':			digitnum = 11;			break;
			case 'C':			digitnum = 12;			break;
			case 'D':			digitnum = 13;			break;
			case 'E':			digitnum = 14;			break;
			case 'F':			digitnum = 15;			break;
			// A character that is not a hex digit sets nothing here, so digitnum keeps the value
			// from the previous character, or 0 if it is the first.
			default:			break;
			}
			// Each digit is weighted by 16 raised to the number of characters after it; for "1F"
			// that is 1*16 + 15*1 = 31. Math.pow returns a double, and the compound assignment
			// converts the total back to int.
			sum += digitnum * Math.pow(16, strn.length()-i-1);
		}
		// The int sum is turned into its decimal string form before returning, so callers get text
		// such as "31" instead of a number.
		return new StringBuffer().append(sum).append("").toString();
	}
				

}
