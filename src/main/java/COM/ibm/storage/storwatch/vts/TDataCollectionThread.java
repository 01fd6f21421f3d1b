package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Polls one library node over HTTP for hourly and per-VTS realtime statistics files, stamps each
 * record set and queues it on the shared writer pipe until disabled, interrupted or an unexpected
 * exception ends it.
 */
public class TDataCollectionThread
	extends Thread
{
	private static final String copyright =
	"(c) Copyright IBM Corporation 2000";

	/**
	 * All intervals are in milliseconds. The 10 minute realtime interval matches the realtime file
	 * index, which is the minute divided by 10 (0-5).
	 */
	private static int REALTIME_INTERVAL = 1000*60*10; 
	private static int HOURLY_INTERVAL	 = 1000*60*60;
	private static int RETRY_INTERVAL	 = 1000*60*5; // when no data retrieved
	private static int BUFFER_TIME 		 = 1000*60*1; // extra time
	
	/**
	 * The catch-up window is interval times count: 24 one-hour files, or 6 ten-minute files (one
	 * hour). Older intervals are never requested.
	 */
	private static short MAX_HOURLY_INTERVALS_SAVED 	= 24; // 24 hours
	private static short MAX_REALTIME_INTERVALS_SAVED 	= 6;  // 1 hour	
	
	private static short MAX_NUM_VTS = 2; // maximum number of vts specialists.
	
	private static short DEFAULT_PORT  = 80;
	
	// collection types
	private static final short COLLECTION_TYPE_HOURLY  = 1;
	private static final short COLLECTION_TYPE_REALTIME = 2;
	
	private static final String REALTIME1_FILE =  "xrtime1_";
	private static final String REALTIME2_FILE =  "xrtime2_";
	private static final String HOURLY_FILE = "xst";
	
	private final SimpleDateFormat hourFormat = 
		new SimpleDateFormat( "H" );
	private final SimpleDateFormat minuteFormat = 
		new SimpleDateFormat( "m" );
	private final SimpleDateFormat smfDateFormat = 
		new SimpleDateFormat( "MM/dd/yyyy" );
	private final SimpleDateFormat smfTimeFormat = 
		new SimpleDateFormat( "HH:mm:ss" );
	private final SimpleDateFormat dateTimeFormat = 
		new SimpleDateFormat( "yyyyMMddHHmmss" );
	/**
	 * Strict parsing rejects out-of-range fields such as a 13th month instead of rolling them
	 * over.
	 */
	{		
		dateTimeFormat.setLenient(false);
	}
	
	String 				sysID;
	            

	private TDataSource library; // the Library
	private String hourlyDir;	// URL of the hourly directory
	private String realtimeDir;	// URL of the realtime directory
	
	private long timeDifference;
	private boolean timeDifferenceKnown = false;

	private Properties physicalProps;
	private Vector     virtualPropsVector;

	String hostAddressName; // DNS or IP name of the node we are collecting
							// data from;

	long nextHourlyCollectionTime;
	long nextRealtimeCollectionTime;
	
	boolean lastHourlyRunSuccess = true;
	
	private short numVtsRealtime = MAX_NUM_VTS; // number of realtimes.
												// (connections), == number of vts
	
	private String[] resolvedVtsIds; 

	private MessageWriter mw;
	/**
	 * Shared by every collection thread. It is created by the first constructor and reused
	 * afterwards.
	 */
	private static TDBWriterPipe writerPipe = null;
	
	/**
	 * Set from another thread, so volatile. It is only read at the top of the run loop, so
	 * disabling takes effect after the current sleep ends.
	 */
	private volatile boolean enabled = true;
	
	private boolean initialized = false;
	StringWriter sw;
    PrintWriter pw;
	
	public TDataCollectionThread(TDataSource library){
	
		this.library = library;

		Locale locale = APIFactory.getInstalledLocale();
		mw = ((MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter(
					locale, "VTS", 
			"COM.ibm.storage.storwatch.vts.resources.TMessages");
		if(writerPipe == null)
			writerPipe = new TDBWriterPipe();
		initialize();
    }  

	private void initialize()
	{
		hostAddressName = formatHostAddressName(library.getActiveAddress());
		String hostAddrStr = library.getActiveAddress().getHostAddress();
		hourlyDir = new StringBuffer("http://").append(hostAddrStr).append(
				library.getHourlyDir()).toString();
		realtimeDir = new StringBuffer("http://").append(hostAddrStr).append(library.getRealtimeDir()).toString();
	}
	
	
	/* calculate the difference in time between the local date and the node date
	 * @return number of milliseconds, or null if it could not be determined
	 */
	private Long calculateTimeDifference()
	{
		Long returnVal = null;
		timeDifferenceKnown = false;
		
		// Get the date from the node
       	String timeURL=library.getTimeFileName();

        Vector virtVect = null;
             
        TDataCollect collect = new TDataCollectTime(mw);
        Vector addrVector = library.getNodeAddresses();
        // Tries each node address in order. The first one that answers without an exception ends
        // the loop, even if it returned no data.
        for(int i = 0; i < addrVector.size(); ++i) // if there are multiple ip's
        {										   // check all possibles
        	try
           	{
              	InetAddress addr = (InetAddress) addrVector.elementAt(i);
              	virtVect = collect.collectData(addr,DEFAULT_PORT, timeURL,true); 
            	// When redirected, the active address becomes the listed address whose text equals
            	// the redirect host. If none matches, the active address stays as it was.
            	if(collect.isRedirected())
            	// switch to the node the request was redirected to
           		{
          	      	URL url = collect.getCurrentURL();
                    if(url != null)
                    {
                    	String actualAddr = url.getHost();
                    	
                    	for(int m =0; m < addrVector.size(); ++m)
                    	{
                    		InetAddress actualInet = (InetAddress) 
                    		      addrVector.elementAt(m);
                    		String curAddr = actualInet.getHostAddress();
                    		if(curAddr != null  && actualAddr.equals(curAddr))
                    		{
                    			library.setActiveAddress(actualInet);
                    			hostAddressName = formatHostAddressName(
                    				library.getActiveAddress());
                    			break; // break out of inner loop
                    		}
                    	}	
                     }
                     break; // exit the outer loop
                 }    
                 else if(addr != library.getActiveAddress() )
                 {
                 	library.setActiveAddress(addr);
                    	hostAddressName = formatHostAddressName(library.getActiveAddress());
                 }
                 break; // exit the loop, if we have data and could connect,
                 		// we don't need to try another address
           	}
           	catch (IOException io)
           	{
              io.printStackTrace();
          	}
           	catch(TServiceUnavailableException e)
           	{
           	  e.printStackTrace();
           	}
		}
		
       	if(virtVect != null && virtVect.size() > 0 && virtVect.elementAt(0) != null)
		{
			long systemTime = System.currentTimeMillis();
			// The node time has whole-second resolution, so local milliseconds are dropped. For
			// example, 12:00:05.730 local against a node at 12:00:03 gives 2000, not 2730.
			systemTime = (systemTime/1000)*1000; // clear the milliseconds
			Properties props = (Properties) virtVect.elementAt(0);
			String dateTime = props.getProperty("DATETIME");
			try
			{
	   				
				Date serverDate = dateTimeFormat.parse(dateTime);
				long serverTime = serverDate.getTime();
				// Local minus node time, so positive when the local clock is ahead. Node time plus
				// this value is local time.
				returnVal = new Long(systemTime - serverTime); 
				timeDifferenceKnown = true;
			}
			catch(ParseException e)
			{
				mw.writeMsg("DataCollection.TimeParseError",
					new Object[] { hostAddressName } );
				e.printStackTrace();
			}
			
		}
		else
		{
			mw.writeMsg("DataCollection.TimeError",
		        new Object[] { hostAddressName } );
		}
		
		return returnVal;
	}
	
	/**
	 * return "IP address" or "IP_Address" followed by (server name)
	 */
	private String formatHostAddressName(InetAddress addr)
	{
		// getHostName may do a reverse lookup and returns the address text when none resolves, so
		// the address can appear twice.
		String out = addr.getHostAddress();
		String hostName = addr.getHostName();
		if(hostName != null && hostName.length() > 0)
		{
			out = new StringBuffer(out).append('(').append(hostName).append(')').toString();
		}
	
		return out;
	}

	public void run()
	{
		long lastRealtimeCollectionTime = 0L;
		long realtime1CollectionTime = 0L;
		long realtime2CollectionTime = 0L;
		long lastHourlyCollectionTime = 0L;
		long waitTime; // amount of time to wait until next collection
		boolean [] requiresUpdate = new boolean[MAX_NUM_VTS];
		boolean updatedRealtime1 = false; // realtime					
		boolean updatedRealtime2 = false; // realtime					
		boolean updatedHourly = false;	 // hourly
		short specialistType = library.getSpecialistType(); 
		
		// Only specialist type 1 collects realtime data. Otherwise requiresUpdate stays all false.
		if (specialistType == 1)
		{
			check4Realtime(requiresUpdate); // find out which vts specialist(s) 
										// require real time updates.
		}
		
		System.out.println(new StringBuffer(
			"DataCollection Thread has started for library: ").append(
			hostAddressName).append("   specialist type: ").append(
			specialistType).toString());
		
		while(enabled)
		{
			try
			{ 
				// Recomputed on every pass. A null result skips all collection and retries after
				// RETRY_INTERVAL.
				Long diff = calculateTimeDifference();
				if(diff != null)
				{
					long timeDiff = diff.longValue();
	
					long curSysTime = System.currentTimeMillis();
				
					if(requiresUpdate[0] && curSysTime > realtime1CollectionTime)
					{
						realtime1CollectionTime = runDataCollection(
							TDataCollectionThread.COLLECTION_TYPE_REALTIME, 
							   timeDiff, 1);
						updatedRealtime1 = true;
					}
				
					if(requiresUpdate[1] && curSysTime > realtime2CollectionTime)
					{
						realtime2CollectionTime = runDataCollection(
							TDataCollectionThread.COLLECTION_TYPE_REALTIME, 
							timeDiff, 2);
						updatedRealtime2 = true;
					}
					
					if(curSysTime > lastHourlyCollectionTime)
					{
						lastHourlyCollectionTime = runDataCollection(
								TDataCollectionThread.COLLECTION_TYPE_HOURLY, 
								timeDiff,1);
						updatedHourly = true;
						if (specialistType == 1)
						{
							// Realtime needs are rechecked after every hourly run. check4Realtime
							// only ever sets flags, so a VTS once flagged stays flagged.
							check4Realtime(requiresUpdate); 
						}
					}
					
					// Sleeps until the earliest next-due time among the collections that have run,
					// with the hourly one as the starting point.
					lastRealtimeCollectionTime =  lastHourlyCollectionTime;
					if(updatedRealtime1 && realtime1CollectionTime < lastRealtimeCollectionTime)
						lastRealtimeCollectionTime = realtime1CollectionTime;
					
					if(updatedRealtime2 && realtime2CollectionTime < lastRealtimeCollectionTime)
						lastRealtimeCollectionTime = realtime2CollectionTime;
					
					long currentTime = System.currentTimeMillis(); 

					// For example, if the next-due time is 3 minutes away, the wait is 3 + 1 = 4
					// minutes.
					waitTime = lastRealtimeCollectionTime - currentTime + BUFFER_TIME;	
				}
				else
				{
					waitTime = RETRY_INTERVAL;
				}
				
			}
			catch(Exception e)
			{
				mw.writeMsg("DataCollection.Exception", new Object[] {library.getLibID(), TUtil.getStackTrace(e)});
				// an unexpected exception is not recoverable
				return;
			}
			// A zero or negative wait loops again at once without sleeping. initialized becomes
			// true only once a sleep starts.
			if(waitTime > 0)
			{	
				initialized = true;
				try
				{
					Thread.sleep(waitTime);
				}
				catch(InterruptedException e)
				{
					// interrupted: stop the collection thread
					return;
				}
			}
		}
		
	}
	
	
	public long runDataCollection(short fileType, long timeDifference, 
		int realtimeNum)
	{
		// current time corrected to "server" time
		long machineCorrectedTime = System.currentTimeMillis() - timeDifference;
		long halfHour = 1800000L;

		// time difference rounded to whole or half hours
		long myTimeCorrectedTime = (
		   timeDifference/HOURLY_INTERVAL)*HOURLY_INTERVAL;
		
		// Rounds the clock difference to the nearest half hour. Java division truncates toward
		// zero and % keeps the dividend's sign, hence the mirrored negative branches. Examples:
		// 5,400,000 gives 3,600,000 plus 1,800,000; 3,000,000 gives 0 plus 3,600,000; -5,400,000
		// gives -5,400,000.
		long remainingTime = (timeDifference % HOURLY_INTERVAL);
		if(remainingTime > -2700000 && remainingTime <= -900000) // between 15 and 45 min
		{
			myTimeCorrectedTime -= 1800000; // subtract 30 min
		}
		else if(remainingTime < 2700000 && remainingTime >= 900000) // between 15 and 45 min
		{
			myTimeCorrectedTime += 1800000; // add 30 min
		}
		else
		{
			if(remainingTime <= -2700000) // more than 45 min
			{
				myTimeCorrectedTime -= 3600000; // subtract 1 hour 
			}
			else if(remainingTime >= 2700000)
				myTimeCorrectedTime += 3600000; // add 1 hour;
		}
		
		long endTimeCorrected = 0;
		
		short maxIntervals;
		int   interval;
		int   realtimeIndex = 0; // index used in the file name
		boolean attemptFailed = false;
		Date latestCollectionDate = null;
		Date latestConnectionDate = null;
		long startTimeCorrected = 0;
		String fileName = null;
		boolean recordsCollected = false;	
		long latestCollectedTime = 0;
		long latestConnectionTime = 0;
		long earliestTime = 0;

		Date currentDate = null;
		long endTime = 0;
		String collectionDirectory;
		if(fileType == COLLECTION_TYPE_REALTIME )
		{	 
			latestCollectionDate = library.getLatestRealCollectionDate(realtimeNum-1);
			latestConnectionDate = library.getLatestConnectionRealDate(realtimeNum-1);
			interval 	  = REALTIME_INTERVAL;
			maxIntervals = MAX_REALTIME_INTERVALS_SAVED;
			collectionDirectory = new StringBuffer(String.valueOf(library.getRealtimeDir())).append("/xrtim").append(realtimeNum).append(
					"_").toString();
		}
		else // hourly
		{
			latestCollectionDate = library.getLatestHourlyCollectionDate();
			latestConnectionDate = library.getLatestConnectionDate();
			interval 	  = HOURLY_INTERVAL;
			maxIntervals = MAX_HOURLY_INTERVALS_SAVED;
			collectionDirectory = new StringBuffer(String.valueOf(library.getHourlyDir())).append("/xst").toString();
		}
		
		if(latestCollectionDate == null)
		{
			startTimeCorrected = 0;
		}
		else
		{
			startTimeCorrected = latestCollectionDate.getTime()-myTimeCorrectedTime;
		}
		
		// With no stored collection date, the start is 0 and is clamped here. For hourly files,
		// the start is never more than 24 hours before node time.
		if(machineCorrectedTime - startTimeCorrected > 
		   (interval*maxIntervals))
		{
			startTimeCorrected = machineCorrectedTime - 
									(interval*maxIntervals);
		}
		
		// check to see if there is a connection date saved.
		if(latestConnectionDate == null)
		{
			latestConnectionTime = 0;
		}
		else if(latestCollectionDate != null && latestCollectionDate.after(latestConnectionDate))
		{
			latestConnectionTime = latestCollectionDate.getTime();
		}
		else
		{
			latestConnectionTime = latestConnectionDate.getTime();
		}
		
		// The end is the later of the stored connection and collection dates, and never earlier
		// than the start.
		endTimeCorrected = latestConnectionTime - myTimeCorrectedTime ;
		if(endTimeCorrected < startTimeCorrected)
		{
			endTimeCorrected = startTimeCorrected;
		}
		
		latestCollectedTime = startTimeCorrected;
		earliestTime = startTimeCorrected;
		
		// Collection resumes one interval after the end, rounded down to an interval boundary. For
		// example, an hourly end at 10:20 resumes at the 11:00 file.
		endTime = endTimeCorrected + interval;
				
		// make sure that true endTime is used to name file.
		startTimeCorrected = endTime;
			
		// round down to the start of an interval
		startTimeCorrected = (startTimeCorrected/interval)*interval;
		
		// Nothing is due yet. The result is the next-due time in local clock.
		if(startTimeCorrected > machineCorrectedTime)
		{
			// if its later than the current time 											
			return endTime + timeDifference;
		}
		
		currentDate = new Date(startTimeCorrected); // gets updated in loop

		while(startTimeCorrected < machineCorrectedTime)
		{
			currentDate.setTime(startTimeCorrected);
			attemptFailed = false; // reset
			recordsCollected = false; // will be true if valid data is collected
			
			// generate the file name which depends on the type
			
			realtimeIndex = 0; // reset the name
			try
			{
				if(fileType == COLLECTION_TYPE_REALTIME ) 
				{
					// For example, 10:37 gives index 3, so realtime VTS 1 reads "xrtim1_3.xml".
					// Hourly files are named by hour, 0-23.
					realtimeIndex = ( (Integer.parseInt(minuteFormat.format(
						currentDate)))/10);
				}
				else
				{  // hourly, 0-23 hour names
						realtimeIndex = Integer.parseInt(hourFormat.format(
							currentDate));
				}
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
				startTimeCorrected += interval; // skip this interval
				continue;
			}
						
			fileName = new StringBuffer(collectionDirectory).append(realtimeIndex).append(".xml").toString();
				
			Properties physicalProps = null;
			Vector virtualPropsVector = null;
				
			TDataCollect collect = null;
			if(fileType == COLLECTION_TYPE_REALTIME)
			{
				collect = new TDataCollectReal(mw) ;
			}
			else
			{					 	
				collect = new TDataCollectSMF(mw);
			}

			Vector addrVector = library.getNodeAddresses();
			
			if(addrVector == null || addrVector.size() == 0)
			{
				System.out.println(
					new StringBuffer( " Error , there are no nodes associated"
					).append(" with library ").append(
					library.getLibID()).toString());

				throw new IllegalStateException(mw.format(
				              "DataCollection.NoNodeAddress",
				              new Object[]{library.getLibID()}));
			}
			// An IOException moves on to the next address. Success, a missing file, or an
			// unavailable service stops the loop.
			for(int cntr = 0; cntr < addrVector.size(); ++cntr)
			{
				try // try to collect using the addresss.
				{
					InetAddress curInetAddr = (InetAddress) addrVector.elementAt(cntr);
					// The flag is true only for the interval that has not fully elapsed on the
					// node.
					virtualPropsVector = collect.collectData(curInetAddr,DEFAULT_PORT, 
	                     	fileName, 
					startTimeCorrected + interval >= machineCorrectedTime);

					if( collect.isRedirected())
					{
						URL url = collect.getCurrentURL();
						if(url != null)
						{
							String actualAddr = url.getHost();
							for(int i = 0; i < addrVector.size(); ++i)
							{
								InetAddress actualAddrInet = (InetAddress) addrVector.elementAt(i);

								String curAddr = actualAddrInet.getHostAddress();

								if(curAddr != null  && actualAddr.equals(curAddr))
								{
									library.setActiveAddress(actualAddrInet);
									hostAddressName = formatHostAddressName(
				library.getActiveAddress());
									break; // break out of loop
								}
							}
						}
					}
					else if(curInetAddr != library.getActiveAddress())
					{	// only update the address if a different
						// instance answered
                   		library.setActiveAddress(curInetAddr);
						hostAddressName = formatHostAddressName(library.getActiveAddress());
					}
					attemptFailed = false;
					break; // break out of loop
				}
				catch(FileNotFoundException e)
				{
					// no file for this interval; not a failed attempt
					attemptFailed = false;
					// virtualPropsVector stays null, so a missing file is handled below as an
					// interval without data.
					break;
				}
				catch (IOException io)
				{	
					// didn't get any data, try the next address
					mw.writeMsg("DataCollection.CollectionAttemptFailed",
					      new Object[] { hostAddressName } );
					// This only counts as a failure if no later address succeeds.
					attemptFailed = true;
				}
				catch(TServiceUnavailableException e)
				{
					   	// didn't get any data
					mw.writeMsg("DataCollection.CollectionAttemptFailed",
					         new Object[] { hostAddressName } );
					
					// An unavailable service is not retried on the other addresses.
					attemptFailed = true;
					break;
				}
			}
			
			if(!attemptFailed)
			{
				Properties collectProps = null;
							
				if(virtualPropsVector != null && virtualPropsVector.size() > 0)
				{
					collectProps = (Properties)  virtualPropsVector.elementAt(0);
				}
					
				if(collectProps != null)
				{	
					Date collectDate = null;
					
					String dateTime = collectProps.getProperty("DATETIME");
					
					try
					{
						collectDate = dateTimeFormat.parse(dateTime);
					}
					catch(ParseException e)
					{
						e.printStackTrace();
						mw.writeMsg("DataCollection.TimeParseError",
							new Object[] { hostAddressName });

					}
							
					// An unparsable time leaves 0, which fails the range check below. The file
					// time must lie strictly inside the interval; the boundaries themselves are
					// rejected.
					long collectionTime = 0;
					if(collectDate != null)
					{
						collectionTime = collectDate.getTime(); // time from the file
					}										
					// check that the time in the file is right for the
					// interval. 
					if( collectionTime > startTimeCorrected && 
							  collectionTime < startTimeCorrected + interval)
					{
						latestCollectedTime = 
							(collectionTime > latestCollectedTime) ?
								collectionTime : latestCollectedTime;
									
						if(collectionTime > endTimeCorrected)
						{									
							endTimeCorrected = collectionTime;
										
						}
						
						// Generate the EndTimeStamp
						long saveTime;
						// Converts the file time to local time for the stamps.
						currentDate.setTime(collectionTime +  
						         myTimeCorrectedTime);
						if(fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
						{
							// set the actual time, used for "Stored" time.
							collectDate.setTime(currentDate.getTime()); 
							saveTime = collectDate.getTime();
						}
						else
						{
							// one hour back, rounded down to the nearest half hour
							saveTime = currentDate.getTime();
							// Hourly data is stamped one hour back, floored to a multiple of
							// 1,800,000 epoch ms. For example, a file time of 14:05 is stamped
							// 13:00, while EndTimestamp keeps 14:05.
							collectDate.setTime((saveTime - HOURLY_INTERVAL)/halfHour*halfHour);
						}   
						
						Timestamp endTimeStamp = new Timestamp(saveTime);
						
						// Every record from the file gets the same stamps.
						for(int cnt = 0; cnt < virtualPropsVector.size(); ++cnt)
						{
							Properties props = (Properties) 
								virtualPropsVector.elementAt(cnt); 
								props.put("DATE", 
							smfDateFormat.format(collectDate));
								props.put("TIME", 
							smfTimeFormat.format(collectDate));
							props.put("DATETIME", 
								dateTimeFormat.format(collectDate));
							props.put("EndTimestamp",
									endTimeStamp.toString());
						}

						// add the data to the queue 
						writerPipe.write(virtualPropsVector);
						recordsCollected = true;								
					}
					else
					{
						// Once the interval has fully elapsed it is given up on, and the
						// connection date moves past it. The interval still in progress is only
						// traced, so it is retried later.
						if( machineCorrectedTime > startTimeCorrected + interval )
						{
							if(fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
							{
								mw.writeMsg("DataCollection.RealtimeIntervalFailedBadTime",
									new Object[] { String.valueOf(realtimeNum), 
									currentDate.toString(), hostAddressName  });
							}
							else
							{
								mw.writeMsg("DataCollection.HourlyIntervalFailedBadTime",
									new Object[] { currentDate.toString(), hostAddressName });
							}
                                								
								// we know for sure at this point that we 
								// can proceed by using the current
								// start time as the end time!!
							endTimeCorrected = startTimeCorrected; 
						}
						else
						{
							// possibly the end of the collection interval;
							// the connection time is not moved up
							mw.trace("DataCollection.TimeIncorrect",
								new Object[] { currentDate.toString(), hostAddressName });
						}
					}														 
				}
				else // if properties 
				{
					// just to make sure we aren't on the boundary
								// where we won't have all the data.
					if( machineCorrectedTime > startTimeCorrected + interval )
					{
						if(fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
						{
							mw.writeMsg("DataCollection.RealtimeIntervalFailed",
								new Object[] { String.valueOf(realtimeNum), 
								currentDate.toString(), hostAddressName });
						}
						else
						{
							mw.writeMsg("DataCollection.HourlyIntervalFailed",
								new Object[] { currentDate.toString(), hostAddressName });
						}
                						// we know for sure at this point that we 
								// can proceed by using the current
								// start time as the end time!!
						endTimeCorrected = startTimeCorrected; 
					}
					else
					{
						if(fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
						{
							mw.trace("DataCollection.RealtimeAttemptFailed",
								new Object[] { smfTimeFormat.format(currentDate) , hostAddressName });
						}
						else
						{
							mw.trace("DataCollection.HourlyAttemptFailed",
								new Object[] { smfTimeFormat.format(currentDate), hostAddressName });
						}
					}
				}
			} // if !attemptFailed
			else
			{
				// The first failed address attempt stops the loop. The connection date reached so
				// far is still saved below.
				break;
			}				
			startTimeCorrected += interval; // go to next interval	
		} // while interval < startTime
			
		// The stored collection date advances only if a file with an in-range time was found.
		if(latestCollectedTime > earliestTime)
		{
			// Set the position for the next "latest collection" time
			// latest date is NOT the connection time
			// its the actual data time.
			if (fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
			{
				library.setLatestRealCollectionDate(realtimeNum-1, new Date(
				   latestCollectedTime + myTimeCorrectedTime)); 
			}
			else
			{
				library.setLatestHourlyCollectionDate(new Date(latestCollectedTime + myTimeCorrectedTime));
			}
		}
		
		if(fileType == TDataCollectionThread.COLLECTION_TYPE_REALTIME)
		{
			library.setLatestConnectionRealDate(realtimeNum-1,new Date(
			       endTimeCorrected + myTimeCorrectedTime));
		}
		else
		{
			library.setLatestConnectionDate(
				new Date(endTimeCorrected + myTimeCorrectedTime));
		}
                    
		// Returns the next-due time in local clock: one interval after the newest data, or now
		// plus 5 minutes if nothing was collected.
		if(recordsCollected)
			return (latestCollectedTime + interval + timeDifference);
		else
			return (System.currentTimeMillis() + RETRY_INTERVAL );
            

	} 
	
	public boolean isInitialized()
	{
		return initialized;	
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
					
						
	/**
	 * check to see if there is a realtime component to VTS specialist.
	 */

	private void check4Realtime(boolean [] requiresUpdate)
	{	
		// The asset must list at least two VTS ids. A null entry means that VTS slot is empty.
		Vector vtsIds = ((TSAsset)(TAssetTable.getAsset(library.getLibID()))).getVtsIds();
		String vtsID1 = (String) vtsIds.elementAt(0);
		String vtsID2 = (String) vtsIds.elementAt(1);
		
		TVAsset vtsAsset1 = null;
		TVAsset vtsAsset2 = null;
	

		if(vtsID1 != null){ // Has vts

			// Check to see what spec the VTS uses
			vtsAsset1 = (TVAsset) (TAssetTable.getAsset(vtsID1));

			if(vtsAsset1 != null)
			{
				String sysType = vtsAsset1.getSystype();
				// A VTS of type "B16" never gets realtime collection.
				if(!sysType.equals("B16"))
					requiresUpdate[0] = true;
				}
		}

		if(vtsID2 != null){ // Has vts

			// Check to see what spec the VTS uses
			vtsAsset2 = (TVAsset) (TAssetTable.getAsset(vtsID2));
			
			if(vtsAsset2 != null)
			{
				String sysType = vtsAsset2.getSystype();
				if(!sysType.equals("B16"))
					requiresUpdate[1] = true;
			}
		}
	}
}
