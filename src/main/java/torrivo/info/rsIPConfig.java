package torrivo.info;

import java.io.Serializable;
import java.util.Vector;

public class rsIPConfig implements rsDeepCloneable, Serializable {

    String strHostname;
    String strDomain;
    String strIPaddress;
    String strNetMask;
    String strRouter;
    rsInfoVector ivDNS;
    static final long serialVersionUID = -9222069614328122016L;

    /**
     * All strings start empty, so no getter returns null by default. The DNS list starts empty
     * with 2 slots and grows by 2.
     */
    rsIPConfig() {
      strNetMask="";
      strIPaddress="";
      strDomain="";
      strHostname="";
      strRouter="";
      ivDNS = new rsInfoVector(2,2);}

    /** Returns the hostname configured on this storage server */
    public final String hostname() {return strHostname;}

    /** Returns the domain name */
    public final String domainName() {return strDomain;}

    /** Returns the configured IP address as a string */
    public final String ipAddress() {return strIPaddress;}

    /** Returns the configured Network Mask as a string */
    public final String networkMask() {return strNetMask;}

    /** Returns the configured router address as a string */
    public final String router() {return strRouter;}

    /** Returns the vector of DNS server addresses as strings */
    public final Vector dns() {return ivDNS;}

    /**
     * Deep: the copy gets its own DNS vector, so a server added through one object's dns() does
     * not appear in the other.
     */
    public synchronized Object clone() {
      rsIPConfig newObj = null;
      try{newObj = (rsIPConfig)super.clone();
          newObj.ivDNS = (rsInfoVector)ivDNS.clone();}
      catch (CloneNotSupportedException e){e.printStackTrace(System.err);}
      return newObj;}
} // end declaration of class rsIPConfig
