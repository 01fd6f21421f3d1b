package torrivo.info;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import torrivo.tools.rsProgress;

/*
 * Stand-in for the disk server's native library sswnm, which rsTorrivoNative loads to read the
 * configuration of the storage server and to change it. The C library stubs/native/sswnm.c
 * hands each native method on to the static method of the same name here. The storage server
 * is the data file named by the system property torrivo.diskserver (default
 * stubs/diskserver/diskserver.txt, whose head describes the format): getConfiguration fills
 * the info objects of the categories asked for from it, changeConfiguration applies the
 * actions of a set request to it (adding and removing hosts, removing volume sets, the
 * performance statistics offload profile); the statistics counts grow with the time since the
 * library was loaded. The change count of each category is the checksum of the file when it
 * was read, so a changed file makes an update needed.
 */
final class SswnmStandIn {
    private SswnmStandIn() {}

    /** The InfoStatus set for the agent harness (0 not running .. 3 failed) */
    static int iInfoState = 0;

    private static final short successful = 0, error_bad_order = 2, error_bad_parmlist = 4,
                             error_bad_host = 27, error_bad_map = 28, failed = 99;

    private static final Pattern pairs = Pattern.compile("(\\w+)=(\"([^\"]*)\"|\\S*)");

    // One line of the data file: its kind and its key=value pairs, in order.
    private static final class Rec {
      String strKind = "";
      Map<String,String> kv = new LinkedHashMap<String,String>();
      String get(String strKey) {return kv.containsKey(strKey) ? kv.get(strKey) : "";}
      short s(String strKey) {return (short)i(strKey);}
      int i(String strKey) {String v=get(strKey); return v.length()==0 ? 0 : Integer.decode(v);}
      long l(String strKey) {String v=get(strKey); return v.length()==0 ? 0 : Long.decode(v);}
      boolean b(String strKey) {return Boolean.parseBoolean(get(strKey));}
      rsSimpleDate date(String strKey) {
        try {return get(strKey).length()==0 ? null : new rsSimpleDate(new SimpleDateFormat("yyyy-MM-dd").parse(get(strKey)));}
        catch (Exception e) {return null;}}
      String[] list(String strKey) {return get(strKey).length()==0 ? new String[0] : get(strKey).split(",");}
    }

    // The counters of the statistics start with this class; a count of the data file is the
    // count at that time and about its growth an hour, the rate swinging by up to 16% over two hours.
    private static final long lCountersStarted = System.currentTimeMillis();

    private static long grown(long lCount) {
      double dHours = (System.currentTimeMillis()-lCountersStarted)/3600000.0;
      return (long)(lCount*(1 + dHours + 0.1*Math.pow(Math.sin(Math.PI*dHours/2), 2)));}

    static File dataFile() {
      return new File(System.getProperty("torrivo.diskserver", "stubs/diskserver/diskserver.txt"));}

    private static Rec parse(String strLine) {
      Rec rec = new Rec();
      String str = strLine.trim();
      if (str.length()==0 || str.startsWith("#")) return null;
      int iBlank = str.indexOf(' ');
      rec.strKind = iBlank<0 ? str : str.substring(0, iBlank);
      Matcher m = pairs.matcher(iBlank<0 ? "" : str.substring(iBlank));
      while (m.find()) rec.kv.put(m.group(1), m.group(3)!=null ? m.group(3) : m.group(2));
      return rec;}

    private static String format(Rec rec) {
      StringBuilder sb = new StringBuilder(rec.strKind);
      for (Map.Entry<String,String> e : rec.kv.entrySet())
        sb.append(' ').append(e.getKey()).append('=')
          .append(e.getValue().indexOf(' ')<0 ? e.getValue() : '"'+e.getValue()+'"');
      return sb.toString();}

    private static long checksum(List<String> lines) {
      CRC32 crc = new CRC32();
      for (String str : lines) crc.update((str+"\n").getBytes());
      return crc.getValue();}

    //------------------------------------------------------- native methods

    static synchronized boolean isUpdateNeeded(rsTorrivoNative self, int iReq) {
      long lGen;
      try {lGen = checksum(Files.readAllLines(dataFile().toPath()));}
      catch (IOException e) {return true;}
      return ((iReq & (rsTorrivoNative.logical|rsTorrivoNative.pavs|rsTorrivoNative.formatStatus))!=0 && self.lSetCount_fclc!=lGen)
          || ((iReq & (rsTorrivoNative.physical|rsTorrivoNative.status))!=0 && self.lSetCount_ioconfig!=lGen)
          || ((iReq & rsTorrivoNative.hostdata)!=0 && self.lSetCount_intr!=lGen)
          || ((iReq & rsTorrivoNative.service)!=0 && self.lSetCount_service!=lGen)
          || ((iReq & rsTorrivoNative.problems)!=0 && self.lSetCount_problems!=lGen)
          || ((iReq & rsTorrivoNative.users)!=0 && self.lSetCount_user!=lGen)
          || ((iReq & (rsTorrivoNative.statistics|rsTorrivoNative.perfmon))!=0 && self.lSetCount_offload!=lGen)
          || ((iReq & rsTorrivoNative.rules)!=0 && self.lSetCount_hosttype!=lGen)
          || ((iReq & rsTorrivoNative.clusters)!=0 && self.lSetCount_cluster!=lGen)
          || ((iReq & rsTorrivoNative.LICs)!=0 && self.lSetCount_lic!=lGen)
          || ((iReq & rsTorrivoNative.wwpns)!=0 && self.lSetCount_fcport!=lGen);}

    // The state is kept for the disk server; setting it fails when the server's data is missing.
    static synchronized int setInfoState(int iState) {
      iInfoState = iState;
      return dataFile().canRead() ? successful : failed;}

    static synchronized int getConfiguration(rsTorrivoNative self, int iReq, short sUpdMode,
                                             boolean bExp, Object parms, int hostFilter) {
      if (sUpdMode==rsTorrivoNative.upd_as_needed && !isUpdateNeeded(self, iReq)) return successful;
      List<String> lines;
      rsTorrivo t;
      try {
        lines = Files.readAllLines(dataFile().toPath());
        t = build(lines);
      } catch (Exception e) {
        self.logError("Reading the storage server data "+dataFile()+" failed.", e.toString());
        return failed;}
      long lGen = checksum(lines);
      self.logActionActivity(3410, new String[0]);
      t.vpd.strVersion = self.vpd.strVersion;
      self.vpd = t.vpd; self.datTOD = new rsSimpleDate(); self.rlRules = t.rlRules;
      if ((iReq & (rsTorrivoNative.logical|rsTorrivoNative.pavs|rsTorrivoNative.formatStatus))!=0) {
        self.ivLSS = t.ivLSS; self.ivVolSets = t.ivVolSets; self.lSetCount_fclc = lGen;}
      if ((iReq & (rsTorrivoNative.physical|rsTorrivoNative.status|rsTorrivoNative.formatStatus))!=0) {
        self.ivClusters = t.ivClusters; self.ivRacks = t.ivRacks; self.ivIOBays = t.ivIOBays;
        self.ivDas = t.ivDas; self.datStatus = new rsSimpleDate(); self.lSetCount_ioconfig = lGen;}
      if ((iReq & (rsTorrivoNative.physical|rsTorrivoNative.hostdata))!=0) {
        self.ivHosts = t.ivHosts; self.lSetCount_intr = lGen;}
      if ((iReq & rsTorrivoNative.clusters)!=0) {self.ivClusters = t.ivClusters; self.lSetCount_cluster = lGen;}
      if ((iReq & rsTorrivoNative.LICs)!=0) {self.ivClusters = t.ivClusters; self.lSetCount_lic = lGen;}
      if ((iReq & rsTorrivoNative.service)!=0) {self.pncConf = t.pncConf; self.lSetCount_service = self.lSetCount_pagers = lGen;}
      if ((iReq & rsTorrivoNative.problems)!=0) {
        self.ivProblems = t.ivProblems; self.datProblems = new rsSimpleDate(); self.lSetCount_problems = lGen;}
      if ((iReq & rsTorrivoNative.users)!=0) {self.ivAccounts = t.ivAccounts; self.lSetCount_user = lGen;}
      if ((iReq & (rsTorrivoNative.statistics|rsTorrivoNative.perfmon))!=0) {self.psPerf = t.psPerf; self.lSetCount_offload = lGen;}
      if ((iReq & rsTorrivoNative.rules)!=0) self.lSetCount_hosttype = lGen;
      if ((iReq & rsTorrivoNative.wwpns)!=0) {self.ivWWPNs = t.ivWWPNs; self.lSetCount_fcport = lGen;}
      return successful;}

    static synchronized int changeConfiguration(rsTorrivoNative self, rsInfoVector objVec, boolean bExpert,
                                                boolean bForce, boolean bReload, Object parms) {
      List<String> lines;
      try {lines = Files.readAllLines(dataFile().toPath());}
      catch (IOException e) {
        self.logError("Reading the storage server data "+dataFile()+" failed.", e.toString());
        return failed;}
      int iRC = successful;
      for (int i=0; i<objVec.size(); ++i) {
        rsActionItem item = (rsActionItem)objVec.elementAt(i);
        item.sReturnCode = apply(self, lines, item, bReload);
        if (iRC==successful) iRC = item.sReturnCode;
        if (parms instanceof rsProgress)
          ((rsProgress)parms).recordAction(item.iSetOrder==17 ? "SetPerfProfile"
                                           : item.iSetOrder==rsTorrivo.order_volsets ? "SetLCList" : "SetINList", (short)0, null);}
      if (!bReload) {
        try {
          File fNew = new File(dataFile().getPath()+".new");
          Files.write(fNew.toPath(), lines);
          Files.move(fNew.toPath(), dataFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
          self.logError("Writing the storage server data "+dataFile()+" failed.", e.toString());
          return failed;}}
      return iRC;}

    //---------------------------------------------------------- set orders

    // Checks an action against the data and, unless only checking, applies it.
    private static short apply(rsTorrivoNative self, List<String> lines, rsActionItem item, boolean bCheck) {
      Object objParm = item.ivParms.size()>0 ? item.ivParms.elementAt(0) : null;
      short sRC;
      int iSfoi;
      if (item.iSetOrder==rsTorrivo.order_hosts && objParm instanceof rsHostData) {
        rsHostData host = (rsHostData)objParm;
        iSfoi = 1025;
        int iLine = find(lines, "host", "name", host.strDisplayName);
        if (item.sAction==rsActionItem.add) {
          sRC = iLine>=0 ? error_bad_host : successful;
          if (sRC==successful && !bCheck) {
            int iId = 1;
            for (String str : lines) {Rec r = parse(str); if (r!=null && r.strKind.equals("host")) iId = Math.max(iId, r.i("id")+1);}
            Rec r = new Rec(); r.strKind = "host";
            r.kv.put("id", String.valueOf(iId)); r.kv.put("name", host.strDisplayName);
            r.kv.put("type", String.valueOf(host.sType)); r.kv.put("attach", String.valueOf(host.sAttach));
            r.kv.put("wwpn", host.strWWPN); r.kv.put("hostname", host.strHostName); r.kv.put("description", host.strDesc);
            lines.add(format(r));
            item.returnObject = Integer.valueOf(iId);
            self.logActionActivity(3462, new String[] {String.valueOf(iId), host.strDisplayName});}}
        else {
          iLine = find(lines, "host", "id", String.valueOf(host.sResId));
          sRC = iLine>=0 && item.sAction==rsActionItem.remove ? successful : error_bad_host;
          if (sRC==successful && !bCheck) {
            lines.remove(iLine);
            for (int i=lines.size()-1; i>=0; --i) {      // the host leaves its volume sets
              Rec r = parse(lines.get(i));
              if (r!=null && r.strKind.equals("volumeset")) {
                List<String> ids = new ArrayList<String>(List.of(r.list("hosts")));
                if (ids.remove(String.valueOf(host.sResId))) {r.kv.put("hosts", String.join(",", ids)); lines.set(i, format(r));}}}
            self.logActionActivity(3464, new String[] {String.valueOf(host.sResId)});}}}
      else if (item.iSetOrder==rsTorrivo.order_volsets && objParm instanceof rsVolumeSet) {
        iSfoi = 1030;
        int iLine = find(lines, "volumeset", "id", String.valueOf(((rsVolumeSet)objParm).sResId));
        sRC = iLine>=0 && item.sAction==rsActionItem.remove ? successful : error_bad_map;
        if (sRC==successful && !bCheck) {
          lines.remove(iLine);
          self.logActionActivity(3467, new String[] {String.valueOf(((rsVolumeSet)objParm).sResId)});}}
      else if (item.iSetOrder==17) {
        iSfoi = 7005;
        rsStatsConfig sc = null;
        for (int i=item.ivParms.size()-1; i>=0; --i)
          if (item.ivParms.elementAt(i) instanceof rsStatsConfig) sc = (rsStatsConfig)item.ivParms.elementAt(i);
        sRC = sc==null ? error_bad_parmlist : successful;
        if (sRC==successful && !bCheck) {
          Rec r = new Rec(); r.strKind = "perfprofile";
          r.kv.put("active", String.valueOf(sc.isActive())); r.kv.put("receiver", sc.receiver());
          r.kv.put("port", String.valueOf(sc.portNumber())); r.kv.put("frequency", String.valueOf(sc.frequency()));
          int iLine = find(lines, "perfprofile", null, null);
          if (iLine<0) lines.add(format(r)); else lines.set(iLine, format(r));
          self.logActionActivity(3442, new String[] {String.valueOf(sc.isActive()), sc.receiver(),
                                  String.valueOf(sc.portNumber()), String.valueOf(sc.frequency())});}}
      else {
        iSfoi = 1003;
        sRC = error_bad_order;}
      if (!bCheck) self.logSfoiActivity(3400, iSfoi, sRC, 0, new String[3]);
      return sRC;}

    // Index of the first line of the given kind whose key has the given value (any, if null).
    private static int find(List<String> lines, String strKind, String strKey, String strValue) {
      for (int i=0; i<lines.size(); ++i) {
        Rec r = parse(lines.get(i));
        if (r!=null && r.strKind.equals(strKind) && (strKey==null || r.get(strKey).equals(strValue))) return i;}
      return -1;}

    //----------------------------------------------------------- the objects

    // Builds the info objects of every category from the lines of the data file.
    private static rsTorrivo build(List<String> lines) {
      rsTorrivo t = new rsTorrivo(8);
      Map<String,Object> objs = new HashMap<String,Object>();   // parents by kind and key
      for (String strLine : lines) {
        Rec r = parse(strLine);
        if (r==null) continue;
        String strCard = r.get("bay")+"/"+r.get("slot"), strPort = strCard+"/"+r.get("port");
        String strLoop = r.get("da")+"/"+r.get("loop");
        switch (r.strKind) {
          case "vpd":
            t.vpd = new rsVPD(r.get("type"), r.get("model"), r.get("serial"), r.date("manufactured").asDate());
            t.vpd.strWWNN = r.get("wwnn");
            break;
          case "rules": t.rlRules.sFcAccessMode = r.s("fcaccess"); break;
          case "busconfig": {
            rsScsiBusConfig bc = new rsScsiBusConfig();
            bc.strName = r.get("name"); bc.sType = r.s("host"); bc.sMaxLuns = r.s("luns");
            bc.vtType = new rsVolumeType(r.s("voltype")); bc.bCustom = r.b("custom"); bc.sCapability = r.s("capability");
            t.rlRules.ivBusConfigs.addElement(bc); objs.put("busconfig "+bc.strName, bc);
            break;}
          case "cluster": {
            rsClusterProcessor cp = new rsClusterProcessor();
            cp.sCluster = r.s("id"); cp.strClusterName = r.get("name"); cp.strModel = r.get("model");
            cp.strSerial = r.get("serial"); cp.iMemSize = r.i("memory"); cp.iNVSSize = r.i("nvs");
            cp.ipcTCPIP.strIPaddress = r.get("ip"); cp.ipcTCPIP.strHostname = r.get("hostname");
            cp.ipcTCPIP.strDomain = r.get("domain");
            t.ivClusters.addElement(cp); objs.put("cluster "+r.get("id"), cp);
            break;}
          case "lic": {
            rsLIC lic = new rsLIC();
            lic.sSource = r.s("source"); lic.strVersion = r.get("version"); lic.datActivate = r.date("activated");
            ((rsClusterProcessor)objs.get("cluster "+r.get("cluster"))).ivLICs.addElement(lic);
            break;}
          case "rack": {
            rsRack rack = new rsRack();
            rack.strType = r.get("type"); rack.strSerial = r.get("serial");
            t.ivRacks.addElement(rack);
            break;}
          case "bay": {
            rsIOBay bay = new rsIOBay();
            bay.sBayNumber = r.s("number");
            t.ivIOBays.addElement(bay); objs.put("bay "+r.get("number"), bay);
            break;}
          case "card": {
            rsAdapterCard card = r.get("kind").equals("fc") ? new rsFCAdapter()
                               : r.get("kind").equals("escon") ? new rsEsconAdapter() : new rsAdapterCard();
            if (card.ivPorts==null) card.ivPorts = new rsInfoVector(2,2);
            card.sSlot = r.s("slot"); card.sClusterAffinity = r.s("affinity");
            ((rsIOBay)objs.get("bay "+r.get("bay"))).ivAdapterCards.addElement(card); objs.put("card "+strCard, card);
            break;}
          case "fcport": case "esconport": case "scsiport": {
            rsPort port;
            if (r.strKind.equals("fcport")) {
              rsFCPort fcp = new rsFCPort();
              fcp.strWwpn = r.get("wwpn"); fcp.sTopology = r.s("topology"); fcp.sProtocol = r.s("protocol"); fcp.bFicon = r.b("ficon");
              port = fcp;}
            else if (r.strKind.equals("esconport")) port = new rsEsconPort();
            else {
              rsScsiPort scp = new rsScsiPort();
              scp.sbcConfig = (rsScsiBusConfig)((rsScsiBusConfig)objs.get("busconfig "+r.get("busconfig"))).clone();
              port = scp;}
            port.cPortId = r.get("port").charAt(0);
            port.sStatus = rsHardwareComponent.status_available;
            ((rsAdapterCard)objs.get("card "+strCard)).ivPorts.addElement(port); objs.put("port "+strPort, port);
            break;}
          case "scsiid": {
            rsScsiId id = new rsScsiId();
            id.sId = r.s("id"); id.bInitiator = r.b("initiator");
            id.sHostResId = r.get("host").length()==0 ? (short)-1 : r.s("host");
            ((rsScsiPort)objs.get("port "+strPort)).ivScsiIds.addElement(id); objs.put("scsiid "+strPort+"/"+r.get("id"), id);
            break;}
          case "scsilun": {
            rsScsiLun lun = new rsScsiLun();
            lun.sLun = r.s("lun"); lun.iVolId = r.i("volume");
            ((rsScsiId)objs.get("scsiid "+strPort+"/"+r.get("id"))).ivLuns.addElement(lun);
            break;}
          case "da": {
            rsSsaAdapter da = new rsSsaAdapter();
            da.sSlot = r.s("slot"); da.sClusterAffinity = r.s("affinity");
            t.ivDas.addElement(da); objs.put("da "+r.get("id"), da);
            break;}
          case "loop": {
            rsSsaLoop loop = new rsSsaLoop();
            loop.cPortId = r.get("port").charAt(0);
            ((rsSsaAdapter)objs.get("da "+r.get("da"))).ivPorts.addElement(loop); objs.put("loop "+r.get("da")+"/"+r.get("port"), loop);
            break;}
          case "drawer": {
            rsDiskDrawer drawer = new rsDiskDrawer();
            drawer.strModel = r.get("model"); drawer.strSerial = r.get("serial");
            ((rsSsaLoop)objs.get("loop "+strLoop)).ivDrawers.addElement(drawer);
            break;}
          case "ddm": {
            rsDiskDriveModule ddm = new rsDiskDriveModule();
            ddm.sDrawerSlot = r.s("slot"); ddm.strSerial = r.get("serial"); ddm.iCapacity = r.i("capacity");
            ddm.iRpm = r.i("rpm"); ddm.sState = r.s("state"); ddm.sDDMstatus = r.s("status");
            rsSsaLoop loop = (rsSsaLoop)objs.get("loop "+strLoop);
            loop.ivDdms.addElement(ddm);
            ((rsDiskDrawer)loop.ivDrawers.elementAt(r.i("drawer"))).ivDiskDriveModules.addElement(Integer.valueOf(loop.ivDdms.size()-1));
            break;}
          case "array": {
            rsDiskGroup group;
            if (r.i("width")==rsDiskArray.rank_jbod) group = new rsDiskJbodGroup();
            else {group = new rsDiskArray(); ((rsDiskArray)group).sArrayWidth = r.s("width");}
            group.sGroupNumber = r.s("group"); group.sStatus = r.s("status");
            String[] astrDdms = r.list("ddms");
            for (int i=0; i<astrDdms.length; ++i) {
              group.ivDdms.addElement(Integer.decode(astrDdms[i]));
              if (group instanceof rsDiskJbodGroup) {
                rsDiskJbodItem item = new rsDiskJbodItem(); item.sDiskNumber = (short)i;
                ((rsDiskJbodGroup)group).ivItems.addElement(item);}}
            ((rsSsaLoop)objs.get("loop "+strLoop)).ivGroups.addElement(group);
            break;}
          case "lss": case "cu": {
            rsLogicalSubSystem lss = r.strKind.equals("lss") ? new rsLogicalSubSystem() : new rsControlUnit();
            lss.iAddrLSS = r.i("address");
            if (lss instanceof rsControlUnit) {
              ((rsControlUnit)lss).sEmulation = r.s("emulation"); ((rsControlUnit)lss).strSsid = r.get("ssid");}
            t.ivLSS.addElement(lss); objs.put("lss "+lss.iAddrLSS, lss);
            break;}
          case "rank": {
            rsLogicalRank rank = new rsLogicalRank();
            rank.sGroupNumber = r.s("group");
            ((rsLogicalSubSystem)objs.get("lss "+r.i("lss"))).ivLogicalRanks.addElement(rank);
            objs.put("rank "+r.i("lss")+"/"+r.get("group"), rank);
            break;}
          case "volume": {
            rsLogicalVolume vol = new rsLogicalVolume();
            vol.iVolNumber = r.i("number"); vol.bProtected = r.b("protected");
            vol.vsSize = r.s("type")<=rsVolumeType.vol_as400
                       ? new rsVolumeSize(r.l("sectors"), new rsVolumeType(r.s("type")))
                       : new rsVolumeSize(r.l("cylinders"), (short)2, r.s("type"));
            ((rsLogicalRank)objs.get("rank "+r.i("lss")+"/"+r.get("group"))).ivVolumes.addElement(vol);
            break;}
          case "host": {
            rsHostData host = new rsHostData();
            host.sResId = r.s("id"); host.strDisplayName = r.get("name"); host.sType = r.s("type");
            host.sAttach = r.s("attach"); host.strWWPN = r.get("wwpn"); host.strHostName = r.get("hostname");
            host.strDesc = r.get("description");
            if (r.list("ports").length>0) {
              host.bPortFilter = true;
              host.ivFCPortNames = new rsInfoVector(4,4);
              for (String str : r.list("ports")) host.ivFCPortNames.addElement(str);}
            t.ivHosts.addElement(host);
            break;}
          case "volumeset": {
            rsVolumeSet vs = new rsVolumeSet();
            vs.sResId = r.s("id"); vs.strName = r.get("name"); vs.sType = r.s("type");
            for (String str : r.list("hosts")) vs.ivHostIds.addElement(Integer.decode(str));
            for (String str : r.list("volumes")) vs.ivVols.addElement(Integer.decode(str));
            t.ivVolSets.addElement(vs);
            break;}
          case "problem": {
            rsProblemData pd = new rsProblemData();
            pd.sStatus = r.s("status"); pd.sSeverity = r.s("severity"); pd.iOccur = r.i("occurrences");
            pd.datFirst = r.date("first"); pd.datLast = r.date("last"); pd.sFailingCluster = r.s("cluster");
            pd.strDescription = r.get("description"); pd.strProblemCause = r.get("cause");
            pd.strUserAction = r.get("action"); pd.strAddInfo = r.get("info");
            t.ivProblems.addElement(pd);
            break;}
          case "user":
            t.ivAccounts.addElement(new rsUserAccount(r.get("name"), "", r.get("range"), r.get("comment"), r.s("type")));
            break;
          case "perfprofile": {
            rsStatsConfig sc = new rsStatsConfig();
            sc.bActive = r.b("active"); sc.strReceiver = r.get("receiver");
            sc.iPortNumber = r.i("port"); sc.iFrequency = r.i("frequency");
            t.psPerf.scConfig = sc;
            break;}
          case "volstats": case "rankstats": {
            rsCacheStats cs = new rsCacheStats();
            cs.iLssLa = r.i("lss"); cs.iVolNum = r.i("number"); cs.iRankId = r.i("group"); cs.strRank = r.get("name");
            cs.bAvailable = true;
            cs.chNormalIO = new rsCacheHits(grown(r.l("reads")), grown(r.l("writes")), grown(r.l("readhits")), grown(r.l("writehits")));
            cs.lDTC = grown(r.l("staged")); cs.lCTD = grown(r.l("destaged"));
            (r.strKind.equals("volstats") ? t.psPerf.ivVolStats : t.psPerf.ivRankStats).addElement(cs);
            break;}
          case "wwpn": {
            rsWWPN wwpn = new rsWWPN();
            wwpn.strWWPN = r.get("wwpn");
            for (String str : r.list("logged")) wwpn.ivLoggedPortNames.addElement(str);
            t.ivWWPNs.addElement(wwpn);
            break;}
          default: break;
        }}
      return t;}
}
