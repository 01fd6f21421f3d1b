/*
 * Static helpers for VTS code. They hold the level codes and the drill-down step between levels,
 * and a locale short-date format widened to a four-digit year and two-digit month and day. They
 * find the newest collection time of a system or a system type through TAssetTable and
 * TDataSourceTable, and list known system ids. They also format or log exceptions. The type-based
 * lookup walks every asset and calls the per-system lookup for each match, keeping the latest
 * date.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 *
 * This class consists of exclusively static methods that operate on or return TS types.
 */
public class TUtil {

private static final String copyright = "(c) Copyright IBM Corporation 2000";


/**
 * Level codes. TTimeReportProc branches on their first character.
 */
public static final String LEVEL_REALTIME = "R";
public static final String LEVEL_HOUR  = "H";
public static final String LEVEL_DAY   = "D";
public static final String LEVEL_WEEK  = "W";
public static final String LEVEL_MONTH = "M";

public static final String SYS_ALL_SYSTEMS = "ALL_SYSTEMS";
public static final String SYS_ALL_VTS = "ALL_VTS";
public static final String SYS_ALL_LIBRARIES = "ALL_LIBRARIES";
public static final String SYS_ALL_PTP = "ALL_PTP";

/**
 * Codes for systypeMatch. TYPE_ALL matches any asset, even one whose systype is null.
 */
public static final short TYPE_ALL           = 1;
public static final short TYPE_ALL_VTS       = 2;
public static final short TYPE_ALL_LIBRARIES = 3;
public static final short TYPE_ALL_GEMINI    = 4;


public static final String[] VTS_TYPES     = { "B16", "B18", "B10", "B20" };

public static final String[] LIBRARY_TYPES = { "L10" };

public static final String[] GEMINI_TYPES = { "GEM" };

/**
 *  Getting the next lower level based on the given level.
 *  <ul>
 *    <li> H returns R.
 *    <li> W and M return D.
 *    <li> R returns H.
 *    <li> D returns H.
 *  </ul>
 *
 * @param  level  The level in reference.
 * @return        The next lower level.
 */
public static String getNextLowerLevel(String level) {
    // H is the default, so R, D and any unlisted value map to H. A null level throws.
    String next = LEVEL_HOUR;
    if (level.equals(LEVEL_HOUR)) {
	next = LEVEL_REALTIME;
    } else if (level.equals(LEVEL_WEEK) || level.equals(LEVEL_MONTH)) {
	next = LEVEL_DAY;
    }
    return next;
}


	/**
		Returns the locale's short date format, widened so that the year
		has four digits and the month and day fields have two digits.
	*/		

	public static final SimpleDateFormat getVTSDateFormat(Locale locale) {
		String MM = "MM";
		String M  = "M";
		String dd = "dd";
		String d  = "d";

		// Start from the locale's short date format.

		SimpleDateFormat defdf = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
		// For a pattern such as M/d/yy, the steps below give M/d/yyyy, then MM/d/yyyy, then
		// MM/dd/yyyy.
		String mystr = defdf.toPattern();
		
		// Appears that some locale don't contain a 4 digit year format, for
		// these locale's lets insert the 4 digit year.
		if (mystr.indexOf("yyyy") == -1) {
			// Check to see if we have a 2 digit year format.
			int indexOf2DigitYear = mystr.indexOf("yy");
			
			if (indexOf2DigitYear != -1) {
				StringBuffer sb = new StringBuffer(mystr);
				sb.insert(indexOf2DigitYear, "yy");
				mystr = sb.toString(); 
			}
		}

		// Doubles only the first M, and only when no MM exists anywhere in the pattern. The day
		// rule below works the same way.
		if (mystr.indexOf(MM) == -1 && mystr.indexOf(M) != -1) {
			StringBuffer sb = new StringBuffer(mystr);
			sb.insert(mystr.indexOf(M), M);
			mystr = sb.toString();

		}
		if (mystr.indexOf(dd) == -1 && mystr.indexOf(d) != -1) {
			StringBuffer sb = new StringBuffer(mystr);
			sb.insert(mystr.indexOf(d), d);
			mystr = sb.toString();
		}

		defdf.applyPattern(mystr);
		return defdf;
	}




    /**
     * Passes TYPE_ALL, but the type is ignored whenever a sysid is given.
     */
    public static Date getLatestDataCollectionDate(String sysid) {

	return getLatestDataCollectionDate(sysid, TYPE_ALL);
    }

    /**
     * A null sysid makes the private overload scan all assets of the given type.
     */
    public static Date getLatestDataCollectionDate(short type) {

	return getLatestDataCollectionDate(null, type);
    }

    private static Date getLatestDataCollectionDate(String sysid, short type) {

	Date latest = null;
	if (sysid == null) {
	    Enumeration assets = TAssetTable.elements();
	    TAsset asset = null;
	    while(assets.hasMoreElements()) {
		asset = (TAsset)assets.nextElement();
		String systemId = asset.getSysid();
		if (systemId != null && TUtil.systypeMatch(asset.getSystype(), type)) {

		    // Goes through the one-argument overload, which reaches the per-system branch. Null
		    // results are skipped and the latest date is kept.
		    Date tstamp = getLatestDataCollectionDate(systemId);
		    if (tstamp != null && (latest == null || tstamp.after(latest)) ) {
			latest = tstamp;
		    }
		}
	    }
	} else {
	    int id = 0;
	    boolean isB16 = false;
	    TAsset asset = TAssetTable.getAsset(sysid);
	    if (asset == null) {
		return null;
	    }
	    if (asset.getSystype().equals("B16")) {
		isB16 = true;
	    }
	    // A VTS reads its library's data source. It uses index 0 if it is the first VTS id listed
	    // for the library, otherwise index 1, to pick its real-time date.
	    if (asset instanceof TVAsset) {
		String libid = ((TVAsset)asset).getLibid();
		TDataSource ds = TDataSourceTable.getDataSource(libid);
		TSAsset lib = (TSAsset)(TAssetTable.getAsset(libid));
		String firstId = (String)lib.getVtsIds().elementAt(0);
		if (sysid.equals(firstId)) {
		    id = 0;
		} else {
		    id = 1;
		}
		Date realtime = null;
		Date hourly = ds.getLatestHourlyCollectionDate();
		// B16 systems use only the hourly date.
		if (!isB16) {
		    realtime = ds.getLatestRealCollectionDate(id);
		}
		// Takes the later of the two dates, or the one that is not null. The result is null when
		// both are null.
		if (hourly != null && realtime != null) {
		    latest = (realtime.after(hourly)) ? realtime : hourly;
		} else if (hourly != null) {
		    latest = hourly;
		} else {
		    latest = realtime;
		}

	    } else {
		// Non-VTS assets use only the hourly date from their own data source.
		TDataSource ds = TDataSourceTable.getDataSource(sysid);
		latest = ds.getLatestHourlyCollectionDate();
	    }
	}
	return latest;
    }

    /**
     * Any unknown type code returns false.
     */
    private static final boolean systypeMatch(String systype, short inputType) {
	if (inputType == TYPE_ALL) {
	    return true;
	} else if (systype == null) {
	    return false;
	}
	String[] matchStrings = null;
	if (inputType == TYPE_ALL_VTS) {
	    matchStrings = VTS_TYPES;
	} else if (inputType == TYPE_ALL_LIBRARIES) {
	    matchStrings = LIBRARY_TYPES;
	} else if (inputType == TYPE_ALL_GEMINI) {
	    matchStrings = GEMINI_TYPES;
	} else {
	    return false;
	}

	for (int x = 0; x < matchStrings.length; x++) {
	    if (systype.equals(matchStrings[x])) {
		return true;
	    }
	}
	return false;
    }

    public static Vector getAllKnownSystemIds() {
	Vector ids = new Vector();
	Enumeration assets = TAssetTable.elements();
	while(assets.hasMoreElements()) {
	    TAsset asset = (TAsset)assets.nextElement();
	    String id = asset.getSysid();
	    // Skips null and empty ids. Order follows TAssetTable's enumeration.
	    if (id != null && id.length() > 0) {
		ids.addElement(id);
	    }
	}
	return ids;
    }


    /**
     * Returns the full printed stack trace as text.
     */
    public static String getStackTrace(Exception e) {
	StringWriter sw = new StringWriter();
	PrintWriter pw = new PrintWriter(sw);
	e.printStackTrace(pw);
	String str = sw.toString();
	pw.close();
	return str;
    }

    public static void logException(Exception e, MessageWriter mw) {

	MessageWriter messageWriter = mw;
	// Without a writer, creates one for the installed locale on the VTS component and the
	// TMessages bundle.
	if (messageWriter == null) {
	    Locale loc = APIFactory.getInstalledLocale();
	    MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
	    messageWriter = messagesAPI.createMessageWriter(loc,"VTS",
							 "COM.ibm.storage.storwatch.vts.resources.TMessages");
	}

	messageWriter.writeException(e);

    }


}
