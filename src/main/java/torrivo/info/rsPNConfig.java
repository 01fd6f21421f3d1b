package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class holding the problem notification (service) configuration of the
 * storage server.
 */
//------------------------------------------------------------------------------
public class rsPNConfig implements rsDeepCloneable, Serializable {
    static final long serialVersionUID = 7797185036093744170L;

    rsPNConfig() {}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsPNConfig newObj = null;
      try{newObj = (rsPNConfig)super.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsPNConfig
