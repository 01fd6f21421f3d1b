/*
 * Supplies report-management status strings as a list-based resource bundle; each key maps to
 * fixed text whose {0} slot is filled with a report name or exception text.
 */
package COM.ibm.storage.storwatch.vts.resources;

import java.util.ListResourceBundle;

public class ReportsMgt extends ListResourceBundle
{
	static final Object[][] contents =
	{
		{"ReportsMgt.Ready"		, "Ready"},
		{"ReportsMgt.ReportDeleted"	, "HSWV????I {0} has been deleted."},
		{"ReportsMgt.ReportModified"	, "HSWV????I {0} has been modified."},
		{"ReportsMgt.ExceptionMsg"	, "HSWV????S {0}."}
	};

	private static final String copyright = "(c) Copyright Acme Systems 1999, 2001";

	public Object[][] getContents()
	{
		return contents;
	}
}
