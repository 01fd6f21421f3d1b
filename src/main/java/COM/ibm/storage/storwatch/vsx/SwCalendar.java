package COM.ibm.storage.storwatch.vsx;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Static date helpers. They modify the Calendar passed in and return that same object.
 */
public class SwCalendar
//----------------------------------------------------------------------------
{
	public static final String copyright =
	"(c) Copyright Example Corporation 1999";

	//============================================================================
	public static Calendar addDate(Calendar cal,int days)
	//----------------------------------------------------------------------------
	// Add number of days to a calendar instance
	//----------------------------------------------------------------------------
	{
	DateFormat.getDateInstance();

	// Calendar.add carries over month and year boundaries. For example, day 30 of a 31-day month
	// plus 3 days gives day 2 of the next month.
	cal.add(Calendar.DAY_OF_MONTH , days);
	return cal;
	}

	//============================================================================
	public static Calendar addMonth(Calendar cal,int mday, int nth)
	//----------------------------------------------------------------------------
	// Add nth months to a calendar entry with a specific day of the month
	// to bring calendar to begin of that Day 
	//----------------------------------------------------------------------------
	{
	//----------------------------------------------------------------------------
	// Read the current date fields of the calendar
	//----------------------------------------------------------------------------
	int year    = cal.get(Calendar.YEAR);
	int month   = cal.get(Calendar.MONTH);
	int day     = cal.get(Calendar.DATE);
	// Months are zero-based. With month 11 (December) and nth 14, newmonth is 25 % 12 = 1
	// (February). newyear is year+1, and the check below adds one more year because 1 < 11.
	int newmonth = ((month+nth) %12 + 12) %12;
	int newyear  = year+ (nth/12);

		// adjust the year if needed
		// -------------------------
		if (nth < 0) {
			if (newmonth > month) {
				newyear = newyear - 1;
			}
		}
		else if (nth > 0){
			if (newmonth < month) {
				newyear = newyear + 1;
			}
		}

		// Now set the new year, month in the calendar, 
		// in order to adjust the day correctly, when calendar was added by nth months
		// ----------------------------------------------------------------------------
		cal.set(newyear, newmonth,adjustDate(newyear, newmonth, mday),0,0,0);

		// Adjust for feb 29th and what to do, if not leap year
		// ----------------------------------------------------
		if (( (newmonth == Calendar.FEBRUARY) & 
				( (mday == 29 ) | (mday == 30 ) | (mday == 31 ))) ){
				if ( leapYear(newyear) ) {
					cal.set(newyear, 1,29,0 ,0,0);
				}
				else {
					cal.set(newyear, 1,28,0 ,0,0);
				}
		}
	return cal;
	}

	//============================================================================
	public static Calendar addYear(Calendar cal, int mday, int nth)
	//----------------------------------------------------------------------------
	// Add nth years to a calendar entry with a specific day and month 
	// to bring calendar to begin of that Day.
	//----------------------------------------------------------------------------
	{
	//----------------------------------------------------------------------------
	// Read the current date fields of the calendar
	//----------------------------------------------------------------------------
	int year    = cal.get(Calendar.YEAR);
	int month   = cal.get(Calendar.MONTH);
	int day     = cal.get(Calendar.DATE);

		// Add the number of years to move the calendar
		// --------------------------------------------
		year = year+nth;

		// Adjust for feb 29th and what to do, if not leap year
		// ----------------------------------------------------
		if (( (month == Calendar.FEBRUARY) & 
				( (mday == 29 ) | (mday == 30 ) | (mday == 31 ))) ){
				if ( leapYear(year) ) {
					cal.set(year, 1,29,0 ,0,0);
				}
				else {
					cal.set(year, 1,28,0 ,0,0);
				}
		}
		else cal.set(year, month,day,0,0,0);

	return cal;
	}

	//----------------------------------------------------------------------------
	// It adjusts the new day to what the calendar class can handle
	//----------------------------------------------------------------------------
	public static int adjustDate(int year , int month, int mday)
	{
	int sday = mday;

		// In February, a day over 28 becomes 29 in a leap year and 28 otherwise.
		if ( (month == Calendar.FEBRUARY) & (mday > 28) & leapYear(year)) {
			sday = 29;
		}
		else if ( (month == Calendar.FEBRUARY ) & (mday >28) & !leapYear(year)) {
			sday = 28;
		}
		else if ( ((month == Calendar.APRIL) | (month == Calendar.JUNE) |
				   (month == Calendar.SEPTEMBER) | (month == Calendar.NOVEMBER)) 
					& (mday == 31)) {
			sday = 30;
		} 
	return sday;
	}
	//----------------------------------------------------------------------------
	// compute the time difference as "h:m:s"; the end time needs to be 
	// later than the start time, otherwise null is returned
	//----------------------------------------------------------------------------
	public static String computeElapseTime(long taskStartTime, long taskEndTime)
	{
	long millisPerHour   = 1000 * 60 * 60;
	long millisPerMinute = 1000 * 60;
	long millisPerSecs   = 1000;

	long hours   = 0;
	long minutes = 0;
	long seconds = 0;

		// Returns null when the end is not strictly later, including equal times. For example,
		// 3,725,000 ms gives "1:2:5". Fields are not zero-padded, and hours are not wrapped at 24.
		if (taskEndTime > taskStartTime){
			long diff = taskEndTime - taskStartTime;
			hours   = diff / millisPerHour;
			minutes = (diff % millisPerHour) / millisPerMinute;
			seconds = ((diff % millisPerHour) % millisPerMinute) / millisPerSecs;
	
			return new String(hours+":"+minutes+":"+seconds);
		}	
	else return null;
	}
	//----------------------------------------------------------------------------
	// It determines if a year is a leap year
	//----------------------------------------------------------------------------
	public static boolean leapYear(int year)
	{
	boolean leapYear = false;
	// substring(2,4) needs at least four characters, so years below 1000 throw
	// StringIndexOutOfBoundsException. For four-digit years, "00" marks a century year, so 1900 is
	// not a leap year and 2000 is.
	String lastDigits = new Integer(year).toString().substring(2,4);

		if ((year % 4 == 0) && (!lastDigits.equals("00") || (year % 400 == 0))) {
			leapYear = true;
		}	
	return leapYear;
	}

}
