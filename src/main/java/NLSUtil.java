/*
 * Rewrites a text file in place to set one entry, driven by three or four string arguments: a
 * search string, a new value, the file path and an optional separator or mode flag. main and
 * invokeNLS hold the same validation, and both store the arguments in static fields that
 * change_pattern and change_lang then read. Both edit routines copy the file line by line into a
 * temporary file named NLStest.temp beside it. Only when that copy has completed do they delete
 * the original and rename the copy over it.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

class NLSUtil {

	private static String parameter;
	private static String value;
	private static String filename;
	/**
	 * Holds either the text written between key and value in the default mode or, when "p" or "P",
	 * the flag that selects pattern mode; an empty or missing value becomes "=".
	 */
	private static String separator;
	private static String cgipath;
	private static String jrunpath;
	private static String jrunver;
	
	/**
	 * invokeNLS method
	 */
    public static void invokeNLS (String[] args ) {		
		/* Initialize data */
		parameter = args[0];
		// With fewer than three elements the indexing here throws ArrayIndexOutOfBoundsException,
		// so the empty-string checks below catch only empty arguments, not absent ones.
		value = args[1];
		filename = args[2];
		separator = args.length > 3 ? args[3] : "";
				
		/* read out Variables */
		if ( parameter == null || parameter.equals(""))
			System.out.println( "Error : Parameter not defined" );
		else {
			if ( value == null || value.equals( "" ))
				System.out.println( "Error : Value not entered" );
			else {
				if ( filename == null || filename.equals("" ))
					System.out.println("Error : File name not entered");
				else {
					if ( separator == null || separator.equals("" ))
					separator = "=";
							// The mode is chosen here: "p" or "P" replaces the found text inside
							// the line, and anything else rewrites the whole line. For example,
							// parameter "lang", separator ":" and value "de" give the line
							// "lang:de".
							if (separator.equals("p") || separator.equals("P"))
								change_pattern(filename,parameter);
							else
								change_lang(filename,parameter);
					
					System.out.println ( "File :" + filename );
					// In pattern mode this echo shows "p" as the separator, because the separator
					// field keeps the mode flag.
					System.out.println ( parameter + " " + separator + " " + value );
				}
			}
		}
		
    }
	
	/** 
	* main static method to invoke NLSUtil
	*/
    public static void main( String[] args ) {
		

		/* Initialize data */
		parameter = args[0];
		value = args[1];
		filename = args[2];
		separator = args.length > 3 ? args[3] : "";
				
		/* read out Variables */
		if ( parameter == null || parameter.equals(""))
			System.out.println( "Error : Parameter not defined" );
		else {
			if ( value == null || value.equals( "" ))
				System.out.println( "Error : Value not entered" );
			else {
				if ( filename == null || filename.equals("" ))
					System.out.println("Error : File name not entered");
				else {
					if ( separator == null || separator.equals("" ))
					separator = "=";
							if (separator.equals("p") || separator.equals("P"))
								change_pattern(filename,parameter);
							else
								change_lang(filename,parameter);
					
					System.out.println ( "File :" + filename );
					System.out.println ( parameter + " " + separator + " " + value );
				}
			}
		}
	}

	/* the arguments are not used; the static fields set by main/invokeNLS are */
	public static void change_pattern(String targetFile,String key) {
		/* needed to read and write */
		java.io.File f1 = null;
		java.io.File f2 = null;
		String s = null;
		String lockFile2 = "NLStest.temp";
		int startindex = 0;
		BufferedReader inline = null;
		PrintWriter outline = null;
		boolean flag = false;
		boolean done = false;

		// Reads the static filename rather than targetFile; a missing file only prints a message
		// and leaves the disk untouched.
		f1 = new java.io.File ( filename );
		if ( f1.exists() ) {
			String dirPath = f1.getPath();
			String oldPath = dirPath;
			// Scans backwards for the last '\\' or '/' so the temp file lands in the target's
			// directory. For "conf/app.properties", j stops at 4 and becomes 5, so dirPath is
			// "conf/" and the temp file is conf/NLStest.temp.
			for( int j=dirPath.length()-1; j >= 0; j-- ) {
				if( oldPath.charAt(j) == '\\' || oldPath.charAt(j) == '/' ) {
					j = j+1;
					dirPath = oldPath.substring(0,j);
					f2 = new java.io.File ( dirPath, lockFile2 );
					break;
				}
			}
			/* no directory part: temp file in the working directory */
			if ( f2 == null )
				f2 = new java.io.File ( lockFile2 );
			
			try {
				inline = new BufferedReader ( new FileReader ( f1 ) );
				outline = new PrintWriter ( new FileWriter ( f2 ) );
				while (true) {
					s = inline.readLine();
					/* are we at the end? */
					if ( s == null ) {
						// A file without the parameter is still copied in full and swapped in,
						// unchanged apart from line endings, since readLine strips them and
						// println writes the platform's own.
						if (flag == false)
							System.out.println( "Error : Parameter not found" );
						break;
					}
					/* write modified to second file */
					if ( s.indexOf( parameter ) != -1 ) {
						// Only the first occurrence on each line is swapped. With parameter "LANG"
						// and value "fr", "x=LANG LANG" becomes "x=fr LANG".
						startindex = s.indexOf( parameter );
						outline.println(s.substring(0,startindex)+value+s.substring(startindex+parameter.length()));
						flag = true;
					}
					else
					outline.println(s);
				}
				// Set only when the loop reached end of file without an exception, so a failed
				// read or write keeps the original file.
				done = true;
			}
			catch ( Exception e ) {
				System.out.println("file reading");
				e.printStackTrace();
			}
			
			try{
				inline.close();
				outline.close();
			} catch ( Exception e ) {
				System.out.println("closing");
			}
			if ( done ) {
				f1.delete();
				f2.renameTo( new java.io.File ( filename ) );
			}
		}
		else {
			System.out.println("File not found" );
		}
	}

	/* the arguments are not used; the static fields set by main/invokeNLS are */
	public static void change_lang(String targetFile,String key) {
		/* needed to read and write */

		java.io.File f1 = null;
		java.io.File f2 = null;
		String s = null;
		BufferedReader inline = null;
		PrintWriter outline = null;
		boolean flag = false;
		boolean done = false;

		f1 = new java.io.File ( filename );
		if ( f1.exists() ) {
			String dirPath = f1.getPath();
			String oldPath = dirPath;
			for( int j=dirPath.length()-1; j >= 0; j-- ) {
				if( oldPath.charAt(j) == '\\' || oldPath.charAt(j) == '/' ) {
					j = j+1;
					dirPath = oldPath.substring(0,j);
					f2 = new java.io.File ( dirPath,"NLStest.temp" );
					break;
				}
			}
			/* no directory part: temp file in the working directory */
			if ( f2 == null )
				f2 = new java.io.File ( "NLStest.temp" );
			
			try {
				inline = new BufferedReader ( new FileReader ( f1 ) );
				outline = new PrintWriter ( new FileWriter ( f2 ) );
				while (true) {
					s = inline.readLine();
					/* are we at the end? */
					if ( s == null ) {
						if (flag == false)
						outline.println(parameter+separator+value);
						break;
					}
					/* write modified to second file */
					else {
						// Matching is a plain substring test, so a comment such as "#lang=en" or a
						// longer key such as "language" also matches, and each matching line is
						// replaced whole.
						if ( s.indexOf( parameter ) != -1 ) {
							outline.println(parameter+separator+value);
							flag = true;
						}
						else
						outline.println(s);
					}
				}
				done = true;
			}
			catch ( Exception e ) {
				System.out.println("file reading");
				e.printStackTrace();
			}
			
			try{
				inline.close();
				outline.close();
			} catch ( Exception e ) {
				System.out.println("closing");
			}
			if ( done ) {
				f1.delete();
				f2.renameTo( new java.io.File (filename) );
			}
		}
		else {
			System.out.println("File not found" );
		}
	}
}
