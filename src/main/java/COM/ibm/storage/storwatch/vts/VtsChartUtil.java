/*
 * Builds the chart bean for chart reports. ProcessCharts looks up the chart definition by the
 * request's reportName and fetches its report group. It builds the group's data through the
 * summary or time processor, then fills a TChartDataInfo with axis label strings and a
 * semicolon-separated value string. It stores that bean on the context as "VtsChartBean" and
 * returns properties whose "JSPname" names the page to show. Distribution charts use the first row
 * of each chart column. Time-metric charts concatenate whole columns, cut to at most 40 points (20
 * at real-time level).
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class VtsChartUtil
{
    private static final String copyright = "(c) Copyright IBM Corporation 2000";
    
    public static final short MAX_XLABELS = 40;
    public static final short MAX_XLABELS_REALTIME = 20;
    
    public static final String XLBLKEY_HRCHRT = "HourTimeCharts.Axis1Label1";
    public static final String XLBLKEY_DLYCHRT = "DailyTimeCharts.Axis1Label1";
    public static final String XLBLKEY_WKCHRT = "WeeklyTimeCharts.Axis1Label1";
    public static final String XLBLKEY_MONCHRT = "MonthlyTimeCharts.Axis1Label1";
    public static final String XLBLKEY_REALCHRT = "RealTimeCharts.Axis1Label1";
    public static final String AXIS2LABEL1 = ".Axis2Label1";
    public static final String AXIS2LABEL2 = ".Axis2Label2";
    public static final String AXIS2LABEL = ".Axis2Label";
    public static final String HOUR_TIMEFORMAT = "HH";
    public static final String MONTHDAY_DATEFORMAT = "MM/dd";
    public static final String DAILY_DATEFORMAT = "dd";
    public static final String MONTH_DATEFORMAT = "MMM";
    public static final String HOURMIN_TIMEFORMAT = "HH:mm";
    public static final String MINONLY_TIMEFORMAT = ":mm";
    public static final String HOURONLY_TIMEFORMAT = "HH";
    public static final String CHART_ACDATA_DISTRIB = "CRActiveDataDistrib";
    public static final String CHART_BLKSIZE_DISTRIB = "CRBlockSizeDistrib";
    public static final String LEFT_SQBRACKET = "[";
    public static final String RIGHT_SQBRACKET = "]";
    
    private Locale              loc;
    private ResourceBundle      rb;
    private ResourceBundle      rbundle;
    private MessageWriter       mw;
    
    // need a TTimeReportProc instance;
    private TTimeReportProc timeReportProc;
    private TSummaryReportProc  sumryReportProc;

    /**
     * Each instance builds its own time and summary processors, passing them the same locale,
     * message writer and resource bundle.
     */
    public VtsChartUtil(Locale loc, MessageWriter mw, ResourceBundle rb)
    {
        this.loc = loc;
        MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        this.mw = mw;
        this.rb = rb;
        rbundle = ResourceBundle.getBundle(
                "COM.ibm.storage.storwatch.vts.resources.TText", loc);
        timeReportProc = new TTimeReportProc(this.loc, this.mw, this.rb);
        sumryReportProc = new TSummaryReportProc(this.loc, this.mw, this.rb);
    }

    /**
     * The rb argument, not the field, supplies every chart label. The result always holds a
     * "JSPname": the no-report page when the group data cannot be built, otherwise the chart page.
     */
    public Properties ProcessCharts(TReportInfo ri, ResourceBundle rb,
        Properties reqProperties, VtsCommonBean serviceData, Context context)
    {
        Properties retval = null;
        Properties properties = new Properties();
        VtsCommonBean rgBean = null;
        retval = properties;
        TChartDataInfo ChartDataInfo = null;
        TChartInfo ChartInfo = null;
        TReportGroup rGroup = null;
        String[] gColKeys = null;

        TReportInfoTable myTReportInfoTable = TReportInfoTable.getInstance();
        TReportGroupTable ReportGroupTable = TReportGroupTable.getInstance();
        
        String reportName = reqProperties.getProperty("reportName");
        // The report-info table entry for this name must be a TChartInfo, or the cast throws
        // ClassCastException.
        ChartInfo = (TChartInfo) myTReportInfoTable.get(reportName);
        
        String rgKey = ChartInfo.getReportGroupKey();
        String nameRepChrt = ChartInfo.getnameRepChrt();
        ChartDataInfo = new TChartDataInfo();
        
        rGroup = ReportGroupTable.get(rgKey);
        gColKeys = rGroup.getGroupColumnKeys();
        String rgName = rGroup.getGroupName();
        // Only the "RGCapcSummary" group goes through the summary processor; every other group
        // goes through the time processor.
        if (rgName.equals("RGCapcSummary"))
        {
            rgBean = sumryReportProc.CreateSumryReportGroupBean(
                    reqProperties, gColKeys, serviceData, rgName, context);
        }
        else
        {
            rgBean = timeReportProc.CreateReportGroupBean(reqProperties,
                    gColKeys, serviceData, rgName, context);
        }
        
        // On a null bean the method returns early, so no "VtsChartBean" is set on the context.
        if (rgBean == null)
        {
            retval.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp");
            return retval;
        }
        
        // This must come before CreateChartBean, which reads the chart definition back through
        // getrefChartInfo.
        ChartDataInfo.setrefChartInfo(ChartInfo);
        
        CreateChartBean(rb, reqProperties, serviceData, ChartDataInfo, gColKeys);
        
        context.setAttr("VtsChartBean", ChartDataInfo);
        
        retval.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspCharts.jsp");
        return retval;
    }

    /**
     * Maps each chart column key to its position in the report group's column keys. If a key
     * matches several group keys, the last match wins. An unmatched key keeps 0, the first group
     * column. Example: keys {"B","A"} against group {"A","B","C"} gives {1,0}.
     */
    public static int[] getChartColIndices(String[] columnKeys,
        String[] repgroupColKeys)
    {
        int[] columnIndices = new int[columnKeys.length];
        for (int i = 0; i < columnKeys.length; i++)
        {
            for (int j = 0; j < repgroupColKeys.length; j++)
            {
                if (columnKeys[i].equals(repgroupColKeys[j]))
                {
                    columnIndices[i] = j;
                }
            }
        }
        return columnIndices;
    }

    /**
     * Label type 2 selects a distribution chart and types 0 and 1 select a time-metric chart. Any
     * other type leaves ChartData's axes and values unset. Column data comes from serviceData's
     * report columns, indexed by position in repgroupColKeys.
     */
    public static void CreateChartBean(ResourceBundle rb,
        Properties reqProperties, VtsCommonBean serviceData,
        TChartDataInfo ChartData, String[] repgroupColKeys)
    {
        TChartInfo ChartInfo = ChartData.getrefChartInfo();
        String[] xColumns = ChartInfo.getxColumns();
        String[] columnKeys = ChartInfo.getcolumnKeys();
        int numColumns = columnKeys.length;
        int numxColumns = xColumns.length;
        int[] columnsIndicies = new int[numColumns];
        int[] xColumnsIndicies = new int[numxColumns];
        int[] colKIndicies = getChartColIndices(columnKeys, repgroupColKeys);
        int[] colKxIndicies = getChartColIndices(xColumns, repgroupColKeys);
        String level = reqProperties.getProperty("level");
        short xLabelType = ChartInfo.getxAxisLabelType();
        TReportColumn[] cols = serviceData.getReportColumns();
        if (xLabelType == 2)
        {
            SetBeanForDistributionCharts(rb, cols, colKIndicies, ChartData);
        }
        else if ((xLabelType == 0)
            || (xLabelType == 1))
        { // time metric charts
            SetBeanForTimeMetricCharts(rb, cols, colKIndicies, colKxIndicies,
                ChartData, level);
        }
    }

    /**
     * Returns the largest display precision among the given columns. It returns 0 at once if any
     * key maps to a non-numeric column; a key the table does not resolve also counts as
     * non-numeric, since instanceof is false for null. An empty array also gives 0.
     */
    public static int getMaxDisplayPrecision(String[] colKeys)
    {
        TRColumnTable myTRColumnTable = TRColumnTable.getInstance();
        TRColumn column = null;
        int dispPrecision = 0, maxDispPrecision = 0;
        for (int i = 0; i < colKeys.length; i++)
        {
            column = myTRColumnTable.get(colKeys[i]);
            if (!(column instanceof TRNumericColumn))
            {
                maxDispPrecision = 0;
                return maxDispPrecision;
            }
            dispPrecision = ((TRNumericColumn) column).getDisplayPrecision();
            if (dispPrecision > maxDispPrecision)
            {
                maxDispPrecision = dispPrecision;
            }
        }
        return maxDispPrecision;
    }

    /**
     * Axis 1 is the chart's Axis1Label1 text, then ";" and the text under the chart's x-axis label
     * key. Axis 2 is Axis2Label1 and Axis2Label2 joined by ";". Any missing key throws
     * MissingResourceException to the caller.
     */
    public static void SetBeanForDistributionCharts(ResourceBundle rb,
        TReportColumn[] cols, int[] colKIndicies, TChartDataInfo ChartData)
    {
        TChartInfo ChartInfo = ChartData.getrefChartInfo();
        String[] xColumns = ChartInfo.getxColumns();
        String[] yColumns = ChartInfo.getcolumnKeys();
        String nameRepChrt = ChartInfo.getnameRepChrt();
        Object[] xData = null;
        String AXIS1LABEL;
        String AXIS2LABEL;
        String values = new String();
        int NumXLabels = 0;
        int size = -1;
        int i = 0;
        int colKeyCount = yColumns.length;

        String xlblKey = ChartInfo.getxAxisLabelKey();
        AXIS1LABEL = rb.getString(nameRepChrt + ".Axis1Label1");
        AXIS1LABEL = AXIS1LABEL + ";" + rb.getString(xlblKey);
        AXIS2LABEL = rb.getString(nameRepChrt + AXIS2LABEL1);
        AXIS2LABEL = AXIS2LABEL + ";"
            + rb.getString(nameRepChrt + AXIS2LABEL2);
        // formatting values
        StringBuffer valBuff = new StringBuffer();
        // Only row 0 of each chart column is charted. For example, first-row values 5, null and 7
        // give "5;*;7". At least one chart column is required.
        valBuff.append(cols[colKIndicies[0]].getColumnData(0));
        for (int x = 1; x < colKIndicies.length; x++)
        {
            if (cols[colKIndicies[x]].getColumnData(0) != null)
            {
                valBuff.append(";"
                    + cols[colKIndicies[x]].getColumnData(0));
            }
            else
            {
                valBuff.append(";" + "*");
            }
        }
        values = valBuff.toString();
        ChartData.setaxis1(AXIS1LABEL);
        ChartData.setaxis2(AXIS2LABEL);
        ChartData.setvalues(values);
    }

    /**
     * Flattens the chart columns into one value string, column after column. The array called
     * xData here holds the first chart column's data and sets the point count. Example at level
     * 'D' with 3 columns of 50 rows: size becomes 40, the truncated flag is set, and values has
     * 120 entries. Column t occupies positions 40*t through 40*t+39.
     */
    public static void SetBeanForTimeMetricCharts(ResourceBundle rb,
        TReportColumn[] cols, int[] colKIndicies, int[] colKxIndicies,
        TChartDataInfo ChartData, String level)
    {
        String AXIS1LABEL = null;
        String AXIS2LABEL = null;
        String values = new String();
        TChartInfo ChartInfo = ChartData.getrefChartInfo();
        String[] yColumns = ChartInfo.getcolumnKeys();
        String nameRepChrt = ChartInfo.getnameRepChrt();
        short xAxisLabelType = ChartInfo.getxAxisLabelType();
        Object[] xData = null;
        Object[] yDataType = null;
        Object[] yData = null;
        int NumXLabels = 0;
        int size = 0;
        int i = 0;
        int x = 0;
        int y = 1;
        int z = 1;
        int maxXLabels = 0;
        int colKeyCount = yColumns.length;
        xData = cols[colKIndicies[x]].getColumnData();
        size = xData.length;
        // Only a level starting with 'R' gets the real-time limit of 20. Every other level gets
        // 40, and level must be non-empty or charAt throws.
        if (level.charAt(0) == 'R')
        {
            maxXLabels = MAX_XLABELS_REALTIME;
        }
        else
        {
            maxXLabels = MAX_XLABELS;
        }
        // Truncation keeps the first maxXLabels entries and flags the bean so the page can show
        // that data was cut.
        if (size > maxXLabels)
        {
            size = maxXLabels;
            ChartData.setisTruncated(true);
            Object[] oldxData = xData;
            xData = new Object[size]; // trunc the x-axis labels
            System.arraycopy(oldxData, 0, xData, 0, size);
        }
        int aLength = colKIndicies.length;
        if (aLength > 1)
        {
            // Creating the array with xData's runtime component type lets System.arraycopy accept
            // the other columns' arrays. Each further column must hold at least size entries, or
            // arraycopy throws IndexOutOfBoundsException.
            Object[] newyData = (Object[]) Array.newInstance(xData.getClass()
                .getComponentType(), size * aLength);
            System.arraycopy(xData, 0, newyData, 0, size);
            yData = newyData;
            for (int t = x + 1; t < colKIndicies.length; t++)
            {
                i++;
                System.arraycopy(cols[colKIndicies[t]].getColumnData(), 0,
                    yData, size * i, size);
            }
        }
        else
        {
            yData = xData;
        }
        // Type 0 labels come from formatted dates. Type 1 labels are the first size raw values of
        // the first x column, each appended after the chart's Axis1Label1 text.
        if (xAxisLabelType == 0)
        {
            AXIS1LABEL = getAxis1ForTimeCharts(rb, level, colKxIndicies, cols,
                size);
        }
        else if (xAxisLabelType == 1)
        {
            Object[] count_xData = cols[colKxIndicies[0]].getColumnData();
            AXIS1LABEL = rb.getString(nameRepChrt + ".Axis1Label1");
            for (int k = 0; k < size; k++)
            {
                AXIS1LABEL = AXIS1LABEL + ";" + count_xData[k];
            }
        }
        
        try
        {
            // Reads Axis2Label1, then Axis2Label2 through Axis2Label(n+1) for n chart columns, so
            // 3 columns read keys 1 through 4. If a key is missing, the exception is caught and
            // AXIS2LABEL keeps what was built so far, or null if the first key is missing.
            AXIS2LABEL = rb.getString(nameRepChrt + AXIS2LABEL1);
            for (int j = 2; j < colKeyCount + 2; j++)
            {
                AXIS2LABEL = AXIS2LABEL + ";"
                    + rb.getString(nameRepChrt + VtsChartUtil.AXIS2LABEL + j);
            }
        }
        catch (Exception E)
        {
            E.printStackTrace();
        }
        
        int NumftrunDataVal = 0;
        // Null entries become "*" after the first position. An empty array leaves values as the
        // empty string.
        if (yData.length != 0)
        {
            StringBuffer valBuff = new StringBuffer();
            valBuff.append(yData[0]);
            for (int j = z; j < yData.length; j++)
            {
                if (yData[j] != null)
                {
                    valBuff.append(";" + yData[j]);
                }
                else
                {
                    valBuff.append(";" + "*");
                }
            }
            values = valBuff.toString();
        }
        // Both settings widen by the columns' largest display precision. For example, precision 2
        // gives 12 and -12.
        int maxDisPrecision = getMaxDisplayPrecision(yColumns);
        ChartData.setCFloatData(10 + maxDisPrecision);
        ChartData.setCFormat(-10 - maxDisPrecision);
        ChartData.setaxis1(AXIS1LABEL);
        ChartData.setaxis2(AXIS2LABEL);
        ChartData.setvalues(values);
    }

    /**
     * This method builds the X axis labels (the date format) for time based charts.
     * 
     * @param rb ResourceBundle
     * @param level String
     * @param colKIndicies int[]
     * @param cols TReportColumn[]
     * @param NumXLabels int
     * @return String
     */
    public static String getAxis1ForTimeCharts(ResourceBundle rb,
        String level, int[] colKIndicies, TReportColumn[] cols, int NumXLabels)
    {
        // These formatters are built with the JVM default locale, not the report locale, so month
        // abbreviations follow the default locale.
        SimpleDateFormat sdfWeek = new SimpleDateFormat(HOUR_TIMEFORMAT);
        SimpleDateFormat hrmin_sdf = new SimpleDateFormat(HOURMIN_TIMEFORMAT);
        SimpleDateFormat sdfMonth = new SimpleDateFormat(MONTHDAY_DATEFORMAT);
        SimpleDateFormat dailysdf = new SimpleDateFormat(DAILY_DATEFORMAT);
        SimpleDateFormat monthlysdf = new SimpleDateFormat(MONTH_DATEFORMAT);
        SimpleDateFormat mindateformat = new SimpleDateFormat(MINONLY_TIMEFORMAT);
        SimpleDateFormat hourdateformat = new SimpleDateFormat(HOUR_TIMEFORMAT);

        Object[] xData = null;
        Object[] hrColData = null;
        Object[] minColData = null;

        String AXIS1LABEL = null;
        
        // hourly and real-time levels take their times from the second x column
        xData = cols[colKIndicies[0]].getColumnData();
        if ((level.charAt(0) == 'H')
            || (level.charAt(0) == 'R'))
        {
            hrColData = cols[colKIndicies[1]].getColumnData();
        }
        // D gives day of month, W gives month/day, and M gives abbreviated month, all from the
        // first x column. H gives hour from the second x column. Each appends NumXLabels labels
        // after the level's resource label, so each column must have that many Date entries.
        switch (level.charAt(0))
        {
        case 'D':
            AXIS1LABEL = rb.getString(XLBLKEY_DLYCHRT);
            for (int k = 0; k < NumXLabels; k++)
            {
                AXIS1LABEL = AXIS1LABEL + ";"
                    + dailysdf.format((Date) xData[k]);
            }
            break;
        case 'W':
            AXIS1LABEL = rb.getString(XLBLKEY_WKCHRT);
            for (int k = 0; k < NumXLabels; k++)
            {
                AXIS1LABEL = AXIS1LABEL + ";"
                    + sdfMonth.format((Date) xData[k]);
            }
            break;
        case 'M':
            AXIS1LABEL = rb.getString(XLBLKEY_MONCHRT);
            for (int k = 0; k < NumXLabels; k++)
            {
                AXIS1LABEL = AXIS1LABEL + ";"
                    + monthlysdf.format((Date) xData[k]);
            }
            break;
        case 'H':
            AXIS1LABEL = rb.getString(XLBLKEY_HRCHRT);
            for (int k = 0; k < NumXLabels; k++)
            {
                AXIS1LABEL = AXIS1LABEL + ";"
                    + hourdateformat.format((Date) hrColData[k]);
            }
            break;
        case 'R':
            AXIS1LABEL = rb.getString(XLBLKEY_REALCHRT);
            int hr_compare = 0;
            // In real-time charts, the first label and any label whose hour differs from the
            // previous point's hour show hours and minutes. The rest show only minutes. Example:
            // 10:50, 10:55, 11:00, 11:05 gives "10:50;:55;11:00;:05". getHours uses the default
            // time zone.
            int mi_compare = ((Date) hrColData[0]).getHours();
            for (int k = 0; k < NumXLabels; k++)
            {
                hr_compare = ((Date) hrColData[k]).getHours();
                if ((hr_compare != mi_compare) || (k == 0))
                {
                    AXIS1LABEL = AXIS1LABEL + ";"
                        + hrmin_sdf.format((Date) hrColData[k]);
                }
                else
                {
                    AXIS1LABEL = AXIS1LABEL + ";"
                        + mindateformat.format((Date) hrColData[k]);
                }
                mi_compare = hr_compare;
            }
            break;
        // An unrecognized level letter returns null as the axis label.
        default:
            break;
        }
        return AXIS1LABEL;
    }
}
