package COM.ibm.storage.storwatch.vts.resources;

import java.util.ListResourceBundle;

/**
 * Comments on the expert's tables (install.properties storwatch.application.dbcommentbundle), written by
 * the applications setup page after the table script (core.config.DatabaseUtil.executeComments): a key
 * without a dot names a table, one with a dot a column.
 */
public class VtsTableComments extends ListResourceBundle
{
	static final Object[][] contents =
	{
		{"TSASSET", "ETL Expert library asset table"},
		{"TVASSET", "ETL Expert VTS and composite asset table"},
		{"TDATASRC", "ETL Expert data source table"},
		{"TTHRESHOLD", "ETL Expert threshold table"},
		{"TREPINFO", "ETL Expert customized report table"},
		{"THOURCOUNT", "ETL Expert hours per period table"},
		{"TTEMP", "ETL Expert pending asset link table"},
		{"TSPERF", "ETL Expert library statistics table"},
		{"TVCAPC", "ETL Expert VTS capacity table"},
		{"TVPERF", "ETL Expert VTS performance table"},
		{"TVCHNDIST", "ETL Expert channel block size distribution table"},
		{"TVACTDIST", "ETL Expert active data distribution table"},
		{"TGPERF", "ETL Expert composite controller statistics table"},
		{"TVREAL", "ETL Expert real time statistics table"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
