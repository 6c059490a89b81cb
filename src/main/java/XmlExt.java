/*
 * Edits a web.xml deployment descriptor found under an install directory. It adds or replaces the
 * usehttps init-param of the InfoServlet servlet, merges each top-level element of web-ext.xml
 * into the descriptor's root, and writes the result back to the descriptor path. The install path
 * and separator are static and shared by every instance. The entry points therefore use one
 * throwaway instance for prompting and a second instance, built with both paths, for editing.
 * Calls must go constructor, then addParam and addContent, then outXml, and most failures end the
 * process with status -1 through HandleError.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XmlExt {
	/**
	 * Both documents come from XMLUtilities, which returns null when parsing fails. The edit
	 * methods then hit a NullPointerException, catch it and return -1.
	 */
	private org.jdom.Document docTarget = null;
	private org.jdom.Document docExt = null;

	private String pathTarget = null;
	private String pathExt = null;
    
	/**
	 * Appended to the rejected path when prompting again, e.g. "/opt/x   directory does not
	 * exist".
	 */
	private String STR_INPUT_AGAIN = "   directory does not exist";
    /**
     * Static, so a path entered or set on one instance is seen by the second instance built in
     * invokeXml and main.
     */
    private static String strServletPath = "";
    
    private String STR_EXIT = "exit";
    
    /**
     * Local port probed by stopServer to tell whether the server is still running.
     */
    private int INT_PORT = 6889;
    
    private String STR_INVALID_SERVLET_MESSAGE = " is not a valid jrun directory";
    /**
     * Defaults to "/" and is replaced by the platform file.separator at the start of invokeXml and
     * main, before any path is built.
     */
    private static String STR_SYSTEM_SEPE = "/";
    private String STR_INPUT_JRUN = "Please enter the install location of JRun, enter exit to quit the installation ";
    private static String STR_SHUTDOWN_SERVER = "Please exit all Reporter applications and then shut down Reporter Server!";
	/**
	 * Constructor for xmlExt.
	 */
	public XmlExt(String pathTarget, String pathExt) throws java.io.FileNotFoundException
	{
		this.pathTarget = pathTarget;
		this.pathExt = pathExt;
		// parse
		docTarget = parse(pathTarget);
		// Each path is opened as a FileInputStream first, so a missing file throws
		// FileNotFoundException here, before any parsing.
		docExt = parse(pathExt);
	}
	
	/**
	 * Leaves both documents and paths null; the entry points use such an instance only to show
	 * messages and prompt.
	 */
	public XmlExt()
	{
		
	}
	
	private Document parse(String path) throws java.io.FileNotFoundException
	{
		Document doc = XMLUtilities.
			parse(new java.io.FileInputStream(path));
		return doc;
	}
	
	/**
	 * Returns 0 on success, and -1 when no matching servlet exists or any step throws.
	 */
	public int addParam(String paraName, String paraValue)
	{
		int ret = 0;
		try{
			// target document root element
			Element rootTarget = docTarget.getRootElement();
			
			Element servlet = null;
			
		 	// get servlet
			List servlets = rootTarget.getChildren("servlet");
			
			for( int i = 0; i < servlets.size(); i++){
				Element candidate = (Element)servlets.get(i);
				
				Element subNameElmt = candidate.getChild("servlet-name");
				Element subClassElmt = candidate.getChild("servlet-class");
				// Picks the first servlet element whose whitespace-normalized servlet-name text is
				// exactly InfoServlet and which also has a servlet-class child; other servlets are
				// left alone.
				if(subNameElmt != null && "InfoServlet".equals(subNameElmt.getTextNormalize())
					&& subClassElmt != null ){
					servlet = candidate;
					break;
				}
			}
			if(servlet == null){
				ret = -1;
				return ret;	
			}
			
			// clean same param
			List params = servlet.getChildren("init-param");
			
			for( int i = 0; i < params.size();i++ ){
				
				Element param = (Element)params.get(i);
				Element paramName = param.getChild("param-name");
				if(paramName != null){
					
					String name = paramName.getTextNormalize();
					
					// Only the first init-param with the same name is removed, so any later
					// duplicates stay.
					if(paraName.equals(name)){
						
						servlet.removeContent(param);
						break;
					}
				}
			}
			// servlet ok
			Element initParam = new Element("init-param");
			Element paramName = new Element("param-name");
			Element paramValue = new Element("param-value");
			
			
			paramName.addContent(paraName);
			paramValue.addContent(paraValue);
			
			initParam.addContent(paramName);
			initParam.addContent(paramValue);
			
			// The new init-param is appended after the servlet's existing children, so a replaced
			// parameter moves to the end.
			servlet.addContent(initParam);
			
		}catch(Exception ex){
			ex.printStackTrace();
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * For each top-level ext element, removes the target elements it matches and then adds a copy.
	 * Returns 0, or -1 if anything throws.
	 */
	public int addContent()
	{
		int ret = 0;
		try{
					
			// target document root element
			Element rootTarget = docTarget.getRootElement();
			
			// ext document root element
			Element rootExt = docExt.getRootElement();
			
			List elements = rootExt.getChildren();
					
			for(int i = 0; i < elements.size(); i++){
				
				Element element = (Element)elements.get(i);
				
				String name = element.getName();			
				
				if (element.getChildren().size()>0){

					// Only the first child is the key, by its name and normalized text. For an ext
					// <servlet><servlet-name>A</servlet-name>…</servlet>, every target <servlet>
					// whose servlet-name text is A is removed.
					String subName = ((Element)element.getChildren().get(0)).getName();
					String subValue=((Element)element.getChildren().get(0)).getTextNormalize();
						
					List elementTgts = rootTarget.getChildren(name);                  
						
					for(int j = 0; j < elementTgts.size(); j++){							
						Element elementTgt = (Element)elementTgts.get(j);  
						  
						if(elementTgt.getChild(subName)!=null){						
		
							String value = elementTgt.getChild(subName).getTextNormalize();	            
						   
							if (subValue !=null  && subValue.equals(value)){
								rootTarget.removeContent(elementTgt);
								// getChildren returns a live list, so removing an element shifts
								// the later ones down. Stepping j back keeps the next element from
								// being skipped.
								j--;
							}
						}
					}
				}
				// A clone is added because an element still attached to the ext document cannot
				// take a second parent. Elements without children are appended without any
				// removal, so repeated runs add them again.
				Element ele = (Element)element.clone();

				rootTarget.addContent(ele);

			}
			ret = 0;
		}catch(Exception ex){
			ex.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * Overwrites the target file with the edited document; on any failure the process exits
	 * through HandleError.
	 */
	public void outXml(){
		try 
		{
			java.io.BufferedOutputStream out=new java.io.BufferedOutputStream(new java.io.FileOutputStream(pathTarget));
			XMLOutputter outp=new XMLOutputter();
			outp.output(docTarget,out);
			out.close();
		}catch(Exception ex){
				ex.printStackTrace();
				HandleError("Error[outXml]: " + ex.getLocalizedMessage());
		}
	}
	
	/**
	 * Returns the trimmed line, and typing exit in any letter case ends the process. At end of
	 * input readLine returns null, the trim throws, and HandleError exits with an empty message.
	 */
	private String readInput(String strInputAgain, String str_prompt)
    {   
    	String strTempInput=null;
    	try
		{
            InputStreamReader isr = new InputStreamReader(System.in);
        	BufferedReader stdin = new BufferedReader(isr);
            if(strInputAgain!=null)
            {
                showProgress(strInputAgain);
            }
            showProgress(str_prompt);
        	strTempInput = stdin.readLine();
			strTempInput = strTempInput.trim();
			if (STR_EXIT.equalsIgnoreCase(strTempInput))
                {
                    System.exit(-1);
                }
    	}
        catch (Exception e)
		{
			HandleError("");
        }
        return strTempInput;
	}
    
	/**
	 * Never returns: it prints the message and ends the JVM with status -1.
	 */
	private void HandleError(String strError)
	{
		System.out.println(strError);
		System.exit(-1);
	}
    
	private void showProgress(String strMessage)
	{
		System.out.println(strMessage);
	}
	
	/**
	 * With bjrun true, the path must be a directory that holds a servlets directory. Otherwise it
	 * must hold a Universal.conf file and a websqlbr/user directory.
	 */
	private boolean checkValid(String strInstallpath, boolean bjrun)
    {
        File fUniv = null;
        File fUser = null;
        if (bjrun)
        {
            fUniv = new File(strInstallpath);
            fUser = new File(strInstallpath + STR_SYSTEM_SEPE+ "servlets");
            if (((fUniv!=null) &&fUniv.isDirectory()))
            {
                if (((fUser!=null) &&fUser.isDirectory()))
                {
                    return true;                
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            fUniv = new File(strInstallpath + STR_SYSTEM_SEPE+ "Universal.conf");
            fUser = new File(strInstallpath + STR_SYSTEM_SEPE+"websqlbr"+ STR_SYSTEM_SEPE+"user");
            if (((fUniv!=null) &&fUniv.isFile()))
            {
                if (((fUser!=null) &&fUser.isDirectory()))
                {
                    return true;                
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }
    
	/**
	 * Re-prompts recursively until a valid directory is entered, passing the rejected path plus
	 * the reason as the next warning. Only the bjrun check is used here.
	 */
	private void checkServletPath(String strInputAgain)
    {
    	strServletPath = readInput(strInputAgain, STR_INPUT_JRUN); 
        if (strServletPath != null)
        {
            File fVIC = new File(strServletPath);
            if (fVIC.isDirectory())
            {
                if (!checkValid(strServletPath, true))
                {
                    checkServletPath(strServletPath + STR_INVALID_SERVLET_MESSAGE);              
                }
            }
            else
            {
                checkServletPath(strServletPath + STR_INPUT_AGAIN);
            }
        }
    }
    
    public  void setServletPath(String strpath){
    	strServletPath = strpath;
    }
    
    /**
     * Runs the same flow as main, but without the server check. A path given to setServletPath is
     * used unless it is blank after trimming, in which case the user is prompted.
     */
    public void invokeXml(){
		try {
			
			String strSepe = System.getProperty("file.separator");
			if(strSepe != null){
				STR_SYSTEM_SEPE = strSepe;
			}
			//start info	
    		String STR_START = "Starting configure SSL.......";
			
    		String strXmlFile = "web-ext.xml"; 
    		
    		// creat object
			XmlExt test = new XmlExt();
			
			//receive show
			test.showProgress(STR_START);
			if(strServletPath == null || strServletPath.trim().equalsIgnoreCase("")){
				// get the jrun value
				test.checkServletPath(null);
			}
			// With install path /opt/jrun and "/" as separator, this gives
			// /opt/jrun/servers/default/default-app/WEB-INF/web.xml.
			String strWebxml = strServletPath + STR_SYSTEM_SEPE + "servers" 
			+ STR_SYSTEM_SEPE + "default" + STR_SYSTEM_SEPE + "default-app" + STR_SYSTEM_SEPE + "WEB-INF" + STR_SYSTEM_SEPE + "web.xml";
			// web-ext.xml is opened relative to the working directory.
			test = new XmlExt(strWebxml,strXmlFile);
			// The || short-circuits, so addContent runs only when addParam succeeded. Either
			// failure exits before anything is saved.
			if(test.addParam("usehttps","true") != 0 || test.addContent() != 0){
				test.HandleError("Error[configure SSL]: " + strWebxml + " is not changed");
			}
			// save
			test.outXml();
			test.showProgress("SSL succss");
			}catch(Exception ex){
			ex.printStackTrace();
			}
    	} 
		
		
		// Returns true only when nothing is listening on the server port
		private boolean stopServer()
		{
    		Socket echoSocket = null;
    		boolean result = false;
       		try 
        	{       
				
            	// A successful connection means something answers on the port, so result stays
            	// false. Only a refused connection sets it true.
            	echoSocket  = new Socket(InetAddress.getLocalHost(), 
	                                    INT_PORT);
            } 
            catch (UnknownHostException e) 
			{
				HandleError("Error[stopServer:Unknown Host! ]: "+e.getLocalizedMessage());
            } 
            catch (ConnectException ie) 
			{
                result = true;
            } catch (IOException e) 
			{
				HandleError("Error[stopServer:IOException]:  "+e.getLocalizedMessage());
			}
            finally
            {   try
                {
					if(echoSocket!=null)
                    echoSocket.close();
                }
                catch (IOException e) 
                {
                	HandleError("Error[stopServer:IOException]:  "+e.getLocalizedMessage());
                }
            }
            return result;		
		}
		
	public static void main(String[] args) {
		try {
			String strSepe = System.getProperty("file.separator");
			if(strSepe != null){
				STR_SYSTEM_SEPE = strSepe;
			}
			//start info	
    		String STR_START = "Starting configure SSL.......";
			
    		String strXmlFile = "web-ext.xml"; 
    		
    		// creat object
			XmlExt test = new XmlExt();
			
			//receive show
			test.showProgress(STR_START);
			// Continues only when nothing listens on the port; otherwise it asks the user to shut
			// the server down and exits.
			if(!(test.stopServer()))
        	{
            	test.HandleError(STR_SHUTDOWN_SERVER);
        	}
			
			Const cntt = Const.getInstance();
			// The stored path from Const is printed and used as-is; a null or empty value leads to
			// the console prompt instead.
			String jrunpt = cntt.getJrun();
			System.out.println(jrunpt);
			strServletPath = jrunpt;
			if(jrunpt == null || jrunpt.equalsIgnoreCase("")){
				// get the jrun value
				test.checkServletPath(null);
			}
			String strWebxml = strServletPath + STR_SYSTEM_SEPE + "servers" 
			+ STR_SYSTEM_SEPE + "default" + STR_SYSTEM_SEPE + "default-app" + STR_SYSTEM_SEPE + "WEB-INF" + STR_SYSTEM_SEPE + "web.xml";
			test = new XmlExt(strWebxml,strXmlFile);
			if(test.addParam("usehttps","true") != 0 || test.addContent() != 0){
				test.HandleError("Error[configure SSL]: " + strWebxml + " is not changed");
			}
			// save
			test.outXml();
		    String STR_SUCCESS = "This configure process is completed.";
		    test.showProgress(STR_SUCCESS);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
		
	}
