/*
 * Holds a rack's identifier and serial number, set only through a constructor and read through the
 * two getters.
 */
package COM.ibm.storage.storwatch.vsx;

import java.io.Serializable;

public class VSXARack implements Serializable
{
    private final static String copyright =
        "(c) Copyright IBM Corporation 1999";
    private String rackID = "";
    private String rackSerialNumber = "";
    
    /**
     * Both fields end up null here, replacing their empty-string initializers.
     */
    public VSXARack()
    {
	rackID=null;
	rackSerialNumber=null;
    }

    public VSXARack( String ID, String serialNumber )
    {
	rackID = ID;
	rackSerialNumber = serialNumber;
    }

    public String getRackID()
    {
	return rackID;
    }

    public String getRackSerialNumber()
    {
	return rackSerialNumber;
    }
}
