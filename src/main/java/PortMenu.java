/*
 * Interactive console tool that lets the user pick a locale setting from the portConfig.properties
 * class resource, or type one in. It writes repLang.bat in the working directory with ten NLSUtil
 * command lines targeting files under the install directory. Options appear as 1..n, ordered by
 * the number after the "option" prefix of each key. A chosen value is either OTHER, which prompts
 * for language, encoding and country, or those three words separated by whitespace. The batch file
 * is only written here, not run.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class PortMenu 
{
    public static void main( String[] arg )
    {
    	Properties prop = new Properties();
    	if ( arg.length < 1 )
    	{
    		System.out.println("usage: java PortMenu <install dir> [Q]" );
    		System.exit(-1);
    	}
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in) );
        

        if ( arg.length > 1 && arg[1].toUpperCase().equals( "Q" ) )
        {
            System.out.println("\nDo you want to configure Reporter for a non-English language environment?[Yes/No]" );
        	try
        	{
        		String inp = br.readLine();
        		// Only No or N stops setup, and any other answer continues. End of input makes
        		// readLine return null, which throws and lands in the catch that exits with 0.
        		if ( inp.toUpperCase().equals("NO") || inp.toUpperCase().equals("N") )
        		{
        			System.exit(0);
        		}
        	}
        	catch (Exception e )
        	{
        		System.exit(0);
        	}
        }

        
        Object choice = null;
        
        String[] cmd = new String[10];
        Hashtable setting = new Hashtable();
        try
        {
        	// A missing resource gives a null stream, so load throws and the outer catch exits
        	// with -1.
        	prop.load( PortMenu.class.getResourceAsStream( "portConfig.properties" ) );
        	int i = 0;
        	System.out.println("====================================================" );
        	System.out.println("Start Reporter2.1 porting configuration" );
        	System.out.println("====================================================" );
        	System.out.println("Please select porting settings:" );
        	
         	Object[] keys = prop.keySet().toArray();
        	Integer[] tKeys = new Integer[keys.length];
        	for (int j = 0; j< keys.length; j++) {
        		// Drops the six-character "option" prefix, so "option12" becomes 12. A non-numeric
        		// suffix throws NumberFormatException.
        		tKeys[j]=new Integer(keys[j].toString().substring(6));
        	}
        	// Numeric sorting puts option10 after option9 rather than after option1.
        	Arrays.sort(tKeys);
        	
        	for ( int k=0; k <tKeys.length; k++ )
        	{
        		String key="option" + tKeys[k];
        		String value= prop.get(key).toString();
            	i++;

        		// The menu number is the position, not the key suffix, so keys option3 and option7
        		// are shown as 1 and 2.
        		key = new Integer(i).toString();
        		setting.put( key, value );
            	System.out.println(key + ") ---- " + value );                		
        	}	
        	System.out.println("Please Choose From 1 To " + i +" :" );
            System.out.println("Or type exit to exit setup"  );
        	
            String s;
            // Loops until a valid choice has been made and Y is then typed. Typing another number
            // replaces the choice. Y before any valid choice is just looked up as an option. End
            // of input leaves the loop with whatever choice was last made.
            while ( ( s = br.readLine( ) ) != null && ( choice == null || !(s.toUpperCase().equals("Y"))))
            {
            	if(s.toUpperCase().equals("EXIT")){
            		System.exit(0);
            	}
            	choice = setting.get(s);
            	if(choice ==null){
            		System.out.println("Your option is invalid,please choose again." );
            		continue;
            	}
            	System.out.println("The porting option will be " + '"'+ choice.toString() + '"');
                System.out.println("Please press 'Y' to confirm!");

            }
            
            if ( choice == null )
            	System.exit(0);
            String[] opt = new String[3];
            if ( !choice.toString().toUpperCase().equals("OTHER") )
            {
            	// Tokens fill opt in order: language, encoding, country. More than three tokens
            	// overflow the array and throw, and with fewer the missing entries stay null and
            	// are concatenated as "null".
            	StringTokenizer token = new StringTokenizer( choice.toString() );
            	i=0;
            	while(token.hasMoreTokens()){
            		opt[i]=token.nextToken();
            		i++;
            	}
            }
            else
            {
                System.out.println("Please input language:");
                
                if((s=br.readLine())!=null){
                	// Language keeps its case, while encoding and country are uppercased.
                	opt[0] = s.trim();
                }
                System.out.println("Please input character encoding:");
                
                if((s=br.readLine())!=null){
                	opt[1] = s.toUpperCase().trim();
                }
                System.out.println("Please input country:");
                
                if((s=br.readLine())!=null){
                	opt[2] = s.toUpperCase().trim();
                }
            }
            
            // Each line runs NLSUtil with a key, a value, a target file and a quoted separator.
            // Here language ja and country JP give the value "new Locale(\"ja\",\"JP\");" in
            // charset.inc.
            cmd[0] = "java NLSUtil " + "\"Locale locale\" " + "\"new Locale(" + "\\" +"\"" + opt[0] + "\\" +"\"," +"\\" +"\"" + opt[2] + "\\" +"\")" +";\" "
            		+ arg[0] + File.separator +"charset.inc " + "\"=\"";
            // Language, country and encoding are joined with no separator, e.g. jaJPSJIS.
            cmd[1] = "java NLSUtil " + "\"String lang\" " + "\"" +"\\"+ "\"" + opt[0] + opt[2] + opt[1]+"\\"+"\""+";\" "
            		+ arg[0] + File.separator +"charset.inc " + "\"=\"";
            cmd[2] = "java NLSUtil " + "\"String STR_CHARSET\""+ " \"" +"\\"+"\"" + opt[1]+"\\"+"\""+";\" "
            		+ arg[0] + File.separator +"charset.inc " + "\"=\"";
            cmd[3] = "java NLSUtil " + "\"page contentType\" "+ "\"" +"\\"+"\"" + "text/html;charset=" + opt[1]+"\\"+"\"\" "
            		+ arg[0] + File.separator +"charset.inc " + "\"=\"";
            // cluster.conf entries use "|" as the separator, the other files use "=", and
            // Version.html uses ":".
            cmd[4] = "java NLSUtil LOCALE_LANGUAGE "+ opt[0] + " "
            		+ arg[0] + File.separator +"server"+File.separator+"cluster.conf" + " " + "\"|\"";
            cmd[5] = "java NLSUtil LOCAL_CHARSET " + opt[1] + " "
            		+ arg[0] + File.separator +"server"+File.separator+"cluster.conf" + " " + "\"|\"";
            cmd[6] = "java NLSUtil LOCALE_LANGUAGE "+ opt[0] + " "
            		+ arg[0] + File.separator +"websqlbr"+File.separator + "admin"+ File.separator+"spacesql.cfg"+ " " + "\"=\"";
            cmd[7] = "java NLSUtil LOCAL_CHARSET " + opt[1] + " "
            		+ arg[0] + File.separator +"websqlbr"+File.separator + "admin"+ File.separator+"spacesql.cfg"+ " " + "\"=\"";
            cmd[8] = "java NLSUtil ExcelEncode " + opt[1] + " "
        			+ arg[0] + File.separator +"Universal.conf "+"\"=\"";
            cmd[9] = "java NLSUtil Language " + opt[0] +"_" +opt[2]+ " "
        			+ arg[0] + File.separator +"Version.html "+"\":\"";
            StringBuffer buffer = new StringBuffer();
            
            for(int k=0; k<cmd.length;k++){
            	buffer.append(cmd[k]).append("\n");
            }
        	File bat = new File("repLang.bat");
        	FileOutputStream obat = new FileOutputStream(bat);
        	// getBytes uses the platform default charset.
        	obat.write(buffer.toString().getBytes());
        	obat.flush();
        	obat.close();
        }
        catch ( Exception e )
        {
            // Any failure, including bad input parsing above, prints the trace and exits with -1.
            e.printStackTrace( );
            System.exit(-1);
        }

    }
}
