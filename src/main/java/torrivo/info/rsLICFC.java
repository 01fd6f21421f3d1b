package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a licensed internal code feature code of a cluster.
 */
//------------------------------------------------------------------------------
public class rsLICFC implements rsDeepCloneable, Serializable {
    static final long serialVersionUID = -1360957410815342171L;

    rsLICFC() {}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsLICFC newObj = null;
      try{newObj = (rsLICFC)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsLICFC
