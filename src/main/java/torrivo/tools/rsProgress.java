package torrivo.tools;

import java.io.Serializable;

import torrivo.info.rsInfoVector;

/**
 * This class provides some services to compute progress of ongoing processes.
 *
 */
public class rsProgress implements Cloneable, Serializable
{
	/**
	 * Constructs a new progress object for the given consumer.  When the progress changes, that consumer will be notified.
	 * @param timProvider the provider of action and sub-action timings.
	 * @param rpr notifies observers when progress has changed.
	 */
	public rsProgress(rsTimings timProvider, rsProgressConsumer rpr)
	{
		super();
		// These eight vectors are parallel and indexed by action. The index stays -1 until the run
		// starts.
		ivActionNames = new rsInfoVector(8, 8);
		ivDescription = new rsInfoVector(8, 8);
		ivSubActCount = new rsInfoVector(8, 8);
		ivSubActCompl = new rsInfoVector(8, 8);
		ivActionTime = new rsInfoVector(8, 8);
		ivSubActTime = new rsInfoVector(8, 8);
		ivActionETime = new rsInfoVector(8, 8);
		ivSubActETime = new rsInfoVector(8, 8);
		bGather = true;
		iCurrAction = -1;
		this.timProvider = timProvider;
		this.rpr = rpr;
	} // constructor(rsTimings, rsProgressConsumer)
	
	/** Returns 0 if in gather mode, or 1 if in run mode. */
	public final int getMode()
	{
		if (bGather)
		{
			return 0;
		}
		
		return 1;
	} // getMode()
	
	/** Returns the number of actions to be performed. */
	public final int getNumberOfActions()
	{
		return ivActionNames.size();
	} // getNumberOfActions()
	
	/** Returns the index of the currently executing action, or -1 if not yet started. */
	public final int getCurrentAction()
	{
		return iCurrAction;
	} // getCurrentAction()
	
	/**
	 * Returns the name of the specified action.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested name, or null
	 */
	public final String getActionName(int iIndex)
	{
		if (iIndex >= ivActionNames.size())
		{
			return null;
		}
		
		return (String)ivActionNames.elementAt(iIndex);
	} // getActionName(int)
	
	/**
	 * Returns the description object of the specified action.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested object, or null
	 */
	public final Object getActionDesc(int iIndex)
	{
		if (iIndex >= ivDescription.size())
		{
			return null;
		}
		
		return ivDescription.elementAt(iIndex);
	} // getActionDesc(int)
	
	/**
	 * Returns the number of sub-actions to be performed for the given action.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested count, or -1 if an invalid index was given.
	 */
	public final short getSubActions(int iIndex)
	{
		if (iIndex >= ivSubActCount.size())
		{
			return -1;
		}
		
		return ((Short)ivSubActCount.elementAt(iIndex)).shortValue();
	} // getSubActions(int)
	
	/**
	 * Returns the number of completed sub-actions from the given action.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested count, or -1 if an invalid index was given.
	 */
	public final short getCompletedSubActions(int iIndex)
	{
		if (iIndex >= ivSubActCompl.size())
		{
			return -1;
		}
		
		return ((Short)ivSubActCompl.elementAt(iIndex)).shortValue();
	} // getCompletedSubActions(int)
	
	/**
	 * Returns the estimated time, in milliseconds, the specified action should take to execute.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested time, or -1 if unknown.
	 */
	public final int getActionTime(int iIndex)
	{
		Object ob = null;
		
		if (iIndex < ivActionTime.size())
		{
			ob = ivActionTime.elementAt(iIndex);
		}
		
		if (ob == null)
		{
			return -1;
		}
		
		return ((Integer)ob).intValue();
	} // getActionTime(int)
	
	/**
	 * Returns the estimated time, in milliseconds, each sub-action of the specified action should take to execute.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested time, or -1 if unknown.
	 */
	public final int getSubActTime(int iIndex)
	{
		Object ob = null;
		
		if (iIndex < ivSubActTime.size())
		{
			ob = ivSubActTime.elementAt(iIndex);
		}
		
		if (ob == null)
		{
			return -1;
		}
		
		return ((Integer)ob).intValue();
	} // getSubActTime(int)
	
	/**
	 * Returns the elapsed time, in milliseconds, the specified action took to execute.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested time, or -1 if unknown.
	 */
	public final int getActionElapsed(int iIndex)
	{
		Object ob = null;
		
		// Only actions before the current index have finished, so only they report a time. In
		// gather mode the index is -1 and every call returns -1.
		if ((iIndex < iCurrAction) && (iIndex < ivActionETime.size()))
		{
			ob = ivActionETime.elementAt(iIndex);
		}
		
		if (ob == null)
		{
			return -1;
		}
		
		return ((Integer)ob).intValue();
	} // getActionElapsed(int)
	
	/**
	 * Returns the elapsed time, in milliseconds, each sub-action of the specified action took to execute.
	 * @param iIndex the index of the desired action, from 0 to n - 1, where n represents the number of actions.
	 * @return the requested time, or -1 if unknown.
	 */
	public final int getSubActElapsed(int iIndex)
	{
		Object ob = null;
		
		if ((iIndex < iCurrAction) && (iIndex < ivSubActETime.size()))
		{
			ob = ivSubActETime.elementAt(iIndex);
		}
		
		if (ob == null)
		{
			return -1;
		}
		
		return ((Integer)ob).intValue();
	} // getSubActElapsed(int)
	
	/**
	 * Computes the elapsed time.  However, unless you're either very nearly or already done, this will
	 * be horribly inaccurate.
	 * @param lCurrTime where we are in regards to time.
	 * @return the number of milliseconds that have elapsed since the start of processing.
	 */
	public synchronized int computeElapsedTime(int lCurrTime)
	{
		// Before any action ends lActionEnd is 0, so the negative difference is clamped to 0.
		// Example: a start of 1000, a last end of 4000 and 500 ms into the current action give
		// 3500.
		int iEnd = Math.max(0, (int)(lActionEnd - lStartTime));
		
		return iEnd + Math.max(0, lCurrTime);
	} // computeElapsedTime()
	
	/**
	 * Computes the time remaining for processing to finish.
	 * @param lCurrTime where we are in regards to time.
	 * @return the number of milliseconds that will be needed to complete processing.
	 */
	public synchronized int computeRemainingTime(int lCurrTime)
	{
		int iRem = computeRemainder(lCurrTime);
		
		// While an action is still pending, the remainder never drops below one second, so it
		// cannot show zero before the last action is recorded.
		if ((iRem < 1000) && (iCurrAction < ivActionTime.size()))
		{
			iRem = 1000;
		}
		
		return iRem;
	} // computeRemainingTime()
	
	/**
	 * Computes the percentage completed.
	 * @param lCurrTime where we are in regards to time.
	 * @return the percent complete, in a range from 0 to 100.
	 */
	public synchronized int computePercentComplete(int lCurrTime)
	{
		int iProc = Math.max(0, computeProcessTime(lCurrTime));
		int iRem = Math.max(0, computeRemainder(lCurrTime));
		
		// With nothing processed the result stays 0, which also avoids a division by zero when
		// both parts are 0. Example: 300 processed and 700 remaining give 30.
		if (iProc > 0)
		{
			iProc = (iProc * 100) / (iProc + iRem);
		}
		
		// 100 is shown only once all actions are recorded. Before that it is held at 99.
		if ((iProc == 100) && (iCurrAction < ivActionTime.size()))
		{
			--iProc;
		}
		
		return iProc;
	} // computePercentComplete(int)
	
	/**
	 * Computes the estimated time for processing to finish.
	 * @return the number of milliseconds that were required originally to complete processing.
	 */
	public synchronized int computeEstimatedTime()
	{
		// With a current time of 0, finished actions count in full and the current one falls
		// wholly into the remainder, so the sum covers the estimates of all actions.
		int iProc = computeProcessTime(0);
		int iRem = computeRemainder(0);
		
		return iProc + iRem;
	} // computeEstimatedTime()
	
	/** Sets the current time of the specified system. **/
	public synchronized void setCurrentTime(long lCurrTime)
	{
		this.lCurrTime = lCurrTime;
	} // setCurrentTime(long)
	
	/** Sets the start time for timing calculations.  This also sets the mode to run. **/
	public synchronized void setTotalStartTime(long lStartTime)
	{
		// After this call recordAction checks and times actions instead of appending them, and
		// index 0 becomes the current action.
		this.lStartTime = lStartTime;
		bGather = false;
		iCurrAction = 0;
		
		if (!bGather && (rpr != null))
		{
			rpr.progressChanged(this);
		}
	} // setTotalStartTime(long)
	
	/**
	 * Records an action to be performed, along with the number of sub-actions that will be performed for it.
	 * @param sDesc how we describe the action.
	 * @param iSubActs the number of sub-actions to be performed.
	 * @param oDesc where we get additional information on the action.
	 */
	public synchronized void recordAction(String sDesc, short iSubActs, Object oDesc)
	{
		if (bGather)
		{
			// Each action adds one entry at the same index to all eight vectors, and every lookup
			// by index relies on them keeping the same length. Timings are fetched once by name
			// here, and elapsed entries stay null until measured.
			ivActionNames.addElement(sDesc);
			ivDescription.addElement(oDesc);
			ivSubActCount.addElement(new Short(iSubActs));
			ivSubActCompl.addElement(new Short((short)0));
			ivActionTime.addElement(new Integer(timProvider.getActionTiming(sDesc)));
			ivSubActTime.addElement(new Integer(timProvider.getSubActTiming(sDesc)));
			ivActionETime.addElement(null);
			ivSubActETime.addElement(null);
		}
		else
		{
			// In run mode actions must arrive in the order they were gathered. A wrong name or an
			// extra action is only printed, and the index and consumers are left untouched.
			if ((iCurrAction >= ivActionNames.size()) || !ivActionNames.elementAt(iCurrAction).equals(sDesc))
			{
				System.out.println(
						"Invalid Action Progress received.  Current: " + iCurrAction + ", Max: " +
						(ivActionNames.size() - 1) + ", Received: " + sDesc + ", Expected: " +
						((iCurrAction >= ivActionNames.size())
						? "none"
						: (String)ivActionNames.elementAt(iCurrAction)));
				
				return;
			}
			
			// The average is taken with the full sub-action count before the index advances,
			// because computeAvg works on the action at iCurrAction. The action's elapsed entry is
			// then overwritten with its whole duration.
			computeAvg(((Short)(ivSubActCount.elementAt(iCurrAction))).shortValue());
			long lStart = (iCurrAction == 0) ? lStartTime : lActionEnd;
			
			lActionEnd = System.currentTimeMillis();
			ivActionETime.setElementAt(new Integer((int)(lActionEnd - lStart)), iCurrAction);
			++iCurrAction;
		}
		
		// Consumers are notified only in run mode, never while actions are being gathered.
		if (!bGather && (rpr != null))
		{
			rpr.progressChanged(this);
		}
	} // recordAction(String, short, Object)
	
	/**
	 * Increments the number of completed sub-actions for the current action.  If the value would have
	 * exceeded the sub-action count for the current action, the value is set to that maximum instead.
	 * If the sub-action count is negative, the index is automatically incremented.
	 * @param iSubActs the new number of completed sub-actions, or a negative number.
	 * @exception ArrayIndexOutOfBoundsException if the current action is invalid or not yet set.
	 */
	public synchronized void setSubActionCompleted(short iSubActs)
	{
		// In gather mode the index is -1, which passes this check and makes the lookups below
		// throw.
		if (iCurrAction >= ivActionNames.size())
		{
			System.out.println(
					"Invalid Action Progress received.  Current: " + iCurrAction + ", Max: " +
					(ivActionNames.size() - 1) + ", Sub-Action Count: " + iSubActs);
			
			return;
		}
		
		Short sCntHld = (Short)ivSubActCount.elementAt(iCurrAction);
		int iCnt = sCntHld.shortValue();
		Short sCmpHld = (Short)ivSubActCompl.elementAt(iCurrAction);
		int iCmp = sCmpHld.shortValue();
		
		// A negative count means one more than already completed. The result is clamped between
		// the stored completed count and the sub-action total, so it never goes backwards.
		// Example: with a total of 10 and 4 completed, 12 gives 10, 2 keeps 4 and -1 gives 5.
		if (iSubActs < 0)
		{
			iSubActs = (short)(iCmp + 1);
		}
		
		iCmp = (short)Math.max((short)(Math.min(iSubActs, iCnt)), iCmp);
		// computeAvg must see the previous completed count, so the new value is stored only
		// afterwards.
		computeAvg((short)iCmp);
		ivSubActCompl.setElementAt(new Short((short)iCmp), iCurrAction);
		
		if (!bGather && (rpr != null))
		{
			rpr.progressChanged(this);
		}
	} // setSubActionCompleted(short)
	
	/**
	 * From the current state of the progress object, make and return a copy which is set to the initial state.
	 * Basically, it is a snapshot of the current progress cumulative and calculated values, detached from
	 * this progress object.
	 */
	public rsProgress copyData()
	{
		try
		{
			rsProgress prog = (rsProgress)clone();
			// The copy has no consumer or timing provider, so its changes notify no one.
			prog.rpr = null;
			prog.timProvider = null;
			prog.ivActionNames = copyVector(ivActionNames);
			prog.ivDescription = copyVector(ivDescription);
			prog.ivSubActCount = copyVector(ivSubActCount);
			prog.ivSubActCompl = copyVector(ivSubActCompl);
			prog.ivActionTime = copyVector(ivActionTime);
			prog.ivSubActTime = copyVector(ivSubActTime);
			prog.ivActionETime = copyVector(ivActionETime);
			prog.ivSubActETime = copyVector(ivSubActETime);
			return prog;
		}
		catch (CloneNotSupportedException ex)
		{
			// implemented so shouldn't be the case
			ex.printStackTrace();
		}
		
		return null;
	} // copyData()

	/** Returns a new vector holding the same elements as the given one. **/
	private static rsInfoVector copyVector(rsInfoVector iv)
	{
		rsInfoVector ivNew = new rsInfoVector(8, 8);
		
		for (int i = 0; i < iv.size(); i++)
		{
			ivNew.addElement(iv.elementAt(i));
		}
		
		return ivNew;
	} // copyVector(rsInfoVector)

	public String toString()
	{
		String sStr = "" + getClass().getName() + "\n";

		sStr += "   Current Time:     " + lCurrTime + "\n";
		sStr += "   Start Time:       " + lStartTime + "\n";
		sStr += "   Last End Time:    " + lActionEnd + "\n";
		sStr += "   Mode:             " + (bGather ? "Gather" : "Run") + "\n";
		sStr += "   Current Index:    " + iCurrAction + "\n";
		// Each figure is computed as at the start of the current action, as if no time had passed
		// in it.
		sStr += "   Elapsed Time:     " + computeElapsedTime(0) + "\n";
		sStr += "   Remaining Time:   " + computeRemainingTime(0) + "\n";
		sStr += "   Percent Complete: " + computePercentComplete(0) + "\n";
		sStr += "   Actions:          \n";
		
		for (int i = 0; i < ivActionNames.size(); i++)
		{
			sStr += "      Item " + i + ":\n";
			sStr += "         Name:       " + ivActionNames.elementAt(i) + "\n";
			sStr += "         Sub-Actions:" + ivSubActCount.elementAt(i) + "\n";
			sStr += "         Compl. Subs:" + ivSubActCompl.elementAt(i) + "\n";
			sStr += "         Time:       " + ivActionTime.elementAt(i) + "\n";
			sStr += "         Sub-Time:   " + ivSubActTime.elementAt(i) + "\n";
			sStr += "         E-Time:     " + ivActionETime.elementAt(i) + "\n";
			sStr += "         E-Sub-Time: " + ivSubActETime.elementAt(i) + "\n";
			sStr += "         Description:" + ivDescription.elementAt(i) + "\n";
		}

		return sStr;
	} // toString()
	
	/** Computes the amount of time processing was alive. **/
	private final synchronized int computeProcessTime(int lCurrTime)
	{
		int iProc = 0;
		int i;
		
		for (i = 0; i < iCurrAction; i++)
		{
			// An action's estimate is its own time plus the sub-action time times the sub-action
			// count, for example 200 + 50 * 10 = 700.
			int iTot = ((Integer)ivActionTime.elementAt(i)).intValue() + ((Integer)ivSubActTime.elementAt(i)).intValue() * ((Short)ivSubActCount.elementAt(i)).intValue();
			
			iProc += iTot;
		}
		
		// The current action adds the time spent on it so far, but never more than its estimate.
		// After the last action the index equals the size and nothing is added.
		if ((i >= 0) && (i < ivActionTime.size()))
		{
			int iTot = ((Integer)ivActionTime.elementAt(i)).intValue() + ((Integer)ivSubActTime.elementAt(i)).intValue() * ((Short)ivSubActCount.elementAt(i)).intValue();
			
			iProc += Math.min(iTot, Math.max(0, lCurrTime));
		}
		
		return iProc;
		
	} // computeProcessTime()
	
	/** Computes the amount of time processing will take to finish. **/
	private synchronized int computeRemainder(int lCurrTime)
	{
		int iProc = 0;
		int iCur = 0;
		int i;
		
		// This walks backward over the actions after the current one. In gather mode the index is
		// -1, so every action is summed and the check below fails.
		for (i = ivActionTime.size() - 1; i > iCurrAction; --i)
		{
			int iTot = ((Integer)ivActionTime.elementAt(i)).intValue() + ((Integer)ivSubActTime.elementAt(i)).intValue() * ((Short)ivSubActCount.elementAt(i)).intValue();
			
			iProc += iTot;
		}
		
		if ((i >= 0) && (i == iCurrAction))
		{
			int iTot = ((Integer)ivActionTime.elementAt(i)).intValue() + ((Integer)ivSubActTime.elementAt(i)).intValue() * ((Short)ivSubActCount.elementAt(i)).intValue();
			
			iCur = iTot;
		}
		
		// The current action adds its estimate less the time already spent, not below 0. Once all
		// actions are recorded, i is size - 1 and no current action is added.
		return iProc + Math.max(0, iCur - Math.max(0, lCurrTime));
		
	} // computeRemainder()
	
	/**
	 * Changes the estimated elapsed and sub-elapsed time for the current running operation, based on actual
	 * elapsed times and completed sub-operations received thus far.
	 * @param iSubActs number of sub-actions completed so far.
	 */
	private final synchronized void computeAvg(short iSubActs)
	{
		// The first action is timed from the total start and later ones from the previous action's
		// end. recordAction moves lActionEnd only after calling this.
		long lStart = (iCurrAction == 0) ? lStartTime : lActionEnd;
		long lNow = System.currentTimeMillis();
		int iTime = ((Integer)ivActionTime.elementAt(iCurrAction)).intValue();
		int iSubTime = ((Integer)ivSubActTime.elementAt(iCurrAction)).intValue();
		short iSubActs2 = ((Short)ivSubActCount.elementAt(iCurrAction)).shortValue();
		short iCompl = ((Short)ivSubActCompl.elementAt(iCurrAction)).shortValue();
		int iElapsed = (ivActionETime.elementAt(iCurrAction) == null)
		? 0
		: ((Integer)ivActionETime.elementAt(iCurrAction)).intValue();
		int iSubElapsed = (ivSubActETime.elementAt(iCurrAction) == null)
		? 0
		: ((Integer)ivSubActETime.elementAt(iCurrAction)).intValue();
		
		// iCompl is the count stored before this update. Once an action is already recorded as
		// fully complete, no time is changed again, so callers must call this before storing the
		// new completed count.
		if (iCompl == iSubActs2)
		{
			return;
		}
		
		// Actions with two or fewer sub-actions never get a running average here. They get one
		// only from the final split below.
		if ((iSubActs2 > 2) && (iSubActs == 1))
		{
			// if this is the first sub-action completed
			// adjust elapsed time for the entire action, since we may not have an average set
			ivActionETime.setElementAt(new Integer((int)(lNow - lStart)), iCurrAction);
		}
		else if ((iSubActs2 > 2) && (iSubActs < iSubActs2) && (ivActionETime.elementAt(iCurrAction) != null))
		{
			/*
			 * process is not yet complete, and there were more than two sub-actions to be done:
			 * average the time spent since the first sub-action over the later sub-actions
			 */
			int iNewAvg = ((int)(lNow - lStart) - iElapsed) / (iSubActs - 1);
			
			// Example: the first sub-action ended 800 ms after the action started, and 4 are done
			// at 2000 ms, so each later one averaged (2000 - 800) / 3 = 400 ms.
			ivSubActETime.setElementAt(new Integer(iNewAvg), iCurrAction);
		}
		
		// When every sub-action is done and no running average exists yet, the elapsed time is
		// split in proportion to the estimates. Example: an action estimate of 200, a sub-action
		// estimate of 50, 10 sub-actions and 1400 ms elapsed give 50 * 1400 / (200 + 10 * 50) =
		// 100 ms. A total estimate of zero makes this division throw.
		if ((iSubActs == iSubActs2) && (ivSubActETime.elementAt(iCurrAction) == null))
		{
			// all sub-actions are done and no average exists yet, so derive one from the elapsed time
			int iNewAvg = (int)((iSubTime * (lNow - lStart)) / (iTime + iSubActs2 * iSubTime));
			
			ivSubActETime.setElementAt(new Integer(iNewAvg), iCurrAction);
		}
	} // computeAvg(short)
	
	/** The current time. **/
	private long lCurrTime = 0;
	/** The time operations were first started. **/
	private long lStartTime = 0;
	/** The time the last operation ended. **/
	private long lActionEnd = 0;
	/** The names of actions to perform. **/
	private rsInfoVector ivActionNames = null;
	/** The descriptions of actions to perform. **/
	private rsInfoVector ivDescription = null;
	/** The number of sub-actions to be performed for each action. **/
	private rsInfoVector ivSubActCount = null;
	/** The number of sub-actions that have been completed for each action. **/
	private rsInfoVector ivSubActCompl = null;
	/** The estimated elapsed time for each action. **/
	private rsInfoVector ivActionTime = null;
	/** The estimated elapsed time for each sub-action. **/
	private rsInfoVector ivSubActTime = null;
	/** The elapsed times for each action. **/
	private rsInfoVector ivActionETime = null;
	/** The elapsed times for each sub-action. **/
	private rsInfoVector ivSubActETime = null;
	/** True when we are collecting num ops. **/
	private boolean bGather = true;
	/** The current action being performed. **/
	private int iCurrAction = -1;
	/** Our provider of action and sub-action timing. **/
	private rsTimings timProvider = null;
	/** Our receiver of progress changes. **/
	private rsProgressConsumer rpr = null;
	/** Our serial version ID. **/
	static final long serialVersionUID = 8558542858229420930L;
	
} // class rsProgress
