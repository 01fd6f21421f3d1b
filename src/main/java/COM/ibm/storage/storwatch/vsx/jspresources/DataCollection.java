package COM.ibm.storage.storwatch.vsx.jspresources;

import java.util.ListResourceBundle;

/**
 * Texts of the server-selection page of the data-collection schedules (VSXDataCollection): the
 * introduction, the table and column headings, the buttons, the explanations below the table and
 * the Yes/No of the connection test. The table titles frame the counts of listed servers, as in
 * "Storage servers 1 to 3 of 3". One row per server: select, serial number, nickname, cluster
 * address, ESS Specialist user name and password, test connection.
 */
public class DataCollection extends ListResourceBundle
{
    static final String copyright = "(c) Copyright Example Vendor 1999";

    static final Object [][] contents = {
    {"DataCollection.ServerListText1", "Select the storage servers for this task and enter the ESS Specialist user name and password of each."},
    {"DataCollection.ServerListText2", "Storage servers without a serial number or cluster address cannot be selected until discovery and data collection have found them."},
    {"DataCollection.TableTitle1",     "Storage servers"},
    {"DataCollection.TableTitle2",     "to"},
    {"DataCollection.TableTitle3",     "of"},
    {"DataCollection.SubHead1",        "Select"},
    {"DataCollection.SubHead2",        "Serial Number"},
    {"DataCollection.SubHead3",        "Nickname"},
    {"DataCollection.SubHead4",        "Cluster"},
    {"DataCollection.SubHead41",       "IP Address"},
    {"DataCollection.SubHead42",       "IP Address to collect from"},
    {"DataCollection.SubHead43",       "IP Address"},
    {"DataCollection.SubHead5",        "ESS Specialist"},
    {"DataCollection.SubHead51",       "User Name"},
    {"DataCollection.SubHead52",       "Password"},
    {"DataCollection.SubHead6",        "Test"},
    {"DataCollection.SubHead61",       "Connection"},
    {"DataCollection.SubHead62",       "Now"},
    {"DataCollection.ReqField",        "* Required field"},
    {"DataCollection.ClearButton",     "Clear"},
    {"DataCollection.NextButton",      "Next"},
    {"DataCollection.CancelButton",    "Cancel"},
    {"DataCollection.Exp1",            "Select: the task collects data from each storage server that is checked."},
    {"DataCollection.Exp2",            "Serial Number: the serial number of the storage server."},
    {"DataCollection.Exp3",            "Nickname: up to 16 letters, digits or the characters @ # $ _ that name the server in the reports."},
    {"DataCollection.Exp4",            "IP Address: the cluster through which the data is collected."},
    {"DataCollection.Exp5",            "User Name: an ESS Specialist user of the storage server."},
    {"DataCollection.Exp6",            "Password: the password of that ESS Specialist user."},
    {"DataCollection.Exp7",            "Test Connection: Yes checks the user name and password with the ESS Specialist before the task is saved."},
    {"DataCollection.Yes",             "Yes"},
    {"DataCollection.No",              "No"}
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
