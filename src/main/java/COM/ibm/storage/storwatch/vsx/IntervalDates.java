package COM.ibm.storage.storwatch.vsx;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds the list of interval boundary dates from an end date back to a start date, both given as
 * YYYY-MM-DD.
 */
public class IntervalDates {

    public static final String WEEKLY = "WK";
    public static final String BIWEEKLY = "BW";
    public static final String MONTHLY = "MO";
    public static final String BIMONTHLY = "BM";
    public static final String QUARTERLY = "QT";
    public static final String HALFYEAR = "6M";
    public static final String ANNUALLY = "AN";
	private static final String copyright = "(c) Copyright IBM Corporation 1999";

	/** GenIntevalDates generates the interval dates from endDate back to startDate
	* @param startDate String:YYYY-MM-DD
	* @param endDate String:YYYY-MM-DD
	* @param intervalType String:WK, BW, MO, BM, QT, 6M, AN
	*/
	public static Vector genIntevalDates(String startDate, String endDate, String intervalType) {
		int startYear = 0;
		int startMonth = 0;
		int startDay = 0;
		
		int endYear = 0;
		int endMonth = 0;
		int endDay = 0;
		
		String token = "";
		
		StringTokenizer stStart = new StringTokenizer(startDate,"-", false);
		StringTokenizer stEnd = new StringTokenizer(endDate,"-", false);
		
		// startDate   token should be YYYY-MM-DD
		if ( stStart.countTokens() != 3 ){
			throw new IllegalArgumentException("SCgrowth.badData startDate=" + startDate);
		}
		else {
			// Runs once, because each pass reads all three tokens.
			while (stStart.hasMoreTokens()) {
				try{
					
					startYear = Integer.parseInt(stStart.nextToken().trim());
					startMonth = Integer.parseInt(stStart.nextToken().trim());
					startDay = Integer.parseInt(stStart.nextToken().trim());
				
				} catch ( NumberFormatException e ){
					throw new NumberFormatException("SCgrowth.badDate startDate=" +startDate);						
				}
			}

			// validate data
			if(( startDay < 0 | startDay > 31 ) |
			   ( startMonth< 0 | startMonth > 12 )  |
			   ( startYear < 0 | startYear > 9999 )) {
				// Zero passes for the day and the month. Month 0 becomes -1 in Calendar.set, which
				// a lenient Calendar rolls back into the previous year.
				throw new IllegalArgumentException("SCgrowth.badData" + startDate);
			}
		}
		
		// endDate  token should be YYYY-MM-DD
		if( stEnd.countTokens() != 3 ){
			throw new IllegalArgumentException("SCgrowth bad endDate token count");
		}
		else {
			while (stEnd.hasMoreTokens()) {
				try{
				
					endYear = Integer.parseInt(stEnd.nextToken().trim());
					endMonth = Integer.parseInt(stEnd.nextToken().trim());
					endDay = Integer.parseInt(stEnd.nextToken().trim());
													
				} catch(NumberFormatException e){
					throw new NumberFormatException("SCgrowth.bad endDate=" + endDate);
								
				}
			}

			//  validate endDate
			if( ((endDay < 0 | endDay > 31) |
			     (endMonth < 0 | endMonth > 12) |
				 (endYear < 0 | endYear > 9999) )	){
				throw new IllegalArgumentException("SCgrowth Error: invalid startDate:" + startDate + "or endDate:" + endDate);
			}
		} 
					
		// validate interval type
		if(!(intervalType.equals(WEEKLY) |
			  intervalType.equals(BIWEEKLY) | 
			  intervalType.equals(MONTHLY)  | 
			  intervalType.equals(BIMONTHLY) |
			  intervalType.equals(QUARTERLY) |
			  intervalType.equals(HALFYEAR) |
			  intervalType.equals(ANNUALLY))){
			throw new IllegalArgumentException("SCgrowth.badData intervalType");
		}

	
		/* generate vector of intevalDates */
		Vector vIntervalDates = new Vector();
	
		DateFormat dfLong = DateFormat.getDateInstance();
	
	 	/* generate the startDate */
		Calendar startDateCal = Calendar.getInstance();
		// Calendar months are zero-based, hence the -1. set leaves MILLISECOND as getInstance gave
		// it.
		startDateCal.set(startYear,startMonth-1, startDay, 0, 0 ,0);
	
		/* generate the endDate 	*/
		Calendar endDateCal = Calendar.getInstance();
		// Only this first element uses the day returned by SwCalendar.adjustDate. Stepping back
		// starts from nextDate, which keeps the raw endDay.
		endDateCal.set(endYear, endMonth-1, SwCalendar.adjustDate(endYear, endMonth-1, endDay), 0, 0, 0);
		Calendar nextDate = Calendar.getInstance();
		nextDate.set(endYear, endMonth-1, endDay, 0, 0 ,0 );
	
		// A start equal to the end is accepted.
		if (startDateCal.after(endDateCal) ) {
			throw new IllegalArgumentException("SCgrowth.startDate must precede endDate");
		}
	
		// add endDate into intervalDatesList
		vIntervalDates.addElement(endDateCal);
	
		boolean found = false;
		/* find all intervalDates between startDate and endDate */
		int period = 1;
		// Stops on the first step that reaches or passes startDate, and that step is still added.
		// Weekly with the start 10 days before the end gives end, end-7 and end-14, so the list
		// always holds at least two dates.
		while (!found)  {
			int endYr = nextDate.get(Calendar.YEAR);
			int endMo = nextDate.get(Calendar.MONTH);
			int endD = nextDate.get(Calendar.DAY_OF_MONTH);
		
			Calendar earlyDate = Calendar.getInstance();
			// step one interval back from nextDate
			earlyDate = genOneDate((Calendar) nextDate.clone(), endDay, intervalType, -1);
			vIntervalDates.addElement(earlyDate);
			nextDate.set(earlyDate.get(Calendar.YEAR), earlyDate.get(Calendar.MONTH),
								earlyDate.get(Calendar.DAY_OF_MONTH),
								0, 0, 0);
		
			// Also compares year, month and day separately. A step landing exactly on startDate
			// ends the loop there, even when the milliseconds differ and before() alone would not
			// stop it.
			if (earlyDate.before(startDateCal) ||
				((earlyDate.get(Calendar.YEAR)  == startDateCal.get(Calendar.YEAR) )&
							(earlyDate.get(Calendar.MONTH) == startDateCal.get(Calendar.MONTH)) &
							(earlyDate.get(Calendar.DAY_OF_MONTH) == startDateCal.get(Calendar.DAY_OF_MONTH))) ) {
				found = true;
			}
		
			period ++;
		}
		
		return vIntervalDates;
	}
	
	/** genOneDate moves a date by setOff intervals of the given interval type
	* @param calendar Calendar: date YYYY-MM-DD
	* @param endDay int: day of month used for month and year steps
	* @param intervalType String: interval type (WK, BW, MO, BM, QT, 6M, AN)
	* @param setOff int: number of intervals, negative to go back
	* @return Calendar: the moved date
	*/
	public static Calendar genOneDate(Calendar calendar, int endDay, String intervalType, int setOff) {
	
		SwCalendar sCal = new SwCalendar();
		// If the interval type matches none of the branches, this current-time Calendar is
		// returned. genIntevalDates checks the type before calling, so it never gets this.
		Calendar retCal = Calendar.getInstance();
		// Only the month and year steps receive endDay; the week steps use the calendar's own day.
		if (intervalType.equals(WEEKLY)) 		{
			// calendar adds 7 days
			retCal = SwCalendar.addDate(calendar, setOff*(7));
			
		} else if (intervalType.equals(BIWEEKLY)) 		{
			// calendar adds 14 days
			retCal = SwCalendar.addDate(calendar, setOff*(14));
			
		} else if ( intervalType.equals(MONTHLY) ) 	{
			// calendar adds 1 month
			retCal = SwCalendar.addMonth(calendar, endDay, setOff*(1));
			
		} else if ( intervalType.equals(BIMONTHLY) )  {
			// calendar adds 2 month
			retCal = SwCalendar.addMonth(calendar, endDay, setOff*(2));
			
		} else if ( intervalType.equals(QUARTERLY) )	 {
			// calendar adds 3 month
			retCal = SwCalendar.addMonth( calendar, endDay, setOff*(3));
			
		} else if ( intervalType.equals(HALFYEAR) ) {
			// calendar add 6 month
			retCal = SwCalendar.addMonth(calendar, endDay, setOff*(6));
			
		} else if ( intervalType.equals(ANNUALLY) ) 		{
			// calendar add 1 year
			retCal = SwCalendar.addYear(calendar, endDay, setOff*(1));
		}
	
		return retCal;

	}
	
}
