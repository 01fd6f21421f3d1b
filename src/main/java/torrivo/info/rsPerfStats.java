package torrivo.info;

import java.io.Serializable;
import java.util.Date;

//------------------------------------------------------------------------------
/** Performance statistics of the storage server, as offloaded to a receiver:
 * the offload configuration, statistics per rank and per volume
 * (rsCacheStats), and the time they were taken.
 */
//------------------------------------------------------------------------------
public class rsPerfStats implements rsDeepCloneable, Serializable {
    /** Offload configuration, null if none */
    rsStatsConfig scConfig = null;

    /** Rank and volume statistics (rsCacheStats) */
    rsInfoVector ivRankStats = new rsInfoVector(), ivVolStats = new rsInfoVector();

    /** Time of the statistics */
    rsSimpleDate datTimeStamp = new rsSimpleDate();
    static final long serialVersionUID = -4925815591962880137L;

    /** Creates empty statistics without configuration. */
    public rsPerfStats() {}

    /** Returns the offload configuration, or null. */
    public final rsStatsConfig getConfigChanges() {return scConfig;}
    public final rsInfoVector getRankStats() {return ivRankStats;}
    public final rsInfoVector getVolStats() {return ivVolStats;}

    public synchronized void setConfig(rsStatsConfig scConfig) {this.scConfig=scConfig;}
    public synchronized void setRankStats(rsInfoVector ivRankStats) {this.ivRankStats=ivRankStats;}
    public synchronized void setVolStats(rsInfoVector ivVolStats) {this.ivVolStats=ivVolStats;}

    /** Sets the time of these statistics and of every rank and volume
     * statistic they hold. */
    public synchronized void syncTimeStamp(Date date) {
      datTimeStamp = new rsSimpleDate(date);
      for (int i=ivRankStats==null?-1:ivRankStats.size()-1; i>=0; --i)
        ((rsCacheStats)ivRankStats.elementAt(i)).datTimeStamp = new rsSimpleDate(date);
      for (int i=ivVolStats==null?-1:ivVolStats.size()-1; i>=0; --i)
        ((rsCacheStats)ivVolStats.elementAt(i)).datTimeStamp = new rsSimpleDate(date);}

    /** Returns a deep copy of this object. */
    public synchronized Object clone() {
      rsPerfStats newObj = null;
      try{newObj = (rsPerfStats)super.clone();
        if (scConfig != null) newObj.scConfig = (rsStatsConfig)scConfig.clone();
        if (ivRankStats != null) newObj.ivRankStats = (rsInfoVector)ivRankStats.clone();
        if (ivVolStats != null) newObj.ivVolStats = (rsInfoVector)ivVolStats.clone();
        newObj.datTimeStamp = (rsSimpleDate)datTimeStamp.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsPerfStats
