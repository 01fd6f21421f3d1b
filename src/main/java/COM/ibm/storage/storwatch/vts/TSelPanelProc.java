/*
 * Answers every request with properties naming the selection panel JSP template, ignoring the
 * context and parameters.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Properties;

public class TSelPanelProc implements RequestProcessor {
	public Properties serviceRequest(Context ctx, Properties params) {
		Properties result = new Properties();
		result.put("JSPname", "/StorWatch/Apps/Vts/template/selPanel.jsp");

		return result;
	}
}
