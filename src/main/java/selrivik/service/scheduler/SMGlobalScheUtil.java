/*
 * Translates schedule descriptions between text and ScheduleTime values. NT-style text is matched
 * against locale labels from APUTResourceBundle1, which are cached in static fields when the class
 * loads and re-read by init. Unix-style fields are matched against fixed numeric day patterns.
 * Each recognized pattern maps to a frequency code: 1 for a single run, 5, 9 and 10 for day sets,
 * 6 for a day of the month and 8 for a weekday. Day, month, year, hour and minute are then filled
 * in. encodeFreqency turns a frequency back into a Unix day-of-week field.
 */
package selrivik.service.scheduler;

import com.jalvofen.services.schedule.ScheduleTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/*
 * Converts schedule time strings of the NT and Unix schedulers
 * into ScheduleTime objects and back.
 */
public class SMGlobalScheUtil {

    private static final String PIPE_STR           = "|";

    private static final String SPACE_STR          = " ";

    private static final String DAY_OF_MONTH_STR   = "Day Of Month";

    private static final String DAY_OF_WEEK_STR    = "Day Of Week";

    private static final String NTH_DAYOFMONTH_STR = "Nth Day Of Every Month";
    public static final String RUN_NOW_STR = "Run Now";

    private static final String ONCE_ONLY_STR      = "Once Only";

    private static final String EVERY_WEEK_STR     = "Every Week";

    private static final String EVERY_DAY_STR      = "Every Day";

    private static final String EVERY_WEEKDAY_STR  = "Every Week Day";

    private static final String EVERY_WEEKEND_STR  = "Every Weekend";

    private static final String EVERY_DAY_VALUE    = "Everyday";

    private static final String EVERY_WEEKDAY_VALUE = "Weekday";

    private static final String EVERY_WEEKEND_VALUE = "Weekend";
    
    /**
     * These fields are read during class initialization, so they reflect whatever label table
     * exists then, built from the default locale if none exists. AM_CODE is final and init does
     * not refresh it.
     */
    private static final String AM_CODE = APUTResourceBundle1.getString("AM");
    private static String PM_CODE = APUTResourceBundle1.getString("PM");
    private static String EVERY_DAY_CODE = APUTResourceBundle1.getString("EVERY_DAY_CODE");
    private static String EVERY_WEEKDAY_CODE = APUTResourceBundle1.getString("EVERY_WEEKDAY_CODE");
    private static String EVERY_WEEKEND_CODE = APUTResourceBundle1.getString("EVERY_WEEKEND_CODE");
    private static String ONCE_CODE = APUTResourceBundle1.getString("ONCE_CODE");
    
	/**
	 * Call this before any conversion that must match a particular bundle. The PM and day-set
	 * codes compared below come from these cached fields, not from fresh lookups.
	 */
	public static void init(String bundleName){
		APUTResourceBundle1.init(bundleName,"Schedule",Locale.getDefault());
		// the codes follow the bundle just loaded
		PM_CODE = APUTResourceBundle1.getString("PM");
		EVERY_DAY_CODE = APUTResourceBundle1.getString("EVERY_DAY_CODE");
		EVERY_WEEKDAY_CODE = APUTResourceBundle1.getString("EVERY_WEEKDAY_CODE");
		EVERY_WEEKEND_CODE = APUTResourceBundle1.getString("EVERY_WEEKEND_CODE");
		ONCE_CODE = APUTResourceBundle1.getString("ONCE_CODE");
	}
   

    /**
     * convert a Windows NT schedule string to ScheduleTime object
     * 
     * @param sDate
     *            input string representing schedule date in NT
     * @param sTime
     *            input string representing schedule time in NT
     * @return ScheduleTime...
     */
    public static ScheduleTime convertScheduleTimeForNT(String sDate,String sTime){
    	
		ScheduleTime t = new ScheduleTime();
		
		String dPart;
		
		// The first space-separated token selects the branch, and the text after it plus one
		// separator is the payload. If sDate has no space, the substring calls throw
		// StringIndexOutOfBoundsException.
		dPart=new StringTokenizer(sDate, SPACE_STR ).nextToken();
		if(dPart.trim().equals(ONCE_CODE)){
		    t.setFrequency(1);
		    t.setCount(1);
		    // With English labels, "Next 15" gives frequency 1 and day 15.
		    String dText=sDate.substring(dPart.length()+1,sDate.length()).trim();
		    t.setDay( Integer.parseInt(dText) );
		    
		    
		    // A single-run entry carries only a day, so month and year are taken from the current
		    // date.
		    Calendar cal= Calendar.getInstance();
		    t.setMonth(cal.get(Calendar.MONTH)+1); 
		    t.setYear(cal.get(Calendar.YEAR));
		}else{
		    String dText=sDate.substring(dPart.length()+1,sDate.length()).trim();
			
			
			// The every-day code is tested first because the weekday code is a prefix of it. For
			// example, "M T W Th F" fails the first test and matches the second, giving frequency
			// 9.
			if (dText.startsWith(EVERY_DAY_CODE))  
		    {
		        t.setFrequency(5);
		    }
		    else if (dText.startsWith(EVERY_WEEKDAY_CODE))
		    {
		        t.setFrequency(9);
		    }
		    else if (dText.startsWith(EVERY_WEEKEND_CODE))
		    {
		        t.setFrequency(10);
		    }
		    else if (Character.isDigit(dText.charAt(0)))
	    	{
		        t.setFrequency(6);
		        t.setDay( Integer.parseInt(dText) ); 
	    	}else{
	    		t.setFrequency(8);
				t.setDay( decodeWeekDay(dText) ); 
			}
		    
		}
		
		String sHour=null;
		// sTime is expected as "h:mm" followed by a separate AM/PM label, for example "9:30 PM".
		StringTokenizer st =new StringTokenizer(sTime, SPACE_STR ); 
		sHour = st.nextToken();
		int i=Integer.parseInt(sHour.substring(0,sHour.indexOf(":")));
		t.setMinute(Integer.parseInt(sHour.substring(sHour.indexOf(":")+1,sHour.length())));
		
		
		// Worked cases: "12:05 AM" gives hour 0, "12:05 PM" gives 0+12=12, and "9:30 PM" gives 21.
		// Any second token other than the exact PM_CODE counts as morning.
		i=i % 12;
		
		sHour = st.nextToken();
		
		if(sHour.equals(PM_CODE))i+=12;
		t.setHour(i);
		
		return t;
    }

  
    /**
     * Reads only s[2], the date text passed through getFreq, and s[3], the time text. It returns
     * null when getFreq recognizes a run-now entry.
     */
    public static ScheduleTime convertScheduleTimeForNT(String[] s)
    {
        ScheduleTime t = new ScheduleTime();

        int ntFreq[] = getFreq(s);
        if (ntFreq == null)
            return null;
        
        t.setFrequency(ntFreq[0]);
        
        // Frequencies 1, 6 and 8 may carry a second element, which is a day of the month or a
        // weekday number. Frequencies 5, 9 and 10 have one element, so the day is left unset.
        if (ntFreq[0] == 1)
        {
            t.setCount(1);
            t.setDay(ntFreq[1]);
            
            Calendar cal = Calendar.getInstance();
            t.setMonth(cal.get(Calendar.MONTH) + 1);
            t.setYear(cal.get(Calendar.YEAR));
        }
        else if (ntFreq.length == 2)
        {
            t.setDay(ntFreq[1]);
        }

        String strTime = s[3];
        // Splitting on both space and colon turns "9:30 PM" into "9", "30" and "PM".
        String strArr[] = getStringArray(strTime, " " + ":");
        boolean even = true;
        int hour = 0;
        int min = 0;
        // first numeric token is the hour, later ones the minute
        for (int i = 0; i < strArr.length; i++)
        {
            // Non-numeric tokens such as the AM/PM label are skipped.
            if (Character.isDigit(strArr[i].charAt(0)))
            {
                if (even)
                {
                    hour = Integer.parseInt(strArr[i].trim());
                    even = false;
                }
                else
                {
                    min = Integer.parseInt(strArr[i].trim());
                }
            }
        }
        hour = hour % 12;
        // PM is detected anywhere in the string by indexOf, unlike the other overload, which needs
        // an exact token match.
        if (strTime.indexOf(PM_CODE) != -1)
            hour +=12;
        t.setHour(hour);
        t.setMinute(min);
        return t;
    }

    // look at the content and determin the schecule type
    // and return int[] freq array
    // return null if it's a run-now entry
    private static int[] getFreq(String s[])
    {
        // The second token, strArr[1], is checked against the run-now and single-run labels, and
        // the first token is not examined. At least two tokens are required, or indexing throws.
        String strArr[] = getStringArray(s[2], " " + ":");
        String strArr2 = strArr[1];

        ArrayList<Integer> freqList = new ArrayList<Integer>(3);
        if (runnow(strArr2)) {
            return null;
        }
        else if (onceOnly(strArr2))
        {
            freqList.add(new Integer(1));
            freqList.add(new Integer(strArr[2]));
        }
        else if (daily(strArr))
        {
            freqList.add(new Integer(5));
        }
        else if (weekly(strArr))
        {
            freqList.add(new Integer(9));
        }
        else if (weekend(strArr))
        {
            freqList.add(new Integer(10));
        }
        else if (monthly(strArr))
        {
            freqList.add(new Integer(6)); 
            freqList.add(new Integer(strArr[2]));
        }
        else
        {
            // This is the fallback weekday case. With fewer than three tokens the result holds
            // only the frequency, and the caller leaves the day unset.
            freqList.add(new Integer(8)); 
            if (strArr.length > 2)
                freqList.add(new Integer(decodeWeekDay(strArr[2])));
        }

        // The result is unboxed into an int[] of length 1 or 2, and the caller branches on that
        // length.
        Integer freqs[] = freqList.toArray(new Integer[freqList
                .size()]);

        int res[] = new int[freqs.length];
        for (int i = 0; i < freqs.length; i++)
        {
            res[i] = freqs[i].intValue();
        }
        return res;
    }

    private static boolean daily(String strArr[])
    {
        if (strArr.length == 9)
            return true;
        else
            return false;
    }

    private static boolean weekly(String strArr[])
    {
        if (strArr.length == 7)
            return true;
        else
            return false;
    }

    private static boolean weekend(String strArr[])
    {
        if (strArr.length == 4)
            return true;
        else
            return false;
    }
    
    private static boolean runnow(String strArr2){
    	try{
    		// The labels are looked up on each call rather than cached, so they follow the current
    		// table. The catch makes a null token count as not run-now.
    		if (strArr2.equals(APUTResourceBundle1.getString("RUNNOW1"))||strArr2.equals(APUTResourceBundle1.getString("RUNNOW2")))
    			return true;
    		else
    			return false;
    	}catch (Exception e){
    		return false;
    	}
    }

  
    private static boolean monthly(String strArr[])
    {
        if ((strArr.length >= 3) && (Character.isDigit(strArr[2].charAt(0))))
            return true;
        else
            return false;
    }

  
    private static boolean onceOnly(String strArr2)
    {
    	try{
        // This uses the cached ONCE_CODE, so it reflects the table as of class load or the last
        // init.
        if (strArr2.equals(ONCE_CODE))
            return true;
        else
            return false;
    	}catch (Exception e){
    		return false;
    	}
    }

    public static String[] getStringArray(String str, String tokenSeparator)
    {
        ArrayList<String> list = new ArrayList<String>(9);
        // Each character of tokenSeparator is its own delimiter, and runs of delimiters yield no
        // empty tokens. Empty input gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(str, tokenSeparator);
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
            list.add(token);
        }
        String result[] = new String[list.size()];
        result = list.toArray(result);
        return result;
    }

    /**
     * convert a Unix schedule string to ScheduleTime object
     * 
     * @param sDate
     *            input string day of month
     * @param sTime
     *            input string time in hh:mm:ss form
     * @return ScheduleTime...
     */
    public static ScheduleTime convertScheduleTimeForUnix(String sDate,String sTime)
    {
        // The result is always a single-run entry. Parse failures are printed and leave fields
        // unset instead of aborting, so a partly filled object can come back.
        ScheduleTime t = new ScheduleTime();
        t.setFrequency(1);
        t.setCount(1);
        try
        {
            t.setDay(Integer.parseInt(sDate.trim()));
        }
        catch (Exception e)
        {
        	System.out.println(e);	
        }
        try
        {
        	// A second colon is required, as in "07:45:00", which gives hour 7 and minute 45; the
        	// seconds are ignored. Month and year are set inside the same try, so a failed time
        	// parse also leaves them unset.
        	int j=sTime.indexOf(':');
            int i = Integer.parseInt( sTime.substring(0,j));
            int k = Integer.parseInt( sTime.substring(j +1, sTime.indexOf(':', j+1)));
            
            Calendar cal = Calendar.getInstance();
		    t.setMonth(cal.get(Calendar.MONTH) + 1);
		    t.setYear(cal.get(Calendar.YEAR));
            t.setHour(i);
            t.setMinute(k);
        }
        catch (Exception e)
        {
        	System.out.println(e);	
        }
        return t;
    }

    /**
     * convert a Unix schedule string to ScheduleTime object
     * 
     * @param dayOfWeek
     *            input string day of week
     * @param hour
     *            input string hour
     * @param minute
     *            input string minute
     * @param dayOfMonth
     *            input string day of Month
     * @param month
     *            input string month
     * @return ScheduleTime...
     */
    public static ScheduleTime convertScheduleTimeForUnix(String dayOfWeek,
            String hour, String minute, String dayOfMonth, String month)
    {
        // Date.getYear counts from 1900, which is why 1900 is added.
        int curYear = new Date().getYear() + 1900;

        ScheduleTime t = new ScheduleTime();
        // Matching is exact after trimming: "0-6" is every day, "1-5" is weekdays and "0,6" is the
        // weekend. These are the same strings that encodeFreqency writes back.
        if (dayOfWeek.trim().equals("0-6"))
        {
            t.setFrequency(5);
        }
        else if (dayOfWeek.trim().equals("1-5"))
        {
            t.setFrequency(9);
        }
        else if (dayOfWeek.trim().equals("0,6"))
        {
            t.setFrequency(10);
        }
        else if (dayOfWeek.trim().equals("only"))
        {
            t.setFrequency(1);
            // These parses sit outside any try, so a non-numeric day or month throws
            // NumberFormatException to the caller.
            t.setDay(Integer.parseInt(dayOfMonth.trim()));
            t.setMonth(Integer.parseInt(month.trim()));
            t.setYear(curYear);
        }
        else if (dayOfWeek.trim().equals("*"))
        {
            // A "*" day of week means a day-of-month schedule. A non-numeric dayOfMonth becomes
            // day 0, and the month is kept only when it is not "*".
            int nthDay = decodeWeekDayUnix(dayOfMonth.trim());
            t.setFrequency(6);
            if (!month.trim().equals("*"))
            {
                t.setMonth(Integer.parseInt(month.trim()));
            }
            t.setDay(nthDay);
        }
        else
        {
            // Any other value is a weekday number, so "3" gives frequency 8 and day 3.
            int dayOfWeekInt = decodeWeekDayUnix(dayOfWeek.trim());
            t.setFrequency(8);
            t.setDay(dayOfWeekInt);
        }
        // This is the only failure in this method that returns null instead of throwing.
        try
        {
            t.setHour(Integer.parseInt(hour.trim()));
            t.setMinute(Integer.parseInt(minute.trim()));
        }
        catch (Exception e)
        {
        	System.out.println(e);
        	return null;
        }
        return t;
    }

    private static int decodeWeekDayUnix(String s)
    {
        // Any non-numeric input, including "*", yields 0.
        int d = 0;
        try
        {
            d = Integer.parseInt(s);
        }
        catch (Exception e)
        {
        }
        return d;
    }

    // returns 0 for Sunday through 6 for Saturday;
    // "Th" is tested before "T" and "Su" before "S" since they share a prefix
    private static int decodeWeekDay(String dayString)
    {
    	// Each label is fetched on every call, so matching follows the current table. Text with no
    	// matching prefix falls back to 0, which is the same value as Sunday.
    	if (dayString.startsWith(APUTResourceBundle1.getString("M")))
            return 1;
        else if (dayString.startsWith(APUTResourceBundle1.getString("W")))
            return 3;
        else if (dayString.startsWith(APUTResourceBundle1.getString("F")))
            return 5;
        else if (dayString.startsWith(APUTResourceBundle1.getString("Th")))
            return 4;
        else if (dayString.startsWith(APUTResourceBundle1.getString("T")))
            return 2;
        else if (dayString.startsWith(APUTResourceBundle1.getString("Su")))
            return 0;
        else if (dayString.startsWith(APUTResourceBundle1.getString("S")))
            return 6;
        else
            return 0;
    }

    /**
     * This is the inverse of the Unix day-of-week matching. Frequencies 5, 9 and 10 become the
     * fixed patterns, and any other frequency returns the day number, so frequency 8 with day 3
     * gives "3".
     */
    public static String encodeFreqency(ScheduleTime t){
    	String r = null;
    	switch(t.getFrequency()){
    		case 5:
    			r="0-6";
    			break;
    		case 9:
    			r="1-5";
    			break;
    		case 10:
    			r="0,6";
    			break;
    		default:
    			r=String.valueOf(t.getDay());
    	}
    	return r;
    }   
    
}
