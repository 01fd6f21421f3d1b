package COM.ibm.storage.storwatch.vts;

import java.util.Vector;

public class TGAsset extends TAsset{
   
   private static final String copyright =
   "(c) Copyright Example Vendor 2000";
   
   /**
    * Also bounds the VLS0 and VLS1 properties read during discovery.
    */
   public final static short MAX_NUM_PEERS    = 2; // VTSs in the GEM
   
   protected Vector vtsIds; //VTS ids this GEM has in its PTP
   
   /**
    * Constructs a TGAsset with given sysid string.
    * @param sysid Gemini system ID
    */
   public TGAsset(String sysid) {
      this(sysid, null, null, null);
   }
   /**
    * Constructs a TGAsset with given atributes
    * @param sysid   subsystem serial number
    * @param serialNum serial number of gemini
    * @param sysType model of gemini
    */
   public TGAsset(String sysid, String serialNum, String sysType) {
      this(sysid, serialNum, sysType, null);
   }
   /**
    * Create a TGAsset with
    * @param sysid   subsystem serial number
    * @param serialNum serial number of gemini
    * @param sysType model of gemini
    * @param vtsIds  list of vts ids of this gem belong to
    */
   public TGAsset(String sysid, String serialNum, String sysType, Vector vtsIds) {
      super(sysid, serialNum, sysType);
     // vtsIds is never null after construction unless setVtsId(null) is called later.
     if ( vtsIds == null ) {
         this.vtsIds = new Vector(MAX_NUM_PEERS);
      } else {
         // Keeps the caller's Vector, so later changes by either side are shared.
         this.vtsIds = vtsIds;
      }
   }
   
   /**
    * Returns the live list, not a copy.
    */
   public Vector getVtsIds( ) {
      return vtsIds;
   }
   
   public void setVtsId(Vector vtsIds) {
      this.vtsIds = vtsIds;
   }
   
}
