/*
 * Carries the data side of one chart: a data range, two axis strings and a values string, plus
 * integer format, precision and float-data settings, a flag for many x-axis labels, a truncation
 * flag and a link to the chart's TChartInfo. Every member is a plain getter or setter with no
 * checks or conversion.
 */
package COM.ibm.storage.storwatch.vts;

public class TChartDataInfo
{
  public static final short NUMDIVS               = 12;
  public static final String CH_DELIMITER         = ";";
  public static final short CH_NULLVAL            = -30;
  public static final String CH_ASTRX             = "*";

  private int    numdivs = NUMDIVS;
  private String datarange;
  private String axis2;
  private String axis1;
  private String values;
  private int    cFloatData;
  private int    cFormat;
  private int    cPrecision;
  private boolean bManyXLabels = false;
  /**
   * Keeps the reference to the chart configuration exactly as passed in; it is null until
   * setrefChartInfo is called.
   */
  private TChartInfo refChartInfo;
  /**
   * Both flags start false and change only through their setters.
   */
  private boolean  isTruncated     = false;

  public int getCPrecision() { return cPrecision; }
  public int getCFloatData() { return cFloatData; }
  public int getCFormat() { return cFormat; }
  public String getdatarange() { return datarange; }
  public String getaxis2() { return axis2; }
  public String getaxis1() { return axis1; }
  public String getvalues() { return values; }
  public TChartInfo  getrefChartInfo() { return refChartInfo; }
  public boolean getbManyXLabels() { return bManyXLabels; }
  public boolean getisTruncated() { return isTruncated; }

  public void setaxis2(String value) { axis2 = value; }
  public void setaxis1(String value) { axis1 = value; }
  public void setvalues(String value) { values = value; }
  public void setnumdivs(int value) { numdivs = value; }
  public void setdatarange(String value) { datarange = value;}
  public void setrefChartInfo(TChartInfo value) {refChartInfo = value;}
  public void setbManyXLabels(boolean value) { bManyXLabels = value; }
  public void setisTruncated(boolean value)  { isTruncated = value; }
  public void setCPrecision(int value) { cPrecision = value; }
  public void setCFloatData(int value) { cFloatData = value; }
  public void setCFormat(int value){ cFormat = value; }
}
