package torrivo.info;

import java.io.Serializable;
import java.util.Date;

//------------------------------------------------------------------------------
/** Class describing one level of licensed internal code of a cluster.
 */
//------------------------------------------------------------------------------
public class rsLIC implements rsDeepCloneable, Serializable {
    /** Source of the level: 0 is the active level, other values name
     * the other code sources of the cluster (e.g. the one to be activated). */
    short sSource = 0;

    /** Version string, null if unknown */
    String strVersion = null;

    /** Date of activation, null if unknown */
    rsSimpleDate datActivate = null;
    static final long serialVersionUID = 3098251781196350311L;

    rsLIC() {}

    /** Returns the code source; 0 is the active level. */
    public final short source() {return sSource;}

    /** Returns the version of this code level, or null if unknown. */
    public final String version() {return strVersion;}

    /** Returns the activation date of this code level, or null if unknown. */
    public final Date activationDate() {return datActivate==null?null:datActivate.asDate();}

    /** Returns a deep copy of this object. */
    public synchronized Object clone() {
      rsLIC newObj = null;
      try{newObj = (rsLIC)super.clone();
        if(datActivate!=null) newObj.datActivate=(rsSimpleDate)datActivate.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsLIC
