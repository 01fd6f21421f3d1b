package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** A pair of counters, one for read and one for write operations.
 */
//------------------------------------------------------------------------------
public class rsReadWrite implements rsDeepCloneable, Serializable {
    /** Read operations */
    long lRead;

    /** Write operations */
    long lWrite;
    static final long serialVersionUID = -6470255377236453409L;

    /** Creates a pair with both counters 0. */
    public rsReadWrite() {lRead=lWrite=0L;}

    /** Creates a pair with the given counts. */
    public rsReadWrite(long lRead, long lWrite) {this.lRead=lRead; this.lWrite=lWrite;}

    public final long reads() {return lRead;}
    public final long writes() {return lWrite;}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsReadWrite newObj = null;
      try{newObj = (rsReadWrite)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsReadWrite
