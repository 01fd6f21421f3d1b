package torrivo.info;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

//------------------------------------------------------------------------------
/** A point in time, kept as milliseconds since 1970 so that it is cheap to
 * serialize and to copy. A new instance holds the current time.
 */
//------------------------------------------------------------------------------
public class rsSimpleDate implements rsDeepCloneable, Serializable {
    /** Milliseconds since January 1, 1970, 00:00:00 GMT */
    long lTime;
    static final long serialVersionUID = 2263810731587066712L;

    /** Creates a date holding the current time. */
    public rsSimpleDate() {lTime=System.currentTimeMillis();}

    /** Creates a date from milliseconds since 1970. */
    public rsSimpleDate(long lTime) {this.lTime=lTime;}

    /** Creates a date from a Date. */
    public rsSimpleDate(Date date) {lTime=date.getTime();}

    /** Creates a date from the time of a Calendar. */
    public rsSimpleDate(Calendar cal) {lTime=cal.getTime().getTime();}

    /** Returns this point in time as a new Date object. */
    public final Date asDate() {return new Date(lTime);}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsSimpleDate newObj = null;
      try{newObj = (rsSimpleDate)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsSimpleDate
