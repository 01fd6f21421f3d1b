package torrivo.info;

/**
 * Test helper: the action lists of set requests, as a client builds them.
 */
public final class ActionLists {
    private ActionLists() {}

    /** Adding a SCSI attached host of type 0. */
    public static rsInfoVector addScsiHost(String strName) {
        rsTorrivo info = new rsTorrivo(0);
        info.addHost(strName, (short)0, rsHostData.attach_scsi, null, strName + ".example.com", null);
        return info.ivActionList;
    }

    /** Changing the statistics offload (order 17). */
    public static rsInfoVector offload(boolean bActive, String strReceiver, int iPort, int iFrequency) {
        rsStatsConfig sc = new rsStatsConfig();
        sc.setActive(bActive);
        sc.setReceiver(strReceiver);
        sc.setPortNumber(iPort);
        sc.setFrequency(iFrequency);
        rsActionItem item = new rsActionItem(17, rsActionItem.modify, null);
        item.addParm("offload");
        item.addParm(sc);
        rsInfoVector list = new rsInfoVector();
        list.addElement(item);
        return list;
    }
}
