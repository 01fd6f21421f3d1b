/*
 * Parses one real-time statistics document into a single Properties and turns cumulative counters
 * into per-interval values. startElement captures the date and time from the TIME element, records
 * the status and volume of each DEVICE, and copies other attributes under names taken from
 * VTSData.nameMap. The TimeIntoHour attribute triggers a lookup of the previous sample for the
 * same SYSID, either in VTSData.lastRealCollect or in the database, and computes the interval
 * scale ref. endDocument tags the result as realtime and appends it to propsVector. TIME has to be
 * parsed before TimeIntoHour, since its hour is reused there.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.util.Properties;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public class TDataCollectReal extends TDataCollect {

    String xmlURL;
    String time="";
    String date="";
    String datetime="";
    Properties rProps= new Properties();
    Properties lastRealCollect;
    /**
     * Counts DEVICE elements and serves as the index in the Dev<n>St and Dev<n>Vol keys.
     */
    int devCount;
    /**
     * Divisor for counter deltas; it stays 1 unless the gap since the last sample reaches 1.5
     * intervals of 600 seconds.
     */
    float ref=1;
    String sysID;
    String lastRealMetrics = (String)VTSData.metricMap.get("TVLASTREAL");
    Database vsdb;

    public TDataCollectReal(MessageWriter _mw) {
        super(_mw);
    }

    public void startElement(String name, AttributeList attributes) throws SAXException  {
        name=name.toUpperCase();
        try {
            if(name.equals("TIME")) {
                String mon=attributes.getValue("month");
                String day=attributes.getValue("day");
                String yea=attributes.getValue("year");
                String hour=attributes.getValue("hour");
                String min=attributes.getValue("minute");
                String sec=attributes.getValue("second");

                // Pads single digits, so hour 9 and minute 5 give a time of 09:05:.., and datetime
                // joins year, month, day, hour, minute and second with no separators.
                if (mon.length() < 2) mon="0"+mon;
                if (day.length() < 2) day="0"+day;
                if (hour.length() < 2) hour="0"+hour;
                if (min.length() < 2) min="0"+min;
                if (sec.length() < 2) sec="0"+sec;

                date=mon+"/"+day+"/"+yea;
                time=hour+":"+min+":"+sec;
                datetime=yea+mon+day+hour+min+sec;
                return;
            } else if(name.equals("DEVICE")) {
                rProps.put("Dev"+(devCount)+"St",attributes.getValue("Status"));
                // The post-increment comes on the second put, so both keys of one device share its
                // index: the first device gives Dev0St and Dev0Vol.
                rProps.put("Dev"+(devCount++)+"Vol",attributes.getValue("Volume"));
                return;
            }
            for (int i = 0; i < attributes.getLength(); i++ ) {
                String attrName=attributes.getName(i);
                String tName=VTSData.nameMap.getProperty(attrName,attrName);
                attributes.getType(i);
                String tValue=attributes.getValue(i);
                if(tName.equals("VBW") || tName.equals("VBR")) {
                    // These two values are divided by 256 before they are stored.
                    tValue=String.valueOf(Float.valueOf(tValue).floatValue()/256);
                }
                if(tName.equals("TimeIntoHour")) {
                    rProps.put("LEVEL","10");
                    rProps.put("DATE",date);
                    rProps.put("DATETIME",datetime);
                    // Keeps the hour from TIME and rebuilds minutes and seconds from the count of
                    // seconds, so a TimeIntoHour of 754 gives 12 minutes 34 seconds, HH:12:34.
                    time=time.substring(0,2)+":"+form2(Integer.parseInt(tValue)/60)+":"
                         +form2(Integer.parseInt(tValue)%60);
                    rProps.put("TIME",time);

                    sysID=rProps.getProperty("SYSID");
                    if(sysID!=null) {
                        lastRealCollect=(Properties)VTSData.lastRealCollect.get(sysID);
                    } else {
                        System.out.println(" SYSID IS NULLL");
                    }
                    // The database is queried only when no earlier sample is cached for this
                    // SYSID; an empty Properties takes its place if none is found or the query
                    // fails.
                    if(lastRealCollect==null) {
			try {
                        vsdb = APIFactory.getDatabase(true);
                        lastRealCollect = VTSDataCollectUtil.qLastReal(vsdb,rProps,mw);
                        if (lastRealCollect==null) lastRealCollect=new Properties();
			} catch(DBException dbe) {
			    lastRealCollect = new Properties();
		 	    TUtil.logException(dbe, mw);
		        } finally {
			    if(vsdb != null)
			        vsdb.dbDrop();
			    vsdb = null;
			}
                    }

                    // A previous sample without TIME throws below;
                    // it is logged and the remaining attributes of this element are skipped.
                    String lTime = lastRealCollect.getProperty("TIME");
                    String lDate = lastRealCollect.getProperty("DATE","");

                    // A previous sample from another date or another hour is discarded, and the
                    // span is then measured from the start of the hour.
                    if(!lDate.equals(date)||!lTime.substring(0,2).equals(time.substring(0,2))) {
                        lastRealCollect=new Properties();
                        lTime="00:00:00";
                    }

                    float lTmin= Float.valueOf(lTime.substring(3,5));
                    float lTsec= Float.valueOf(lTime.substring(6,8));
                    float lTInt =lTmin*60+lTsec;

                    float tInt = Float.valueOf(attributes.getValue("TimeIntoHour"));

                    float spn=tInt-lTInt;

                    // With the previous sample at 600 seconds and this one at 2100, the span is
                    // 1500 and ref is 2.5, so the span is reported as 600 and deltas are divided
                    // by 2.5; a span of 600 gives ref 1.
                    ref=spn/600;

                    if(ref<1.5) {
                        ref=1;
                    } else {
                        spn=600;
                    }

                    rProps.put("SPAN",String.valueOf(spn));
                }


                // Membership is a substring test on the metric list. The raw cumulative value is
                // kept as total<name>, and the stored value becomes the difference from the
                // previous total divided by ref: 500 now and 200 before with ref 2.5 gives 120.
                if(lastRealMetrics.indexOf(tName)!=-1) {
                    rProps.put("total"+tName,tValue);
                    float t1=(Float.valueOf(tValue).floatValue())-(Float.valueOf(lastRealCollect.getProperty("total"+tName,"0")).floatValue());
                    String.valueOf(t1);
                    tValue=String.valueOf(t1/ref);
                }

                rProps.put(tName,tValue);
            }
        } catch(Exception dbe) {
            // Any failure is logged and the remaining attributes of this element are skipped,
            // while parsing goes on with the next element.
            TUtil.logException(dbe, mw);
        }

    }

    /**
     * Element ends and text content are ignored; all data comes from attributes.
     */
    public void endElement(String name) throws SAXException {}

    public void characters(char[] ch, int start, int length) throws SAXException{}


    public String form2(int num) {
        String s=String.valueOf(num);
        if(s.length()<2) s="0"+s;
        return s;
    }

    /**
     * Only one Properties is added per document, with ref holding the last value computed;
     * PROPERTY_TYPE realtime sends it to procReal in TDBWriterPipe.
     */
    public void endDocument() throws SAXException {
        rProps.put("REF",String.valueOf(ref));
        rProps.put("PROPERTY_TYPE", "realtime");
        if(propsVector == null)
            propsVector = new Vector(1);
        propsVector.addElement(rProps);
    }
}
