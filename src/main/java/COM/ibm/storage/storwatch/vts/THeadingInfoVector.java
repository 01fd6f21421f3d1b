package COM.ibm.storage.storwatch.vts;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Provides classes to manage a static vector of heading configuration objects
 */

public class THeadingInfoVector
{
    public static String HEADING_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/HeadingInfoHash.xml";
    private static THeadingInfoVector _singletonInstance = null;
    /**
     * The table is null until getInstance constructs the singleton or a successful loadInfo
     * replaces it.
     */
    private static Hashtable headingVector = null;
    
    private  THeadingInfoVector() 
    {
        // This assigns the shared static table, so every construction would empty it. getInstance
        // constructs only once.
        this.headingVector = new Hashtable();
    }

    /**
     * Puts a heading object on the heading configuration vector.
     * @param key the heading key
     * @param inHeadingInfo the heading information item.
     * @returns the previous entry for the key, or null
     */
    public static THeadingInfo put(String key, THeadingInfo inHeadingInfo)
    {
        // Before the table exists, entries are dropped and null is returned.
        if (headingVector != null)
        {
            return ((THeadingInfo) headingVector.put (key, inHeadingInfo));
        }
        else
        return null;
    }
    
    /**
     * Gets a heading information object.
     */
    public static THeadingInfo get(String key)
    {
        // There is no null guard. Calling get before getInstance or a successful load throws
        // NullPointerException.
        return ((THeadingInfo)headingVector.get(key));
    }
   
    /**
     * Load information on heading info into a THeadingInfoVector instance from the DEFAULT
     * XML configuration file
     */
    public void loadInfo()
    {
        loadInfo(HEADING_CONFIG_FILENAME);
    }

    /**
     * Load information on heading info into a THeadingInfoVector instance from the XML file
     * @param filename the XML file with configuration information
     */
    public static void loadInfo(String filename)
    {	    
        
        FileInputStream xmlConfigStream = null;
        Parser parser;
        TXDocument doc;

        try
        {  
	    xmlConfigStream = new FileInputStream(filename);
            parser = new Parser(filename);
            doc = parser.readStream(xmlConfigStream);

            // On parse errors the previous table is kept unchanged.
            if ((parser.getNumberOfErrors()) > 0) 
            {
                System.err.println("Errors encountered during parsing");
            }
            else
            {
                BMLPlayer bmlHandler = new BMLPlayer();
                // A successful load replaces the whole table, discarding entries added earlier
                // through put.
                headingVector = (Hashtable) bmlHandler.processDocument(doc);
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
        finally
        {
            if (xmlConfigStream != null)
            {
                try
                {
                    xmlConfigStream.close();
                }
                catch (IOException closeExp)
                {
                    closeExp.printStackTrace();
                }
            }
        }
    }
    
   /**
    * Only creation of the instance is synchronized; put, get and loadInfo are not.
    */
   public final synchronized static THeadingInfoVector getInstance() 
    {
    	
            if (_singletonInstance == null)
               _singletonInstance = new THeadingInfoVector();
            return _singletonInstance;
          
    }
}
