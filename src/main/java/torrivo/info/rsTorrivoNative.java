package torrivo.info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import torrivo.server.rsInfoServer;
import torrivo.server.rsLogger;

public class rsTorrivoNative extends rsTorrivo implements rsDeepCloneable {

	  static {				// Load the native library sswnm,
	    // A failure throws UnsatisfiedLinkError during class initialization, and the class cannot
	    // be used.
	    System.loadLibrary("sswnm");
	  }					// which must be on the library search path

	  // instance fields
	  private rsLogger		logFile;
	  private boolean		bFencedCluster;	//  at least one cluster is fenced
	  private boolean		bFencedIO;     	//    or at least one I/O bay fenced
	  private boolean		bLogActionActivity;
	  private boolean			bLogDiagnosticsInfo;
	  private String		strPrintFile;	// location of print filenames
	  private String		strHostsFile;

	  long	lSetCount_fclc_history;
	  long	lSetCount_intr_history;

	//---------------------------------------------------------- Datadefinitions

	  public static final int logical       = 1;			// logical view
	  public static final int physical      = 2;			// physical view
	  public static final int service       = 4;			// service fields
	  public static final int problems      = 8;			// problems list
	  public static final int users         = 16;			// accounts list
	  public static final int statistics    = 32;			// performance stats
	  public static final int rules         = 64;			// rules object
	  public static final int clusters      = 128;			// cluster states
	  public static final int LICs          = 256;			// LICs only (default)
	  public static final int status        = 512;			// quick status update
	  public static final int hostdata      = 1024;			// host data only
	  public static final int perfmon       = 2048;			// performance data only
	  public static final int pavs          = 4096;
	  public static final int formatStatus  = 8192;			// quick status update
	                                                                 //   (with formatting)
	  public static final int wwpns         = 16384;             // retrieve all FC wwpns
	  /**
	   * Sum of all single-view bits, 1 + 2 + ... + 16384 = 32767 (0x7FFF).
	   */
	  public static final int all           = 32767;			// complete information

	  /**
	   * The sign bit, outside every view bit, so a mask containing it is negative.
	   */
	  public static final int force			 = 0x80000000;
	  public static final int expert		 = 1;

	  // return Codes
	  public static final int successful = 0;
	  public static final int failed = 99;

	  // update modes
	  public static final short upd_always = 0;
	  public static final short upd_as_needed = 1;
	  

	//----------------------------------------------------------- construction    

	  // constructor
	  public rsTorrivoNative(rsLogger logFile, String strWWNN, String strHostsFile) {
	    // printFile() is called on logFile, so a null logger fails here.
	    super(strWWNN);
	    this.logFile = logFile;
	    strPrintFile = this.logFile.printFile();
	    this.strHostsFile = strHostsFile;
	    bLogActionActivity = true;
	    bLogDiagnosticsInfo = true;
	  }


	  //-------------------------------------------------------------- utilities

	  // is at least one cluster or one I/O bay fenced
	  public final boolean isIoFenced() {
	    if ( bFencedIO || bFencedCluster ) {
	      return true;
	    } else {
	      return false;
	    }
	  }


	  //---------------------------------------------------------------- methods

	  // check if update is needed
	  public final native boolean isUpdateNeeded(int iReq);

	  // Call getConfiguration
	  public final int getInfoObjects(int iReq, rsTorrivo objInfo) {
	    int iRC = 0;			// no error
	    if (iReq != 0 && objInfo != null ) {
	      iRC = update(iReq, upd_as_needed, false, null, -1);
	      if (iRC != successful)
	        iReq = 0;		// do not clone after failed update
	    }
	    // A failed update zeroes iReq, so objInfo is left untouched and only the error code is
	    // returned.
	    if (iReq != 0 && objInfo != null ) // if iReq != 0 get some objects
	      cloneInfo(iReq, objInfo);	// and copy them to objInfo
	    return iRC;
	  }


	  // Copy the current information without updating it first
	  public final rsTorrivo getInfoObjects(int iReq) {
	    rsTorrivo objInfo = new rsTorrivo(0);
	    cloneInfo(iReq, objInfo);
	    return objInfo;
	  }
	  
	  // Build a response object populated with the passed action list. All other
	  // lists share one empty vector.
	  public final static rsTorrivo buildResponse(rsInfoVector actionList){
		  rsTorrivo response = new rsTorrivo(0);
		  rsInfoVector tbdClone = new rsInfoVector(0, 1);
		  
		  // Every list refers to the same vector instance. An element added through one list shows
		  // up in all of them.
		  response.ivWWPNs = tbdClone;
		  response.ivProblems = tbdClone;
		  response.ivHosts = tbdClone;
		  response.ivLSS = tbdClone;
		  response.ivIOBays = tbdClone;
		  response.ivDas = tbdClone;
		  response.ivRacks = tbdClone;
		  response.ivClusters = tbdClone;
		  response.ivAccounts = tbdClone;

		  response.ivActionList = actionList;
		  return response;
	  }
	  
	  // set information for agent harness
	  public final static native int setInfoState(int iReq);


	  // Call changeConfiguration.
	  public final int setInfoObjects(rsInfoVector objVec, boolean bExpert,
	                                  boolean bForce, boolean bReload, Object parms) {

	    // A null or empty vector always returns failed (99). Only the first item decides whether
	    // the request is a print order.
	    if ( objVec != null && objVec.size() != 0 ) {
	      // print orders are a little "special"
	      if (((rsActionItem)objVec.firstElement()).iSetOrder ==
	        19) {
	        return printConfigToFile(objVec,bReload);
	      }
	      else {	// all other orders
	        return changeConfiguration(objVec,bExpert,bForce,bReload,parms);
	      }
	    } // never send me small trash
	    return failed;
	  }

	//------------------------------------------------------------------ update

	  // Update data structures with preformatted data from idl files.
	  public final synchronized int update(int iReq, short sUpdMode, boolean bExp,
	                                       Object parms, int hostFilter) {
	    int iRC = 0;
	   
	    if ( (iReq & physical) != 0 ) // physical view already covers status
	      iReq &= ~status;

	    iRC = getConfiguration(iReq, sUpdMode, bExp,parms,hostFilter);

	    if ( iRC == 0 ) {		// successful or successful_update
	      // extra operations in case of client views
	      if ( (iReq & physical) != 0 ) sortBays();
	      // Order matters. Migration and cleanup queue their own changes before the dummy hosts
	      // are added. Hosts are sorted only after every host has been added, and linking runs
	      // last on the final sorted lists.
	      if ( (iReq & hostdata) != 0 || (iReq & physical) != 0 ) {
	    	migrateHostsFile();
	    	cleanUpHostsAndVolumeSets(); 
	    	// Both dummy-host methods return 0 as written, so iRC stays 0 here.
	    	iRC |= addDummyFCHosts();	// may change ivHosts
	        iRC |= addDummyCkdHosts();
	        sortHosts(0,ivHosts.size() -1);
	        updateFCCapability(); 
	        linkPhysicalObjects(); // links pointers in objects of same or lower levels
	        linkHostsToPorts();
	      }
	      if ( (iReq & logical) != 0 ) {
	        ivVolSets.sort();
	        linkLogicalObjects(); // links pointers in objects of same or lower levels
	      }

	      if  ( (iReq & wwpns)  != 0 ) {
	    	  ivWWPNs.sort();
	      }
	    }

	    return iRC;
	  }

	  // native getConfiguration
	  private final synchronized native int getConfiguration(int iReq,
	                                                         short sUpdMode,
	                                                         boolean bExp,
	                                                         Object parms,
	                                                         int hostFilter);

	  // native ChangeConfiguration
	  private final native int changeConfiguration(rsInfoVector objVec,boolean bExpert,
	                                               boolean bForce,boolean bReload,
	                                               Object parms);


	  // trap clone
	  public synchronized Object clone() {
	    return (rsTorrivoNative) super.clone();
	  }

	  // deep clone (copy) to a another (empty) object
	  public synchronized void cloneInfo(int iReq, rsTorrivo objInfo) {
	    // always copy actionList
	    objInfo.ivActionList = (rsInfoVector)(ivActionList.clone());
	    objInfo.vpd = (rsVPD)(vpd.clone());
	    objInfo.datTOD = new rsSimpleDate();
	    objInfo.sMaxSlots = sMaxSlots;

	    // /* for logical objects */
	    if ( (iReq & logical) != 0 || ( (iReq & pavs) != 0) || ( (iReq & formatStatus) != 0) ) {
	      objInfo.ivLSS = (rsInfoVector)(ivLSS.clone());
	      objInfo.ivVolSets = (rsInfoVector)(ivVolSets.clone());
	      objInfo.lSetCount_fclc = lSetCount_fclc;
	    }
	    // /* for physical objects */
	    if ( (iReq & physical) != 0 || ( (iReq & formatStatus) != 0) ) {
	      // status fields are copied separately for request==status
	      objInfo.datStatus = (rsSimpleDate)(datStatus.clone());
	      objInfo.ivClusters = (rsInfoVector)(ivClusters.clone());
	      objInfo.ivRacks = (rsInfoVector)(ivRacks.clone());
	      objInfo.ivDas = (rsInfoVector)(ivDas.clone());
	      objInfo.ivIOBays = (rsInfoVector)(ivIOBays.clone());
	      // Clearing status skips the status block below, which would only re-copy clusters, DAs
	      // and bays. Adding hostdata makes the host list come along with every physical or
	      // formatStatus copy.
	      iReq = (iReq & ~status) | hostdata; // Force Host data cloning
	      objInfo.lSetCount_hosttype = lSetCount_hosttype;
	      objInfo.lSetCount_fcport = lSetCount_fcport;
	      objInfo.lSetCount_intr = lSetCount_intr;
	      objInfo.lSetCount_ioconfig = lSetCount_ioconfig;
	    }
	    // /* for wwpns */
	    if ( (iReq & wwpns) != 0 ) {
	      objInfo.ivWWPNs = (rsInfoVector)(ivWWPNs.clone());
	      }
	    // /* for service fns */
	    if ( (iReq & service) != 0 ) {
	      objInfo.pncConf = (rsPNConfig)(pncConf.clone());
	      objInfo.lSetCount_service = lSetCount_service;
	      objInfo.lSetCount_pagers = lSetCount_pagers;
	    }
	    // /* for problems */
	    if ( (iReq & problems) != 0 ) {
	      objInfo.datProblems = (rsSimpleDate)(datProblems.clone());
	      objInfo.ivProblems = (rsInfoVector)(ivProblems.clone());
	      objInfo.lSetCount_problems = lSetCount_problems;
	    }
	    // /* for users */
	    if ( (iReq & users) != 0 ) {
	      objInfo.ivAccounts = (rsInfoVector)(ivAccounts.clone());
	      objInfo.lSetCount_user = lSetCount_user;
	    }
	    // /* for statistics */
	    if ( (iReq & statistics) != 0 ) {
	      objInfo.psPerf = (rsPerfStats)(psPerf.clone());
	      objInfo.lSetCount_offload = lSetCount_offload;
	    }
	    // /* for rules */
	    if ( (iReq & rules) != 0 ) {
	      // The host-type counter is also copied for physical requests.
	      objInfo.rlRules = (rsRules)(rlRules.clone());
	      objInfo.lSetCount_hosttype = lSetCount_hosttype;
	    }
	    // /* for clusters */
	    if ( (iReq & clusters) != 0 ) {
	      objInfo.ivClusters = (rsInfoVector)(ivClusters.clone());
	      objInfo.lSetCount_cluster = lSetCount_cluster;
	    }
	    // /* for LICs */
	    if ( (iReq & LICs) != 0 ) {
	      objInfo.ivClusters = (rsInfoVector)(ivClusters.clone());
	      objInfo.lSetCount_lic = lSetCount_lic;
	    }
	    // /* for status */
	    if ( (iReq & status) != 0 ) {
	      objInfo.datStatus = (rsSimpleDate)(datStatus.clone());
	      objInfo.ivClusters = (rsInfoVector)(ivClusters.clone());
	      objInfo.ivDas = (rsInfoVector)(ivDas.clone());
	      objInfo.ivIOBays = (rsInfoVector)(ivIOBays.clone());
	      //Do not initialize other counters to prevent updates in clients 
	      //since this request by them should be use only to get physical status
	    }
	    // /* for hostdata */
	    if ( (iReq & hostdata) != 0 ) {
	      objInfo.ivHosts = (rsInfoVector)(ivHosts.clone());
	    }
	    // perfmon
	    if ( (iReq & perfmon) != 0 ) // this is a subset of statistics
	    {
	      objInfo.psPerf = (rsPerfStats)(psPerf.clone());
	      objInfo.lSetCount_offload = lSetCount_offload;
	    }
	  }


	  //--------------------------------------------------------------- handlers

	  // -----------------------------------
	  // Handle exceptions from SFOI servcies (at least logd)
	  // -----------------------------------
	  synchronized void handleLogdFailure(int iRC){
	    rsProblemData pdLogdUnavail = new rsProblemData();
	    pdLogdUnavail.sStatus = 1; // Open
	    pdLogdUnavail.sSeverity = 1;
	    // First and last occurrence share one date object.
	    pdLogdUnavail.datFirst = pdLogdUnavail.datLast = new rsSimpleDate(); // reasonable substitute
	    pdLogdUnavail.iOccur = 1;
	    pdLogdUnavail.strDescription = rsInfoServer.getText("ST_PM_DES");
	    pdLogdUnavail.strUserAction = rsInfoServer.getText("ST_PM_UACT");
	    pdLogdUnavail.strProblemCause = rsInfoServer.getText("ST_PM_CAUS");
	    pdLogdUnavail.strAddInfo = rsInfoServer.getText("ST_PM_ADD",
	      "rsSfoiServiceFunctions(sfoiGetProbList)", String.valueOf(iRC));
	    pdLogdUnavail.sFailingCluster = ((rsClusterProcessor)ivClusters.firstElement()).sCluster;

	    // The whole problem list is replaced by this single open problem. The failing cluster is
	    // taken from the first cluster, so the cluster list must not be empty.
	    ivProblems.removeAllElements(); // LogD not available
	    ivProblems.addElement(pdLogdUnavail);
	  }

	  //----------------------------------
	  // Handle Objects
	  //----------------------------------

	  private final synchronized void sortBays(){
	    boolean bSorted = false;
	    rsIOBay tempBay = null;
	    rsIOBay subbay = null;
	    rsAdapterCard tempDA = null;
	    rsAdapterCard tmpDA0 = null;
	    rsAdapterCard tmpDA1 = null;
	    int viewCounter = 0;
	    int iBay, iAdapter, iDa, iPort, iPortNo;

	    // ---sortBays()
	    // ======================
	    // sort bays in ascending order
	    for (viewCounter = ivIOBays.size() - 1; viewCounter > 0 && !bSorted; viewCounter--) {
	      bSorted = true;
	      for (iBay=0; iBay<viewCounter; iBay++){
	        if (bay(iBay).sBayNumber > bay(iBay+1).sBayNumber){
	          tempBay = bay(iBay);
	          ivIOBays.setElementAt(bay(iBay+1),iBay);
	          ivIOBays.setElementAt(tempBay,iBay+1);
	          bSorted = false;
	        }
	      }
	    }

	    // sort the adapters within each bay
	    for (iBay=ivIOBays.size()-1; iBay >= 0; iBay--) {
	      bay(iBay).sortAdapters();
	    }

	    // sort DAs by cluster affinity, then by slot
	    bSorted = false;
	    for (viewCounter = ivDas.size() - 1; viewCounter > 0 && !bSorted; viewCounter--) {
	      bSorted = true;
	      for (iDa = 0; iDa < viewCounter; iDa++) {
	        tmpDA0 = deviceAdapter(iDa);
	        tmpDA1 = deviceAdapter(iDa+1);

	        if (tmpDA0.sClusterAffinity > tmpDA1.sClusterAffinity ||
	          (tmpDA0.sClusterAffinity == tmpDA1.sClusterAffinity &&
	           tmpDA0.sSlot > tmpDA1.sSlot)) {
	           ivDas.setElementAt(tmpDA1,iDa);
	           ivDas.setElementAt(tmpDA0,iDa+1);
	           bSorted = false;
	        }
	      }
	    }

	    // number all ports consecutively, enumerating the bays
	    // first and then the cards and ports within each bay
	    for (iBay=0, iPortNo=0; iBay < ivIOBays.size(); iBay++) {
	      subbay = bay(iBay);
	      for (iAdapter=0; iAdapter < subbay.ivAdapterCards.size(); iAdapter++) {
	        for (iPort=0; iPort < subbay.adapterCard(iAdapter).ivPorts.size(); iPort++) {
	          subbay.adapterCard(iAdapter).port(iPort).iPortNumber = iPortNo++;
	    } } }

	    // set the DA number according to their cluster number and slot
	    for (iDa = iBay = 0; iBay < ivDas.size(); iBay++) {
	      tempDA = deviceAdapter(iBay);
	      if ( tempDA instanceof rsSsaAdapter )
	        ((rsSsaAdapter)tempDA).iDaNumber = iDa % ivDas.size() +
	                                           iDa / ivDas.size();
	      iDa += ivClusters.size();
	    }

	  return; }


	  // ---------------------------------------
	  private final synchronized void sortHosts(int left, int right){
	     double pivot = 0;
	     int l_hold, r_hold;
	     rsHostData swap = null;
	     l_hold = left;
	     r_hold = right;

	     if (left >= right) return;
	     // Pivot is in middle of this partition
	     pivot = host((left+right)/2).sResId;

	     while (left <= right) {
	       while( (left  < r_hold) && (host(left).sResId  < pivot) ) left++;
	       while( (right > l_hold) && (host(right).sResId > pivot) ) right--;
	       if (left <= right) {
	         swap = host(left);
	         ivHosts.setElementAt(host(right),left++);
	         ivHosts.setElementAt(swap,right--);
	       }
	     }
	     if (right > l_hold) sortHosts(l_hold,right);
	     if (r_hold > left) sortHosts(left,r_hold);
	    return;
	  }

	  // --------------------------------------
	  // iSeries/zSeries Dummy Host
	  // --------------------------------------
	  private final synchronized int addDummyCkdHosts(){
	    boolean bEscon  = false; // there is at least an escon adapter
	    boolean bFicon  = false; // there is at least a ficon adapter
	    int iRetCode    = 0;
	    rsIOBay bay = null;
	    rsFCAdapter fca = null;

	    // --- checking all I/O bays ---
	    for (int iBay = ivIOBays.size()-1; iBay >= 0 && (!bEscon || !bFicon );iBay--) {
	      bay = bay(iBay);
	      for (int iDa = bay.ivAdapterCards.size()-1; iDa>=0 && (!bEscon || !bFicon);iDa--) {
	        if (bay.adapterCard(iDa) instanceof rsEsconAdapter)
	          bEscon = true;
	        else if (bay.adapterCard(iDa) instanceof rsFCAdapter) {
	          fca = (rsFCAdapter) bay.adapterCard(iDa);
	          // --- checking all FC ports ---
	          for (int iFCPort=fca.numberOfFCPorts() - 1; iFCPort>=0; iFCPort--) {
	            if (  fca.fcPort(iFCPort).isFiconCapable() &&
	                  fca.fcPort(iFCPort).isFiconEnabled() &&
	                  fca.fcPort(iFCPort).topology() != 2 )
	              bFicon = true;
	}}}}

	    String strSpecialHost = rsInfoServer.getText("SA_ES9000");
	    // An ES9000 host with this display name already exists, so no second one is added. An
	    // existing one is never removed here.
	    for (int iHost = ivHosts.size() -1;iHost >= 0 && bEscon ; iHost--)
	      if (((rsHostData)(ivHosts.elementAt(iHost))).displayName()
	           .equals(strSpecialHost) )
	           bEscon = false; // host object must not be created
	                      // twice (upon each update)

	    strSpecialHost = rsInfoServer.getText("SA_FC9000");
	    // An existing FC9000 host is removed when no qualifying FICON port remains. Either way,
	    // finding it prevents a duplicate.
	    for (int iHost = ivHosts.size() - 1; iHost >= 0 ; iHost--){
	      if (((rsHostData)(ivHosts.elementAt(iHost))).displayName()
	           .equals(strSpecialHost)) {
	        if ( !bFicon) {
	          ivHosts.removeElementAt(iHost);
	        }
	        bFicon = false; // host object must not be created
	                   // twice (upon each update)
	        break;
	      }
	    }

	    if (bEscon)
	      createHost(rsInfoServer.getText("SA_ES9000"),
	                 rsInfoServer.getText("SA_ES9000_b"),
	                 rsInfoServer.getText("SA_ES9000_b"), (short)15, (short)4,(short)(-1));

	    if (bFicon)
 	      createHost(rsInfoServer.getText("SA_FC9000"),
	                 rsInfoServer.getText("SA_FC9000_b"),
	                 rsInfoServer.getText("SA_FC9000_b"), (short)15, (short)8,(short)(-2));
	    return iRetCode;
	  }
	  // --------------------------------------


	  // --------------------------------------
	  // Default Host
	  // --------------------------------------
	  private final synchronized int addDummyFCHosts(){
	    boolean bFCAdapter = false; // there is at least an FC adapter
	    int iRetCode       = 0 ;
	    rsIOBay bay = null;
	    rsHostData host = null;
	    rsVolumeSet volSet = null;

	      // --- checking ivIOBays ---
	      for (int iBay = ivIOBays.size()-1; iBay >= 0 && !bFCAdapter;iBay--) {
	        bay = bay(iBay);
	        for (int iDa = bay.ivAdapterCards.size()-1; iDa >= 0 && !bFCAdapter;iDa--){
	          if (bay.adapterCard(iDa) instanceof rsFCAdapter) {
	            bFCAdapter = true;
		}}}
	      // The anonymous host (resId -2) and anonymous volume set (resId -1, host ID -2) exist
	      // only when an FC adapter is present and the FC access mode is 1.
	      if (bFCAdapter && rlRules.fcAccessMode() == 1 )
	      { // Search for rsHostData == Anonymous. Set host object 'host'
	        for (int iHost = numberOfHosts()-1; host == null && iHost >= 0 ; iHost--)
	          if (host(iHost).sResId == -2) {
	            host = host(iHost);
	          }

	        if (host == null) // there is no rsHostData present, generate one
	          createHost(rsInfoServer.getText("SA_ANONYM"),
	                     rsInfoServer.getText("SA_ANONYM_b"),
	                     rsInfoServer.getText("SA_ANONYM_b"), (short)-1, (short)2,
	                     (short)(-2));

	        // Search for volume set == Anonymous rsVolumeSet, Create one if necessary
	        for (int iSet = numberOfVolumeSets()-1; volSet == null && iSet >= 0 ; iSet--)
	          if (volumeSet(iSet).sResId == -1) {
	            volSet = volumeSet(iSet);
	          }

	        if (volSet == null) { // there had been no rsVolumeSet present, create one
	          volSet = new rsVolumeSet();
	          volSet.strName = rsInfoServer.getText("SA_ANONYM");
	          volSet.sResId = -1;
	          volSet.ivHostIds.addElement(new Integer(-2));
	          ivVolSets.addElement(volSet);
	        }

	        // The set's volume list is rebuilt on every update. It holds every volume whose type
	        // ID is not 1, from LSSs that are not control units.
	        volSet.ivVols.removeAllElements(); // clear it, we need a new set

	        for (int iLSS = numberOfLSSs()-1; iLSS >= 0 ; iLSS--) {
	          if ( lss(iLSS) instanceof rsControlUnit) 
	            continue;		// never add these
	          rsLogicalSubSystem lss = lss(iLSS);
	          for (int iVol = lss.numberOfVolumes()-1; iVol >= 0; iVol--) {
	            rsLogicalVolume vol = lss.volume(iVol);
	            if (vol.volumeType().typeId() != 1) {
	              // Volume ID is the LSS address in the high byte plus the volume number. LSS 0x12
	              // with volume 0x34 gives 0x1234 (4660). IDs stay distinct only while volume
	              // numbers are below 256.
	              int lvolID = (lss.logicalAddress() << 8) + vol.volumeNumber();
	              volSet.ivVols.addElement(new Integer(lvolID));
	    }}}}
	    return iRetCode ;
	  }

	  // --------------------------------------
	  // Update Fibre connect. capability in host data
	  // --------------------------------------
	  private final synchronized void updateFCCapability(){
	     rsHostData host = null;

	    // copy the capability of the first matching non-custom bus
	    // configuration from the rules into each host
	    for (int iHost=ivHosts.size() -1; iHost >= 0 ; iHost--) {
	      host = host(iHost);
	      for (int iBus=rlRules.numberOfBusConfigs()-1;iBus>=0;iBus--) {
	        if (!rlRules.busConfig(iBus).isCustomType() &&
	            host.hostType() == rlRules.busConfig(iBus).hostType() ) {
	          host.sCapability = rlRules.busConfig(iBus).sCapability;
	          break;
	        }
	      }
	    }
	  }

	  // createHost as toplevel member
	  private final synchronized void createHost(String strDN, String strHN, String strDesc,
	                                             short sType, short sAttach,short sResId){
	    // A null display name adds no host.
	    if (strDN != null) {
	      rsHostData host = new rsHostData();
	      host.strHostName = strHN;
	      host.strDisplayName = strDN;
	      host.strDesc = strDesc;
	      host.sType = sType;
	      host.sAttach = sAttach;
	      host.sResId = sResId;
	      ivHosts.addElement(host);
	    }
	  }

	  private final String convertHostName(Vector inNames, int inIndex) {
	    return convertHostName((String)inNames.elementAt(inIndex));
	  }
	  private final String convertHostName(String inName) {
	    int index = inName.indexOf(".");
	    if (index == -1) index = inName.length();
	    // Keeps the part before the first dot, at most 29 characters. A 40-character name without
	    // a dot becomes its first 29.
	    return inName.substring(0,Math.min(index,29));
	  }
	  private final synchronized void migrateHostsFile() {
	    Vector names = null, types = null;
	    if ((new File(strHostsFile)).exists()) {
	      logDebug("Attempting to migrate HostsFile.");
	    } else return;

	    // The file holds two serialized Vectors: names, and Short types at the same indices. Any
	    // read error logs and leaves the file untouched.
	    FileInputStream fin = null;
	    try {
	      fin = new FileInputStream(strHostsFile);
	      ObjectInputStream out =
	        new ObjectInputStream(fin);
	      names = (Vector)out.readObject();
	      types = (Vector)out.readObject();
	      out.close();
	    } catch (Exception e) {
	      logError("Error reading Hosts File.",e.getMessage());
	      return;
	    } finally {
	      if (fin != null) try { fin.close(); } catch (IOException e) {}
	    }
	    logDebug("   - "+names.size()+" entries read from HostsFile.");

	    // Names from the file, cut at the first dot and at 29 characters, are matched against host
	    // display names. Entries already present are dropped from both vectors. The scan runs
	    // backwards so removals keep the lower indices valid.
	    for (int nameIx=names.size()-1; nameIx >= 0; nameIx--) {
	      for (int hostIx=ivHosts.size()-1; hostIx>= 0; hostIx--) {
	        if (convertHostName(names,nameIx).equals(
	          host(hostIx).displayName())) {
	          names.removeElementAt(nameIx);
	          types.removeElementAt(nameIx);
	          break;
	    } } }
	    logDebug("   - "+names.size()+" entries do not exist in SFOI.");

	    // Remaining entries are queued as adds on a cleared action list and sent in one request
	    // with expert set.
	    if (names.size() > 0) {
	      clearActionList();

	      for (int nameIx=0; nameIx < names.size(); nameIx++) {
	        addHost(convertHostName(names,nameIx),
	          ((Short)types.elementAt(nameIx)).shortValue(),
	           (short)1,null,(String)names.elementAt(nameIx),null);
	      }

	      changeConfiguration(ivActionList,true,false,false,null);

	      for (int nameIx=names.size()-1; nameIx >= 0; nameIx--) {
	       // Results are looked up by the same index used for names. Successfully added entries
	       // are dropped, and only the failures are written back to the file.
	       if (actionResult(nameIx) == successful) {
	          names.removeElementAt(nameIx);
	          types.removeElementAt(nameIx);
	        }
	      }
	      clearActionList();
	    }

	    if (names.size() > 0) {
	      logDebug("Migration unsuccessful.  "+names.size()+" HostsFile entries remain.");

	      FileOutputStream fout = null;
	      try {
	        fout = new FileOutputStream(strHostsFile);
	        ObjectOutputStream out =
	          new ObjectOutputStream(fout);
	        out.writeObject(names);
	        out.writeObject(types);
	        out.close();
	      } catch (Exception e) {
	        logError("Error writing Hosts File.",e.getMessage());
	     } finally {
	        if (fout != null) try { fout.close(); } catch (IOException e) {}
	     }
	    } else {
	      // Every entry now exists as a host, so the file is removed and the next update skips
	      // migration.
	      logDebug("Migration successful.  HostsFile deleted.");
	      (new File(strHostsFile)).delete();
	}   }

	// Remove hosts without volume sets and volume sets without hosts.
	// All removals are collected in ivActionList and sent in one request.
	private final synchronized void cleanUpHostsAndVolumeSets() {
		// The list is cleared first so that only this method's removals are sent. It is cleared
		// again afterwards, so update leaves no pending actions.
		clearActionList();
		rsVolumeSet vs = null;
		rsHostData h   = null;
		// Build a list of host IDs that have volume sets:
		Vector hostsWithSets = new Vector(16,16);
		int n;
		// Sets with no host IDs are queued for removal. The IDs of all other sets are collected to
		// test the hosts.
		for (n = ivVolSets.size() -1; n >= 0; n--) {
			vs = (rsVolumeSet)ivVolSets.elementAt(n);
			if (vs.ivHostIds == null || vs.ivHostIds.size() == 0) {
				// no host IDs are assigned to this volume set
				logDebug("Removing volume set without host (ID="+vs.sResId+").");
				removeVolumeSet(vs);
			} else {
			    for (int i = vs.ivHostIds.size()-1; i >= 0; i--) {
			      hostsWithSets.addElement((Integer)vs.ivHostIds.elementAt(i));
			}}
		}
		// Now see if any fibre attached hosts lack a volume set
		for (n = ivHosts.size()-1; n >= 0; n--) {
			h = (rsHostData)ivHosts.elementAt(n);
			if (h.isFibreAttached()) {
				int x;
				for (x = hostsWithSets.size()-1 ;
					x >= 0 && 
					((Integer)hostsWithSets.elementAt(x)).intValue() != h.sResId; 
					x--);
				if (x<0) {
					logDebug("Removing host without volume set (ID="+h.sResId+", name='"+h.displayName()+"').");
					removeHost(h.displayName());
				}
			}
		}
		// Now handle all our adds/deletes if needed:
		if (ivActionList.size() > 0)
			changeConfiguration(ivActionList,true,false,false,null);
		clearActionList();
	}

	// Returns update mask
	public final static int extractCategories(rsInfoVector actList, boolean onlySuccess) {
	  int flags = 0;
	  rsActionItem item = null;
	  for (int x = actList.size() -1; x >= 0; x--) {
		item = (rsActionItem)actList.elementAt(x);
		if (!onlySuccess || item.sReturnCode == successful)
		switch (item.iSetOrder) {
		  case 1: 
		  case 2:
		  case 4: 
		  case 5: 
		  case 6:
		  case 10: 	
		  case 11: 
		  case 20:
		  case 21:
		  case 22:   flags |= logical + physical;
			break;
		  case 3:    flags |= logical + physical + rules;
			break;
		  case 7:    flags |= users;
			break;
		  case 8:    flags |= problems;
			break;
		  case 9:    flags |= rules;
			break;
		  case 12:
		  case 13:
		  case 14:   flags |= service;
			break;
		  case 15:
		  case 16:   flags |= service + clusters;
			break;
		  case 17:   flags |= perfmon;
			break;
		  case 18:   flags |= pavs;
			break;
		  default:
			break; // ignore
		}
	  }
	  return flags;
	}
	public final boolean checkConfigReq(rsInfoVector actList, int whereFrom) {
		boolean rc = false;
		// True only for a single action from source 1 with exactly two parameters, the second
		// being an rsStatsConfig.
		if (whereFrom == 1) {
			if (actList.size() == 1) {
				rsActionItem item = (rsActionItem)actList.elementAt(0);
				if (item.ivParms.size() == 2 && 
				    item.ivParms.elementAt(1) instanceof rsStatsConfig) {
					rc = true;
				}
			}
		}
		return rc;
	}

	// ----------------------------------------
	// Write a snapshot from a client
	// ----------------------------------------
	private final int printConfigToFile(rsInfoVector iVec, boolean bReloading){
	  int iRetCode = 0;
	  Object parms = null;
	  String strParms[] = new String[2];
	  DateFormat logdf = new SimpleDateFormat("yyyyMMdd");
	  Calendar dasd = Calendar.getInstance();
	  String strSession = null;
	  String strTableName = null;
	  String strDate = null;
	  String strSnapshotExt = null;
	  // Do nothing for reloading.
	  if (bReloading) return 0;
	  rsActionItem ai = (rsActionItem) iVec.elementAt(0);
	  if ( ai.iSetOrder != 19 ) {
	    logError("Invalid order received.  Expected print Configuration",null);
	    return failed;
	  }

	  // Parameter layout: 0 is the object to serialize, 1 the session, 2 the table name.
	  parms = ai.ivParms.elementAt(0);
	  strSession = (String) ai.ivParms.elementAt(1);
	  strTableName = (String) ai.ivParms.elementAt(2);
	  strDate = logdf.format(dasd.getTime());
	  strSnapshotExt = strDate + strSession;
	  // The name is the print file, a dot, the date as yyyyMMdd, then the session. The session is
	  // client data, so the directory check below applies.
	  String strPrintFileName = strPrintFile + "." + strSnapshotExt;

	  logDebug("Print of "+strTableName+" table requested by session "+
	    strSession+", writing data to file "+strPrintFileName);
	  strParms[0] = strTableName;
	  strParms[1] = strSession;
	  logActionActivity(3461, strParms);
	  FileOutputStream fout = null;
	  try {
	    if (!isInPrintDirectory(strPrintFileName))
	      throw new IOException("File name is outside the print file directory");
	    fout = new FileOutputStream(strPrintFileName);
	    ObjectOutputStream out =
	      new ObjectOutputStream(fout);
	      out.writeObject(parms);
	      out.close();
	      logDebug("Write of "+strTableName+" data to file "+ strPrintFileName +
	        " completed for session " + strSession + ".");
	  } catch (IOException e) {
	    iRetCode = failed;
	    logError("Error writing " + strTableName + " data to file " + strPrintFileName +
	      " for session " + strSession,e.getMessage());
	  } finally {
	    if (fout != null) try { fout.close(); } catch (IOException e) {}
	  }
	  // Set even when the write fails. A reload returns 0 before this point and sets nothing.
	  ai.returnObject = strSnapshotExt; // use this to return filename
	  return iRetCode;
	}

	// Check that a file name lies in the same directory as the print file
	private final boolean isInPrintDirectory(String strFileName) throws IOException {
	  File baseDir = new File(strPrintFile).getAbsoluteFile().getParentFile();
	  File fileDir = new File(strFileName).getAbsoluteFile().getParentFile();
	  if (baseDir == null || fileDir == null) return false;
	  // Compares canonical parent directories, so ".." or separators in the name cannot leave the
	  // print directory. A canonicalization error propagates and makes the write fail.
	  return baseDir.getCanonicalFile().equals(fileDir.getCanonicalFile());
	}

	//------------------------------------------ handle logging in a standard way

	public void logJavaException(String strLocation, Throwable exR) {
		String strType = exR.getClass().getName();
		String strMessage = exR.getMessage();
		String strFull = "NM Java exception "+strType;
		if (strMessage != null) strFull += ": "+strMessage;
		if (strLocation != null) strFull += "\n(" + strLocation + ")";
		if (logFile != null)
			logFile.addLongLogEntry((short)0, 'E', strFull);
	}
	  

	public void logError(String strText, String strInfo) {
	  String strFull = "NM error: ";
	  if (strText != null) {
	    strFull += strText;
	    if (strInfo != null) strFull += "\n("+strInfo+")";
	  } else if (strInfo != null) strFull += strInfo;
	  if (logFile != null)
	    if (strFull.indexOf('\n') == -1)
	      logFile.addLogEntry((short)0, 'E', strFull);
	    else logFile.addLongLogEntry((short)0, 'E', strFull);
	}

	public void logDebug(String strText) {
	  String strFull = "NM debug: "+strText;
	  if (logFile != null)
	    if (strFull.indexOf('\n') == -1)
	      logFile.addLogEntry((short)0, 'I', strFull);
	    else logFile.addLongLogEntry((short)0, 'I', strFull);
	}

	public void logActionActivity(int iNumber, String strParms[]) {
	  String strText = rsInfoServer.getText("MSG_" + iNumber, strParms);
	  logFile.addLogEntry((short)1, 'I', strText);
	}

	public void logSfoiActivity(int iNumber, int iOrder, int iRC, int iFO, String[] strParms) {
	  // add last three replacements and float message
	  strParms[0] = rsInfoServer.getText("SFOI_ORDER_"+iOrder);
	  strParms[1] = String.valueOf(iRC);
	  // Return code 4 with iFO 8 has its own text. Known codes are shifted by 10000 for their key,
	  // so 49 looks up "SFOI_RC_10049" and 9999 looks up "SFOI_RC_19999". strParms needs at least
	  // three slots, since indices 0 to 2 are overwritten.
	  if (iRC == 4 && iFO == 8)
	    strParms[2] = rsInfoServer.getText("SFOI_RC_FREELOCK");
	  else if ((iRC >= 0 && iRC <= 49) || iRC == 100 || iRC == 200 || iRC == 2000 || iRC == 9917 || iRC == 9999) {
	    iRC += 10000;
	    strParms[2] = rsInfoServer.getText("SFOI_RC_"+iRC);
	  } else {
	    strParms[2] = rsInfoServer.getText("SFOI_RC_UNKNOWN");
	  }
	  String strText = rsInfoServer.getText("MSG_" + iNumber, strParms);
	  logFile.addLogEntry((short)1, 'I', strText);
	}

}
