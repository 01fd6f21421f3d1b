package COM.ibm.storage.util;

import java.text.DateFormat;
import java.util.Calendar;

public class SwCalendar
{
	/**
	 * Changes sourceCal itself and returns the same object.
	 */
	public static Calendar addDate(Calendar sourceCal, int dateNum)
	{
		DateFormat df = DateFormat.getDateInstance();

		sourceCal.add(Calendar.DATE, dateNum);
	
		return(sourceCal);
	}	
	/**
	 * Months are 0-based, and origDay is used instead of the current day, so a 31st survives short
	 * months. For example, Jan 31 plus 1 gives Feb 28 or 29, then plus 1 with origDay 31 gives Mar
	 * 31. Hours, minutes and seconds become 0, but the milliseconds are left as they were.
	 */
	public static Calendar addMonth(Calendar sourceCal, int origDay, int monthNum)
	{	
		int days = 0, year = 0, month = 0;
	
		year = sourceCal.get(Calendar.YEAR);
		month = sourceCal.get(Calendar.MONTH);	
		days =  sourceCal.get(Calendar.DATE);
		
		int newmonth = (month + monthNum) % 12;
		int newyear = year + ((month + monthNum) / 12);
	
		// Java's % keeps the sign of the dividend. For example, month 0 with monthNum -1 gives
		// newmonth -1 and newyear unchanged, which becomes December of the previous year.
		if (newmonth < 0)
		{
			newmonth = newmonth + 12;
			newyear = newyear - 1;
			sourceCal.set(newyear, newmonth, adjustDate(newyear, newmonth, origDay), 0, 0, 0);
		}  // if (newmonth < 0) 
		else
		{ 
			// Check for overflow
			if (newmonth > 12)
			{
				newmonth = newmonth - 12;
				newyear = newyear + 1;
			
				// May need to adjust the day down to last day of month
				sourceCal.set(newyear, newmonth, adjustDate(newyear, newmonth, origDay), 0 , 0, 0 );
			}       // if (newmonth > 12)
			else
			{
				//  February && original day > 28
				if ((newmonth == 1) & ((origDay == 29) | (origDay == 30) | (origDay == 31)))
				{
					// Check for leap year
					if (leapYear(newyear))
					{
						sourceCal.set(newyear, 1, 29, 0, 0, 0);
					}  //  if (leapYear(newyear))
					else
					{
						sourceCal.set(newyear, 1, 28, 0, 0, 0);
					} // else
				}  // if ((newmonth == 1) & (... 
				else
				{
					sourceCal.set(newyear, newmonth, adjustDate(newyear, newmonth, origDay),0 , 0, 0 );
				}
			}   // else
		}   // else if (newmonth < 0)    
     return(sourceCal); 
   }   // Calendar addMonth()

   /**
    * Only February with origDay 29 to 31 is clamped to 28 or 29. Every other month keeps the
    * current day, not origDay. The time becomes 00:00:00, and milliseconds are left as they were.
    */
   public static Calendar addYear(Calendar sourceCal, int origDay, int yearNum)
   {
   	int year;
   	int month;
   	int day;
   int 
   i;
   
   	year = sourceCal.get(Calendar.YEAR);
   	month = sourceCal.get(Calendar.MONTH);
   	day = sourceCal.get(Calendar.DATE);

	// Remember: the first month of the year has an index of 0.
	// So... if month = 1, it is actually represents a February.
	
	 i = year + yearNum;
	 
	if ((month == 1) & ((origDay == 29) | (origDay == 30) | (origDay == 31)))
	{
		// Handle potential leap year adjustment.
		// Is the new year a leap year?
		if (leapYear(year+yearNum))
		{
			// Yes... it is a leap year.  So, we can move to Feb. 29.
			sourceCal.set(year + yearNum, 1, 29, 0, 0, 0);
		} // if (leapYear(year+yearNum)
		else
		{
			// It isn't leap year, so move back to Feb. 28.
			sourceCal.set(i, 1, 28, 0, 0, 0);
		}  // else if (leapYear(year+yearNum)...
	}  // if ((month == 1)...
	else
	{
		sourceCal.set(i, month, day, 0, 0, 0);
	}	 
	return(sourceCal);
    }  // addYear(...

	/**
	 * m is 0-based. February is clamped to 28 or 29, and day 31 in April, June, September or
	 * November becomes 30. Other days are returned unchanged.
	 */
	public static int adjustDate(int y, int m,int  d)
	{
		int day = d;
		
	
		// Adjust the day.
		if ((m == 1) & ((day > 28) & (leapYear(y)) ))
		{
			day = 29;
		}
		else
		{
			if (((m == 1) & ((day > 28) & (!leapYear(y)))))
			{
				day = 28;
			}
			else
			{
				// April, June, September and November have 30 days
				if ( ((m == 3) | (m == 5) | (m == 8) | (m == 10)) & (day == 31))
				{
					day = 30;
				}

			}
		} 
		return(day);
	} // int adjustDate(

	/**
	 * Returns "H:M:S" without zero padding, and hours do not roll into days. For example, 3723000
	 * ms gives "1:2:3". The variable day holds the seconds part. Returns null when endTime is not
	 * after startTime.
	 */
	public static String computeElapseTime(long startTime, long endTime)
	{
     	long day = 0;
     	long time = 0;
     	long hour = 0;
     	long rawTime = 0;
     	long hourSubtract = 3600000;
     	long minSubtract = 60000;
     	long secSubtract = 1000;

	if (endTime > startTime)
	{
		rawTime = endTime - startTime; 
		hour = rawTime / hourSubtract;
		time = (rawTime % hourSubtract / minSubtract);
		day = ((rawTime % hourSubtract) % minSubtract) / secSubtract;
		return(new String(hour + ":" + time + ":" + day));
	}
	else
	{
		return(null);
	}
    }  // public String computeElapseTime(long arg1, long arg2)


/*++++++++++++++++++++++++++++++++++++++++++++
+ Check if year is leap year.
+
+ A year is leap year if divisible by four, but 
+ not divisible by 100 unless divisible by 400.
+
+++++++++++++++++++++++++++++++++++++++++++++*/

 public static boolean leapYear(int year)
 {
           boolean status=false;
           Integer i = new Integer(year);
           String str = new String(i.toString());
           // The year must print as at least four characters, otherwise substring throws
           // StringIndexOutOfBoundsException. For example, 1900 gives false and 2000 gives true.
           String last2Num = str.substring(2,4);
           
           /*
           Divide year by 4.  If divisible, set the flag to True,
           otherwise, leave the flag False.
           */

           if (year % 4 == 0)
           {

              // A century year is only a leap year if it is
              // divisible by 400.
              if (last2Num.equals("00"))
              {
                 if (year % 400 == 0)
                 {
                    status = true;
                 }  // if (year % 400 == 0)
              }  // if (last2Num.equals("00"))
              else
              {
                 status = true;
              }
            }  // if (year % 4 == 0)


           return status;
    } // public static boolean leapYear(int year)
}
