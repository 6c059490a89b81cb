/*
 * Turns an XML input stream into a JDOM Document. The parse type picks a private helper, but both
 * helpers build with an identically configured SAXBuilder that has external entities turned off,
 * so the result does not depend on the choice. Any parse error is printed and reported as a null
 * return, so callers must check for null.
 */
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/** 
 *@Class Name:XMLUtilities
 *@Function: 用于生成document对象，能够处理SAX方式或DOM方式读取输入的XML.
 */
public class XMLUtilities{
    /** DOM方式.*/
    public static final int DOM_PARSER = 0;
    
    /** SAX方式.*/
    public static final int SAX_PARSER = 1;
    
    /**
     * 方法名称：parse 功能：根据指定的输入流返回document对象(默认为DOM方式)
     * @param xmlInput 输入的XML流.
     * @return 返回document对象
     * @exception 无.
     */
    public static Document parse(InputStream xmlInput)
    {
        return parse(xmlInput, DOM_PARSER);
    }
    
    /**
     * 方法名称：parse 功能：根据指定的输入流和指定的方式返回document对象
     * @param xmlInput 输入的XML流.
     * @param parseType 输入的处理XML流方式.
     * @return 返回document对象
     * @exception 无.
     */
    public static Document parse(InputStream xmlInput,int parseType)
    {
        Document doc = null;
        // Any value other than SAX_PARSER, for example 5, falls through to the default branch and
        // is handled as DOM_PARSER.
        switch ( parseType )
        {
            case SAX_PARSER:
                doc= parseBySAX( xmlInput);
                break;
            case DOM_PARSER:
            default:
                doc= parseByDOM( xmlInput);
                break;
        }
        return doc;
    }
    /**
     * 方法名称：parseByDOM 功能：用DOM方式处理输入的XML流
     * @param xmlInput 输入的XML流.
     * @exception 无.
     */
    private static Document parseByDOM( InputStream xmlInput )
    {
        SAXBuilder builder = new SAXBuilder();
        // Both features are set before build, so external entity references are not fetched during
        // parsing.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document   doc = null;
        try
        {
            doc = builder.build( xmlInput );
        }
        catch( Exception e )
        {
        	// On failure doc stays null, and that null is what the caller receives.
        	e.printStackTrace();
        }
        return doc;
    }
    
    /**
     * 方法名称：parseBySAX 功能：用SAX方式处理输入的XML流.
     * @param xmlInput 输入的XML流.
     * @exception 无.
     */
    private static Document parseBySAX( InputStream xmlInput )
    {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document  doc = null;
        try
        {
            doc = builder.build( xmlInput );
        }
        catch( Exception e )
        {
           // Same as the DOM helper: the stack trace is printed and null is returned instead of an
           // exception.
           e.printStackTrace();
        }
        return doc;
    }
}
