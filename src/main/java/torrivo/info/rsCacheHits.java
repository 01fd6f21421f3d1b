/*
 * Pairs two read/write counters: I/O requests and the cache hits among them. Every constructor
 * leaves both counters non-null. The two-object constructor stores clones rather than the caller's
 * objects, and clone copies both counters, so copies never share counter objects. The accessors
 * return the internal objects themselves.
 */
package torrivo.info;

import java.io.Serializable;

public class rsCacheHits
  implements rsDeepCloneable, Serializable
{
  rsReadWrite rwRequests;
  rsReadWrite rwHits;
  static final long serialVersionUID = 5897341515609342181L;

  public rsCacheHits()
  {
    rwRequests = new rsReadWrite();
    rwHits = new rsReadWrite();
  }

  public rsCacheHits(rsReadWrite rwRequests, rsReadWrite rwHits)
  {
    // A null argument is replaced by a new rsReadWrite, so ioRequests and cacheHits never return
    // null.
    if (rwRequests != null) {
      this.rwRequests = ((rsReadWrite)rwRequests.clone());
    }
    else this.rwRequests = new rsReadWrite();

    if (rwHits != null) {
      this.rwHits = ((rsReadWrite)rwHits.clone());
    }
    else this.rwHits = new rsReadWrite();
  }

  public rsCacheHits(long readReq, long writeReq, long readHit, long writeHit)
  {
    rwRequests = new rsReadWrite(readReq, writeReq);
    rwHits = new rsReadWrite(readHit, writeHit);
  }

  public final rsReadWrite ioRequests()
  {
    return rwRequests;
  }

  public final rsReadWrite cacheHits()
  {
    return rwHits;
  }

  public synchronized Object clone()
  {
    rsCacheHits ncc = null;
    try {
      ncc = (rsCacheHits)super.clone();
      ncc.rwRequests = ((rsReadWrite)rwRequests.clone());
      ncc.rwHits = ((rsReadWrite)rwHits.clone());
    }
    catch (CloneNotSupportedException e)
    {
      // If cloning fails, the trace is printed and null is returned.
      e.printStackTrace(System.err);
    }
    return ncc;
  }
}
