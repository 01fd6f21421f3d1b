package COM.ibm.storage.storwatch.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Static helpers for date formatting and dotted version comparison. They hold no instance state.
 */
public class SWUtil
{
    private final static String copyright = 
      "(c) Copyright IBM Corporation 2000";

    /**
     * Read once, when the class loads, from the JVM property. Later changes to that property are
     * not seen. Visible within this package only.
     */
    final static String fsep = System.getProperty("file.separator");

    private final static String DEFAULT_LOCALE_NAME = "en_US";

    /**
     * Returns the short date format of the locale, widened to a
     * four-digit year and two-digit month and day.
     */
    public static final SimpleDateFormat
      getSWDateFormat(Locale loc)
    {
      // The cast assumes the locale's short date format is a SimpleDateFormat, because toPattern
      // and applyPattern need one. Any other DateFormat subclass raises ClassCastException.
      SimpleDateFormat sdf = (SimpleDateFormat)
        DateFormat.getDateInstance(DateFormat.SHORT, loc);

      String pattern = sdf.toPattern();

      // Widen the year only when no four-digit field is present. Inserting "yy" at the first "yy"
      // makes it "yyyy". A lone "y" is left as it is. For example, "M/d/yy" becomes "M/d/yyyy".
      if (pattern.indexOf("yyyy") == -1)
      {
	int yind = pattern.indexOf("yy");
	if (yind != -1)
	{
          StringBuffer newpat = new StringBuffer(pattern);
	  newpat.insert(yind, "yy");
	  pattern = newpat.toString();
	}
      }

      // Double the first month letter so single-digit months get a leading zero. Patterns that
      // already contain "MMM" hold "MM" and are skipped. For example, "M/d/yyyy" becomes
      // "MM/d/yyyy".
      if (pattern.indexOf("MM") == -1)
      {
	int mind = pattern.indexOf("M");
	if (mind != -1)
	{
          StringBuffer newpat = new StringBuffer(pattern);
	  newpat.insert(pattern.indexOf("M"), "M");
	  pattern = newpat.toString();
	}
      }

      // The same widening for the day, applied to the first "d" only. For example, "MM/d/yyyy"
      // becomes "MM/dd/yyyy".
      if (pattern.indexOf("dd") == -1)
      {
	int mind = pattern.indexOf("d");
	if (mind != -1)
	{
          StringBuffer newpat = new StringBuffer(pattern);
	  newpat.insert(pattern.indexOf("d"), "d");
	  pattern = newpat.toString();
	}
      }

      // The pattern is reapplied to the same instance, so the locale's symbols are kept.
      sdf.applyPattern(pattern);
      return sdf;
    }

    /**
     * This will compare a old verion to a new verion. It will return
     * 0 if they are the same, 1 if the old version is a newer version
     * and 2 if the new version is the newer version. If there is a
     * problem it will return a -1.
     *
     * @param oldVersion Old version to compare
     * @param newVersion New version to compare
     * @return Integer 0 same, 1 old version is newer, 2 new version is newer
     *
     * @see #compareVersion(String, String, MessageWriter)
     */
    public static int compareVersion(String oldVersion, String newVersion)
    {
      // With no writer, parse errors are printed by printStackTrace.
      return compareVersion(oldVersion, newVersion, null);
    }

    /**
     * This will compare a old verion to a new verion. It will return
     * 0 if they are the same, 1 if the old version is a newer version
     * and 2 if the new version is the newer version. If there is a
     * problem it will return a -1.
     *
     * @param oldVersion Old version to compare
     * @param newVersion New version to compare
     * @return Integer 0 same, 1 old version is newer, 2 new version is newer
     */
    public static int compareVersion(String oldVersion, String newVersion
                                     ,MessageWriter msgr)
    {
      // A null writer is allowed. Tracing happens only when a writer is supplied.
      if (msgr != null)
      {
        msgr.traceEntry("SWUtil.compareVersion, firstVersion: " + oldVersion
                        + " secondVersion: " + newVersion);
      }
      // sanity check
      if ( (oldVersion == null) || (newVersion == null) )
      {
        // This early return happens before any parsing, and traceExit is not written for it.
        return -1 ;
      }

      // parse the new version string
      StringTokenizer newVersionTokenizer =
        new StringTokenizer(newVersion, ".", false) ;
      StringTokenizer oldVersionTokenizer =
        new StringTokenizer(oldVersion, ".", false) ;

      // assume same value
      int retVal = 0 ;
      // A component missing on one side reads as -1, so the longer version wins once the shared
      // parts match. For example, old "1.2" against new "1.2.0" compares 0 with -1 and returns 2.
      // When both sides run out together, -1 equals -1 and the result stays 0.
      boolean done = false;
      try
      {
        while (!done)
        {
          // get the value for new version, if no value, we are done and use -1 as value
          int newVal = -1 ;
          if (newVersionTokenizer.hasMoreTokens())
          {
            // A component that is not a number, such as the "2a" in "1.2a", throws
            // NumberFormatException. The catch below turns it into -1.
            newVal = Integer.parseInt(newVersionTokenizer.nextToken());
          }
          else
          {
            // The current pass still reads and compares the other side's component before the loop
            // ends.
            done = true;
          }
          // get the value for old version, if no value, we are done and use -1 as value
          int oldVal = -1 ;
          if (oldVersionTokenizer.hasMoreTokens())
          {
            oldVal = Integer.parseInt(oldVersionTokenizer.nextToken());
          }
          else
          {
            done = true;
          }

          // check the value, if they don't match, setthe
          // return value and break out of the loop
          if (newVal != oldVal)
          {
            // The first differing component decides the result. Later components are never read.
            done = true;
            if (oldVal > newVal)
            {
              retVal = 1 ;
            }
            else
            {
              retVal = 2 ;
            }
          }
        }
      }
      catch (Exception e)
      {
	if (msgr != null)
	{
          msgr.writeException(e);
	}
        else
        {
          e.printStackTrace();
        }
        // This error result returns before the trace exit below, so no exit line is written.
        return -1;
      }

      if (msgr != null)
      {
        msgr.traceExit("SWUtil.compareVersion");
      }

      return retVal;

    }
}
