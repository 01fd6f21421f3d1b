/*
 * Holds cache statistics for one volume: its LSS address, volume number, rank, a timestamp, an
 * availability flag, three request/hit pairs (normal, sequential and CFW I/O), an XRC read/write
 * pair and a set of long operation counters. The usable constructor only sets defaults; package
 * code fills the fields, and the accessors return them, the hit and read/write objects as live
 * references. The timestamp is stored as an rsSimpleDate and turned into a Date on each timeStamp
 * call. clone copies the object-valued statistics so the copy can change without affecting the
 * source.
 */
package torrivo.info;

import java.io.Serializable;
import java.util.Date;

public class rsCacheStats
  implements rsDeepCloneable, Serializable
{
  int iLssLa;
  int iVolNum;
  String strRank;
  int iRankId;
  rsSimpleDate datTimeStamp;
  boolean bAvailable;
  rsCacheHits chNormalIO;
  rsCacheHits chSequentialIO;
  rsCacheHits chCFWIO;
  long lDTC;
  long lDTCseq;
  long lCTD;
  long lDFW;
  long lDFWseq;
  long lDFWdelayed;
  long lRCreadMiss;
  long lTPF;
  long lRMRops;
  long lNVSallocs;
  rsReadWrite rwXRCops;
  long lPPRCxfers;
  long lCSCdelayed;
  long lQWP;
  long lIRTA;
  long lIRTAh;
  static final long serialVersionUID = -4329378463304637450L;

  /**
   * Whatever the arguments, this constructor throws IllegalArgumentException, so instances come
   * only from the no-argument constructor.
   */
  public rsCacheStats(int iLssLa, int iVolNum, String strRank, int iRankId, Date dtTimeStamp, boolean bAvailable, rsCacheHits chNormalIO, rsCacheHits chSequentialIO, long lDTC, long lDTCseq, long lCTD, long lDFW, long lDFWseq, long lDFWdelayed, long lRCreadMiss, long lTPF, long lRMRops, long lNVSallocs, rsReadWrite rwXRCops, long lPPRCxfers, long lCSCdelayed)
  {
    throw new IllegalArgumentException("Internal Error: Deprecated method is being used.");
  }

  public rsCacheStats() {
    // Every object field gets an empty string or a fresh instance, so accessors such as normalIO
    // or timeStamp do not hit null on a new object.
    strRank = "";
    iRankId = 0;
    iVolNum = 0;
    iLssLa = 0;
    datTimeStamp = new rsSimpleDate();
    bAvailable = false;
    chNormalIO = new rsCacheHits();
    chSequentialIO = new rsCacheHits();
    chCFWIO = new rsCacheHits();
    rwXRCops = new rsReadWrite();
    // Chained assignment: lDTC, lDTCseq, lCTD and lDFW all become zero.
    lDFW = (this.lDTCseq = this.lDTC = this.lCTD = 0L);
    // Zeroes the remaining counters, lDFWseq through lIRTAh, in one chained assignment.
    lIRTAh = (this.lIRTA = this.lQWP = this.lNVSallocs = this.lPPRCxfers = this.lRMRops = this.lCSCdelayed = this.lRCreadMiss = this.lTPF = this.lDFWdelayed = this.lDFWseq = 0L);
  }

  public final int lssAddress()
  {
    return iLssLa; } 
  public final int volumeNumber() { return iVolNum; } 
  public final String rankName() {
    return strRank; } 
  public final int rankId() { return iRankId; } 
  public final Date timeStamp() {
    // Each call converts the stored rsSimpleDate, so callers get a Date rather than the internal
    // field.
    return datTimeStamp.asDate(); } 
  public final boolean isCacheAvailable() {
    return bAvailable; } 
  public final rsCacheHits normalIO() {
    return chNormalIO; } 
  public final rsCacheHits sequentialIO() {
    return chSequentialIO; } 
  public final rsCacheHits cfwIO() {
    return chCFWIO; } 
  public final long dtcOps() {
    return lDTC; } 
  public final long dtcSequentialOps() {
    return lDTCseq; } 
  public final long ctdOps() {
    return lCTD; } 
  public final long dfwOps() {
    return lDFW; } 
  public final long dfwSequentialOps() {
    return lDFWseq; } 
  public final long dfwDelayedOps() {
    return lDFWdelayed; } 
  public final long rcrMisses() {
    return lRCreadMiss; } 
  public final long tpfOps() {
    return lTPF; } 
  public final long rmrOps() {
    return this.lRMRops; } 
  public final long nvsAllocations() {
    return lNVSallocs; } 
  public final rsReadWrite xrcOps() {
    return rwXRCops; } 
  public final long pprcTransfers() {
    return lPPRCxfers; } 
  public final long cscDelayedOps() {
    return lCSCdelayed; } 
  public final long quickWritePromotes() {
    return lQWP; } 
  public final long irregularTrackAccesses() {
    return lIRTA; } 
  public final long irregularTrackAccessHits() {
    return lIRTAh;
  }

  public synchronized Object clone()
  {
    rsCacheStats newstats = null;
    try {
      newstats = (rsCacheStats)super.clone();
      // Only chNormalIO, chSequentialIO, chCFWIO, rwXRCops and datTimeStamp are replaced with clones. Every
      // other field is as super.clone() copied it.
      newstats.chNormalIO = ((rsCacheHits)chNormalIO.clone());
      newstats.chSequentialIO = ((rsCacheHits)chSequentialIO.clone());
      newstats.chCFWIO = ((rsCacheHits)chCFWIO.clone());
      newstats.rwXRCops = ((rsReadWrite)rwXRCops.clone());
      newstats.datTimeStamp = (rsSimpleDate)datTimeStamp.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // If cloning fails, the trace is printed and null is returned.
      e.printStackTrace(System.err);
    }
    return newstats;
  }
}
