package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.util.Properties;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
	Collects only the time section, similar to the TDataCollectSMF class.
 */

public class TDataCollectTime extends TDataCollect
{
	private final static String copyright = "(c) Copyright Sample Vendor 2000";

	/**
	 * This stays null until a TIME element starts.
	 */
	Properties timeProps;

	/*===================================================================
	 *  public void startElement
	 *
	 */
	public void startElement(String lastHeading, AttributeList xattrs) throws SAXException
	{
		/*
		 * Create a property object to hold the current entity.
		 */
		String entityName = lastHeading.toUpperCase();

		/*
		 * Only pick up the time section as time data contained therein
		 */
		if (entityName.equals("TIME"))
		{
			/*
			 * Pick up the date and time and build formatted
			 * fields from the number representations of
			 * date and time found in the SMF file.
			 */
			String timeMM = (xattrs.getValue("month"));
			// All six attributes must be present. A missing one makes getValue return null, and
			// the length check below then throws.
			String day = (xattrs.getValue("day"));
			String year = (xattrs.getValue("year"));
			String hour = (xattrs.getValue("hour"));
			String minute = (xattrs.getValue("minute"));
			String second = (xattrs.getValue("second"));

			/*
			 * Make sure SMF time elements other than the year are two digits.
			 */
			if (timeMM.length() < 2)
				timeMM = "0" + timeMM;
			if (day.length() < 2)
				day = "0" + day;
			if (hour.length() < 2)
				hour = "0" + hour;
			if (minute.length() < 2)
				minute = "0" + minute;
			if (second.length() < 2)
				second = "0" + second;

			/*
			 * Add the time items to the properties
			 * object.
			 */
			timeProps = new Properties();
			timeProps.put("YEAR", year);
			timeProps.put("MONTH", timeMM);
			timeProps.put("DAY", day);
			timeProps.put("HOUR", hour);
			timeProps.put("MINUTE", minute);
			timeProps.put("SECOND", second);
			String date = year + timeMM + day + hour + minute + second;
			timeProps.put("DATETIME", date);
		}
	}

	/*===================================================================
	 *  public void endElement
	 *
	 */
	public void endElement(String foo) throws SAXException
	{
		String entityName = foo.toUpperCase();

		if (entityName.equals("TIME"))
		{
			// A new vector is created on every TIME end, so only the last TIME section is kept.
			propsVector = new Vector(1);	// make sure at large enough
			propsVector.addElement(timeProps);
		}
	}

	/*===================================================================
	 *  public void characters
	 *
	 */
	public void characters(char[] chars, int start, int end) throws SAXException {}

	/*===================================================================
	 *  public void endDocument
	 *
	 */
	public void endDocument() throws SAXException {}


	/*===================================================================
	 *  public TDataCollectTime
	 *
	 * @param mwWriter MessageWriter To output messages.
	 */
	public TDataCollectTime(MessageWriter mwWriter)
	{
		super(mwWriter);
	}
}
