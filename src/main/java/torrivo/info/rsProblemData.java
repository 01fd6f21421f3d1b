package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a problem record of the storage server.
 */
//------------------------------------------------------------------------------
public class rsProblemData implements rsDeepCloneable, Serializable {
    /** Status: 1 open, 2 closed */
    short sStatus = 0;

    /** Severity */
    short sSeverity = 0;

    /** First and last occurrence */
    rsSimpleDate datFirst = null, datLast = null;

    /** Number of occurrences */
    int iOccur = 0;

    /** Texts describing the problem */
    String strDescription = "", strUserAction = "", strProblemCause = "", strAddInfo = "";

    /** Cluster reporting the problem */
    short sFailingCluster = 0;
    static final long serialVersionUID = -507702563442342458L;

    rsProblemData() {}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsProblemData newObj = null;
      try{newObj = (rsProblemData)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsProblemData
