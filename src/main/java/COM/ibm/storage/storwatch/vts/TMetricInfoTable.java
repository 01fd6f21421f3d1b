package COM.ibm.storage.storwatch.vts;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.FileInputStream;
import java.util.Hashtable;

/**
 * Provides a static hashtable object to manage a collection of metric information entries.
 * The hashtable has key of "metric name" and content of a
 * metric information object.
 */
 
public class TMetricInfoTable
{

    private static TMetricInfoTable _singletonInstance =  null;
    /**
     * The table is null until getInstance constructs the singleton or a successful loadInfo
     * replaces it.
     */
    private static Hashtable infoTable = null;
    public static String REPORT_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/MetricInfoHash.xml";
    private TMetricInfoTable() 
    {
        // This assigns the shared static table, so construction empties it. getInstance constructs
        // only once.
        this.infoTable = new Hashtable();
    }
    
    public static TMetricInfo put(String key, TMetricInfo inMetricInfc)
    {
        // Before the table exists, entries are dropped and null is returned.
        if (infoTable != null)
        {
            return ((TMetricInfo) infoTable.put (key, inMetricInfc));
        }
        else
            return null;
    }
    
    public static TMetricInfo get(String key)
    {      
        // There is no null guard. Calling get before getInstance or a successful load throws
        // NullPointerException. An unknown key returns null.
        return ((TMetricInfo)infoTable.get(key));
    }
    
    /**
     * Load information on metich Info into a TMetricInfoTable instance from the DEFAULT
     * XML configuration file
     */
    public void loadInfo()
    {
        loadInfo(REPORT_CONFIG_FILENAME);
    }

    /**
     * Load information metric info entries into a static TMetricInfoTable instance from the XML file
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
            // On parse errors or exceptions the existing table is kept unchanged.
            if ((parser.getNumberOfErrors()) > 0) 
            {
                System.err.println("Errors encountered during parsing");
            }
            else
            {
                BMLPlayer bmlHandler = new BMLPlayer();
                // A successful load replaces the whole table, discarding entries added earlier
                // through put.
                infoTable = (Hashtable) bmlHandler.processDocument(doc);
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
                catch (Exception closeExp)
                {
                    closeExp.printStackTrace();
                }
            }
        }
    }
    
   /**
    * Only creation of the instance is synchronized; the static accessors are not.
    */
   public final synchronized static TMetricInfoTable getInstance() 
    {
            if (_singletonInstance == null)
               _singletonInstance = new TMetricInfoTable();
            return _singletonInstance;
    }
}
