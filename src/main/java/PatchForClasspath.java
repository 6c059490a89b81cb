/*
 * Patches a runjob.sh script under an install directory. main takes the install path and the name
 * of a file listing line prefixes, loads that list with getDelLine and calls modifyClassPath.
 * modifyClassPath writes DISPLAY lines at the top of a .tmp copy, comments out lines starting with
 * any listed prefix, then swaps the copy in for the script. The install path lives in the static
 * strVICPath, which checkVICPath can also fill from the INFOHOME system property or a prompt,
 * validating it with checkValid.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * PatchForClasspath class
 * manipulate runjob.sh
 */
public class PatchForClasspath {
    /**
     * Defaults to "/" and is replaced in main by the file.separator property before any path is
     * built.
     */
    private static String STR_SYSTEM_SEPE = "/";
    /**
     * Install root shared by checkVICPath and modifyClassPath; main sets it from args[0].
     */
    private static String strVICPath = "";
    private static boolean bWLog = false;
    /**
     * Looked up with System.getProperty, so this names a JVM system property, not an environment
     * variable.
     */
    private String STR_INFOHOME_ENV = "INFOHOME";
    private String STR_EXIT = "exit";
    private String STR_RUNJOB_NAME = "runjob.sh";
    private String STR_INPUT_VIC = "Please enter the install location of Netcool/Reporter, " +
                                    "enter exit to quit the installation ";
    private String STR_INVALID_MESSAGE = " is not a valid vic directory";
    private String STR_INPUT_AGAIN = "   directory does not exist";
    /**
     * This method checks whether input vic path is valid
     *
     * @param strInputAgain
     */
    private void checkVICPath(String strInputAgain) {
        // The property is cleared after its first use. When its value proves invalid, the
        // recursive call below then prompts the user instead of rereading the same value.
        strVICPath = System.getProperty(STR_INFOHOME_ENV);
             if ( strVICPath == null || strVICPath.length() == 0 )
                 strVICPath = readInput( strInputAgain, STR_INPUT_VIC );
             else
                 System.setProperty( STR_INFOHOME_ENV, "" );
        // Each rejection recurses with a message naming the bad path, repeating until a valid
        // directory is entered or the user types exit.
        if (strVICPath != null) {
            File fVIC = new File(strVICPath);
            if (fVIC.isDirectory()) {
                if (!checkValid(strVICPath, false)) {
                    checkVICPath(strVICPath + STR_INVALID_MESSAGE);
                }
            }else {
                 checkVICPath( strVICPath + STR_INPUT_AGAIN );
            }
        }
    }

    /**
     * This method checks whether input bridge or universal installation is valid
     *  @param strInstallpath
     *  @param bjrun
     *  @return boolean
     */
    private boolean checkValid(String strInstallpath, boolean bjrun) {
        boolean bRet = false;
        File fUniv = null;
        File fUser = null;
        // bjrun selects one of two layouts: a directory holding a servlets subdirectory, or a
        // directory holding a Universal.conf file and a websqlbr/user subdirectory.
        if (bjrun) {
            fUniv = new File(strInstallpath);
            fUser = new File(strInstallpath + STR_SYSTEM_SEPE + "servlets");
            if (fUniv != null && fUniv.isDirectory()) {
                if (fUser != null && fUser.isDirectory()) {
                    bRet = true;
                }
            }
        } else {
                fUniv = new File(strInstallpath + STR_SYSTEM_SEPE + "Universal.conf");
                fUser = new File(strInstallpath + STR_SYSTEM_SEPE + "websqlbr" + STR_SYSTEM_SEPE + "user");
                if (fUniv != null && fUniv.isFile()) {
                    if (fUser != null && fUser.isDirectory()) {
                        bRet = true;
                    }
                }
        }
        return bRet;
    }

    /**
     * This method gets the input string
     * @param strInputAgain message shown before the prompt, may be null
     * @param strPrompt
     * @return String
     */
    private String readInput(String strInputAgain, String strPrompt) {
        String strTempInput = null;
        BufferedReader stdin = null;
        try {
            // A new reader wraps System.in on each call.
            stdin = new BufferedReader(new InputStreamReader(System.in));
            if (strInputAgain != null) {
                showProgress(strInputAgain);
            }
            showProgress(strPrompt);
            strTempInput = stdin.readLine();
            // At end of input readLine returns null, so trim throws and the catch ends the process
            // through HandleError. A reply of exit in any letter case ends it with status -1, so
            // this method returns only a trimmed, non-null string.
            strTempInput = strTempInput.trim();
            if (STR_EXIT.equalsIgnoreCase(strTempInput)) {
                System.exit(-1);
            }
        } catch (Exception e) {
            HandleError("Error[read infohome the user input]: " + e.getLocalizedMessage());
        }
        return strTempInput;
    }

    /**
     * This method displays error messages
     * @param strError
     */
    private void HandleError(String strError) {
        System.out.println(strError);
        // Never returns, so callers need no error value after it.
        System.exit(-1);
    }


    /**
     * This method displays progress to user
     * @param strMessage
     */
    private void showProgress(String strMessage) {
        System.out.println(strMessage);
    }

    /**
     * This method gets the delete line list
     * @param strInput
     * @return Vector
     */
    public Vector getDelLine( String strInput )
    {
         // Lines are kept verbatim and in file order, blank ones included; an empty file gives an
         // empty Vector.
         Vector vecRet = new Vector();
         FileInputStream fin = null;
         BufferedReader rdr = null;
         try {
             File file = new File( strInput );
             fin = new FileInputStream(file);
             rdr = new BufferedReader( new InputStreamReader(fin) );
             String s = "";
             while ( ( s = rdr.readLine() ) != null )
             {
                 vecRet.addElement( s );
             }
         } catch (IOException e) {
                // A missing or unreadable list file ends the process here, so main never reaches
                // modifyClassPath with a failed list.
                HandleError("Error[read the delete line list]: " + e.getLocalizedMessage());
         } catch (Exception e) {
                e.printStackTrace();
         }
         finally {
              try {
                    if ( rdr != null ) {
                        rdr.close();
                    }
                    if ( fin != null ) {
                        fin.close();
                    }
               } catch (IOException e) {
                e.printStackTrace();
                }
         }
         return vecRet;
    }

    /**
     * This method adds environment variable lines and comments out the old lines
     * @param newLines
     * @param delLines
     */
    public void modifyClassPath(Vector newLines, Vector delLines) {
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        // Resolves to strVICPath/bin/runjob.sh using the platform separator, so strVICPath must be
        // set first; the copy is written beside it as runjob.sh.tmp.
        String path = strVICPath + STR_SYSTEM_SEPE + "bin" + STR_SYSTEM_SEPE + STR_RUNJOB_NAME;
        File runjobFile = new File(path);
        File tmpFile = new File(path + ".tmp");
        try {
            fr = new FileReader(runjobFile);
            reader = new BufferedReader(fr);
            fw = new FileWriter(tmpFile);
            writer = new BufferedWriter(fw);
            // The new lines are written before any original line, so they end up at the top of the
            // patched script.
            if( newLines != null && newLines.size()>0  ) {
                for( int i=0; i<newLines.size(); i++  )
                {
                    String content = (String)newLines.elementAt( i );
                    writer.write( content );
                    writer.newLine();
                    writer.flush();
                }
            }
                 String content = "";
                 while ( (content = reader.readLine()) != null )
                 {
                        if( delLines != null )
                        {
                            for( int i=0; i<delLines.size(); i++  )
                            {
                                String delLine = (String)delLines.elementAt( i );
                                // An empty prefix, such as a blank line in the list file, matches
                                // every line. Prefixes are tested in list order against the
                                // already changed text, so after one match only prefixes starting
                                // with "#" can match again. For example, prefixes "CLASSPATH" and
                                // "#CLASSPATH" turn "CLASSPATH=/a" into "##CLASSPATH=/a".
                                if ( content.startsWith( delLine ) )
                                    content = "#" + content;
                            }
                        }
                        // An original line identical to one of the new lines is dropped, so
                        // running the patch again does not duplicate the DISPLAY lines; the check
                        // sees the text after commenting.
                        if( newLines != null && newLines.contains( content ) )            continue;
                        writer.write( content );
                        writer.newLine();
                        writer.flush();
                 }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning before the swap leaves runjob.sh untouched when reading or writing fails.
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (fw != null) {
                    fw.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The script is deleted first so renameTo can give the copy its name.
        runjobFile.delete();
        tmpFile.renameTo(runjobFile);
        tmpFile.delete();
    }

    /**
     * @param args: install path, file listing the lines to comment out
     * @return void
     */
    public static void main (String args[]) {
        String strSepe = System.getProperty("file.separator");
        if (strSepe != null) {
            STR_SYSTEM_SEPE = strSepe;
        }
        PatchForClasspath pfc = new PatchForClasspath();
        String newLine1 = "DISPLAY=localhost:0";
        String newLine2 = "export DISPLAY";
        Vector vecAdd = new Vector();
        vecAdd.addElement( newLine1 );
        vecAdd.addElement( newLine2 );
        String fileName = "";
        // With fewer than two arguments nothing is patched and main ends silently.
        if(args.length>1 ){
            fileName = args[1];
            strVICPath = args[0];
            Vector vecDel = pfc.getDelLine( fileName );
            pfc.modifyClassPath( vecAdd, vecDel );
        }
    }
}
