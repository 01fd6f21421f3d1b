package COM.ibm.storage.storwatch.vts.jspresources;

import java.util.ListResourceBundle;

/**
 * The thresholds of the customize-thresholds page (CompCustETLRequestProc): their count, then for the
 * i-th row "ThreshVal.N<i>" = metric key, level (R, H, D, W, M), lower limit checked (Y/N), lower limit,
 * upper limit checked, upper limit, percent value, two spare flags (CompCustNumberValidation), and
 * "ThreshDNm.N<i>" its name. Each row names a row of TTHRESHOLD. Then the page's texts.
 */
public class CompCustEtlThreshNms extends ListResourceBundle
{
	static final Object[][] contents =
	{
		{"ThreshVal.NumThresholds", "9"},
		{"ThreshVal.N1", "TVREAL_ThrtAll,R,Y,0,Y,100000,N,N,N"},
		{"ThreshDNm.N1", "Overall throttling (msec), real time"},
		{"ThreshVal.N2", "TVREAL_RecallsQueued,R,Y,0,Y,1000,N,N,N"},
		{"ThreshDNm.N2", "Recalls queued, real time"},
		{"ThreshVal.N3", "TVREAL_NumEmptyPhyVol,R,Y,0,Y,100000,N,N,N"},
		{"ThreshDNm.N3", "Empty physical volumes, real time"},
		{"ThreshVal.N4", "TVREAL_ThrtRecallPcnt,R,Y,0,Y,100,Y,N,N"},
		{"ThreshDNm.N4", "Recall predominant throttling (%), real time"},
		{"ThreshVal.N5", "TVPERF_AVGRM,H,Y,0,Y,3600,N,N,N"},
		{"ThreshDNm.N5", "Average cache miss mount time (sec), hourly"},
		{"ThreshVal.N6", "TVPERF_AVGRM,D,Y,0,Y,3600,N,N,N"},
		{"ThreshDNm.N6", "Average cache miss mount time (sec), daily"},
		{"ThreshVal.N7", "TVPERF_MAXRM,H,Y,0,Y,3600,N,N,N"},
		{"ThreshDNm.N7", "Maximum cache miss mount time (sec), hourly"},
		{"ThreshVal.N8", "TVPERF_CMPCT,H,Y,0,Y,100,Y,N,N"},
		{"ThreshDNm.N8", "Cache misses (%), hourly"},
		{"ThreshVal.N9", "TVPERF_TOTAT,H,Y,0,Y,100000,N,N,N"},
		{"ThreshDNm.N9", "Average overall throttle value, hourly"},
		{"Thresh.Title", "Customize Thresholds"},
		{"Thresh.Instructions", "Enter the warning and critical values of each threshold and check the ones to enable; \"-\" leaves a value unset."},
		{"Thresh.Name", "Threshold"},
		{"Thresh.Enabled", "Enabled"},
		{"Thresh.Warning", "Warning"},
		{"Thresh.Critical", "Critical"},
		{"Thresh.Submit", "Submit"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
