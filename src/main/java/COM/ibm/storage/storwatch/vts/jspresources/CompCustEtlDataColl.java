package COM.ibm.storage.storwatch.vts.jspresources;

import java.util.ListResourceBundle;

/**
 * Texts of the customize-data-collection page (CompCustETLRequestProc, ETL_Activity
 * ModifyDataCollection): a name field NM_<sysid> and a collect box EN_<sysid> per library and VTS.
 */
public class CompCustEtlDataColl extends ListResourceBundle
{
	static final Object[][] contents =
	{
		{"DataColl.Title", "Customize Data Collection"},
		{"DataColl.Instructions", "Name the libraries and VTSs and check the libraries to collect from; \"-\" clears a name."},
		{"DataColl.Name", "Name"},
		{"DataColl.SysId", "System ID"},
		{"DataColl.Type", "Type"},
		{"DataColl.Library", "Library"},
		{"DataColl.Collect", "Collect data"},
		{"DataColl.LicenseViolated", "No licence key allows collecting from this library."},
		{"DataColl.Submit", "Submit"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
