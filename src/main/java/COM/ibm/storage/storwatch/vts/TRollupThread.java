package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This class handles daily, weekly, and monthly rollups.  It checks every hour
 * whether new data has been collected and rolls up the periods that are due.
 */
public class TRollupThread extends Thread {
	private static final String copyright = "(c) Copyright IBM Corporation 2000";

	/**
	 * One hour is 3,600,000 ms and one day is 86,400,000 ms, which still fits in an int.
	 */
	private static final int HOUR_INTERVAL = 60 * 60 * 1000;
	private static final int DAY_INTERVAL = 24 * HOUR_INTERVAL;
	private static final int WAIT_BUFFER = 10 * 60 * 1000; // wait for 10 minutes.
	private static final int DAYS_IN_WEEK = 7;
	private static final int MONTHS_IN_YEAR = 12;

	// Set up a date formatter

	private SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Date lastRollupDate;
	private Date lastWeeklyRollupDate;
	private Date lastMonthlyRollupDate;
	private volatile boolean enabled = true;
	private MessageWriter mw;
	// used to get the get day, month and year of the next roll up that should should happen
	private GregorianCalendar nextRollupCalendar;
	private GregorianCalendar nextWeeklyRollupCalendar;
	private GregorianCalendar nextMonthlyRollupCalendar;
	private GregorianCalendar currentCalendar;

	/**
	 * PUBLIC - Constructor for this class
	 *
	 */
	public TRollupThread() {
		// The same locale is used for the messages and all four calendars, so every calendar field
		// comes from one calendar system.
		Locale locale = APIFactory.getInstalledLocale();
		mw = ((MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter(locale, "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages");
		nextRollupCalendar = (GregorianCalendar) Calendar.getInstance(locale);
		nextWeeklyRollupCalendar = (GregorianCalendar) Calendar.getInstance(locale);
		nextMonthlyRollupCalendar = (GregorianCalendar) Calendar.getInstance(locale);
		currentCalendar = (GregorianCalendar) Calendar.getInstance(locale);
		// Weeks start on Sunday whatever the locale, so WEEK_OF_MONTH and WEEK_OF_YEAR line up
		// with the Sunday-based weekly rollup date.
		nextRollupCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		nextWeeklyRollupCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		nextMonthlyRollupCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
	}

	/**
	 * PRIVATE - This looks in the db for old rollups and sets the next rollup date
	 */
	private void initialize() {
		boolean lastRollupDateFromRollupTable = false;
		// The full outer join lets a date count when it exists in only one of the two tables.
		String table = "TSPERF FULL OUTER JOIN TGPERF";
		Vector tables = new Vector(1);
		tables.addElement(table);

		Vector columns = new Vector(2);
		columns.addElement("MAX(TSPERF.DATE)");
		columns.addElement("MAX(TGPERF.DATE)");
		String where = "ON TSPERF.LEVEL = TGPERF.LEVEL WHERE TSPERF.LEVEL = 'D' OR TGPERF.LEVEL= 'D'";

		// for the default case just in case there is no data in the rollup tables
		Vector defaultcolumns = new Vector(2);
		defaultcolumns.addElement("MIN(TSPERF.DATE)");
		defaultcolumns.addElement("MIN(TGPERF.DATE)");
		// This fallback takes the earliest hourly ('H') rows, so history is rolled up from the
		// oldest collected data.
		String defaultwhere = "ON TSPERF.LEVEL = TGPERF.LEVEL WHERE TSPERF.LEVEL = 'H' OR TGPERF.LEVEL= 'H'";

		Database db = null;
		// wait for the threads to get started
		waitForCollectionInitialized();

		StringWriter swr = new StringWriter();
		PrintWriter pwr = new PrintWriter(swr);

		// Get the latest roll up date in the database to retrieve
		try {
			db = APIFactory.getDatabase(true);

			// Set the optimization level to nine before going any further
			Properties properties = new Properties();
			properties.put("alias.db2", "DB2");
			properties.put("optimize.DB2.1", "SET CURRENT QUERY OPTIMIZATION 9");
			db.executeScript("optimize", properties, pwr, "db2");

			lastRollupDate = getLatestRollupDateFromResults(
					db.dbQuery(tables, columns, where));

			// nothing in the datbase so set it tp something that will get it started to 
			// bring in history.
			if (lastRollupDate == null) {
				lastRollupDate =
						getLatestRollupDateFromResults(
								db.dbQuery(tables, defaultcolumns, defaultwhere));
			} else {
				lastRollupDateFromRollupTable = true;
			}
		} catch (DBException e) {
			mw.writeMsg("Rollup.Initialize.DBException", new Object[] { TUtil.getStackTrace(e)});

			e.printStackTrace();
		} finally {
			// The connection is dropped even when a query fails. lastRollupDate may then still be
			// null, which is handled below.
			if (db != null)
				db.dbDrop();
			db = null;
			if (pwr != null)
				pwr.close();
		}

		boolean lastRollupDateFromPerfData = false;
		// nothing is in the database so we need to go grab some data
		if (lastRollupDate == null) {
			// set the rollup date to one day ago
			mw.writeMsg("Rollup.Initialize.NoLastRollupDate");
			// With no data at all, start one day back so the first pass can roll up yesterday.
			lastRollupDate = new Date(System.currentTimeMillis() - DAY_INTERVAL);
			lastRollupDateFromPerfData = true;
		}

		// now get the next date to roll up
		nextRollupCalendar.setTime(new Date(lastRollupDate.getTime()));
		nextWeeklyRollupCalendar.setTime(new Date(lastRollupDate.getTime()));
		nextMonthlyRollupCalendar.setTime(new Date(lastRollupDate.getTime()));
		// This snaps the weekly date to the Sunday of the week holding the last rollup. For
		// example, a Wednesday moves back three days.
		int weekOfMonth = nextWeeklyRollupCalendar.get(Calendar.WEEK_OF_MONTH);
		nextWeeklyRollupCalendar.clear(Calendar.DATE);
		nextWeeklyRollupCalendar.set(Calendar.WEEK_OF_MONTH, weekOfMonth);
		nextWeeklyRollupCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		// getMinimum(DATE) is 1, so the monthly date is the first of its month.
		nextMonthlyRollupCalendar.set(
				Calendar.DATE,
				nextMonthlyRollupCalendar.getMinimum(Calendar.DATE));
		currentCalendar.setTime(new Date());

		// if going off a rollup table, move each next rollup date past
		// the period that has already been rolled up
		if (lastRollupDateFromRollupTable) {
			if (currentCalendar.after(nextRollupCalendar)
					&& currentCalendar.get(Calendar.DAY_OF_YEAR) != nextRollupCalendar.get(Calendar.DAY_OF_YEAR))
				nextRollupCalendar.add(Calendar.DAY_OF_YEAR, 1);
			if (currentCalendar.after(nextWeeklyRollupCalendar)
					&& currentCalendar.get(Calendar.WEEK_OF_YEAR) != nextWeeklyRollupCalendar.get(Calendar.WEEK_OF_YEAR))
				nextWeeklyRollupCalendar.add(Calendar.WEEK_OF_YEAR, 1);
			if (currentCalendar.after(nextMonthlyRollupCalendar)
					&& currentCalendar.get(Calendar.MONTH) != nextMonthlyRollupCalendar.get(Calendar.MONTH))
				nextMonthlyRollupCalendar.add(Calendar.MONTH, 1);
		}

		// if the last rollup date was found in the database and lies before today,
		// the rollups are behind, so start from the day after the next rollup date.
		if (!lastRollupDateFromPerfData && currentCalendar.after(nextRollupCalendar)
				 && currentCalendar.get(Calendar.DAY_OF_YEAR) != nextRollupCalendar.get(Calendar.DAY_OF_YEAR)) {
			// This moves "now" back to the day after the first missing day, at 02:00. The hour is
			// above 0, so run() passes its hour check and catches up one day per pass.
			currentCalendar.setTime(nextRollupCalendar.getTime());
			currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
			currentCalendar.set(Calendar.HOUR_OF_DAY, 2);
			mw.writeMsg("Rollup.Initialize.MissingDates", new Object[] { nextRollupCalendar.getTime().toString()});
		}
	}

	/**
	 * Uses the first row only. The TSPERF date wins over the TGPERF date. Returns null when the
	 * results or both dates are null.
	 */
	private Date getLatestRollupDateFromResults(Vector results) {
		Date rollupDate = null;
		if (results != null) {
			Vector res = (Vector) results.elementAt(0);
			if (res != null) {
				Date tsperfDate = (Date) res.elementAt(0);
				Date tgperfDate = (Date) res.elementAt(1);
				if (tsperfDate != null)
					rollupDate = tsperfDate;
				else if (tgperfDate != null)
					rollupDate = tgperfDate;
			}
		}

		return rollupDate;
	}

	/**
	 * PUBLIC - run method that handles waiting for data collection to be set up, determining
	 * if this is time to rollup and then doing the rollup when its time. 
	 */
	public void run() {
		Database db = null;
		initialize();
		mw.writeMsg("Rollup.Initialized");
		// A pass with a due rollup rolls at most one day, week and month. It then steps
		// currentCalendar one day on, capped at now, so a backlog of N days takes about N passes
		// with no sleep.
		while (true) {
			// implementing my own sleep because sometimes data does not come in for a couple of
			// days so we have to keep checking.  Wakes up every hour to check whether
			// a roll up is due.
			if (!enabled)
				break;
			boolean rollDaily = false, rollWeekly = false, rollMonthly = false, rollFailed = false;
			db = null;
			Date date = TUtil.getLatestDataCollectionDate((short) 3);
			Date weeklyDate = TUtil.getLatestDataCollectionDate((short) 4);
			// Either source may have no data. Keep the later of the two dates, or whichever is not
			// null.
			if (weeklyDate != null) {
				if (date != null)
					date = date.after(weeklyDate) ? date : weeklyDate;
				else
					date = weeklyDate;
			}

			// if new data has been collected since the last rollup, then check to see
			// if the hour is after midnight local time or not. I cannot look at days
			// since I do not know the timezone of the db.
			if (date != null && date.after(lastRollupDate) && (currentCalendar.get(Calendar.HOUR_OF_DAY) > 0)) {
				// used to get the get day, month and year of the next roll up that should
				// should happen
				if (currentCalendar.after(nextRollupCalendar)
						&& currentCalendar.get(Calendar.DAY_OF_YEAR) != nextRollupCalendar.get(Calendar.DAY_OF_YEAR))
					rollDaily = true;

				// A week is due once "now" lies in a later week than the next weekly date.
				if (currentCalendar.after(nextWeeklyRollupCalendar)
						&& currentCalendar.get(Calendar.WEEK_OF_YEAR) != nextWeeklyRollupCalendar.get(Calendar.WEEK_OF_YEAR)) {
					rollWeekly = true;
				}

				if (currentCalendar.after(nextMonthlyRollupCalendar)
						&& currentCalendar.get(Calendar.MONTH) != nextMonthlyRollupCalendar.get(Calendar.MONTH))
					rollMonthly = true;
			} else {
				// set currenCalendar's day to today and the wake up after an hour
				currentCalendar.setTime(new Date());
			}

			// must wait for the roll up to occur since there is not new data
			if (!rollDaily && !rollWeekly && !rollMonthly) {
				// This sleeps to ten minutes past the next hour of epoch time. For example, at
				// 13:25 it truncates to 13:00, then adds 1 h and 10 min to reach 14:10, a 45
				// minute sleep.
				try {
					// timing the thread to start on the hour and then add an hour to that and
					// add ten minutes to wake up later to see if anything should be rolled up.
					long interval = (System.currentTimeMillis() / HOUR_INTERVAL) * HOUR_INTERVAL + HOUR_INTERVAL + WAIT_BUFFER;
					long sleepTime = interval - System.currentTimeMillis();
					Thread.sleep(sleepTime);
					currentCalendar.setTime(new Date());
					continue;
				} catch (java.lang.InterruptedException e) {
					System.out.println(" Rollup thread interrupted " + new Date());
					mw.writeMsg("Rollup.Interrupted", new Object[] { TUtil.getStackTrace(e)});
					// An interrupt does not stop the thread. Only setEnabled(false), checked at
					// the top of the loop, ends it.
					continue;
				}
			}

			try {
				// One connection per pass, dropped in finally even after a DBException.
				db = APIFactory.getDatabase(true);

				// roll up the next day
				if (rollDaily) {
					// The Date that properties are updated on
					lastRollupDate = nextRollupCalendar.getTime();
					// lastRollupDate is set before rollup runs, so it has already moved on if
					// rollup throws.
					VTSDataCollectUtil.rollup(db, sqlDateFormat.format(lastRollupDate), "D", mw);
					nextRollupCalendar.add(Calendar.DAY_OF_YEAR, 1);
					// The next date is capped at "now" so it never runs ahead of the day being
					// caught up.
					if (nextRollupCalendar.after(currentCalendar))
						nextRollupCalendar.setTime(new Date(currentCalendar.getTime().getTime()));

					mw.writeMsg("Rollup.RolledDaily", new Object[] { lastRollupDate.toString()});
				}

				// roll up the next week
				if (rollWeekly) {
					// The Date that properties are updated on
					Date date2 = nextWeeklyRollupCalendar.getTime();
					VTSDataCollectUtil.rollup(db, sqlDateFormat.format(date2), "W", mw);
					nextWeeklyRollupCalendar.add(Calendar.WEEK_OF_YEAR, 1);
					if (nextWeeklyRollupCalendar.after(currentCalendar))
						nextWeeklyRollupCalendar.setTime(
								new Date(currentCalendar.getTime().getTime()));
					mw.writeMsg("Rollup.RolledWeekly", new Object[] { date2.toString()});
				}

				// roll up the next month
				if (rollMonthly) {
					// The Date that properties are updated on
					Date date2 = nextMonthlyRollupCalendar.getTime();
					VTSDataCollectUtil.rollup(db, sqlDateFormat.format(date2), "M", mw);
					nextMonthlyRollupCalendar.add(Calendar.MONTH, 1);
					if (nextMonthlyRollupCalendar.after(currentCalendar))
						nextMonthlyRollupCalendar.setTime(
								new Date(currentCalendar.getTime().getTime()));

					mw.writeMsg("Rollup.RolledMonthly", new Object[] { date2.toString()});
				}
			} catch (DBException e) {
				mw.writeMsg("Rollup.DBException", new Object[] { TUtil.getStackTrace(e)});
				e.printStackTrace();
				rollFailed = true;
			} finally {
				// always close the db
				if (db != null) {
					db.dbDrop();
					db = null;
				}
			}

			// wait before trying again after a failed rollup
			if (rollFailed) {
				try {
					Thread.sleep(HOUR_INTERVAL);
				} catch (java.lang.InterruptedException e) {
					mw.writeMsg("Rollup.Interrupted", new Object[] { TUtil.getStackTrace(e)});
				}
			}

			// advance currentCalendar by a day
			currentCalendar.add(Calendar.DAY_OF_YEAR, 1);

			// make sure currentCalendar is not set into the future
			Date today = new Date();
			if (currentCalendar.getTime().after(today))
				currentCalendar.setTime(today);
		}
	}

	/**
	 * PUBLIC - Method that set whether rollup should run or not
	 * 
	 * @param enabled boolean indicating whether the rollup should run or not
	 */
	public void setEnabled(boolean enabled) {
		// Read once per loop pass, so a running thread stops only after its current sleep or
		// rollup finishes.
		this.enabled = enabled;
	}

	/**
	 * Waits up to ten one-minute sleeps for each enabled source that has not finished
	 * initializing. An interrupt is logged and counts as one try.
	 */
	private void waitForCollectionInitialized() {
		Enumeration senum = TDataSourceTable.elements();
		int count = 0;
		long currentTime = System.currentTimeMillis();
		while (senum.hasMoreElements()) {
			TDataSource source = (TDataSource) senum.nextElement();
			count = 0;
			while (count < 10 && source.isCollectionEnabled() && !source.isCollectionInitialized()) {
				try {
					Thread.sleep(60 * 1000);
				} catch (InterruptedException e) {
					TUtil.logException(e, mw);
				}
				count++;
			}
		}
	}
}
