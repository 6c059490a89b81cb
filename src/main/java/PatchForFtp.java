/*
 * Reads an FTP port from a server start script under the install directory given as the first
 * argument. It writes that port into the web.xml under the servlet directory given as the second
 * argument, as the ltrPort init-param of the UploadServlet servlet. processPortReplace picks the
 * script, getFtpPort parses it, and rplsFtpPort edits and rewrites the XML. Any failure goes
 * through HandleError, which prints a message and ends the JVM with status -1.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class PatchForFtp
{
    private static String STR_SYSTEM_SEPE = "/";
    /**
     * Built from the static separator when the instance is created, so main has to set
     * STR_SYSTEM_SEPE before constructing the object.
     */
    private String WEBPATH = "servers" + STR_SYSTEM_SEPE + "default"
	+ STR_SYSTEM_SEPE + "default-app" + STR_SYSTEM_SEPE + "WEB-INF";
    private String STR_WEBFILE = "web.xml";
    private String STR_SERVERDIC = "server";
    private String STR_FTPBAT1 = "ftpserver.bat";
    private String STR_FTPBAT2 = "ftpserver";
    private String STR_FTPClass = "jalvofen.atlas.server.FTPServer";
    private String STR_FTPCMD = "start";
    private static String STR_FAIL = "The FRP port is not replaced.";
    private void showProgress( String strMessage )
    {
	System.out.println( strMessage );
    }

    public void processPortReplace( String strVICPath, String strServletPath )
    {
	String FtpPort = "";
	String strFtpPath1 = strVICPath + STR_SYSTEM_SEPE+ STR_SERVERDIC + STR_SYSTEM_SEPE + STR_FTPBAT1;
	String strFtpPath2 = strVICPath + STR_SYSTEM_SEPE+ STR_SERVERDIC + STR_SYSTEM_SEPE + STR_FTPBAT2;
	
	// The extensionless script is preferred, and ftpserver.bat is used only when it does not
	// exist.
	File ftpFile = new File( strFtpPath2 );
	if ( ! ftpFile.exists( ) )
	{
	    ftpFile = new File( strFtpPath1 );
	}
	FtpPort = getFtpPort( ftpFile );
	// An empty port means no start line matched or it had fewer than six arguments. The
	// short-circuit then skips rplsFtpPort.
	if ( FtpPort.equals( "" ) || !rplsFtpPort( FtpPort, strServletPath ) )
	{
	    HandleError( "Replace FTP port error" );
	}
    }
    private void HandleError( String strError )
    {
	System.out.println( strError );
	showProgress( STR_FAIL );
	// Never returns, so no code after a HandleError call runs.
	System.exit( -1 );
    }
    private String getFtpPort( File ftpFile )
    {
	String FtpPort = "";
	FileReader fr = null;
	BufferedReader br = null;
	try
	{
	    fr = new FileReader( ftpFile );
	    br = new BufferedReader( fr );
	    String line;
	    boolean isEnd = true;
	    String subLine;
	    String token;
	    while ( isEnd )
	    {
		line = br.readLine( );
		if ( line == null )
		    isEnd = false;
		else if ( line.indexOf( STR_FTPClass ) != -1 )
		{
		    // Keeps the text after the class name. If the class name ends the line, the next
		    // substring throws, and the general catch below reports it.
		    subLine = line.substring( line.indexOf( STR_FTPClass ) + STR_FTPClass.length( ) );
		    // the character right after the class name separates the arguments
		    token = subLine.substring( 0, 1 );
		    String[] args = new String[10];
		    int idx = 0;
		    // Splits subLine on the separator character. Runs of separators are consumed one at a
		    // time, so repeated separators yield no empty arguments. For "FTPServer start a b c d
		    // 21" the separator is a space and args becomes start, a, b, c, d, 21.
		    while ( subLine.length( ) > 0 )
		    {
			if ( subLine.startsWith( token ) )
			{
			    subLine = subLine.substring( token.length( ) );
			}
			else
			{
			    String tmp = "";
			    if ( subLine.indexOf( token ) != -1 )
			    {
				tmp = subLine.substring( 0, subLine.indexOf( token ) );
			    }
			    else
			    {
				tmp = subLine;
			    }
			    if ( tmp != null && ! tmp.equals( "" ) && ! tmp.equals( token ) )
			    {
				args[idx] = tmp;
				idx++;
				subLine = subLine.substring( tmp.length( ) );
			    }
			}
		    }
		    // Only lines whose first argument is "start" count. Reading goes on to end of file, so
		    // a later matching line overrides an earlier port; in the example above args[5] is
		    // "21".
		    if ( args[0] != null && args[0].equals( STR_FTPCMD ) )
		    {
			if ( idx > 5 )
			{
			    FtpPort = args[5];
			}
		    }
		}
	    }

	}
	catch ( FileNotFoundException e )
	{
	    HandleError( "Error[read file]: " + e.getLocalizedMessage( ) );
	}
	catch ( IOException e )
	{
	    HandleError( "Error[read file]: " + e.getLocalizedMessage( ) );
	}
	catch ( Exception e )
	{
	    HandleError( "Error[get ftp port]: " + e.getLocalizedMessage( ) );
	}
	finally
	{
	    try
	    {
		if ( br != null )
		{
		    br.close( );
		}
		if ( fr != null )
		{
		    fr.close( );
		}
	    }
	    catch ( IOException e )
	    {
		HandleError( "Error[read file]: " + e.getLocalizedMessage( ) );
	    }

	}
	// Still "" when no line matched.
	return FtpPort;
    }
    private boolean rplsFtpPort( String port, String strServletPath )
    {
	boolean success = true;
	FileOutputStream out = null;
	FileInputStream in = null;
	try
	{
	    String strWebPath = strServletPath + STR_SYSTEM_SEPE + WEBPATH
		    + STR_SYSTEM_SEPE + STR_WEBFILE;
	    in = new FileInputStream( strWebPath );
	    Document doc = XMLUtilities.parse( in );
	    Element root = doc.getRootElement( );
	    Element servlet = null;
	    List servlets = root.getChildren( "servlet" );
	    // Takes the first servlet named UploadServlet that also has a servlet-class child.
	    for ( int servletIndex = 0; servletIndex < servlets.size( ); servletIndex++ )
	    {
		Element candidate = (Element) servlets.get( servletIndex );
		Element subNameElmt = candidate.getChild( "servlet-name" );
		Element subClassElmt = candidate.getChild( "servlet-class" );
		if ( subNameElmt != null
			&& "UploadServlet".equals( subNameElmt.getTextNormalize( ) )
			&& subClassElmt != null )
		{
		    servlet = candidate;
		    break;
		}
	    }
	    // Returning false makes processPortReplace report an error and exit.
	    if ( servlet == null )
	    {
		success = false;
		return success;
	    }
	    List params = servlet.getChildren( "init-param" );
	    boolean hasLtrPort = false;
	    for ( int paramIndex = 0; paramIndex < params.size( ); paramIndex++ )
	    {
		Element param = (Element) params.get( paramIndex );
		Element paramName = param.getChild( "param-name" );
		if ( paramName == null )
		{
		    continue;
		}
		String name = paramName.getTextNormalize( );
		if ( "ltrPort".equals( name ) == false )
		{
		    continue;
		}
		Element paramValue = param.getChild( "param-value" );
		// JDOM's getChild returns null when param-value is absent, and the resulting exception is
		// reported by the general catch below.
		paramValue.setText( port );
		hasLtrPort = true;
		break;
	    }
	    // With no existing ltrPort entry, a new init-param is appended as the last child of the
	    // servlet element.
	    if ( hasLtrPort == false )
	    {
		Element initParam = new Element( "init-param" );
		Element paramName = new Element( "param-name" );
		Element paramValue = new Element( "param-value" );
		paramName.addContent( "ltrPort" );
		paramValue.addContent( port );
		initParam.addContent( paramName );
		initParam.addContent( paramValue );
		servlet.addContent( initParam );
	    }
	    // The target file is truncated only after the whole document has been parsed and edited.
	    // The input stream on the same path is still open here.
	    out = new FileOutputStream( strWebPath );
	    XMLOutputter serializer = new XMLOutputter( );
	    serializer.output( doc, out );
	}
	catch ( FileNotFoundException e )
	{
	    success = false;
	    HandleError( "Error[read file]: " + e.getLocalizedMessage( ) );
	}
	catch ( Exception e )
	{
	    HandleError( "Error[replace ftp port]: " + e.getLocalizedMessage( ) );
	}
	finally
	{
	    try
	    {
		if ( out != null )
		{
		    out.close( );
		}
		if ( in != null )
		{
		    in.close( );
		}
	    }
	    catch ( IOException e )
	    {
		HandleError( "Error[replace ftp port]: " + e.getLocalizedMessage( ) );
	    }
	}
	return success;
    }

    public static void main( String[] args )
    {
	// Replacing the separator here, before construction, lets WEBPATH pick up the platform
	// separator.
	String strSepe = System.getProperty( "file.separator" );
	if ( strSepe != null )
	{
	    STR_SYSTEM_SEPE = strSepe;
	}
	PatchForFtp pchftp = new PatchForFtp( );
	// With fewer than two arguments nothing is patched.
	if ( args.length > 1 )
	{
	    pchftp.processPortReplace( args[0], args[1] );
	}
    }
}
