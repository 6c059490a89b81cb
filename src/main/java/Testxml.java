/*
 * Reads a fixed XML file with JDOM and walks every descendant of its root. It prints the DATA
 * attribute of each element named tabular and the ID attribute of each element named DrillAcross,
 * matching names case-insensitively. It then writes the document back to the same file. Parse and
 * write failures are caught and printed, not rethrown.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class Testxml {
  
	public static  void testfile() {
	boolean success = true;
	try {
	    //Build the document with SAX and JDOM
	    SAXBuilder builder = new SAXBuilder();
	    // Turning off both external-entity features keeps the parser from loading external entity
	    // content while it builds the tree.
	    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    File fTarget = new File("c://a.xml");
	    Document doc = builder.build(fTarget);
      Element root = doc.getRootElement();
      //查询body
  		Iterator tiBody = root.getDescendants();
  		while(tiBody.hasNext())
  		{
  			Content content = (Content)tiBody.next();
  			 Element elmContent = null;
  			if ( (content instanceof Element) && 
  					 ((Element)content).getName().equalsIgnoreCase("tabular") )
        {
          elmContent = (Element)content;
          String elementvalue;
          if( (elementvalue = elmContent.getAttributeValue("DATA") ) != null )
        {
          System.out.println( elementvalue);
          }
        }
        else if ((content instanceof Element) && 
      				((Element)content).getName().equalsIgnoreCase("DrillAcross")) 
      	{
          elmContent = (Element)content;
          String elementvalue;
          if( (elementvalue = elmContent.getAttributeValue("ID") ) != null )
      	{  
          System.out.println(elementvalue);  
          }
  			
        }
  			

			//输出输出xml文件
			XMLOutputter outp = new XMLOutputter();
			// This write sits inside the while loop, so the file is rewritten once for every
			// descendant visited, including text and comment nodes. The finally block closes each
			// stream even when output fails.
			FileOutputStream fout = new FileOutputStream(fTarget);
			try {
			outp.output(doc, fout);
			fout.flush();
			} finally {
			fout.close();
			}
		}
    }catch (Exception e){
            e.printStackTrace();
            }
	}
	public static void main(String[] args) {
	    try {
	        Testxml.testfile();
	    } catch (Exception e) {
	    }
	}	
}
