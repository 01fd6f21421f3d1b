/*
 * Holds one system's id, name and type; the id is fixed at construction, while name and type can
 * change. setSystype_db writes the new type to the TVASSET row keyed by the id and assigns the
 * field after that update call returns.
 */
package COM.ibm.storage.storwatch.vts;

public class TAsset {

    	private static final String copyright = "(c) Copyright Example Corporation 2000";

	protected String sysid;
	protected String sysname;
	protected String systype;


//-------------------------------------------------------------------------

	public TAsset(String sysid) {

	  // Name and type start as null.
	  this(sysid, null, null);

	}

	public TAsset(String sysid, String sysname, String systype) {

	  this.sysid = sysid;
	  this.sysname = sysname;
	  this.systype = systype;

	}

//-------------------------------------------------------------------------


	public String getSysid() {

	  return sysid;

	}

	public String getSysname() {

	  return sysname;

	}

	public String getSystype() {

	  return systype;

	}

	public void setSysname(String sysname) {

	  this.sysname = sysname;

	}

	public void setSystype(String systype) {

	  this.systype = systype;

	}

	public void setSystype_db(String systype) {

	  String keyCondition = "SYSID = '"+sysid+"'";
	  String newData = "SYSTYPE = '"+systype+"'";

          VTSDataCollectUtil.simpleDbUpdate("TVASSET", newData, keyCondition);

	  this.systype = systype;

	}

}
