/*
 * Copies one cluster's details from an rsClusterProcessor into a serializable holder: the license
 * levels, identifier, license count, serial number, model number and IP address are all read once,
 * in the constructor, and afterwards only returned by the getters.
 */
package COM.ibm.storage.storwatch.vsx;

import java.io.Serializable;
import java.util.Vector;

import torrivo.info.rsClusterProcessor;
import torrivo.info.rsLIC;

public class VSXACluster implements Serializable
{
     private final static String copyright =
         "(c) Copyright IBM Corporation 1999";
     // cluster components
     private Vector clLicenseDetail = new Vector();
     private int clId;
     private int clNbrLic;
     private String clSerialNbr; 
     private String clModelNbr;
     private String clIPAddress;

    public VSXACluster(rsClusterProcessor cluster)
    {
         // set cluster props
         for(int i=0;i<cluster.numberOfLICs();i++)
         {
             // Each element is cast to rsLIC on the next line, so licLevel must return rsLIC
             // objects or the constructor throws ClassCastException.
             clLicenseDetail.addElement(cluster.licLevel(i));
             // get current active LIC version
             rsLIC lic = (rsLIC)clLicenseDetail.elementAt(i);
             // Only a LIC whose source is 0 and whose version is non-null is printed.
             if(lic.source() == 0){
                 if((lic.version()) != null){
                     System.out.println(" Current active LIC version is: "+lic.version());
                 }
             }
         }//end-for
         clId = cluster.cluster();
         clNbrLic = cluster.numberOfLICs();
         // get serial number
         clSerialNbr = cluster.serialNumber();
         System.out.println(" Cluster Serial number is : "+clSerialNbr);
         clModelNbr = cluster.modelNumber();
         System.out.println(" Cluster Model is : "+clModelNbr);
         clIPAddress = cluster.tcpipConfig().ipAddress();
    }//end-constructor

    public int getClusterId()
    {
        // Returns the identifier shifted by one, so a cluster value of 0 is reported as 1.
        return (clId+1);
    }//end getClusterId

    public int getNumberOfLICs()
    {
        return clNbrLic;
    }//end getNumberOfLICs

    public String getSerialNumber()
    {
        return clSerialNbr;
    }//end getSerialNumber

    public String getModelNumber()
    {
        return clModelNbr;
    }//end getModelNumber

    public String getIPAddress()
    {
        return clIPAddress;
    }//end getIPAddress

    public Vector getLicenseLevel()
    {
        // Returns the internal Vector itself, so a caller that changes it changes this object's
        // list.
        return clLicenseDetail;
    }//end getLicenseLevel
}//end VSXACluster
