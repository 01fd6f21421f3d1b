/*
 * Holds one schedule's settings as strings and Integers, converting input as it is set: dates and
 * times become text through patterns from a resource bundle, and booleans become Y or N flags. The
 * bundle's locale is fixed at construction, either the installed locale or a given one. The static
 * getVSXDateFormat builds a short date format widened to full-width fields, which setDatePattern
 * and setLocalDatePattern record as pattern text beside the default time zone ID stored by
 * setTimeZone.
 */
package COM.ibm.storage.storwatch.core;

import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class ScheduleBean
{
  /**
   * Every value is kept exactly as the setters store it; each stays null until its setter runs,
   * and the getters hand it back unchanged.
   */
  protected String I_USER;
  protected String C_SCHD_TASK_TYPE;
  protected String I_SCHD_TASK;
  protected String C_SCHD_TASK_INTVL;
  protected String X_SCHD_TASK_NAME;
  protected String D_SCHD_START;
  protected String T_SCHD_START;
  protected String S_TIME_ZONE;
  protected String S_DATE_PATTERN;
  protected String S_LOCAL_DATE_PATTERN;
  protected Integer N_EVERY_NTH;
  protected String N_DAYS_ARRAY;
  protected String X_SCHD_MORE_PARAM;
  protected String D_SCHD_TASK_EXPIR;
  protected String F_PRIVATE;
  protected String F_TRACE;
  protected Integer CYCLE_LENGTH;
  protected Integer WINDOW_LENGTH;
  
  /**
   * Its ScheduleBean.datePattern and ScheduleBean.timePattern entries shape the strings built by
   * setActivationDate, setExpireDate(Date) and setStartTime.
   */
  ResourceBundle rb;
  public static final String copyright = "(c) Copyright IBM Corporation 1999";
  
  public ScheduleBean(){
    rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.APIFactoryResources", APIFactory.getInstalledLocale());
  }
  
  public ScheduleBean(Locale l){
    rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.APIFactoryResources", l);
  }
  
  public String getActivationDate(){
    return D_SCHD_START;
  }
  
  public String getTimeZone(){
    return S_TIME_ZONE;
  }
  
  public String getDatePattern(){
    return S_DATE_PATTERN;
  }
  
  public String getLocalDatePattern(){
    return S_LOCAL_DATE_PATTERN;
  }
  
  public String getCreator(){
    return I_USER;
  }
  
  public Integer getCycleLength(){
    return CYCLE_LENGTH;
  }
  
  public String getDaysArray(){
    return N_DAYS_ARRAY;
  }
  
  public String getDescription(){
    return X_SCHD_TASK_NAME;
  }
  
  public Integer getEveryNth(){
    return N_EVERY_NTH;
  }
  
  public String getExpireDate(){
    return D_SCHD_TASK_EXPIR;
  }
  
  public String getId(){
    return I_SCHD_TASK;
  }
  
  public String getIntervalType(){
    return C_SCHD_TASK_INTVL;
  }
  
  public String getParms(){
    return X_SCHD_MORE_PARAM;
  }
  
  public String getPrivate(){
    return F_PRIVATE;
  }
  
  public String getStartTime(){
    return T_SCHD_START;
  }
  
  public String getTrace(){
    return F_TRACE;
  }
  
  public String getType(){
    return C_SCHD_TASK_TYPE;
  }
  
  public Integer getWindowLength(){
    return WINDOW_LENGTH;
  }
  
  public void setActivationDate(Date initDate){
    // Uses the bundle pattern rather than getVSXDateFormat, so D_SCHD_START may differ in form
    // from the pattern recorded by setDatePattern.
    SimpleDateFormat sdf1=new SimpleDateFormat(rb.getString("ScheduleBean.datePattern"));
    D_SCHD_START=sdf1.format(initDate);
    return;
  }
  
  public void setTimeZone(){
    // Captures the default zone ID at the time of the call; a later change to the default is not
    // seen until this runs again.
    S_TIME_ZONE=TimeZone.getDefault().getID();
    return;
  }
  
  public void setDatePattern(){
    S_DATE_PATTERN=getVSXDateFormat(APIFactory.getInstalledLocale()).toPattern();
    return;
  }
  
  public void setLocalDatePattern(){
    Locale l=APIFactory.getInstalledLocale();
    // For a pattern of MM/dd/yyyy whose localized letters match the standard ones, this stores
    // MM/DD/YYYY; upper-casing follows the installed locale's case rules.
    S_LOCAL_DATE_PATTERN=getVSXDateFormat(l).toLocalizedPattern().toUpperCase(l);
    return;
  }
  
  public void setCreator(String creator){
    I_USER=creator;
  }
  
  public void setCycleLength(Integer cl){
    CYCLE_LENGTH=cl;
  }
  
  public void setDaysArray(String da){
    N_DAYS_ARRAY=da;
  }
  
  public void setDescription(String desc){
    X_SCHD_TASK_NAME=desc;
  }
  
  public void setEveryNth(Integer i){
    N_EVERY_NTH=i;
  }
  
  /**
   * The text is stored as given, without the formatting the Date overload applies.
   */
  public void setExpireDate(String dateString){
    D_SCHD_TASK_EXPIR=dateString;
  }

  public void setExpireDate(Date expireDate){
    SimpleDateFormat sdf1=new SimpleDateFormat(rb.getString("ScheduleBean.datePattern"));
    D_SCHD_TASK_EXPIR=sdf1.format(expireDate);
  }
  
  public void setId(String id){
    I_SCHD_TASK=id;
  }
  
  public void setIntervalType(String intvl){
    C_SCHD_TASK_INTVL=intvl;
  }
  
  public void setParms(String param){
    X_SCHD_MORE_PARAM=param;
  }
  
  /**
   * The boolean is kept as the flag text Y or N, which is what getPrivate returns.
   */
  public void setPrivate(boolean priv){
    if (priv)
      F_PRIVATE="Y";
    else
      F_PRIVATE="N";
  }
  
  public void setStartTime(Time initTime){
    SimpleDateFormat sdf1=new SimpleDateFormat(rb.getString("ScheduleBean.timePattern"));
    T_SCHD_START=sdf1.format(initTime);
  }
  
  public void setTrace(boolean trace){
    if (trace)
      F_TRACE="Y";
    else
      F_TRACE="N";
  }
  
  public void setType(String type){
    C_SCHD_TASK_TYPE=type;
  }
  
  public void setWindowLength(Integer wl){
    WINDOW_LENGTH=wl;
  }
  
  /**** Short date format of the locale, widened to four-digit years and two-digit months and days *****/
  public static final SimpleDateFormat getVSXDateFormat(Locale l)
  {
    String temp;
    // Starts from the locale's short date pattern; the cast relies on getDateInstance returning a
    // SimpleDateFormat.
    SimpleDateFormat formatter=(SimpleDateFormat)DateFormat.getDateInstance(java.text.DateFormat.SHORT,l);

    temp=formatter.toPattern();
    // Example: M/d/yy gains yy at index 4 to become M/d/yyyy, and the next two steps then give
    // MM/d/yyyy and MM/dd/yyyy.
    if((temp.indexOf("yyyy")==-1) && (temp.indexOf("yy")!=-1)){//if only yy format
      int ix=temp.indexOf("yy");
      StringBuffer sb=new StringBuffer(temp);
      sb.insert(ix,"yy");
      temp=sb.toString();
    }
    // Only the first M or d is doubled, since each check inserts once at the first occurrence.
    if((temp.indexOf("MM")==-1) && (temp.indexOf("M")!=-1)){//if only M format
      StringBuffer sb=new StringBuffer(temp);
      sb.insert(temp.indexOf("M"),"M");
      temp=sb.toString();
    }
    if((temp.indexOf("dd")==-1) && (temp.indexOf("d")!=-1)){//if only d format
      StringBuffer sb=new StringBuffer(temp);
      sb.insert(temp.indexOf("d"),"d");
      temp=sb.toString();
    }
    formatter.applyPattern(temp);
    return(formatter);
  }
}
