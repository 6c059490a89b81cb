/*
 * Builds and serves one shared static table of scheduler display labels under a fixed set of keys.
 * init fills it with one label set when the locale equals Locale.CHINA and with English
 * abbreviations for any other locale. getString reads from the table and builds it lazily from the
 * default locale on first use, so callers may skip init.
 */
package selrivik.service.scheduler;

import java.util.Locale;
import java.util.Properties;

public class APUTResourceBundle1 {
	/**
	 * Shared by every caller. It stays null until the first init or getString and is replaced as a
	 * whole by each init call.
	 */
	public static Properties prop = null;
	
	public static void init(String bundleName,String category,Locale locale){

		try{
			prop = new Properties();
			// This is an exact match. Locale.CHINA fixes both language and country, so a locale
			// that has only the same language takes the English branch.
			if (locale.equals(Locale.CHINA)){
				prop.put("RUNNOW1","\u00bd\u00f1\u00cc\u00ec");
				prop.put("RUNNOW2","\u00c3\u00f7\u00cc\u00ec");
				prop.put("ONCE_CODE", "\u00cf\u00c2\u00d4\u00c2\u00d6\u00b4\u00d0\u00d0\u00c8\u00d5\u00c6\u00da");
				prop.put("EVERY_DAY_CODE", "\u00d0\u00c7\u00c6\u00da\u00d2\u00bb \u00d0\u00c7\u00c6\u00da\u00b6\u00fe \u00d0\u00c7\u00c6\u00da\u00c8\u00fd \u00d0\u00c7\u00c6\u00da\u00cb\u00c4 \u00d0\u00c7\u00c6\u00da\u00ce\u00e5 \u00d0\u00c7\u00c6\u00da\u00c1\u00f9 \u00d0\u00c7\u00c6\u00da\u00c8\u00d5");
				prop.put("EVERY_WEEKDAY_CODE", "\u00d0\u00c7\u00c6\u00da\u00d2\u00bb \u00d0\u00c7\u00c6\u00da\u00b6\u00fe \u00d0\u00c7\u00c6\u00da\u00c8\u00fd \u00d0\u00c7\u00c6\u00da\u00cb\u00c4 \u00d0\u00c7\u00c6\u00da\u00ce\u00e5");
				prop.put("EVERY_WEEKEND_CODE", "\u00d0\u00c7\u00c6\u00da\u00c1\u00f9 \u00d0\u00c7\u00c6\u00da\u00c8\u00d5");
				prop.put("M", "\u00d0\u00c7\u00c6\u00da\u00d2\u00bb");
				prop.put("T", "\u00d0\u00c7\u00c6\u00da\u00b6\u00fe");
				prop.put("W", "\u00d0\u00c7\u00c6\u00da\u00c8\u00fd");
				prop.put("Th", "\u00d0\u00c7\u00c6\u00da\u00cb\u00c4");
				prop.put("F", "\u00d0\u00c7\u00c6\u00da\u00ce\u00e5");
				prop.put("S", "\u00d0\u00c7\u00c6\u00da\u00c1\u00f9");
				prop.put("Su", "\u00d0\u00c7\u00c6\u00da\u00c8\u00d5");
				prop.put("AM", "\u00c9\u00cf\u00ce\u00e7");
				prop.put("PM", "\u00cf\u00c2\u00ce\u00e7");
				
			}else{
				prop.put("RUNNOW1","Today");
				prop.put("RUNNOW2","Tomorrow");
				prop.put("ONCE_CODE", "Next");
				// The day-set codes are the single-day abbreviations joined by spaces, so
				// SMGlobalScheUtil can test them as prefixes of a listed day range.
				prop.put("EVERY_DAY_CODE", "M T W Th F S Su");
				prop.put("EVERY_WEEKDAY_CODE", "M T W Th F");
				prop.put("EVERY_WEEKEND_CODE", "S Su");
				prop.put("M", "M");
				prop.put("T", "T");
				prop.put("W", "W");
				prop.put("Th", "Th");
				prop.put("F", "F");
				prop.put("S", "S");
				prop.put("Su", "Su");
				prop.put("AM", "AM");
				prop.put("PM", "PM");
			}
		}catch(Exception e){
			
		}
	}
	public static String getString(String key){
		// If init has not been called, the table is built from the JVM default locale.
		if (prop == null) init(null,null,Locale.getDefault());
		// An unknown key yields the literal "No_Text" rather than null.
		return prop.getProperty(key,"No_Text");
	}
}
