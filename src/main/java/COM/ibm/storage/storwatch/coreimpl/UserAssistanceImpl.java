package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.UserAssistanceAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class implements the UserAssistanceAPI.  Functions of
 * the APIs are as follows:
 * <UL>
 * <LI>Traverse the Apps/AppName/NLS/Help directory structure</LI>
 * <LI>Return all html tagged appearing in each html file.</LI>
 * <LI>Creates navigation file(s)</LI>
 * </UL>
 *
 */
public class UserAssistanceImpl implements UserAssistanceAPI
{
    private static final String copyright = "(c) Copyright Example Vendor 1999, 2000";

	 // For each locale there is an instance of the UADesc class created
    // and used to store information about processing of each HTML file.
    // Each instance of the class UADesc refers to a particular
    // navigation file and stores navigation information for that file.
    // Key: Locale String  Value: UADesc
    static Hashtable tab = new Hashtable();

	/**
	 * The fsep attribute defines the system dependent file separator character.
	 */
	final static String fsep = System.getProperty("file.separator");

	/**
	 * The PathNameAPI attribute provides access to the core path name services.
	 */
	private PathNameAPI pn;

	/**
     * The mw attribute provides access to messages.
     * The core messages are represented by core message catalog.
     */
    private MessageWriter mw;

	/**
	 * The test home directory
	 */
	protected static String swDir = "";

	/**
	 * The testmode indicates that the class is the test mode
	 */
	public static boolean testmode = false;

	/**
	 * The separator character used in navigation URLs.
	 */
	public static final char URL_SEPARATOR_CHAR = '/';



	/**
     * Constructor:  Creating an instance of the UserAssistanceImpl
     * acquires the path name and message services unless in test mode.
     */
    public UserAssistanceImpl()
	{ 
	    if (!testmode)
        {
            // Contact the path name API to construct a full path name
            pn = (PathNameAPI) APIFactory.getAPI("PathNameAPI");
	
            // Acquire the currently configured installation locale
            Locale locale = APIFactory.getInstalledLocale();

             // Acquire access to messages.
	        MessagesAPI messages = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
            mw = messages.createMessageWriter ( locale, 
                                       "CORE", 
                                       "COM.ibm.storage.storwatch.core.resources.UserAssistance");
        }
    }   // constructor



    /**
     * addUserAssistanceItems: builds an array of all filenames
     * in each application specific filenames. Then each file in the list 
     * is scanned to obtain html tags information.
     * @param appName the name of the application whose HTML files are to be processed.
     */
    public void addUserAssistanceItems( String appName)
    {
        // Variables
		String appPathOnly = "";
        String id = "";    
        String prefix = "";
        Vector dirVector = new Vector();
		Vector fileVector = new Vector();
 
		if (!testmode)
        {
            // Write an entry trace entry.
            mw.traceEntry ("UserAssistanceIMPL.addUserAssistanceItems");
            if (!isGenerateNav())
            {
                // Write an exit trace entry.
                mw.traceExit ("UserAssistanceIMPL.addUserAssistanceItems");
                return;
            }
        }
     
        // Compute the full path name of the top-level application directory.
        if (!testmode)
        {
            appPathOnly = pn.getHelpBase(appName);
        }
        else
        {
            appPathOnly = swDir + fsep + "Apps" + fsep 
                        + appName + fsep + "NLS" + fsep 
                        + "Help";
        }
     
	    // Add the top level application directory to the 
	    // vector and traverse all the other directory.
	    dirVector.addElement(appPathOnly);   

	    try
	    {
		    String d;

		    // Process all applications and their subdirectories.
		    while(( dirVector.size() > 0) || (  fileVector.size() > 0))
		    {
                // First process all HTML files.
                while( fileVector.size() > 0 )
                {
                    scanFile((String) fileVector.firstElement(), id);
                    fileVector.removeElementAt(0);
                }

                // Directories will be scanned only after the necessary HTML 
                // files of higher upper level are scanned.
				if (dirVector.size() >= 1)
				{
					d = (String) dirVector.firstElement();
					dirVector.removeElementAt(0);
				}
				else
				{
					continue;
				}

                // Determine the locale to use.
                prefix = fsep + "help" + fsep;
                int startIndex = d.toLowerCase().indexOf(prefix) + prefix.length();
                if (startIndex > 5)
                {
                    int endIndex = d.indexOf(fsep, startIndex);
                    if (endIndex == -1)
                    {
                        // This occurs when the help is specifically 
                        // provided for a given language, eg Help/zh_CN.
                        id = d.substring(startIndex);
                    }
                    else
                    {
					    id = d.substring(startIndex, endIndex);
                    }
                }
                else
                {
                    id = "";
                }

                if (id.length() > 2)
                {
                    if (id.charAt(2) != '_')
                        id = "";
                }

				// Get directory and filename information.
				File dir  = new File(d);
				String s  = dir.getCanonicalPath() + fsep;
				String[] names = dir.list();

				// Traverse the subdirectories and add files to the vector.
				if (names != null)
				{
					for (int i = 0; i < names.length; i++)
					{
						File f = new File(s + names[i]);
						if (f.isDirectory())
						{
							dirVector.addElement(f.getCanonicalPath());
						}
						else
						{
                            if ( f.getName().endsWith(".html") || 
                                 f.getName().endsWith(".htm"))
							{
								fileVector.addElement(f.getCanonicalPath());
							}
						}
					}
				}
		    }   // while
	    }
	    catch(IOException e)
        {
            if (!testmode)
            {
                    Object args[] = {appName, id};
                    mw.writeMsg ("UserAssistance.fileAccessError", args);
                    mw.writeException (e);
                }
                else
                {
                    System.err.println(e);
                }

            }

		if (!testmode)
		{
			// Write an exit trace entry.
			mw.traceExit ("UserAssistanceIMPL.addUserAssistanceItems");
		}

    }   // addUserAssistanceItems


    /**
     * This method deletes all of the old navigation files in the Apps directory.
     */
    private void deleteNavigationFiles()
    {
        if (!testmode)
        {
            // Write an entry trace entry.
            mw.traceEntry ("UserAssistanceIMPL.deleteNavigationFiles");
        }

        File f = null;
		
		String directory = null;
		
        if (!testmode)
        {
            directory = pn.getHomePath() + fsep + "Apps" + fsep;
        }
        else
        {
            directory = swDir + fsep + "Apps" + fsep;
        }

		try
        {
			// Get the filenames.
            f = new File(directory);
            String s  = f.getCanonicalPath() + fsep;
            String[] names = f.list();

            // Delete all navigation files.  We do this in order to
            // remove navigation files that are no longer useful.
            if (names != null)
            {
                for(int i = 0; i < names.length; i++)
                {
                    f = new File(s + names[i]);
                    if (!f.isDirectory())
                    {
                        if (f.getName().endsWith(".nav"))
                        {
                            f.delete();
                        }
                    }
                }

            }

       }
       catch (IOException e)
       {
            if (!testmode)
            {
                Object args[] = {f.toString()};
                mw.writeMsg ("UserAssistance.fileDeleteError", args);
                mw.writeException (e);
            }
            else
            {
                System.err.println(e);
            } 
       }

       if (!testmode)
       {
           // Write an exit trace entry.
           mw.traceExit ("UserAssistanceIMPL.deleteNavigationFiles");
        }
    }


    /**
     * This method is called before navigation file(s) is/are created to determine the actual 
     * file name that will be used.
     * @param printType  the type of Navigation data: i = index c = content t = Problem/TaskHelp
     * @param locale the Locale 
     * @return    the name of the Navigation file
	 */
    public static String getNavName(String printType, String locale)
    {
        String home = new PathNameImpl().getHomePath();
        String xname = "";
        String directory = home + fsep + "Apps" + fsep;

        switch (printType.charAt(0))
	    {
            case 'i':
                xname = "index_";
                break;
            case 'c':
                xname = "contents_";
                break;
            case 't':
                xname = "taskhelp_";
                break;
            default :
                xname = "error_";
        }

        String lname = "Navtext_" + xname + locale + ".nav";
        File f = new File( directory + lname );

        // Try for specified locale.
        if( f.exists() )
            return lname;
        else 
            return ( "Navtext_" + xname + ".nav" );
    }


    /**
     * This method is used when the UserAssistanceImpl is run as a test harness.
     * @param args  This array should start with the absolute name of the Debug home directory 
     * and be followed by one or more application names. 
     */
    public static void main ( String args [] )
    {
        if (args.length < 2 )
        {
            System.out.println(" Usage: Java UserAssistanceImpl [storwatch Dir] [appName1 ... appNameN]" );
            return;
        }

		swDir = args[0];
        testmode = true;
		UserAssistanceImpl uai = new UserAssistanceImpl();
        // Test process all the applications passed in the command line.
		for (int i = 1; i < args.length; i++)
		{
			System.out.println( "In addUserAssistanceItems" ); 
			uai.addUserAssistanceItems(args[i]);
		}
	    System.out.println( "In processTags" ); 
        uai.processTags();
    }


	/**
	 * This method processes information that was gathered by the
	 * addUserAssistanceItems().  It will create navigation file(s)
     * using information from each UADesc and the files that the class 
     * represents.
     */
    public void processTags()
    {
        UADesc uad;
        String lang = "";

		if (!testmode)
		{
			// Write an entry trace entry.
			mw.traceEntry ("UserAssistanceIMPL.processTags");
            if (!isGenerateNav())
            {
                // Write an exit trace entry.
                mw.traceExit ("UserAssistanceIMPL.processTags");
                return;
            }
		}

		// Delete existing navigation files.
		deleteNavigationFiles();

        try
        {
             Enumeration keys = tab.keys();
             while( keys.hasMoreElements())
             {
                 lang = (String) keys.nextElement();
                 uad = (UADesc) tab.get(lang);
                 uad.navigationFileBuilder( lang );
             }
        }
        catch (NoSuchElementException e)
        {
            if (!testmode)
            {
                Object args[] = {lang};
                mw.writeMsg ("UserAssistance.processTagsError", args);
                mw.writeException (e);
            }
            else
            {
                System.err.println(e);
            } 
        }

		if (!testmode)
        {
            // Write an exit trace entry.
            mw.traceExit ("UserAssistanceIMPL.processTags");
        }
    }



	/**
	 * This method scans file for appropriate navigation data.
	 */
	private void scanFile( String f, String id )
	{
		final int INDEX = 'i';
		final int CONTENTS = 'c';
		final int TASKHELP = 't';
		final int NOTDEFINED = 'x';

		String line = null;
        int ftype = 0;
		String filePath = "";
		String txt = "";
        File inFile = null;
        BufferedReader in = null;
		
		if (!testmode)
		{
			// Write an entry trace entry.
			mw.traceEntry ("UserAssistanceIMPL.scanFile");
		}

        try {
				inFile = new File (f);
				in = new BufferedReader(new FileReader(f));
				String htmlPrefix = "";
				
				if(!testmode)
				{
					htmlPrefix = pn.getHomePath() + fsep + "Apps" + fsep;
				}
				else
				{
					htmlPrefix = swDir + fsep + "Apps" + fsep;
				}

				filePath = inFile.getCanonicalPath().substring(htmlPrefix.length());

				// Get a navigation-friendly file separator.
				if (fsep.charAt(0) != '/')
				{
					filePath = filePath.replace(fsep.charAt(0), '/');
				}

                // Path stored with the current tag.
                String tagPath = filePath;
                line = in.readLine();
                while (line != null)
                {                   
                    ftype = NOTDEFINED;    

                    // Search the line for the TAG we know. 
				    String tempStr = line.toLowerCase();
                    if (tempStr.indexOf( "@index" ) != -1) 
					{
                        ftype = INDEX;
						tagPath = filePath;
					}
                    else if (tempStr.indexOf(  "@taskhelp" ) != -1)
					{
                        ftype = TASKHELP;
						tagPath = filePath;
					}
				    else if (tempStr.indexOf( "@contents" ) != -1)
					{
                        ftype = CONTENTS;
						// Contents entries carry no file path.
						tagPath = "";
					}
						                    
                    if (ftype != NOTDEFINED)
                    {  
                        txt = "";
	                    // Process until the end of the TAG is found.
                        // Anything found up to the end of the TAG should
                        // be included in the display.
                        while ((line != null) && (line.indexOf( "-->" ) == -1))
                        {
						    // Build one line of text to be parsed for TAGS.
						    txt += line.trim() + " ";
						    line = in.readLine();
                        }

						if (line != null)
                        {
                            txt += line.trim();
                        }

						// Now strip off all text prefixed by the TAG words and the trailing "-->".
                        switch(ftype)
                        {
							case INDEX:
								txt = txt.substring( txt.toLowerCase().indexOf("@index") + 7 );
								break;
							case TASKHELP:
							    txt = txt.substring(txt.toLowerCase().indexOf("@taskhelp")+ 10  );
								break;
							case CONTENTS:
								txt = txt.substring( txt.toLowerCase().indexOf("@contents") + 10  );
								break;
							default:
								break;
                        };

                        // Get rid of trialing comment identifier.
                        int endIdx = txt.indexOf( "-->" );
                        if( endIdx != -1 )
                            txt = txt.substring( 0, endIdx );

			            // Save the text for further processing.
                        UATag uatag = new UATag(txt, tagPath);
                        synchronized (tab)
                        {
                            if( ! tab.containsKey( id ) )
                            {
                                tab.put( id, new UADesc() );
                            }

                            UADesc uad = (UADesc) tab.get(id);
                            switch(ftype)
                            {
							    case INDEX:
    	                            uad.getIndexVector().addElement(uatag);
								    break;

							    case TASKHELP:
							        uad.getTaskVector().addElement(uatag);
								    break;

							    case CONTENTS:
								    uad.getContentVector().addElement(uatag);
								    break;

							    default:
								    break;
                            };

                            ftype = NOTDEFINED;    
                        } // end synchronize
                    }

                    if( line != null )
                        line = in.readLine();
                }  // while
                in.close();
            }
            catch (IOException e)
			{
				if (!testmode)
				{
					Object args[] = {inFile.toString()};
					mw.writeMsg ("UserAssistance.fileProcessError", args);
					mw.writeException (e);
                }
                else
                {
                    System.err.println(e);
                }
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException ce)
                    {
                    }
                }
            }

		if (!testmode)
        {
            // Write an exit trace entry.
            mw.traceExit ("UserAssistanceIMPL.scanFile");
        }
    }
	/**
     * Scan currently existing navigation files to determine if we need
     * to create them.
     * @return boolean:  true: we need to create the navigation files
     */
	 private boolean isGenerateNav()
    {
         // Check the generateNav server property.
        boolean retval = false;
        String propValue = StorWatchServlet.getProperty("core.help.generateNav", "OFF");
        propValue = propValue.toUpperCase().trim();
        if( propValue.equals("ON") )
            retval = true;
        else {
            String[] navfiles = { "index_", "contents_", "taskhelp_" };
            Locale locale = APIFactory.getInstalledLocale();
            // Default name to check
            String NavFilename = null;
            String NavFileNameLocale = null;

            int i=0;
            while ((retval==false) && (i<navfiles.length))
            {
                NavFilename = getNavName( navfiles[i], locale.toString() );
                String sep = System.getProperty("file.separator");
				String NavFileFullPath = pn.getHomePath() + sep + "Apps" + sep + NavFilename;
                if (NavFileFullPath == null) retval = true;
                else if ( !(new File(NavFileFullPath)).exists() ) retval = true;
                i++;
            }
		}
		return retval;
    } // isGenerateNav
} // end UserAssistanceImpl
