package torrivo.server;

import java.util.Date;

import torrivo.tools.rsComparable;

/**
 * One entry of a log file as read back by rsLogger.userLog: its severity, time and text.
 * Entries sort by time.
 */
public class rsLogItem implements rsComparable
{
   private char cSeverity;
   private Date datTime;
   private String strText;

   public rsLogItem(char cSeverity, Date datTime, String strText)
   {
      this.cSeverity = cSeverity;
      this.datTime = datTime;
      this.strText = strText;
   }

   /**
    * Compares the times of two entries; an entry without a time sorts first.
    */
   public int compareTo(Object comparedTo)
   {
      Date datOther = ((rsLogItem)comparedTo).datTime;
      if (datTime == null || datOther == null)
         return (datTime == null ? 0 : 1) - (datOther == null ? 0 : 1);
      return datTime.compareTo(datOther);
   }
}
